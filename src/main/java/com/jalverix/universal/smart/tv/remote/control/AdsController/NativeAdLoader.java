/*
 * The loader is a lazily created singleton with no per-load state. Each loadNativeAd call builds
 * its own AdLoader for the ad unit id in the native_ad string resource. When an ad arrives, it
 * picks a layout by template, fills that layout through populate, puts it in the container and
 * hides the shimmer. load, loadAd and loadNative only forward to loadNativeAd.
 */
package com.jalverix.universal.smart.tv.remote.control.AdsController;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalverix.universal.smart.tv.remote.control.R;

/**
 * Loads one native ad into a container. Template 1 is the full layout, 3 the small one. Until the
 * ad arrives the shimmer shows; on failure both the container and the shimmer are hidden.
 */
public class NativeAdLoader {
    private static NativeAdLoader instance;

    private NativeAdLoader() {
    }

    public static NativeAdLoader getInstance() {
        if (instance == null) {
            // The instance is created on the first call and then kept.
            instance = new NativeAdLoader();
        }
        return instance;
    }

    public void loadNativeAd(Activity activity, FrameLayout container, ShimmerFrameLayout shimmer, int template) {
        // Because a new AdLoader and listener are made on every call, loads into different
        // containers do not share any state.
        AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.native_ad))
                .forNativeAd(nativeAd -> {
                    // Any template other than 1 gets the small layout. For example, both 3 and 2
                    // inflate native_ad_for_all_tv_brands.
                    int layout = template == 1 ? R.layout.ad_unified_main : R.layout.native_ad_for_all_tv_brands;
                    // The view is inflated with no parent, so it can be attached to the container
                    // below.
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(layout, null);
                    populate(nativeAd, adView);
                    // Old children are cleared first, so loading again into the same container
                    // replaces the earlier ad instead of stacking a second one.
                    container.removeAllViews();
                    container.addView(adView);
                    container.setVisibility(View.VISIBLE);
                    shimmer.stopShimmer();
                    shimmer.setVisibility(View.GONE);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // On failure the container is hidden but its earlier children stay in
                        // place.
                        container.setVisibility(View.GONE);
                        shimmer.stopShimmer();
                        shimmer.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void load(Activity activity, FrameLayout container, ShimmerFrameLayout shimmer, int template) {
        loadNativeAd(activity, container, shimmer, template);
    }

    public void loadAd(Activity activity, FrameLayout container, ShimmerFrameLayout shimmer, int template) {
        loadNativeAd(activity, container, shimmer, template);
    }

    public void loadNative(Activity activity, FrameLayout container, ShimmerFrameLayout shimmer, int template) {
        loadNativeAd(activity, container, shimmer, template);
    }

    private void populate(NativeAd nativeAd, NativeAdView adView) {
        // The asset views are registered before the texts are filled and before setNativeAd, so
        // the SDK knows which views belong to the ad.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A missing body, call to action or icon hides its view. Each load inflates a fresh view,
        // so nothing needs to be made visible again.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        // The ad is attached last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }
}
