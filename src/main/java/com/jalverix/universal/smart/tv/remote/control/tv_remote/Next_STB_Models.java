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

import remotes.NextPage1Fragment;
import remotes.NextPage2Fragment;
import remotes.NextPage3Fragment;

import java.util.ArrayList;
import java.util.List;

import helpers.ActivityDelegate;

/**
 * Shows three Next set-top box remote pages in a ViewPager and keeps the tabs and the spinner in
 * step. A banner is shown only to users who have neither a subscription nor an in-app purchase.
 */
public class Next_STB_Models extends AppCompatActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    NextStbPagerAdapter pagerAdapter;
    ImageView backButton;
    SmartMaterialSpinner remoteSpinner;
    AdsBannerLoader adsController;
    private ShimmerFrameLayout shimmerLayout;
    private CountDownTimer rebuildTimer;
    ActivityDelegate preferenceHelper = new ActivityDelegate(this);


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
                // is only assigned once setupPages has run.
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
        // VibrationEffect is available from API 26 on; older devices use the overload that takes
        // milliseconds. Both paths vibrate for 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
        // Open the theme selector activity
        startActivity(new Intent(this, Theme_selector_activity.class));

    }

    /**
     * Makes a new adapter on each call, so the pages are recreated every time onResume's timer
     * fires. The order of the addPage calls sets each page's index and title.
     */
    private void setupPages(ViewPager viewPager) {
        pagerAdapter = new NextStbPagerAdapter(this.getSupportFragmentManager());

        pagerAdapter.addPage(new NextPage1Fragment(), "Next 2000 Series");
        pagerAdapter.addPage(new NextPage2Fragment(), "Next Minix HD ");
        pagerAdapter.addPage(new NextPage3Fragment(), "Next YE 15000HD");

        viewPager.setAdapter(pagerAdapter);

        this.remoteSpinner = this.findViewById(R.id.remote_selector_spinner);
        // Titles are copied in adapter order, so a spinner position equals a page index. The
        // trailing space in "Next Minix HD " is part of that title.
        final ArrayList<String> titles = new ArrayList<>();

        for(int i = 0; i< pagerAdapter.getCount(); i++) {
            titles.add(pagerAdapter.getPageTitle(i).toString());
        }

        this.remoteSpinner.setItem(titles);


        this.remoteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Defaults to page 0 when nothing matches. Titles must be unique, because the
                // first equal title wins.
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
     * fragments and titles are parallel lists that addPage fills together. The page count is taken
     * from fragments alone.
     */
    public static class NextStbPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        private FragmentManager fragmentManager;

        public NextStbPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        public void addPage(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        /**
         * Clears fragments but not titles, so getCount returns 0 while titles remains filled.
         * setupPages replaces the adapter afterwards.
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
        // Paying users finish right away. Others pass finish to the interstitial manager as its
        // callback instead of finishing here.
        if (SplashActivity.hasSubscription || SplashActivity.hasInAppPurchase) {
            finish();
        } else {
            InterstitialAdManager.getInstance().showInterstitial(false, this, this::finish);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the back button is given this listener.
        if(v.getId() == R.id.uzback_btn) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it applies is in place before the layout is
        // inflated.
        preferenceHelper.apply(preferenceHelper.getCurrent());
        setContentView(R.layout.activity_next_stb);

        adsController = new AdsBannerLoader(this);

        shimmerLayout = findViewById(R.id.ad_loader);

        shimmerLayout.startShimmer();


        // Get reference to the change theme button and set click listener
        findViewById(R.id.changeTheme).setOnClickListener(v -> openThemeSelector(v));


        LinearLayout adsLayout = findViewById(R.id.ads_layout);

        // Uses the same purchase check as onBackPressed. For paying users the ads area is hidden
        // and no banner is loaded.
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

        // pagerAdapter is null on the first resume, because only the timer below builds pages.
        // Later resumes remove the previous fragments before rebuilding.
        if (pagerAdapter != null) {
            pagerAdapter.removeAllPages();
            pagerAdapter.notifyDataSetChanged();
        }


        // Rebuild the remote pages after a short delay
        rebuildTimer = new CountDownTimer(200, 200) {
            public void onTick(long millisUntilFinished) {
            }

            // Runs 200 ms after start, since the interval equals the total time. The pages are
            // rebuilt and the spinner returns to the first page, so the earlier position is lost.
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
            rebuildTimer = null;
        }
        super.onPause();
    }

    private void loadBanner() {
        adsController.loadBanner(findViewById(R.id.banner_container), getString(R.string.banner));
    }


}
