/*
 * Lists the Emerson remote layouts as two ViewPager pages, and swiping, tapping a tab or picking
 * from the spinner all select a page, with each listener moving the other controls to the same
 * index. The adapter is not kept across resumes: onResume removes the previous fragments, then a
 * 200 ms CountDownTimer builds a new adapter, fills the spinner from the titles and selects page
 * 0. onPause cancels a still-pending timer. Banner and interstitial ads run only when neither
 * SplashActivity purchase flag is set.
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
import android.widget.LinearLayout;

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

import remotes.Emerson1Fragment;
import remotes.EmersonGenericFragment;

import java.util.ArrayList;
import java.util.List;

public class Emerson_Models extends AppCompatActivity implements View.OnClickListener {

    AdsBannerLoader bannerAds;
    private ShimmerFrameLayout adLoader;

    /**
     * Stays null until setupViewPager first runs from the timer.
     */
    SmartMaterialSpinner remoteSelectorSpinner;
    /**
     * Null before the first rebuild and replaced by each later one, which is why onResume checks
     * it.
     */
    EmersonPageAdapter pageAdapter;
    ImageView backButton;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Held so onPause can cancel a rebuild that has not fired yet.
     */
    private CountDownTimer pageRebuildTimer;

    private void bindViews() {
        backButton = findViewById(R.id.uzback_btn);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.view_pager);

        // A tapped tab smooth-scrolls the pager to its index, and any exception is ignored.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    viewPager.setCurrentItem(tab.getPosition(), true);
                } catch (Exception e) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                try {
                    // Syncs the spinner and tabs after a swipe; a null spinner, or a null from
                    // getTabAt for a missing tab, throws into the empty catch.
                    remoteSelectorSpinner.setSelection(i);
                    tabLayout.getTabAt(i).select();
                } catch (Exception e) {
                }
            }
        });

        backButton.setOnClickListener(this);

    }

    private void openThemeSelector(View view) {
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // API 26 introduced VibrationEffect; below it, the 100 ms duration overload gives the same
        // buzz.
        if (Build.VERSION.SDK_INT >= 26) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
        Intent intent = new Intent(Emerson_Models.this, Theme_selector_activity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emerson__models);
        bannerAds = new AdsBannerLoader(this);
        adLoader = findViewById(R.id.ad_loader);
        adLoader.startShimmer();
        findViewById(R.id.topText).setSelected(true);

        findViewById(R.id.changeTheme).setOnClickListener(this::openThemeSelector);
        LinearLayout adLayout = findViewById(R.id.ads_layout);

        // When either flag is true, the ad area is set to GONE and no banner is loaded.
        if (!SplashActivity.hasSubscription && !SplashActivity.hasInAppPurchase) {
            adLayout.setVisibility(View.VISIBLE);
            loadBanner();
        } else {
            adLayout.setVisibility(View.GONE);
        }

        // Views and listeners are bound here, but the pager gets its adapter only when onResume's
        // timer finishes.
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Not taken on the first resume; later it detaches the prior fragments and notifies the
        // pager of an empty count.
        if (pageAdapter != null) {
            pageAdapter.clearPages();
            pageAdapter.notifyDataSetChanged();
        }
        // Rebuild the pages after a short delay
        pageRebuildTimer = new CountDownTimer(200, 200) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // Builds fresh fragments each time and returns the spinner to index 0, so the
                // former page is not restored.
                setupViewPager(viewPager);
                remoteSelectorSpinner.setSelection(0);
            }
        }.start();
    }

    @Override
    protected void onPause() {
        // The timer is cancelled before super.onPause, so a pending rebuild cannot land on a
        // paused activity; the next onResume reschedules it.
        if (pageRebuildTimer != null) {
            pageRebuildTimer.cancel();
        }
        super.onPause();
    }

    private void setupViewPager(ViewPager viewPager) {
        pageAdapter = new EmersonPageAdapter(getSupportFragmentManager());

        // This order sets the shared indexes: 0 is EMRSON GENERIC and 1 is EMRSON 1.
        pageAdapter.addPage(new EmersonGenericFragment(), "EMRSON GENERIC");
        pageAdapter.addPage(new Emerson1Fragment(), "EMRSON 1");

        viewPager.setAdapter(pageAdapter);

        remoteSelectorSpinner = findViewById(R.id.remote_selector_spinner);

        // Copied in adapter order, so spinner index i names page i.
        ArrayList<String> titleList = new ArrayList<>();
        for (int i = 0; i < pageAdapter.getCount(); i++) {
            titleList.add(pageAdapter.getPageTitle(i).toString());
        }

        remoteSelectorSpinner.setItem(titleList);
        remoteSelectorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Searches the page titles for the chosen entry; titleList mirrors adapter order,
                // so choosing "EMRSON 1" at i = 1 exits at index 1. The first duplicate title
                // wins, and an unmatched title leaves pos at 0.
                int pos = 0;
                for (int index = 0; index < pageAdapter.getCount(); index++) {
                    if (pageAdapter.getPageTitle(index).toString().equals(titleList.get(i))) {
                        pos = index;
                        break;
                    }
                }

                viewPager.setCurrentItem(pos, true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Either purchase flag closes the screen at once; otherwise finish is passed to the
        // interstitial call as its callback.
        if (SplashActivity.hasSubscription || SplashActivity.hasInAppPurchase) {
            finish();
        } else {
            InterstitialAdManager.getInstance().showInterstitial(false, this, this::finish);
        }
    }

    public void onClick(View view) {
        // Routed through onBackPressed so the back button follows the same ad rule.
        if (view.getId() == R.id.uzback_btn) {
            onBackPressed();
        }
    }

    /**
     * Keeps fragments and titles in raw parallel lists aligned by addPage, and keeps the manager
     * for clearPages.
     */
    public static class EmersonPageAdapter extends FragmentPagerAdapter {

        private final List fragments = new ArrayList<>();
        private final List titles = new ArrayList<>();
        private FragmentManager fragmentManager;

        public EmersonPageAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        public void addPage(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        // Drops the current page fragments from the fragment manager
        public void clearPages() {
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            for (Object fragment : fragments) {
                transaction.remove(((Fragment) fragment));
            }

            // Only the fragment list is emptied, so getCount() then returns 0 while the titles keep
            // their entries.
            fragments.clear();

            // Chosen over commit, so it does not throw IllegalStateException after the state has
            // been saved.
            transaction.commitAllowingStateLoss();
        }

        /**
         * position must be below getCount(), or the list throws IndexOutOfBoundsException.
         */
        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles, so the position must stay within the entries that addPage has added.
            return (CharSequence) titles.get(position);
        }
    }

    /**
     * Runs only from onCreate when ads are enabled, loading the banner ad unit string resource.
     */
    private void loadBanner() {
        LinearLayout adContainer = findViewById(R.id.banner_container);
        bannerAds.loadBanner(adContainer, getString(R.string.banner));
    }
}
