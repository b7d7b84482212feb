/*
 * Shows a screen of RCA TV remotes, five pages in a ViewPager, with a tab strip and a dropdown
 * spinner that follow the current page. onCreate sets up the back and theme buttons, shows or
 * hides the banner area from SplashActivity's purchase flags, and calls initTabs to link tabs and
 * pager. Every onResume clears the earlier fragments, then a 200 ms timer runs setupViewPager to
 * attach a new RcaTabAdapter and rebuild the spinner list; onPause cancels a timer that has not
 * fired yet. Back navigation finishes directly for paying users and goes through an interstitial
 * ad for the rest.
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

import remotes.RcaGenericRemoteFragment;
import remotes.RcaTvRemote1Fragment;
import remotes.RcaTvRemote2Fragment;
import remotes.RcaTvRemote3Fragment;
import remotes.RcaTvRemote4Fragment;

import java.util.ArrayList;
import java.util.List;

public class RCA_Models extends AppCompatActivity {
    ImageView backButton;
    /**
     * Null until the first delayed rebuild, then a new adapter after each resume; onResume only
     * clears it when it is non-null.
     */
    RcaTabAdapter tabsAdapter;
    AdsBannerLoader bannerAds;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Kept as a field so onPause can stop a rebuild that has not run yet.
     */
    private CountDownTimer rebuildTimer;
    /**
     * Assigned in setupViewPager, so before the first rebuild it is null; calls on it from the
     * page listener fall into that listener's catch block.
     */
    SmartMaterialSpinner remoteSelectorSpinner;

    private ShimmerFrameLayout adLoader;

    private void initTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Selecting a tab moves the pager; the page listener below moves the tab and spinner back,
        // and because the pager ignores a request for its current page the pair settles instead of
        // bouncing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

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
                // Catches a null spinner before the first rebuild and a null tab when the tab
                // strip has fewer tabs than the pager has pages.
                try {
                    remoteSelectorSpinner.setSelection(i);
                    tabLayout.getTabAt(i).select();
                } catch (Exception e) {


                }
            }
        });
    }

    private void openThemeSelector(View view) {
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Devices below API 26 have no VibrationEffect, so they get the older vibrate call with
        // the same 100 ms length.
        if (Build.VERSION.SDK_INT >= 26) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
        Intent intent = new Intent(RCA_Models.this, Theme_selector_activity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        // The ad manager calls finish once its interstitial flow is over, so the activity stays
        // open while an ad is shown.
        if (SplashActivity.hasSubscription || SplashActivity.hasInAppPurchase) {
            finish();
        } else {
            InterstitialAdManager.getInstance().showInterstitial(false, RCA_Models.this, this::finish);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rca_models);

        bannerAds = new AdsBannerLoader(RCA_Models.this);

        adLoader = findViewById(R.id.ad_loader);
        adLoader.startShimmer();
        backButton = (ImageView) findViewById(R.id.uzback_btn);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RCA_Models.this.onBackPressed();
            }
        });

        View textView = findViewById(R.id.topText);
        textView.setSelected(true);


        View changeTheme = (View) findViewById(R.id.changeTheme);
        changeTheme.setOnClickListener(view -> openThemeSelector(view));

           LinearLayout adsLayout = (LinearLayout) findViewById(R.id.ads_layout);
        // Reads the purchase flags only at creation; a later change made by SplashActivity's
        // billing queries is not reflected until this activity is recreated.
        if (SplashActivity.hasSubscription || SplashActivity.hasInAppPurchase) {
            adsLayout.setVisibility(View.GONE);
        } else {
            adsLayout.setVisibility(View.VISIBLE);
            loadBanner();
        }

        initTabs();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume has no adapter yet; later resumes remove the old fragments, and
        // notifyDataSetChanged lets the pager drop pages now that getCount returns 0.
        if(tabsAdapter!=null)
        {
            tabsAdapter.clearFragments();
            tabsAdapter.notifyDataSetChanged();
        }


        // A single 200 ms interval means the timer just postpones setupViewPager by roughly 200 ms
        // after the clear.
        rebuildTimer = new CountDownTimer(200, 200) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                setupViewPager(viewPager);
                // Puts the spinner on its first entry, and its listener then moves the pager to
                // the first remote.
                remoteSelectorSpinner.setSelection(0);

            }
        }.start();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rebuildTimer != null) {
            rebuildTimer.cancel();
        }
    }

    private void setupViewPager(ViewPager viewPager) {

        tabsAdapter = new RcaTabAdapter(getSupportFragmentManager());

        // Page order here sets tab, spinner and pager positions: generic remote at 0, then RCA TV
        // 1 to 4 at positions 1 to 4.
        tabsAdapter.addFragment(new RcaGenericRemoteFragment(), "RCA GENERIC");
        tabsAdapter.addFragment(new RcaTvRemote1Fragment(), "RCA TV 1");
        tabsAdapter.addFragment(new RcaTvRemote2Fragment(), "RCA TV 2");
        tabsAdapter.addFragment(new RcaTvRemote3Fragment(), "RCA TV 3");
        tabsAdapter.addFragment(new RcaTvRemote4Fragment(), "RCA TV 4");


        viewPager.setAdapter(tabsAdapter);

        remoteSelectorSpinner = (SmartMaterialSpinner) findViewById(R.id.remote_selector_spinner);

        // Collected in the same order as the pages, so spinner entry n names pager page n.
        List<String> titles=new ArrayList<>();

        for (int i=0;i<tabsAdapter.getCount();i++)
        {
            titles.add(tabsAdapter.getPageTitle(i).toString());
        }

        remoteSelectorSpinner.setItem(titles);

        remoteSelectorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Scans for the first page whose title equals the picked entry; for "RCA TV 3" at
                // position 3 the loop stops at i = 3, and if nothing matched the pager goes to
                // page 0.
                int index=0;

                for (int i=0;i<tabsAdapter.getCount();i++)
                {
                    if(tabsAdapter.getPageTitle(i).toString().equals(titles.get(position))) {
                        index=i;
                        break;
                    }
                }

                viewPager.setCurrentItem(index, true);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void loadBanner() {



        bannerAds.loadBanner((LinearLayout) findViewById(R.id.banner_container),
                getString(R.string.banner));

    }


    /**
     * Holds fragments and their titles in insertion order and hands them to the pager by position;
     * all pages must be added before setAdapter is called.
     */
    public static class RcaTabAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        /**
         * Saved so clearFragments can remove, in one transaction, the fragments this adapter
         * created.
         */
        private FragmentManager fragmentManager;
        public RcaTabAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager=fm;
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        /**
         * Clears the fragment list but not the titles; each rebuild makes a new adapter, so the
         * leftover titles are never read.
         */
        public void clearFragments() {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            fragments.clear();
            // commitAllowingStateLoss avoids the exception a plain commit raises when the fragment
            // manager's state is already saved around the resume.
            transaction.commitAllowingStateLoss();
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

    }
}
