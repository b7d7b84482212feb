/*
 * Presents seven remote-control pages in a swipeable pager, with a tab strip and a dropdown
 * spinner that follow the current page. onCreate inflates the layout, shows or hides the ad area
 * and wires the tab, pager and back-button listeners, but adds no pages. Each onResume drops any
 * pages from an earlier build and starts a 200 ms timer. When it finishes, setupViewPager creates
 * a new adapter, refills the spinner and returns to the first page. onPause cancels that timer,
 * and leaving the screen may pass through an interstitial first.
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

import remotes.Haier1Page;
import remotes.Haier2Page;
import remotes.Haier3Page;
import remotes.Haier4Page;
import remotes.Haier5Page;
import remotes.Haier6Page;
import remotes.Haier7Page;

import java.util.ArrayList;
import java.util.List;

public class Haier_Models extends AppCompatActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    ImageView backButton;
    FragmentTabsAdapter adapter;
    SmartMaterialSpinner spinner;
    private ShimmerFrameLayout shimmerLayout;
    AdsBannerLoader adsBannerLoader;
    private CountDownTimer rebuildTimer;

    /**
     * Holds pages in two parallel lists, so position i means the i-th fragment and the i-th title
     * added; getCount reads only the fragment list.
     */
    public static class FragmentTabsAdapter extends FragmentPagerAdapter {
        private final List fragments = new ArrayList();
        private final List titles = new ArrayList();
        private FragmentManager fragmentManager;

        /**
         * The manager is kept as well as passed up, because clearFragments opens its own
         * transaction on it.
         */
        public FragmentTabsAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return (Fragment) this.fragments.get(i);
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        // Removes every page fragment from the fragment manager before the pager is rebuilt
        public void clearFragments() {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            for (Fragment fragment : (List<Fragment>) fragments) {
                fragmentTransaction.remove(fragment);
            }
            fragments.clear();
            // All removals share one transaction, and commitAllowingStateLoss does not throw after
            // the activity state is saved, as plain commit does. Only fragments is emptied, so
            // getCount drops to 0 while titles keeps its entries.
            fragmentTransaction.commitAllowingStateLoss();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return (CharSequence) this.titles.get(i);
        }
    }

    /**
     * Called once from onCreate, before any adapter exists; it assigns viewPager, which the resume
     * timer later hands to setupViewPager.
     */
    private void setupTabs() {
        this.backButton = findViewById(R.id.uzback_btn);
        this.tabLayout = (TabLayout) findViewById(R.id.tablayout);
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    viewPager.setCurrentItem(tab.getPosition(), true);
                } catch (Exception unused) {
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
                // A null tab from getTabAt, or any other exception here, is swallowed, and
                // whatever call remains is skipped.
                try {
                    spinner.setSelection(i);
                    tabLayout.getTabAt(i).select();
                } catch (Exception unused) {
                }
            }
        });
        this.backButton.setOnClickListener(this);
    }

    private void changeTheme(View view) {
        Vibrator play = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // API 26 and later take a VibrationEffect, with -1 as the default amplitude; older
        // versions use the duration-only overload. Either way the buzz lasts 100 ms before the
        // theme selector opens.
        if (Build.VERSION.SDK_INT >= 26) {
            play.vibrate(VibrationEffect.createOneShot(100L, -1));
        } else {
            play.vibrate(100L);
        }
        startActivity(new Intent(Haier_Models.this, Theme_selector_activity.class));
    }

    /**
     * Every call makes new fragments and a new adapter, so page state from the previous build is
     * not carried over.
     */
    private void setupViewPager(ViewPager viewPager) {
        this.adapter = new FragmentTabsAdapter(getSupportFragmentManager());
        this.adapter.addFragment(new Haier1Page(), "HAIER 1");
        this.adapter.addFragment(new Haier2Page(), "HAIER 2");
        this.adapter.addFragment(new Haier3Page(), "HAIER 3");
        this.adapter.addFragment(new Haier4Page(), "HAIER 4");
        this.adapter.addFragment(new Haier5Page(), "HAIER 5");
        this.adapter.addFragment(new Haier6Page(), "HAIER 6");
        this.adapter.addFragment(new Haier7Page(), "HAIER 7");
        viewPager.setAdapter(this.adapter);
        this.spinner = (SmartMaterialSpinner) findViewById(R.id.remote_selector_spinner);
        final ArrayList arrayList = new ArrayList();
        // Spinner items copy the titles in page order, so item i and page i carry the same text.
        for (int i = 0; i < this.adapter.getCount(); i++) {
            arrayList.add(this.adapter.getPageTitle(i).toString());
        }
        this.spinner.setItem(arrayList);
        this.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                // Find the page whose title matches the selected spinner item
                int i2 = 0;
                // Takes the first page whose title equals the chosen item, e.g. item 4 finds page
                // 4; if no title matches, page 0 is shown.
                while (true) {
                    if (i2 < adapter.getCount()) {
                        if (adapter.getPageTitle(i2).toString().equals((String) arrayList.get(i))) {
                            break;
                        }
                        i2++;
                    } else {
                        i2 = 0;
                        break;
                    }
                }
                viewPager.setCurrentItem(i2, true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Show an interstitial before closing unless ads are disabled
        if (!SplashActivity.hasSubscription && !SplashActivity.hasInAppPurchase) {
            // finish is handed to the ad manager as a callback instead of being called here, so
            // closing waits on that manager.
            InterstitialAdManager.getInstance().showInterstitial(false, this, this::finish);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.uzback_btn) {
            onBackPressed();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_haier__models);
        adsBannerLoader = new AdsBannerLoader(this);
        this.shimmerLayout = findViewById(R.id.ad_loader);
        this.shimmerLayout.startShimmer();

        findViewById(R.id.topText).setSelected(true);

        findViewById(R.id.changeTheme).setOnClickListener(this::changeTheme);

        LinearLayout adsLayout = findViewById(R.id.ads_layout);

        // The banner is requested only when neither the subscription flag nor the in-app purchase
        // flag is set; otherwise the ad area is GONE.
        if (!SplashActivity.hasSubscription && !SplashActivity.hasInAppPurchase) {
            adsLayout.setVisibility(View.VISIBLE);
            loadBanner();
        } else {
            adsLayout.setVisibility(View.GONE);
        }

        setupTabs();

    }

    protected void onResume() {
        super.onResume();
        // adapter is still null on the first resume, so nothing is cleared. On later resumes the
        // old pages are removed and notifyDataSetChanged shows the pager as empty.
        if (adapter != null) {
            adapter.clearFragments();
            adapter.notifyDataSetChanged();
        }

        // Rebuild the pager shortly after resuming
        rebuildTimer = (new CountDownTimer(200, 200) {
            // The interval equals the total time and onTick is empty, so only this runs, once,
            // about 200 ms after start. setupViewPager must come first because it assigns spinner.
            public void onFinish() {
                setupViewPager(viewPager);
                spinner.setSelection(0);
            }

            public void onTick(long l) {
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a rebuild that has not fired yet; if the activity pauses within 200 ms of
        // resuming, the pager stays as the clear above left it.
        if (rebuildTimer != null) {
            rebuildTimer.cancel();
        }
    }

    private void loadBanner() {
        adsBannerLoader.showBanner((LinearLayout) findViewById(R.id.banner_container), getString(R.string.banner));
    }
}
