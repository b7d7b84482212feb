/*
 * Presents three Apex remote layouts as ViewPager pages that can be chosen by swiping or from a
 * title spinner. A pick in the spinner scrolls the pager and briefly locks further picks while the
 * spinner is re-synced. A swipe updates the spinner. Each onResume discards the previous fragments
 * and, after 200 ms, builds a new ApexTabAdapter and selects the first entry. onPause cancels a
 * pending rebuild. The banner is shown only without a subscription or in-app purchase, and back
 * navigation may pass through an interstitial ad.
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

import java.util.ArrayList;
import java.util.List;

public class Apex_Models extends AppCompatActivity implements View.OnClickListener{
    private TabLayout tabLayout;
    private ViewPager viewPager;
    ImageView backButton;
    SmartMaterialSpinner remoteSelectorSpinner;
    ApexTabAdapter tabAdapter;
    /**
     * True for the 50 ms after a spinner pick; during that time further spinner selection
     * callbacks return at once.
     */
    private boolean selectionLocked = false;

    private ShimmerFrameLayout adLoader;

    AdsBannerLoader adsController;

    /**
     * Pending 200 ms rebuild from onResume; onPause cancels it.
     */
    private CountDownTimer resumeTimer;

    private void initViews() {
        backButton = findViewById(R.id.uzback_btn);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // All three callbacks are empty, so tab taps are not forwarded to the pager from this
        // listener.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
            @Override
            public void onTabSelected(TabLayout.Tab tab) {}
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float f, int i2) {}

            @Override
            public void onPageScrollStateChanged(int i) {}

            @Override
            public void onPageSelected(int i) {
                // Mirrors a swiped page into the spinner. Before the first rebuild the spinner
                // field is null, and the catch absorbs that exception.
                try {
                    remoteSelectorSpinner.setSelection(i);
                } catch (Exception e) {
                }
            }
        });
        backButton.setOnClickListener(this);

    }

    private void onChangeThemeClick(View v) {
        Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v1.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v1.vibrate(100);
        }
        startActivity(new Intent(this, Theme_selector_activity.class));
    }


    private void setupViewPager(ViewPager viewPager) {
        // New adapter and new fragment instances on every rebuild, in the order generic, 1, 2.
        tabAdapter = new ApexTabAdapter(getSupportFragmentManager());

        tabAdapter.addFragment(new remotes.ApexGenericFragment(), "APEX GENERIC");
        tabAdapter.addFragment(new remotes.Apex1Fragment(), "APEX 1");
        tabAdapter.addFragment(new remotes.Apex2Fragment(), "APEX 2");

        viewPager.setAdapter(tabAdapter);
        remoteSelectorSpinner = findViewById(R.id.remote_selector_spinner);

        // Titles are collected in adapter order, so spinner position i maps directly to page i.
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < tabAdapter.getCount(); i++) {
            items.add(tabAdapter.getPageTitle(i).toString());
        }

        remoteSelectorSpinner.setItem(items);
        remoteSelectorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A swipe to page 1 calls setSelection(1), which arrives here and calls
                // setCurrentItem(1) on the page already shown; it then takes the lock like any
                // other pick.
                if (selectionLocked) return; // ignore selections made while a sync is pending
                viewPager.setCurrentItem(position, true); //smoothScroll = true
                selectionLocked = true;
                // After 50 ms the spinner is set again to the picked position while the lock is
                // still held, so a selection callback raised during that call returns early. The
                // lock is released only after that. A new timer is started for each unlocked pick.
                new CountDownTimer(50, 50) {
                    @Override public void onTick(long l) {}
                    @Override public void onFinish() {
                        remoteSelectorSpinner.setSelection(position); // sync state
                        selectionLocked = false;
                    }
                }.start();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}

        });


    }

@Override
public void onBackPressed() {
    // Without a subscription or purchase, finish is passed to the ad manager as its callback;
    // otherwise the activity finishes at once.
    if (!SplashActivity.hasSubscription && !SplashActivity.hasInAppPurchase) {
        InterstitialAdManager.getInstance().showInterstitial(false, this, this::finish);
    } else { finish(); }
}



    @Override
    public void onClick(View v) {
        // Routes the back button through onBackPressed so it follows the same ad check.
        if(v.getId() == R.id.uzback_btn) {
        onBackPressed();
    }}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apex_models);

        // Must be created before loadBanner below, which uses it.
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



        // Binding happens after the banner setup but still in onCreate, so viewPager is set before
        // onResume's timer uses it.
        initViews();
    }

    @Override
    protected void onResume()  {
        super.onResume();


        // Null on the first resume. Later, fragments leave the manager and getCount drops to 0
        // before the notify.
        if (tabAdapter != null) {
            tabAdapter.removeFragments();
            tabAdapter.notifyDataSetChanged();
        }

        // Single-shot delay: with interval equal to duration, onTick does nothing and onFinish
        // rebuilds once, then selects entry 0.
        resumeTimer = new CountDownTimer(200, 200) {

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
        // Cancelling here stops a rebuild from running after the activity has paused.
        if (resumeTimer != null) {
            resumeTimer.cancel();
        }
    }

    /**
     * Pager adapter over parallel fragment and title lists filled together by addFragment.
     * getCount counts only fragments, so it reads 0 after removeFragments even though titles
     * remain.
     */
    public static class ApexTabAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        private androidx.fragment.app.FragmentManager fragmentManager;

        public ApexTabAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        public void removeFragments() {
            // One transaction removes every held fragment. commitAllowingStateLoss avoids an
            // exception when state has already been saved, at the cost of that removal not being
            // kept in saved state.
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
        // Hands the banner_container layout and the banner string resource to AdsBannerLoader.
        LinearLayout bannerContainer = findViewById(R.id.banner_container);

        adsController.showBanner(
                bannerContainer,
                getString(R.string.banner)
        );
    }

}
