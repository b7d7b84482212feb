/*
 * Hosts three remote-control pages, a generic one first, in a pager tied to a tab strip and a
 * title spinner. Setup is split across the lifecycle. onCreate fixes the layout, ad visibility and
 * listeners. Every onResume clears the pages left from a previous build, and 200 ms later
 * setupViewPager installs a fresh adapter and fresh fragments and selects page 0. Selections flow
 * from tab to pager, from spinner to pager, and from pager to both. The back button and system
 * back share one exit path that can show an interstitial first.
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

import remotes.Hyundai1Page;
import remotes.Hyundai2Page;
import remotes.HyundaiGenericPage;

import java.util.ArrayList;
import java.util.List;

public class Hyundai_Models extends AppCompatActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    ImageView backButton;
    FragmentTabsAdapter adapter;
    SmartMaterialSpinner spinner;
   /**
    * Unlike the other views, the ad container is kept in a field, though only onCreate reads it.
    */
   LinearLayout adsLayout;

    private ShimmerFrameLayout shimmerLayout;
    AdsBannerLoader adsBannerLoader;
    private CountDownTimer rebuildTimer;

    /**
     * Page order is the order of addFragment calls; the fragment and title lists grow together and
     * are read by the same index.
     */
    public static class FragmentTabsAdapter extends FragmentPagerAdapter {
        private final List fragments = new ArrayList();
        private final List titles = new ArrayList();
        private FragmentManager fragmentManager;

        /**
         * Keeping the manager lets clearFragments build a removal transaction on the same manager
         * the pager uses.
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
            // Committing with allowed state loss means a clear that runs after the activity state
            // was saved does not throw. After this, getCount is 0 but the titles list is
            // untouched.
            fragmentTransaction.commitAllowingStateLoss();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return (CharSequence) this.titles.get(i);
        }
    }

    /**
     * Wires three links: a tab pick moves the pager, a page change selects the matching spinner
     * item and tab, and the back button calls onClick.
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
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                // Exceptions here, such as getTabAt returning null for a missing tab, are ignored,
                // leaving the remaining step undone.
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
        // -1 in createOneShot is the default amplitude; devices below API 26 get the older
        // duration overload with the same 100 ms.
        if (Build.VERSION.SDK_INT >= 26) {
            play.vibrate(VibrationEffect.createOneShot(100L, -1));
        } else {
            play.vibrate(100L);
        }
        startActivity(new Intent(Hyundai_Models.this, Theme_selector_activity.class));
    }

    /**
     * The generic page is added first, so it is page 0, the page every rebuild returns to.
     */
    private void setupViewPager(ViewPager viewPager) {
        this.adapter = new FragmentTabsAdapter(getSupportFragmentManager());
        this.adapter.addFragment(new HyundaiGenericPage(), "Hyundai GENERIC");
        this.adapter.addFragment(new Hyundai1Page(), "Hyundai 1");
        this.adapter.addFragment(new Hyundai2Page(), "Hyundai 2");

        viewPager.setAdapter(this.adapter);
        // spinner is assigned only here, so it stays null until the first timer finish.
        this.spinner = findViewById(R.id.remote_selector_spinner);
        final ArrayList arrayList = new ArrayList();
        for (int i = 0; i < this.adapter.getCount(); i++) {
            arrayList.add(this.adapter.getPageTitle(i).toString());
        }
        this.spinner.setItem(arrayList);
        this.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                // Find the page whose title matches the selected spinner item
                int i2 = 0;
                // Linear scan over the titles: for item 2 the match is page 2. If nothing equals
                // the item, i2 is reset to 0 and the pager goes to the first page.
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
            // The activity closes through the finish callback handed to the ad manager, not
            // directly in this branch.
            InterstitialAdManager.getInstance().showInterstitial(false, this, this::finish);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.uzback_btn) {
            // Only the back button is registered with this listener, so the id check routes that
            // tap into onBackPressed.
            onBackPressed();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_hyundai_models);
        adsBannerLoader = new AdsBannerLoader(this);
        this.shimmerLayout = findViewById(R.id.ad_loader);
        this.shimmerLayout.startShimmer();

        findViewById(R.id.topText).setSelected(true);

        findViewById(R.id.changeTheme).setOnClickListener(this::changeTheme);

        adsLayout = findViewById(R.id.ads_layout);

        // With either purchase flag set, the ad area is hidden and loadBanner is never called.
        if (!SplashActivity.hasSubscription && !SplashActivity.hasInAppPurchase) {
            adsLayout.setVisibility(View.VISIBLE);
            loadBanner();
        } else {
            adsLayout.setVisibility(View.GONE);
        }

        // Must run before the first onResume timer fires, since it sets the viewPager field that
        // setupViewPager receives.
        setupTabs();

    }

    protected void onResume() {
        super.onResume();
        // Null on the first resume, as no rebuild has happened yet. Afterwards the old fragments
        // are removed and the pager is notified of an empty count.
        if (adapter != null) {
            adapter.clearFragments();
            adapter.notifyDataSetChanged();
        }
        // Rebuild the pager shortly after resuming
        rebuildTimer = new CountDownTimer(200, 200) {
            // Fires once after 200 ms, as onTick is empty. The spinner selection must follow
            // setupViewPager, which is where spinner gets its value.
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
        // A rebuild still pending from the last resume is dropped; the next resume starts a new one.
        if (rebuildTimer != null) {
            rebuildTimer.cancel();
        }
    }
    private void loadBanner() {
        // The loader receives the banner_container view and the string resource named banner.
        adsBannerLoader.showBanner((LinearLayout) findViewById(R.id.banner_container), getString(R.string.banner));
    }
}
