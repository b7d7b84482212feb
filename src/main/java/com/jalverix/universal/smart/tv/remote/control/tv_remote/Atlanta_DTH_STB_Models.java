/*
 * Presents five Atlanta remote layouts as ViewPager pages linked to a TabLayout and a title
 * spinner. Swiping updates both the spinner and the selected tab, a tab tap scrolls the pager, and
 * a spinner pick scrolls to the page whose title matches. onCreate sets up the banner, which
 * appears only when the user has neither a subscription nor an in-app purchase, and then binds the
 * views. Every onResume discards the previous fragments, and 200 ms later builds a new
 * AtlantaTabAdapter and selects the first entry unless onPause has cancelled the timer. Back
 * navigation can go through an interstitial ad before finishing.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote;

import android.content.Context;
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
import androidx.viewpager.widget.ViewPager;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.themes.Theme_selector_activity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.AdsController.AdsBannerLoader;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.AdsController.InterstitialAdManager;

import remotes.Atlanta1Fragment;
import remotes.Atlanta2Fragment;
import remotes.Atlanta3Fragment;
import remotes.Atlanta4Fragment;
import remotes.Atlanta5Fragment;

import java.util.ArrayList;
import java.util.List;

public class Atlanta_DTH_STB_Models extends AppCompatActivity implements View.OnClickListener{
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Holds the delayed rebuild from onResume so onPause can cancel it.
     */
    private CountDownTimer rebuildTimer;

    ImageView backButton;
    SmartMaterialSpinner remoteSelectorSpinner;
    /**
     * Stays null until the first timer fires, which is how onResume tells the first resume from
     * later ones.
     */
    AtlantaTabAdapter tabAdapter;

    AdsBannerLoader adsController;

    private ShimmerFrameLayout adLoader;

    private void initViews() {
        backButton = findViewById(R.id.uzback_btn);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Tab selection scrolls the pager to the same index; exceptions from the move are
        // swallowed.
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
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                // The spinner is null until the first rebuild, and getTabAt yields null for an
                // index past the last tab; the catch covers both cases.
                try {
                    remoteSelectorSpinner.setSelection(i);
                    tabLayout.getTabAt(i).select();
                } catch (Exception e) {
                }
            }
        });
        backButton.setOnClickListener(this);

    }

    private void onChangeThemeClick(View v) {
        Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // From API 26 a 100 ms one-shot VibrationEffect at default amplitude is used; earlier
        // versions fall back to vibrate(100).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v1.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v1.vibrate(100);
        }
        startActivity(new Intent(this, Theme_selector_activity.class));
    }

    private void setupViewPager(ViewPager viewPager) {
       // A fresh adapter per call means every resume gets new fragment instances. Pages run 1 to
       // 5, and the third title is written "ATLANTA_3".
       tabAdapter = new AtlantaTabAdapter(getSupportFragmentManager());
        tabAdapter.addFragment(new Atlanta1Fragment(), "ATLANTA 1");
        tabAdapter.addFragment(new Atlanta2Fragment(), "ATLANTA 2");
        tabAdapter.addFragment(new Atlanta3Fragment(), "ATLANTA_3");
        tabAdapter.addFragment(new Atlanta4Fragment(), "ATLANTA 4");
        tabAdapter.addFragment(new Atlanta5Fragment(), "ATLANTA 5");

        viewPager.setAdapter(tabAdapter);
        remoteSelectorSpinner = findViewById(R.id.remote_selector_spinner);

        // Spinner entries copy the titles in page order.
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < tabAdapter.getCount(); i++) {
            items.add(tabAdapter.getPageTitle(i).toString());
        }

        remoteSelectorSpinner.setItem(items);

        remoteSelectorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Matches the picked entry's text against each page title, exactly and in order.
                // Picking "ATLANTA_3" at position 2 matches page 2. Duplicate titles would resolve
                // to the first match, and a miss leaves 0.
                int targetIndex = 0;
                String selectedTitle = items.get(position);
                for (int i = 0; i < tabAdapter.getCount(); i++) {
                    if (tabAdapter.getPageTitle(i).toString().equals(selectedTitle)) {
                        targetIndex = i;
                        break;
                    }
                }
                viewPager.setCurrentItem(targetIndex, true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}

        });

    }

    @Override
    public void onBackPressed() {
        // Both flags false means the interstitial path, with finish as the ad manager's callback.
        // Otherwise the activity finishes directly.
        if (!SplashActivity.hasSubscription && !SplashActivity.hasInAppPurchase) {
            InterstitialAdManager.getInstance().showInterstitial(false, this, this::finish);
        } else { finish(); }
    }


    @Override
    public void onClick(View v) {
        // Only the back button is wired to this listener; it reuses onBackPressed.
        if(v.getId() == R.id.uzback_btn) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atlanta_dth_stb);

        // Created before loadBanner, which depends on it.
        adsController = new AdsBannerLoader(this);

        adLoader = findViewById(R.id.ad_loader);
        adLoader.startShimmer();

        findViewById(R.id.topText).setSelected(true);
        findViewById(R.id.changeTheme).setOnClickListener(v -> onChangeThemeClick(v));

        LinearLayout bannerContainer = findViewById(R.id.ads_layout);
        if (!SplashActivity.hasSubscription && !SplashActivity.hasInAppPurchase) {
            bannerContainer.setVisibility(View.VISIBLE);
            loadBanner();
        } else {
            bannerContainer.setVisibility(View.GONE);
        }

        // Runs last in onCreate, but still before onResume, whose timer needs viewPager.
        initViews();
    }

    @Override
    protected void onResume()  {
        super.onResume();

        // After the first rebuild, old fragments are removed and the list is emptied. The notify
        // then shows an empty pager until the timer rebuilds it.
        if (tabAdapter != null) {
            tabAdapter.removeFragments();
            tabAdapter.notifyDataSetChanged();
        }

        // 200 ms single shot: onTick has nothing to do, and onFinish rebuilds the pages and resets
        // the spinner to 0.
        rebuildTimer = new CountDownTimer(200, 200) {

            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                setupViewPager(viewPager);
                remoteSelectorSpinner.setSelection(0);
            }
        }.start();



    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing within the 200 ms skips that rebuild; the following onResume schedules another.
        if (rebuildTimer != null) {
            rebuildTimer.cancel();
        }
    }



    /**
     * Keeps fragments and titles in two lists that addFragment fills in the same order. getCount,
     * getItem and getPageTitle index them by position, and getCount uses only the fragment list.
     */
    public static class AtlantaTabAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        private  FragmentManager fragmentManager;

        public AtlantaTabAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        public void removeFragments() {
            // Removes all held fragments in a single transaction and clears the list. The commit
            // is allowed after state saving, so it does not throw then.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                fragmentTransaction.remove(fragment);
            }
            fragments.clear();
            fragmentTransaction.commitAllowingStateLoss();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

        private void loadBanner() {
        // Shows the banner in banner_container, using the banner string resource as the ad unit
        // text passed to AdsBannerLoader.
        LinearLayout bannerContainer = findViewById(R.id.banner_container);

        adsController.showBanner(
                bannerContainer,
                getString(R.string.banner)
        );
        }
}
