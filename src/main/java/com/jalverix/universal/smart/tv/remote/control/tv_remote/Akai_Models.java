/*
 * Shows a set of Akai remote layouts as pages of a ViewPager and keeps the pager, a TabLayout and
 * a title spinner in step through listeners, so a swipe, a tab tap or a spinner pick all land on
 * the same page. onCreate binds the views and shows a banner only when the user has neither a
 * subscription nor an in-app purchase. Each onResume tears down the previous fragments and, after
 * a 200 ms timer, builds a new AkaiTabAdapter with new fragment instances and resets the spinner
 * to the first entry. onPause cancels that timer, and leaving the activity may pass through an
 * interstitial ad first.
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

import java.util.ArrayList;
import java.util.List;

public class Akai_Models extends AppCompatActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Delayed rebuild started by onResume; kept so onPause can cancel it before it fires.
     */
    private CountDownTimer rebuildTimer;
    ImageView backButton;
    AdsBannerLoader adsController;
    private ShimmerFrameLayout adLoader;
    SmartMaterialSpinner remoteSelectorSpinner;
    /**
     * Null until the first rebuild timer fires, so the first onResume has nothing to tear down.
     */
    AkaiTabAdapter tabAdapter;

    private void initViews() {
        backButton = findViewById(R.id.uzback_btn);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Tab taps move the pager with a smooth scroll; any exception from the move is swallowed.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
                // Before the first rebuild the spinner field is still null, and getTabAt returns
                // null when there are fewer tabs than i; the catch absorbs the exception in both
                // cases.
                try {
                    remoteSelectorSpinner.setSelection(i);
                    tabLayout.getTabAt(i).select();
                } catch (Exception e) {
                }
            }
        });
        backButton.setOnClickListener(this);

    }

    private void onChangeThemeClick(View v) {
        // API 26 and later get a 100 ms one-shot effect at default amplitude; older versions use
        // the plain 100 ms vibrate call.
        Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v1.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v1.vibrate(100);
        }
        startActivity(new Intent(this, Theme_selector_activity.class));
    }


    private void setupViewPager(ViewPager viewPager) {
        // Each call builds a new adapter, so every rebuild creates new fragment instances; the
        // five pages keep a fixed order, with the generic remote at index 0.
        tabAdapter = null;
        tabAdapter = new AkaiTabAdapter(getSupportFragmentManager());

        tabAdapter.addFragment(new remotes.AkaiGenericFragment(), "AKAI GENERIC");
        tabAdapter.addFragment(new remotes.Akai1Fragment(), "AKAI 1");
        tabAdapter.addFragment(new remotes.Akai2Fragment(), "AKAI 2");
        tabAdapter.addFragment(new remotes.Akai3Fragment(), "AKAI 3");
        tabAdapter.addFragment(new remotes.Akai4Fragment(), "AKAI 4");



        viewPager.setAdapter(tabAdapter);
        tabAdapter.notifyDataSetChanged();

        // Spinner entries are the page titles in adapter order, so spinner position i names page
        // i.
        remoteSelectorSpinner = findViewById(R.id.remote_selector_spinner);
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < tabAdapter.getCount(); i++) {
            items.add(tabAdapter.getPageTitle(i).toString());
        }

        remoteSelectorSpinner.setItem(items);

        remoteSelectorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Finds the page whose title equals the picked entry; with the current unique
                // titles this equals position, so picking "AKAI 3" at position 3 scrolls to page
                // 3. With duplicate titles the first match wins, and 0 is used if none matches.
                int targetIndex = 0;
                String selectedTitle = items.get(position);
                for (int i = 0; i < tabAdapter.getCount(); i++) {
                    if (tabAdapter.getPageTitle(i).toString().equals(selectedTitle)) {
                        targetIndex = i;
                        break;
                    }
                }
                viewPager.setCurrentItem(targetIndex, true);
            }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    });
}

    @Override
    public void onBackPressed() {
        // The interstitial is offered only when both flags are false; finish is handed to the ad
        // manager as the callback instead of being called directly.
        if (!SplashActivity.hasSubscription && !SplashActivity.hasInAppPurchase) {
            InterstitialAdManager.getInstance().showInterstitial(false, this, this::finish);
        } else { finish(); }
    }


    @Override
    public void onClick(View v) {
        // The back button shares the hardware back path, including the ad check.
        if(v.getId() == R.id.uzback_btn) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_akai__models);

        adsController = new AdsBannerLoader(this);


        adLoader = findViewById(R.id.ad_loader);
        adLoader.startShimmer();

        findViewById(R.id.topText).setSelected(true);
        findViewById(R.id.changeTheme).setOnClickListener(v -> onChangeThemeClick(v));

        // Must run in onCreate: onResume's timer later passes viewPager to setupViewPager, and
        // onCreate always runs before onResume.
        initViews();

        LinearLayout bannerContainer = findViewById(R.id.ads_layout);
        if (!SplashActivity.hasSubscription && !SplashActivity.hasInAppPurchase) {
            bannerContainer.setVisibility(View.VISIBLE);
            loadBanner();
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume()  {
        super.onResume();

        // On later resumes the fragments are removed from the manager and the list is cleared;
        // getCount then returns 0, so the notify empties the pager before the rebuild.
        if (tabAdapter != null) {
            tabAdapter.removeFragments();
            tabAdapter.notifyDataSetChanged();
        }

        // Duration and interval are both 200 ms, so onTick does nothing and onFinish does the
        // rebuild once, then puts the spinner back on entry 0.
        rebuildTimer = new CountDownTimer(200, 200) {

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
        // If the activity pauses within the 200 ms, the rebuild is skipped; the next onResume
        // starts a new timer.
        if (rebuildTimer != null) {
            rebuildTimer.cancel();
        }
    }


    /**
     * Adapter backed by two parallel lists that addFragment fills in the same order. getCount
     * reads only the fragment list, so after removeFragments it reports 0 while the titles stay.
     */
    public static class AkaiTabAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        private FragmentManager fragmentManager;

        public AkaiTabAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        public void removeFragments() {
            // Removes every held fragment in one transaction. Committing with allowed state loss
            // keeps the call from throwing if the activity's state has already been saved.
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
        // adsController must already exist; onCreate creates it before calling this.
        LinearLayout bannerContainer = findViewById(R.id.banner_container);

        adsController.showBanner(
                bannerContainer,
                getString(R.string.banner)
        );
    }

}
