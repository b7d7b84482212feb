/*
 * Builds an adaptive anchored banner as wide as the screen and places it in a container supplied
 * by the caller, with a shimmer placeholder showing until the load finishes. Each loadBanner call
 * creates a new AdView, sized by getAdSize. Its listener either attaches the banner and hides the
 * shimmer, or collapses both views on failure. If the activity is leaving when a callback arrives,
 * the AdView is destroyed instead.
 */
package com.jalverix.universal.smart.tv.remote.control.AdsController;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.jalverix.universal.smart.tv.remote.control.R;

import analytics.Analytics;

public class BannerAdManager {
    /**
     * Replaced on every loadBanner call; the listener reads this field, not a captured local.
     */
    private AdView adView;
    Activity activity;

    public BannerAdManager(Activity activity) {
        this.activity = activity;
    }

    public AdSize getAdSize(Activity activity) {
        // Determine the screen width to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Pixels become density-independent units, which the adaptive size call takes; for
        // example, 1080 px at density 2.75 gives 392 (392.7, truncated).
        int adWidth = (int) (adWidthPixels / density);
        // Get adaptive ad size.
        AdSize dynamicSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        return dynamicSize;
    }

    public void loadBanner(FrameLayout container, ShimmerFrameLayout shimmer) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.banner));
        adView.setAdSize(getAdSize(activity));
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Destroying the ad here means no view is touched on an activity that is
                // destroyed, finishing or being recreated.
                if (activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations()) {
                    adView.destroy();
                } else {
                    // GONE collapses the container, so a failed banner leaves no blank space.
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                    shimmer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Analytics.logAdSource(activity, "bannarad_" + adView.getResponseInfo().getMediationAdapterClassName());
                if (activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations()) {
                    adView.destroy();
                } else {
                    container.removeAllViews();
                    // Clearing the container first keeps an earlier child from staying beside the
                    // new banner.
                    container.addView(adView);
                    shimmer.setVisibility(View.GONE);
                }
            }
        });


    }
}
