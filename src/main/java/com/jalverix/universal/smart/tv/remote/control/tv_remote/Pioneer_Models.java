/*
 * Shows a screen of Pioneer TV remotes, one per page of a ViewPager, with a tab strip and a
 * dropdown spinner kept on the same page as the pager. onCreate wires the back and theme buttons
 * and, for users with neither purchase flag from SplashActivity set, a banner ad; initTabs links
 * tabs and pager both ways. Each onResume removes the previous pages and, 200 ms later,
 * setupViewPager builds a new PioneerTabAdapter and refills the spinner. onPause cancels that
 * pending rebuild, and leaving the screen passes through an interstitial ad unless a purchase flag
 * is set.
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

import remotes.PioneerGenericRemoteFragment;
import remotes.PioneerRemote1Fragment;

import java.util.ArrayList;
import java.util.List;

public class Pioneer_Models extends AppCompatActivity {
   /**
    * Replaced with a new instance on every rebuild; it stays null until the first rebuild timer
    * fires, which onResume checks before clearing it.
    */
   PioneerTabAdapter tabsAdapter;
    ImageView backButton;
    AdsBannerLoader bannerAds;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Holds the timer started in onResume so onPause can cancel it before it rebuilds the pager on
     * a paused activity.
     */
    private CountDownTimer rebuildTimer;

    private ShimmerFrameLayout adLoader;
    /**
     * Looked up only inside setupViewPager, so it is null until the first rebuild; the page
     * listener's try block absorbs calls made before then.
     */
    SmartMaterialSpinner remoteSelectorSpinner;

    /**
     * Only adds listeners, so it can run in onCreate before the pager has an adapter.
     */
    private void initTabs() {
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
                try {
                    // Moving the pager fires onPageSelected, which reselects the same tab; the
                    // pager does not report selecting the page it is already on, so the two
                    // listeners do not loop.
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

                // getTabAt returns null for a position with no tab, and the spinner may not exist
                // yet; the catch swallows either failure so a page change never crashes the
                // screen.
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
        // VibrationEffect exists only from API 26; older devices take the plain 100 ms vibrate
        // call.
        if (Build.VERSION.SDK_INT >= 26) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
        Intent intent = new Intent(Pioneer_Models.this, Theme_selector_activity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        // Premium users leave at once; everyone else sees the interstitial, and finish is passed
        // as its callback so the activity closes only when the ad flow ends.
        if (SplashActivity.hasSubscription || SplashActivity.hasInAppPurchase) {
            finish();
        } else {
            InterstitialAdManager.getInstance().showInterstitial(false, Pioneer_Models.this, this::finish);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pioneer__models);

        bannerAds = new AdsBannerLoader(Pioneer_Models.this);
        adLoader = findViewById(R.id.ad_loader);
        adLoader.startShimmer();

        backButton = (ImageView) findViewById(R.id.uzback_btn);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        View textView = findViewById(R.id.topText);
        textView.setSelected(true);


        View changeTheme = (View) findViewById(R.id.changeTheme);
        changeTheme.setOnClickListener(view -> openThemeSelector(view));

        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.ads_layout);
        // Purchase state is read once here, so a purchase confirmed later in SplashActivity's
        // billing callbacks does not reveal or hide the banner until the activity is created
        // again.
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

        // Removes the fragments of the previous adapter from the fragment manager before the new
        // adapter adds fresh instances, and notifyDataSetChanged makes the pager drop its pages
        // since getCount is now 0.
        if(tabsAdapter!=null)
        {
            tabsAdapter.clearFragments();
            tabsAdapter.notifyDataSetChanged();
        }

        // With a 200 ms length and 200 ms interval the timer gives no useful ticks; it only delays
        // setupViewPager by about 200 ms after the clear above.
        rebuildTimer = new CountDownTimer(200, 200) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                setupViewPager(viewPager);
                // Sends the spinner back to the first entry, whose listener moves the pager to
                // page 0.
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

        tabsAdapter = new PioneerTabAdapter(getSupportFragmentManager());

        tabsAdapter.addFragment(new PioneerGenericRemoteFragment(), "PIONEER GENERIC");
        tabsAdapter.addFragment(new PioneerRemote1Fragment(), "PIONEER 1");


        viewPager.setAdapter(tabsAdapter);

        remoteSelectorSpinner = (SmartMaterialSpinner) findViewById(R.id.remote_selector_spinner);

        // Built from the adapter in page order, so spinner position n holds the title of page n.
        List<String> titles=new ArrayList<>();

        for (int i=0;i<tabsAdapter.getCount();i++)
        {
            titles.add(tabsAdapter.getPageTitle(i).toString());
        }

        remoteSelectorSpinner.setItem(titles);

        remoteSelectorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Finds the page whose title equals the chosen spinner entry; with unique titles
                // this equals position, e.g. choosing "PIONEER 1" at position 1 stops the loop at
                // i = 1. With duplicate titles the first match wins, and no match leaves page 0.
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

    /**
     * Serves a fixed, ordered list of fragments and titles to the pager; addFragment must be
     * called for every page before the adapter is set.
     */
    public static class PioneerTabAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        /**
         * Kept so clearFragments can open its own transaction to remove the pages this adapter
         * handed out.
         */
        private  FragmentManager fragmentManager;

        public PioneerTabAdapter( FragmentManager fm) {
            super(fm);
            this.fragmentManager=fm;
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        /**
         * Empties only the fragment list; titles keep their entries, which does no harm here
         * because each rebuild uses a new adapter.
         */
        public void clearFragments() {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            fragments.clear();
            // Allowing state loss lets this run from onResume even when the fragment manager has
            // already saved its state.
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

    private void loadBanner() {



        bannerAds.loadBanner((LinearLayout) findViewById(R.id.banner_container),
                getString(R.string.banner));

    }



    /**
     * Takes a View so it matches the signature a layout onClick attribute calls; it reuses the
     * same ad-gated back handling.
     */
    public void back_pressed_pioneer(View view) {
        onBackPressed();
    }
}
