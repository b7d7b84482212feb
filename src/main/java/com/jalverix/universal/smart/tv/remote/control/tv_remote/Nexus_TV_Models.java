/*
 * Shows the Nexus TV remotes as swipeable pages, with a spinner and a tab bar that follow the
 * pager. onCreate binds the views and shows or hides the banner area according to the purchase
 * flags on SplashActivity. It also wires the tab and page listeners. Each onResume drops any old
 * pages and, 200 ms later, builds a fresh TabAdapter and fills the spinner from its titles.
 * Spinner and tab picks move the pager, and page changes are pushed back to both controls.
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

import remotes.Nexus1Fragment;
import remotes.NexusGenericFragment;

import java.util.ArrayList;
import java.util.List;

public class Nexus_TV_Models extends AppCompatActivity implements View.OnClickListener {
    /**
     * Null until the first rebuild timer fires, then replaced on each rebuild; onResume checks for
     * null before clearing it.
     */
    TabAdapter adapter;
    /**
     * Assigned in setupAdapter rather than onCreate, so it stays null until the first rebuild has
     * run.
     */
    SmartMaterialSpinner remoteSelectorSpinner;
    AdsBannerLoader adsController;
    private ShimmerFrameLayout adLoader;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    ImageView backButton;
    /**
     * The pending delayed rebuild. onPause cancels it so that setupAdapter does not run while the
     * activity is paused.
     */
    private CountDownTimer rebuildTimer;

    /**
     * Must run from onCreate, before the first rebuild timer fires, because that timer passes the
     * viewPager assigned here to setupAdapter.
     */
    private void setupListeners() {
        backButton = (ImageView) this.findViewById(R.id.uzback_btn);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    viewPager.setCurrentItem(tab.getPosition(), true);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    remoteSelectorSpinner.setSelection(position);
                    // getTabAt returns null for a position with no tab, and the catch swallows the
                    // resulting exception.
                    tabLayout.getTabAt(position).select();
                } catch (Exception ignored) {
                }
            }
        });
        // The activity itself is the listener; onClick maps this button to onBackPressed.
        backButton.setOnClickListener(this);
    }

    /**
     * Gives a 100 ms haptic pulse, then opens the theme picker. API 26 and later use
     * VibrationEffect, and older releases use the millisecond overload.
     */
    private void openThemeSelector(View view) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
        Intent intent = new Intent(this, Theme_selector_activity.class);
        startActivity(intent);
    }

    private void setupAdapter(ViewPager pager) {
        // Builds new fragment instances on every rebuild; the adapter being replaced was emptied
        // in onResume.
        adapter = new TabAdapter(getSupportFragmentManager());
        adapter.addFragment(new NexusGenericFragment(), "Nexus Generic");
        adapter.addFragment(new Nexus1Fragment(), "Nexus 1");

        pager.setAdapter(adapter);
        remoteSelectorSpinner = (SmartMaterialSpinner) findViewById(R.id.remote_selector_spinner);
        // Titles are copied in adapter order, so spinner index i names page i; for example, index
        // 1 is "Nexus 1".
        final ArrayList<String> titleList = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            titleList.add(adapter.getPageTitle(i).toString());
        remoteSelectorSpinner.setItem(titleList);
        remoteSelectorSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> adapterView, View view, int position, long id) {
                // Maps the chosen title back to a page by text. Because titleList came from this
                // adapter, picking index 1 matches at i = 1. If nothing matches, the pager falls
                // back to page 0.
                int selectedIndex = 0;
                for (int i = 0; i < adapter.getCount(); i++)
                    if (adapter.getPageTitle(i).toString().equals(titleList.get(position))) {
                        selectedIndex = i;
                        break;
                    }
                pager.setCurrentItem(selectedIndex, true);
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        if (!SplashActivity.hasSubscription && !SplashActivity.hasInAppPurchase) {
            // finish is passed as the ad callback, so the screen closes only when the interstitial
            // manager calls it back.
            InterstitialAdManager.getInstance().showInterstitial(false, this, this::finish);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.uzback_btn) {
            this.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nexus_tv);
        adsController = new AdsBannerLoader(this);
        adLoader = (ShimmerFrameLayout) findViewById(R.id.ad_loader);
        adLoader.startShimmer();

        findViewById(R.id.topText).setSelected(true);

        findViewById(R.id.changeTheme).setOnClickListener(this::openThemeSelector);

        LinearLayout adsLayout = findViewById(R.id.ads_layout);
        // Paying users get the ad area collapsed and no banner request; all others see it and a
        // banner is loaded.
        if (SplashActivity.hasSubscription || SplashActivity.hasInAppPurchase) {
            adsLayout.setVisibility(View.GONE);
        } else {
            adsLayout.setVisibility(View.VISIBLE);
            loadBannerAd();
        }
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On later resumes, the old fragments leave the FragmentManager and the emptied adapter
        // reports zero pages.
        if (adapter != null) {
            adapter.clearFragments();
            adapter.notifyDataSetChanged();
        }
        // Rebuild the pages shortly after resuming
        if (rebuildTimer != null) {
            // Drops a rebuild that is still pending, so only one timer is ever live.
            rebuildTimer.cancel();
        }
        // Total time and interval are both 200 ms, so onFinish runs once about 200 ms later on the
        // thread that created the timer.
        rebuildTimer = new CountDownTimer(200, 200) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                setupAdapter(viewPager);
                // Returns the spinner to the first remote after each rebuild.
                remoteSelectorSpinner.setSelection(0);
            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rebuildTimer != null) {
            rebuildTimer.cancel();
            rebuildTimer = null;
        }
    }

    private void loadBannerAd() {
        adsController.loadBanner(findViewById(R.id.banner_container), getString(R.string.banner));
    }

    /**
     * Stores pages as two parallel lists that addFragment appends to together, so fragments.get(i)
     * and titles.get(i) describe the same page.
     */
    public static class TabAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        private FragmentManager fragmentManager;

        public TabAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Removes every held fragment in one transaction and empties the list, so getCount drops
         * to 0. commitAllowingStateLoss lets the commit go through even after state has been
         * saved.
         */
        public void clearFragments() {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            fragments.clear();
            transaction.commitAllowingStateLoss();
        }
    }
}
