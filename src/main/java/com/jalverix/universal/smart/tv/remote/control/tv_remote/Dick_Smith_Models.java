/*
 * Presents the Dick Smith remote layouts as view pager pages, with a tab strip and a dropdown
 * spinner that follow the pager and can also move it. onCreate handles the ad area and view
 * binding, but the pager's adapter is installed only after each resume: existing fragments are
 * removed, then after 200 ms setupPager creates an adapter with two remote fragments and the
 * spinner is reset to its first entry. onPause cancels that timer if it is still running. Back
 * navigation closes the screen immediately for paying users and through the interstitial ad
 * manager for the rest.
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
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.themes.Theme_selector_activity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.AdsController.AdsBannerLoader;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.AdsController.InterstitialAdManager;

import remotes.DickSmith1Fragment;
import remotes.DickSmithGenericFragment;

import java.util.ArrayList;
import java.util.List;

public class Dick_Smith_Models extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    SmartMaterialSpinner remoteSelectorSpinner;
    TabPagerAdapter pagerAdapter;
    AdsBannerLoader adsManager;
    private ShimmerFrameLayout adLoader;
    /**
     * Holds the delayed rebuild scheduled by onResume so that onPause can stop it.
     */
    private CountDownTimer pagerTimer;


    /**
     * Binds the tab strip, pager and back button and registers their listeners; the delayed
     * setupPager uses viewPager, so this must have run, which onCreate ensures before onResume.
     */
    private void bindViews() {

        backButton = findViewById(R.id.uzback_btn);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Turns a tab tap into an animated move of the pager to the same index; exceptions
                // are discarded.
                try {
                    viewPager.setCurrentItem(tab.getPosition(), true);

                } catch (Exception e) {

                }
            }

        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Propagates a swipe to the spinner and tab strip; before setupPager the spinner
                // field is null and getTabAt returns null for an absent tab, and the catch
                // discards those errors together with any other.
                try {
                    remoteSelectorSpinner.setSelection(position);
                    tabLayout.getTabAt(position).select();
                } catch (Exception ex) {

                }
            }
        });

        backButton.setOnClickListener(this);
    }

    private void openThemeSelector(View view) {
        // A 100 ms vibration precedes opening the theme picker; API 26 (O) and up use
        // VibrationEffect, older versions the millisecond overload.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
        startActivity(new Intent(Dick_Smith_Models.this, Theme_selector_activity.class));
    }

    private void setupPager(ViewPager pager) {
        final List<String> titleList;


        // Every call installs a brand-new adapter with two new fragments, replacing the old one;
        // onResume depends on this after clearFragments emptied the previous adapter.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new DickSmithGenericFragment(), "DICK SMITH GENERIC");
        pagerAdapter.addFragment(new DickSmith1Fragment(), "DICK SMITH 1");
        pager.setAdapter(pagerAdapter);

        remoteSelectorSpinner = findViewById(R.id.remote_selector_spinner);
        titleList = new ArrayList<>();
        // Titles are copied in page order, giving the spinner ["DICK SMITH GENERIC", "DICK SMITH
        // 1"] with entry i for page i.
        for (int i = 0; i < pagerAdapter.getCount(); ++i) {
            titleList.add(pagerAdapter.getPageTitle(i).toString());
        }

        remoteSelectorSpinner.setItem(titleList);


        remoteSelectorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                // Searches for the page whose title matches the chosen entry; picking entry 1
                // ("DICK SMITH 1") finds page 1. When no title matches, selectedIndex keeps 0 and
                // the pager shows the first page.
                int iCount, selectedIndex = 0;
                for (iCount = 0; iCount < pagerAdapter.getCount(); iCount++) {
                    String pageTitle = pagerAdapter.getPageTitle(iCount).toString();
                    if (pageTitle.equals(titleList.get(position))) {
                        selectedIndex = iCount;
                        break;
                    }
                }
                pager.setCurrentItem(selectedIndex, true);
            }

            @Override
            public void onNothingSelected(AdapterView parent) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Paying users exit right away; other users exit through the interstitial manager, which
        // receives finish as its completion callback.
        if (SplashActivity.hasSubscription || SplashActivity.hasInAppPurchase) {
            finish();
        } else {

            InterstitialAdManager.getInstance().showInterstitial(false, this, this::finish);
        }
    }

    @Override
    public void onClick(View v) {

        // Routes the on-screen back button into onBackPressed so it gets the same ad handling as
        // the system back key.
        if (v.getId() == R.id.uzback_btn) {
            onBackPressed();
        }
    }

    /**
     * Adapter whose fragments and titles live in two lists appended together by addFragment, so
     * index i yields page i and its title.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        /**
         * Saved for clearFragments, which opens its own transaction on the manager given to the
         * base adapter.
         */
        private FragmentManager fragmentManager;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        /**
         * Removes each held fragment in one transaction and clears the list so getCount returns 0;
         * commitAllowingStateLoss permits committing after the activity's state has been saved.
         */
        public void clearFragments() {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : fragments) {
                ft.remove(f);
            }
            fragments.clear();
            ft.commitAllowingStateLoss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dicksmith__models);
        adsManager = new AdsBannerLoader(this);
        adLoader = findViewById(R.id.ad_loader);
        // Begins the shimmer animation shown while the ad area waits for content.
        adLoader.startShimmer();
        findViewById(R.id.topText).setSelected(true);
        findViewById(R.id.changeTheme).setOnClickListener(v -> openThemeSelector(v));
        LinearLayout adsLayout = findViewById(R.id.ads_layout);

        // The banner area disappears for users with a subscription or in-app purchase; for others
        // it stays visible and a banner is requested.
        if (SplashActivity.hasSubscription || SplashActivity.hasInAppPurchase) {
            adsLayout.setVisibility(View.GONE);
        } else {
            adsLayout.setVisibility(View.VISIBLE);
            loadBanner();
        }

        // The pager has no adapter after binding; the delayed rebuild in onResume supplies it.
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setupPager has not yet run on the first resume, leaving pagerAdapter null; on each later
        // resume the old fragments are removed and the pager notified before rebuilding.
        if (pagerAdapter != null) {
            pagerAdapter.clearFragments();
            pagerAdapter.notifyDataSetChanged();
        }

        // Rebuild the pager shortly after resuming
        pagerTimer = new CountDownTimer(200, 200) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // onFinish runs once after 200 ms, rebuilding the pager and returning the spinner
                // to its first entry.
                setupPager(viewPager);
                remoteSelectorSpinner.setSelection(0);
            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a rebuild that has not fired yet so it does not run while the screen is paused.
        if (pagerTimer != null) {
            pagerTimer.cancel();
        }
    }

    private void loadBanner() {
        // Gives AdsBannerLoader the banner container view and the R.string.banner value.
        adsManager.showBanner(findViewById(R.id.banner_container), getString(R.string.banner));
    }

}
