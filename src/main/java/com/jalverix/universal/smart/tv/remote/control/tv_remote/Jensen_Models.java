/*
 * Presents two remote-control pages, a generic one and a numbered one, in a pager linked to a tab
 * strip and a spinner of page titles. Pages are not created in onCreate. Each onResume removes any
 * earlier pages and starts a 200 ms timer whose finish builds a new adapter with new fragments and
 * jumps to page 0. onPause cancels a timer that has not fired. Tab picks and spinner picks move
 * the pager, page changes move both, and leaving goes through onBackPressed, which may show an
 * interstitial before finish.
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

import remotes.Jensen1Page;
import remotes.JensenGenericPage;

import java.util.ArrayList;
import java.util.List;

public class Jensen_Models extends AppCompatActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    ImageView backButton;
    FragmentTabsAdapter adapter;
    SmartMaterialSpinner spinner;
    private ShimmerFrameLayout shimmerLayout;
    AdsBannerLoader adsBannerLoader;
    private CountDownTimer rebuildTimer;

    /**
     * Two lists indexed in step: position i is the i-th fragment added together with the i-th
     * title.
     */
    public static class FragmentTabsAdapter extends FragmentPagerAdapter {
        private final List fragments = new ArrayList();
        private final List titles = new ArrayList();
        private FragmentManager fragmentManager;
        /**
         * The manager is stored for clearFragments, which issues its own remove transaction.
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
            // The removals are committed together and allowed to lose state, so calling this after
            // state was saved does not throw. getCount then reports 0, while titles is not
            // cleared.
            fragmentTransaction.commitAllowingStateLoss();
        }
        @Override
        public CharSequence getPageTitle(int i) {
            return (CharSequence) this.titles.get(i);
        }
    }
    /**
     * Runs once from onCreate and sets viewPager before any resume timer can pass it to
     * setupViewPager.
     */
    private void setupTabs() {
        this.backButton = findViewById(R.id.uzback_btn);
        this.tabLayout = (TabLayout) findViewById(R.id.tablayout);
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabReselected(TabLayout.Tab tab) {
            }

            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    viewPager.setCurrentItem(tab.getPosition(), true);
                } catch (Exception unused) {
                }
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int i, float f, int i2) {
            }

            public void onPageScrollStateChanged(int i) {
            }

            public void onPageSelected(int i) {
                // Any exception here, including a null tab from getTabAt, is discarded and the
                // rest of the block is skipped.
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
        // From API 26 a one-shot effect with default amplitude -1 is used; earlier versions
        // vibrate by duration. Both last 100 ms, then the theme selector starts.
        if (Build.VERSION.SDK_INT >= 26) {
            play.vibrate(VibrationEffect.createOneShot(100L, -1));
        } else {
            play.vibrate(100L);
        }
        startActivity(new Intent(Jensen_Models.this, Theme_selector_activity.class));
    }

    /**
     * With only two pages, page 0 is the generic page and page 1 the other; each call discards the
     * earlier adapter and fragments.
     */
    private void setupViewPager(ViewPager viewPager) {
        this.adapter = new FragmentTabsAdapter(getSupportFragmentManager());
        this.adapter.addFragment(new JensenGenericPage(), "JENSEN GENERIC");
        this.adapter.addFragment(new Jensen1Page(), "JENSEN 1");
        viewPager.setAdapter(this.adapter);
        // spinner gets its value here, so code that runs before the first rebuild sees it as null.
        this.spinner = findViewById(R.id.remote_selector_spinner);
        final ArrayList arrayList = new ArrayList();
        for (int i = 0; i < this.adapter.getCount(); i++) {
            arrayList.add(this.adapter.getPageTitle(i).toString());
        }
        this.spinner.setItem(arrayList);
        this.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                // Find the page whose title matches the selected spinner item
                int i2 = 0;
                // Returns the first page whose title equals the chosen item. Picking item 1 gives
                // page 1, and an item with no matching title gives page 0.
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

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }
    @Override
    public void onBackPressed() {
        // Show an interstitial before closing unless ads are disabled
        if (!SplashActivity.hasSubscription && !SplashActivity.hasInAppPurchase) {
            // finish is passed as a callback, so the activity closes when the ad manager calls it.
            InterstitialAdManager.getInstance().showInterstitial(false, this, this::finish);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // The back button is the only view using this listener, so this check sends its tap into
        // onBackPressed.
        if (view.getId() == R.id.uzback_btn) {
            onBackPressed();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_jensen_models);
        adsBannerLoader = new AdsBannerLoader(this);
        this.shimmerLayout = findViewById(R.id.ad_loader);
        this.shimmerLayout.startShimmer();
        findViewById(R.id.topText).setSelected(true);
        findViewById(R.id.changeTheme).setOnClickListener(this::changeTheme);
        LinearLayout adsLayout = findViewById(R.id.ads_layout);
        // A banner is loaded only when both purchase flags are false; with either flag true the ad
        // area is hidden.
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
        // No adapter exists on the first resume, so clearing is skipped. Later resumes remove the
        // old pages and report an empty pager.
        if (adapter != null) {
            adapter.clearFragments();
            adapter.notifyDataSetChanged();
        }

        // Rebuild the pager shortly after resuming
        rebuildTimer = new CountDownTimer(200, 200) {
            // Fires once after about 200 ms. spinner.setSelection must follow setupViewPager,
            // which assigns spinner, and it puts the spinner back on the first item.
            public void onFinish() {
                setupViewPager(viewPager);
                spinner.setSelection(0);
            }

            public void onTick(long l) {
            }
        };
        rebuildTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A timer that already finished is unaffected; one still pending is stopped so no rebuild
        // happens while paused.
        if (rebuildTimer != null) {
            rebuildTimer.cancel();
        }
    }
    private void loadBanner() {
        // Passes banner_container and the string resource named banner to the loader.
        adsBannerLoader.showBanner((LinearLayout) findViewById(R.id.banner_container), getString(R.string.banner));
    }
}
