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

import remotes.NecPage1Fragment;
import remotes.NecPage2Fragment;
import remotes.NecPage3Fragment;
import remotes.NecPage4Fragment;
import remotes.NecPage5Fragment;
import remotes.NecPage6Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows six NEC remote pages in a ViewPager and keeps the tabs and the spinner on the same page. A
 * banner is shown only to users who have neither a subscription nor an in-app purchase.
 */
public class NEC_Models extends AppCompatActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    NecPagerAdapter pagerAdapter;
    ImageView backButton;
    SmartMaterialSpinner remoteSpinner;
    AdsBannerLoader adsController;
    private ShimmerFrameLayout shimmerLayout;
    private CountDownTimer rebuildTimer;


    /**
     * Needs the content view to be set already, because it looks up the back button, tab layout
     * and pager. onCreate calls it last.
     */
    private void setupTabsAndPager() {
        this.backButton = this.findViewById(R.id.uzback_btn);
        this.tabLayout = this.findViewById(R.id.tablayout);
        this.viewPager = this.findViewById(R.id.view_pager);

        this.tabLayout.addOnTabSelectedListener(

                new TabLayout.OnTabSelectedListener() {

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

        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the spinner and the tab at this position to match the pager. remoteSpinner
                // stays unassigned until setupPages runs from onResume's timer.
                try {
                    remoteSpinner.setSelection(position);
                    tabLayout.getTabAt(position).select();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        backButton.setOnClickListener(this);
    }


    private void openThemeSelector(View view) {

        // Start vibration
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists from API 26 on; older devices fall back to the overload that
        // takes milliseconds. Both paths vibrate for 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
        // Open the theme selector activity
        startActivity(new Intent(this, Theme_selector_activity.class));

    }

    /**
     * Creates a new adapter on each call, so all six pages are rebuilt whenever onResume's timer
     * fires. The order of the addPage calls sets each page's index and title.
     */
    private void setupPages(ViewPager viewPager) {
        pagerAdapter = new NecPagerAdapter(this.getSupportFragmentManager());

        pagerAdapter.addPage(new NecPage1Fragment(), "NEC 1");
        pagerAdapter.addPage(new NecPage2Fragment(), "NEC 2");
        pagerAdapter.addPage(new NecPage3Fragment(), "NEC 3");
        pagerAdapter.addPage(new NecPage4Fragment(), "NEC 4");
        pagerAdapter.addPage(new NecPage5Fragment(), "NEC 5");
        pagerAdapter.addPage(new NecPage6Fragment(), "NEC 6");

        viewPager.setAdapter(pagerAdapter);

        this.remoteSpinner = this.findViewById(R.id.remote_selector_spinner);
        // Titles are copied in adapter order, so spinner position 3 maps to "NEC 4" at page index
        // 3.
        final ArrayList<String> titles = new ArrayList<>();

        for(int i = 0; i< pagerAdapter.getCount(); i++) {
            titles.add(pagerAdapter.getPageTitle(i).toString());
        }

        this.remoteSpinner.setItem(titles);


        this.remoteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stays at page 0 if no title matches. Titles must stay unique, since the lookup
                // stops at the first match.
                int index = 0;
                for(int i = 0; i< pagerAdapter.getCount(); i++) {
                    if(pagerAdapter.getPageTitle(i).toString().equals(titles.get(position))) {
                        index = i; break;
                    }
                }

                viewPager.setCurrentItem(index, true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    /**
     * fragments and titles are parallel lists that addPage fills together. getCount reads
     * fragments only.
     */
    public static class NecPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        private FragmentManager fragmentManager;

        public NecPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        public void addPage(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        /**
         * Empties fragments but leaves titles, so the count becomes 0 with old titles still held.
         * setupPages then swaps in a new adapter.
         */
        public void removeAllPages() {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            fragments.clear();
            transaction.commitAllowingStateLoss();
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

    @Override
    public void onBackPressed() {
        // Paying users close immediately. Other users have finish passed to the interstitial
        // manager as a callback rather than called here.
        if (SplashActivity.hasSubscription || SplashActivity.hasInAppPurchase) {
            finish();
        } else {
            InterstitialAdManager.getInstance().showInterstitial(false, this, this::finish);
        }
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view that registers this listener.
        if(v.getId() == R.id.uzback_btn) {
            onBackPressed();

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nec__models);


        adsController = new AdsBannerLoader(this);

        shimmerLayout = findViewById(R.id.ad_loader);

        shimmerLayout.startShimmer();


        findViewById(R.id.topText).setSelected(true);

        // Get reference to the change theme button and set click listener
        findViewById(R.id.changeTheme).setOnClickListener(v -> openThemeSelector(v));


        LinearLayout adsLayout = findViewById(R.id.ads_layout);

        // Uses the same purchase check as onBackPressed. For paying users the ads area is hidden
        // and loadBanner is never called.
        if (SplashActivity.hasSubscription || SplashActivity.hasInAppPurchase) {
            adsLayout.setVisibility(View.GONE);

        } else {
            adsLayout.setVisibility(View.VISIBLE);
            loadBanner();
        }

        setupTabsAndPager();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // pagerAdapter is null on the first resume, since only the timer below creates pages. Each
        // later resume removes the previous fragments first.
        if (pagerAdapter != null) {
            pagerAdapter.removeAllPages();
            pagerAdapter.notifyDataSetChanged();
        }


        // Rebuild the remote pages after a short delay
        rebuildTimer = new CountDownTimer(200, 200) {
            public void onTick(long millisUntilFinished) {
            }

            // The 200 ms timer fires once and then rebuilds the pages. It resets the spinner to
            // page 0, so the page shown before pausing is not restored.
            public void onFinish() {
                setupPages(viewPager);
                remoteSpinner.setSelection(0);
            }
        }.start();


    }

    @Override
    protected void onPause() {
        if (rebuildTimer != null) {
            rebuildTimer.cancel();
        }
        super.onPause();
    }

    private void loadBanner() {
        adsController.loadBanner(findViewById(R.id.banner_container), getString(R.string.banner));
    }


}
