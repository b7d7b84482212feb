/*
 * Presents the Changhong remote screens as swipeable pages, with a tab strip and a title spinner
 * that follow the current page. onCreate sets up the layout, shimmer, theme button and banner
 * visibility, then initViews links tabs, pager and back button. Pages appear only after onResume:
 * it clears any existing adapter and starts a 200 ms timer whose onFinish calls setupViewPager to
 * create a new TabPagerAdapter and load the spinner with its titles. onPause cancels a pending
 * timer, and back navigation may pass through an interstitial before finishing.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.themes.Theme_selector_activity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.AdsController.AdsBannerLoader;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.AdsController.InterstitialAdManager;

import remotes.ChanghongGenericRemoteFragment;
import remotes.ChanghongRemoteFragment;

import java.util.ArrayList;
import java.util.List;

public class Changhong_Models extends AppCompatActivity implements View.OnClickListener {
    private ShimmerFrameLayout adLoader;
    AdsBannerLoader adsController;
    TabPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    SmartMaterialSpinner remoteSelectorSpinner;
    ImageView backButton;
    /**
     * Timer created by each onResume. It is kept here only so onPause can stop it.
     */
    private CountDownTimer rebuildTimer;

    /**
     * Needs the content view already set, since every field here comes from findViewById. No pages
     * are created here.
     */
    private void initViews() {
        backButton = findViewById(R.id.uzback_btn);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabReselected(TabLayout.Tab tab) {
            }

            // Selecting a tab moves the pager, with animation, to the tab's index. Exceptions from
            // that move are caught and ignored.
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    viewPager.setCurrentItem(tab.getPosition(), true);
                } catch (Exception e) {
                }
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int i, float f, int i2) {
            }

            public void onPageScrollStateChanged(int i) {
            }

            // When the pager lands on page i, the spinner and the tab at i are selected too. A
            // missing tab makes getTabAt return null; the exception from calling select on it is
            // caught along with any other.
            public void onPageSelected(int i) {
                try {
                    remoteSelectorSpinner.setSelection(i);
                    tabLayout.getTabAt(i).select();
                } catch (Exception unused) {
                }
            }
        });
        backButton.setOnClickListener(this);
    }

    private void vibrateAndOpenThemes(View view) {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // On API 26 and above a one-shot VibrationEffect is used. Below that, vibrate(long) gives
        // the same 100 ms pulse before the theme screen opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
        Intent intent = new Intent(this, Theme_selector_activity.class);
        startActivity(intent);
    }

    /**
     * Called by the resume timer, so each resume builds a brand-new adapter and new fragments. The
     * generic remote is added first at index 0, and "CHANGHONG 1" at index 1.
     */
    private void setupViewPager(ViewPager viewPager2) {
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        this.pagerAdapter = tabPagerAdapter;
        tabPagerAdapter.addFragment(new ChanghongGenericRemoteFragment(), "CHANGHONG GENERIC");
        this.pagerAdapter.addFragment(new ChanghongRemoteFragment(), "CHANGHONG 1");
        viewPager2.setAdapter(this.pagerAdapter);
        remoteSelectorSpinner = findViewById(R.id.remote_selector_spinner);
        // Titles are read back from the adapter in page order, making spinner position and page
        // index the same number.
        List<String> titleList = new ArrayList<>();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            titleList.add(pagerAdapter.getPageTitle(i).toString());
        }
        remoteSelectorSpinner.setItem(titleList);
        remoteSelectorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                // Find the page whose title matches the selected spinner entry
                int i = 0;
                // Maps a spinner position to a page by comparing titles. For position 0 the entry
                // is "CHANGHONG GENERIC", which matches at j = 0. With no match, i keeps its
                // default 0.
                for (int j = 0; j < pagerAdapter.getCount(); j++) {
                    if (pagerAdapter.getPageTitle(j).toString()
                            .equals(titleList.get(position))) {
                        i = j;
                        break;
                    }
                }
                viewPager2.setCurrentItem(i, true);
            }

            @Override
            public void onNothingSelected(AdapterView parent) {
            }
        });
    }

    /**
     * Pages live in two lists, fragments and titles, appended together by addFragment and indexed
     * by page number.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fragmentManager;
        private final List<Fragment> fragments = new ArrayList();
        private final List<String> titles = new ArrayList();

        public TabPagerAdapter(FragmentManager fragmentManager2) {
            super(fragmentManager2);
            this.fragmentManager = fragmentManager2;
        }

        public void addFragment(Fragment fragment, String str) {
            this.fragments.add(fragment);
            this.titles.add(str);
        }

        /**
         * Removes all tracked fragments from the manager in a single transaction and clears the
         * fragment list only. Because getCount uses fragments, the page count drops to 0 while the
         * titles remain. commitAllowingStateLoss allows the commit after onSaveInstanceState,
         * where a plain commit throws.
         */
        public void removeAllFragments() {
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            for (Fragment fragment : this.fragments) {
                transaction.remove(fragment);
            }
            this.fragments.clear();
            transaction.commitAllowingStateLoss();
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return this.titles.get(i);
        }

        @Override
        public Fragment getItem(int i) {
            return this.fragments.get(i);
        }
    }

    /**
     * Users with a subscription or in-app purchase finish directly. Other users get
     * InterstitialAdManager.showAd, with finish passed as the follow-up action.
     */
    public void onBackPressed() {
        if (SplashActivity.hasSubscription || SplashActivity.hasInAppPurchase) {
            finish();
        } else {
            InterstitialAdManager.getInstance().showAd(false, this, this::finish);
        }
    }

    /**
     * Acts only on the back arrow id, the one view that registers this listener.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.uzback_btn) {
            onBackPressed();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_changhong__models);
        adsController = new AdsBannerLoader(this);
        adLoader = (ShimmerFrameLayout) findViewById(R.id.ad_loader);
        adLoader.startShimmer();

        findViewById(R.id.topText).setSelected(true);
        findViewById(R.id.changeTheme).setOnClickListener(view -> vibrateAndOpenThemes(view));

        View adsLayout = findViewById(R.id.ads_layout);
        // Paid users have the banner area removed (GONE), and loadBannerAd is skipped. For
        // everyone else the area is shown and a banner is loaded.
        if (SplashActivity.hasSubscription || SplashActivity.hasInAppPurchase) {
            adsLayout.setVisibility(View.GONE);
        } else {
            adsLayout.setVisibility(View.VISIBLE);
            loadBannerAd();
        }
        initViews();
    }

    protected void onResume() {
        super.onResume();
        // pagerAdapter is still null on the first resume, because only the timer creates it. Later
        // resumes remove the old fragments and notify the pager of the empty set before
        // rebuilding.
        if (pagerAdapter != null) {
            pagerAdapter.removeAllFragments();
            pagerAdapter.notifyDataSetChanged();
        }
        // Rebuild the pages shortly after resuming
        rebuildTimer = new CountDownTimer(200L, 200L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // With both durations at 200 ms, onTick is empty and the work happens in onFinish:
                // pages are built, then the spinner is set back to entry 0.
                setupViewPager(viewPager);
                remoteSelectorSpinner.setSelection(0);
            }
        }.start();
    }

    protected void onPause() {
        // The pending rebuild is cancelled before super.onPause, so setupViewPager cannot fire
        // while paused. onResume creates a new timer.
        if (rebuildTimer != null) {
            rebuildTimer.cancel();
        }
        super.onPause();
    }

    private void loadBannerAd() {
        adsController.loadBanner(findViewById(R.id.banner_container), getString(R.string.banner));
    }
}
