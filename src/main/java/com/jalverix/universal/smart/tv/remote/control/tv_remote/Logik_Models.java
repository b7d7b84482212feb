/*
 * Shows the Logik remote layouts as swipeable pages, with a tab strip and a dropdown spinner that
 * follow the page on screen. onCreate inflates the layout, then either hides the ad area or loads
 * a banner, depending on the purchase flags in SplashActivity, and then wires the tab, pager and
 * back-button listeners. Each onResume removes the pages of any earlier adapter. After a 200 ms
 * timer it builds a fresh TabFragmentAdapter with four new fragments, fills the spinner from its
 * titles and selects the first item. onPause cancels a pending timer, and the back button goes
 * through an interstitial ad unless a subscription or in-app purchase is recorded.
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
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.themes.Theme_selector_activity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.AdsController.AdsBannerLoader;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.AdsController.InterstitialAdManager;

import remotes.Logik1Fragment;
import remotes.Logik2Fragment;
import remotes.Logik3Fragment;
import remotes.LogikGenericFragment;

import java.util.ArrayList;
import java.util.List;

public class Logik_Models extends AppCompatActivity implements View.OnClickListener {

  ImageView backButton;
  private TabLayout tabLayout;
  private ViewPager viewPager;
  /**
   * Holds the delayed rebuild started in onResume so that onPause can cancel it before it fires.
   */
  private CountDownTimer rebuildTimer;
  /**
   * A new instance replaces this on every rebuild. It stays null until the first timer finishes,
   * and onResume uses that to tell a first start from a return.
   */
  TabFragmentAdapter adapter;
  /**
   * Looked up in setupViewPager rather than initViews, so it is null until the first rebuild has
   * run.
   */
  SmartMaterialSpinner remoteSelectorSpinner;
  private ShimmerFrameLayout adLoader;

  AdsBannerLoader bannerAds;

  /**
   * Must run after setContentView and before the first onResume timer fires, because
   * setupViewPager uses the viewPager found here.
   */
  private void initViews() {
    backButton = findViewById(R.id.uzback_btn);
    tabLayout = findViewById(R.id.tablayout);
    viewPager = findViewById(R.id.view_pager);

    tabLayout.addOnTabSelectedListener(
        new TabLayout.OnTabSelectedListener() {
          @Override
          public void onTabReselected(TabLayout.Tab tab) {}

          @Override
          public void onTabSelected(TabLayout.Tab tab) {
            // Tapping a tab turns the pager to the same index with animation. Any exception is
            // swallowed, so a tap never propagates an error.
            try {
              viewPager.setCurrentItem(tab.getPosition(), true);
            } catch (Exception exception) {
              // If error occurs
            }
          }

          @Override
          public void onTabUnselected(TabLayout.Tab tab) {}
        });

    viewPager.addOnPageChangeListener(
        new ViewPager.OnPageChangeListener() {
          @Override
          public void onPageScrolled(int i, float v, int i1) {}

          @Override
          public void onPageSelected(int i) {
            // Every page change, whether from a swipe, a tab or the spinner, pushes the same index
            // to the spinner and the tab strip so all three show the same remote. The catch
            // absorbs any exception from either call, such as getTabAt returning null for an index
            // with no tab.
            try {
              remoteSelectorSpinner.setSelection(i);
              tabLayout.getTabAt(i).select();
            } catch (Exception exception) {
              // If error occurs
            }
          }

          @Override
          public void onPageScrollStateChanged(int i) {}
        });

    backButton.setOnClickListener(this);
  }

  private void openThemeSelector(View view) {
    // Get the system Vibrator
    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    // Check if device is running on API 26 or above
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Vibrate for 100 milliseconds
      vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
    } else {
      // Vibrate for 100 milliseconds (Deprecated in API 26)
      vibrator.vibrate(100);
    }
    // Opens the theme picker after a 100 ms haptic pulse. Coming back from it runs onResume, which
    // rebuilds every page.
    Intent intent = new Intent(this, Theme_selector_activity.class);
    startActivity(intent);
  }

  private void setupViewPager(ViewPager viewPager) {
    // Each call makes a new adapter and new fragment instances. The order of the addFragment calls
    // fixes the page index, so LOGIK GENERIC is page 0 and LOGIK 3 is page 3.
    adapter = new TabFragmentAdapter(getSupportFragmentManager());
    adapter.addFragment(new LogikGenericFragment(), "LOGIK GENERIC");
    adapter.addFragment(new Logik1Fragment(), "LOGIK 1");
    adapter.addFragment(new Logik2Fragment(), "LOGIK 2");
    adapter.addFragment(new Logik3Fragment(), "LOGIK 3");
    viewPager.setAdapter(adapter);
    remoteSelectorSpinner = findViewById(R.id.remote_selector_spinner);
    ArrayList<String> spinnerItems = new ArrayList<>();
    // The spinner items are copied from the adapter titles in page order, so spinner position i
    // names page i.
    for (int i = 0; i < adapter.getCount(); i++) {
      spinnerItems.add(adapter.getPageTitle(i).toString());
    }
    remoteSelectorSpinner.setItem(spinnerItems);
    remoteSelectorSpinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView parent, View view, int position, long id) {
            // Finds the page whose title matches the chosen spinner text, takes the first match,
            // and falls back to 0 if nothing matches. For example, choosing LOGIK 2 at position 2
            // matches at i = 2, so the pager moves to page 2.
            int itemPosition = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
              if (adapter.getPageTitle(i).toString().equals(spinnerItems.get(position))) {
                itemPosition = i;
                break;
              }
            }
            viewPager.setCurrentItem(itemPosition, true);
          }

          @Override
          public void onNothingSelected(AdapterView parent) {}
        });
  }

  @Override
  public void onBackPressed() {
    // With either purchase flag set, the activity closes at once. Otherwise finish is handed to
    // the interstitial manager as the callback, which leaves the closing to it.
    if (SplashActivity.hasSubscription || SplashActivity.hasInAppPurchase) {
      finish();
    } else {
      InterstitialAdManager.getInstance().showAd(false, this, this::finish);
    }
  }

  @Override
  public void onClick(View v) {
    // Only the back button is registered with this listener, and it takes the same path as the
    // system back key.
    if (v.getId() == R.id.uzback_btn) {
      onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_logik_models);
    bannerAds = new AdsBannerLoader(this);
    adLoader = findViewById(R.id.ad_loader);
    // The shimmer placeholder starts whether or not a banner will be requested.
    adLoader.startShimmer();
    findViewById(R.id.topText).setSelected(true);
    findViewById(R.id.changeTheme).setOnClickListener(v -> openThemeSelector(v));
    LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.ads_layout);

    // For paying users the ad area is hidden and no banner is requested. Everyone else sees the ad
    // area, and a banner load starts.
    if (SplashActivity.hasSubscription || SplashActivity.hasInAppPurchase) {
      bottomLayout.setVisibility(View.GONE);
    } else {
      bottomLayout.setVisibility(View.VISIBLE);
      loadBannerAd();
    }
    // Called last, once the layout is in place. The pager gets its adapter only later, from the
    // onResume timer.
    initViews();
  }

  private void loadBannerAd() {
    // Load banner ad inside the layout
    bannerAds.load((LinearLayout) findViewById(R.id.banner_container), getString(R.string.banner));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Skipped on the first resume, when no adapter exists yet. On later resumes the old fragments
    // are removed, and the pager is told that its count is now zero before a new adapter replaces
    // it.
    if (adapter != null) {
      adapter.removeFragments();
      adapter.notifyDataSetChanged();
    }
    // The timer has a single 200 ms interval, so onTick does nothing and only onFinish matters.
    // onFinish builds the new adapter and resets the spinner to its first item.
    rebuildTimer = new CountDownTimer(200, 200) {
      @Override
      public void onTick(long l) {}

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
    // Stops a rebuild that is still pending when the activity pauses within 200 ms of resuming.
    // Cancelling a timer that has already finished has no effect.
    if (rebuildTimer != null) {
      rebuildTimer.cancel();
    }
  }

  /**
   * Pager adapter backed by two parallel lists: index i of fragments is page i, and index i of
   * titles is its label. addFragment supplies the fragments up front instead of getItem creating
   * them. The FragmentManager is kept so that removeFragments can take them out.
   */
  public static class TabFragmentAdapter extends FragmentPagerAdapter {
    private final List fragments = new ArrayList();
    private final List titles = new ArrayList();

    private FragmentManager fragmentManager;

    public TabFragmentAdapter(FragmentManager fm) {
      super(fm);
      fragmentManager = fm;
    }

    /**
     * Appends one page at the end. The fragment and title lists grow together, and getItem and
     * getPageTitle rely on that.
     */
    public void addFragment(Fragment fragment, String title) {
      fragments.add(fragment);
      titles.add(title);
    }

    // Drops the current fragments from the manager so the pager can be rebuilt
    public void removeFragments() {
      FragmentTransaction trans = fragmentManager.beginTransaction();
      // Every fragment held by this adapter goes into one transaction, then the list is emptied,
      // so getCount() reports zero pages until more are added.
      for (Object frag : fragments) {
        trans.remove((Fragment) frag);
      }
      fragments.clear();
      // Because state loss is allowed, the removal does not throw if the activity state has
      // already been saved.
      trans.commitAllowingStateLoss();
    }

    @Override
    public int getCount() {
      // Counts only the fragment list, so the result is 0 right after removeFragments.
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // position must be below the title count. The pager and the spinner loops only pass indexes
      // from 0 to getCount() - 1.
      return (CharSequence) titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
      // Returns the stored instance, so the pager shows the same fragment object that
      // removeFragments later removes.
      return (Fragment) fragments.get(position);
    }
  }
}
