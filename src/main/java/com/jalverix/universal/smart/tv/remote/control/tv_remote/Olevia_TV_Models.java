/*
 * Lets the user swipe between Olevia TV remote pages, with a spinner and tab bar tied to the
 * pager. onCreate binds the back and theme buttons, decides from the SplashActivity purchase flags
 * whether to show and load a banner, and registers the tab and page listeners. On each resume, any
 * previous adapter's fragments are removed. Then a 200 ms timer builds a new TabAdapter, lists its
 * titles in the spinner and selects page 0. Back from either the key or the arrow may pass through
 * an interstitial first.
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

import remotes.Olevia1Fragment;
import remotes.OleviaGenericFragment;

import java.util.ArrayList;
import java.util.List;

public class Olevia_TV_Models extends AppCompatActivity {
    /**
     * Null until the rebuild timer first fires; each later resume clears it before a new one
     * replaces it.
     */
    TabAdapter adapter;
    /**
     * Only found in setupAdapter, so it remains null before the first rebuild.
     */
    SmartMaterialSpinner remoteSelectorSpinner;
    AdsBannerLoader adsController;
    
    private ShimmerFrameLayout adLoader;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Holds the pending rebuild so onPause can cancel it.
     */
    private CountDownTimer rebuildTimer;
    ImageView backButton;

    /**
     * viewPager is assigned here and used later by the rebuild timer, so onCreate has to call this
     * before any resume completes its delay.
     */
    private void setupListeners() {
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
                    // The catch absorbs the failure when getTabAt finds no tab at this position
                    // and returns null.
                    tabLayout.getTabAt(position).select();
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Sends a 100 ms vibration, chosen by API level between VibrationEffect and the legacy
     * duration call, and then opens the theme picker.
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
        // Builds new fragment instances each time; the previous adapter was cleared on resume.
        adapter = new TabAdapter(getSupportFragmentManager());
        adapter.addFragment(new OleviaGenericFragment(), "Olevia Generic");
        adapter.addFragment(new Olevia1Fragment(), "Olveia 1");

        pager.setAdapter(adapter);
        remoteSelectorSpinner = (SmartMaterialSpinner) findViewById(R.id.remote_selector_spinner);
        // Built in adapter order, so spinner entry i is page i's title.
        final ArrayList<String> titleList = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            titleList.add(adapter.getPageTitle(i).toString());
        remoteSelectorSpinner.setItem(titleList);
        remoteSelectorSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> adapterView, View view, int position, long id) {
                // Matches the chosen title back to a page. Entry 0, "Olevia Generic", matches at i
                // = 0; with no match, the pager goes to page 0.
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
            // Non-paying users see the interstitial, and finish runs as its completion callback.
            InterstitialAdManager.getInstance().showInterstitial(false, this, this::finish);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olevia_tv);
        adsController = new AdsBannerLoader(this);
        adLoader = (ShimmerFrameLayout) findViewById(R.id.ad_loader);
        adLoader.startShimmer();

        backButton = (ImageView) this.findViewById(R.id.uzback_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the arrow tap through onBackPressed, so it follows the same ad rule as the
                // system back key.
                Olevia_TV_Models.this.onBackPressed();
            }
        });

        findViewById(R.id.topText).setSelected(true);
        
        findViewById(R.id.changeTheme).setOnClickListener(this::openThemeSelector);

        LinearLayout adsLayout = findViewById(R.id.ads_layout);
        // The ad area is collapsed with no banner request when either purchase flag is set.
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
        // Null on the first resume; on later resumes, the old pages are removed and the pager sees
        // zero items.
        if (adapter != null) {
            adapter.clearFragments();
            adapter.notifyDataSetChanged();
        }
        // Rebuild the pages shortly after resuming
        rebuildTimer = new CountDownTimer(200, 200) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                setupAdapter(viewPager);
                // Shows the first remote after every rebuild.
                remoteSelectorSpinner.setSelection(0);
            }
        }.start();
    }

    @Override
    protected void onPause() {
        // Cancelling and clearing the timer stops a rebuild from firing after the pause.
        if (rebuildTimer != null) {
            rebuildTimer.cancel();
            rebuildTimer = null;
        }
        super.onPause();
    }

    private void loadBannerAd() {
        adsController.loadBanner(findViewById(R.id.banner_container), getString(R.string.banner));
    }

    /**
     * Pages live in two parallel lists that addFragment fills together, so index i refers to the
     * same page in each.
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
         * Removes all held fragments in a single transaction and empties the list, leaving
         * getCount at 0. commitAllowingStateLoss allows the commit after state has been saved.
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
