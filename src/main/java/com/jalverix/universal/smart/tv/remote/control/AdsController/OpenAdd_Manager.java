/*
 * Shows app open ads when the whole process returns to the foreground. The constructor registers
 * for per-activity callbacks, which keep currentActivity pointing at the latest started or resumed
 * activity, and for process lifecycle events, whose ON_START calls showAd. showAd shows a cached
 * ad under four hours old over a full-screen loading dialog, or else calls loadAd. A dismissed ad
 * triggers the next load. It shares static flags with InterstitialAdManager, so the two ads don't
 * overlap and an open ad makes the next gated interstitial request skip.
 */
package com.jalverix.universal.smart.tv.remote.control.AdsController;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.jalverix.universal.smart.tv.remote.control.AppClass;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.Date;

import state.AppState;
import analytics.Analytics;

/**
 * Loads App Open Ads and shows them when the app comes to the foreground.
 */
public class OpenAdd_Manager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * True from the moment the ad appears until it is dismissed; it blocks a second show.
     */
    public static boolean isAdShowing = false;
    private final AppClass app;
    private Activity currentActivity;
    Dialog loadingDialog;
    ImageView loadingIcon;
    /**
     * Cleared only on dismissal; an ad that fails to show stays cached for a later try while it is
     * still fresh.
     */
    public static AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Milliseconds since the epoch of the last successful load; 0 before any load.
     */
    private long lastLoadTime = 0;

    /**
     * Both registrations are needed: without the activity callbacks currentActivity stays null,
     * and without the process observer onStart is never called.
     */
    public OpenAdd_Manager(AppClass myApplication) {
        this.app = myApplication;
        this.app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    /**
     * Process-level ON_START fires when the app as a whole comes back to the foreground, not on
     * every activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Nothing is shown while ads are disabled or removed. The showOpenAd flag (Remote Config
        // "remoteConfig_OpenAd") must also be set.
        if(!AppState.adsDisabled && !AppState.adsRemoved) {
            if (AppState.showOpenAd) {
                showAd();
            }
        }
    }

    private void showLoadingDialog(Activity activity) {
        loadingDialog = new Dialog(activity,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        loadingDialog.setContentView(R.layout.loading_open_ad_layout);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The view lookup and the full-screen sizing come after show, once the dialog's window
        // exists.
        loadingDialog.show();
        loadingIcon = loadingDialog.findViewById(R.id.icon_animation);
        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingIcon.startAnimation(AnimationUtils.loadAnimation(currentActivity,R.anim.open_ad_anim));
    }

    /**
     * Request an ad.
     */
    public void loadAd() {
        if(!AppState.adsDisabled && !AppState.adsRemoved) {
            // Do not load ad if there is an unused ad.
            if (isAdAvailable()) {
                return;
            }

            // A new callback is created for every load request.
            loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull AppOpenAd ad) {
                            // Called when an app open ad has loaded.
                            try {
                                // A failed analytics call does not stop the ad from being cached.
                                Analytics.logAdSource(app, "openad_" + ad.getResponseInfo().getMediationAdapterClassName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            appOpenAd = ad;
                            // Starts the four-hour freshness window checked by isAdAvailable.
                            lastLoadTime = (new Date()).getTime();

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Called when an app open ad has failed to load.
                            Log.d("OpenAdd_Manager", "failed to load");
                        }
                    };
            AdRequest request = buildAdRequest();
            AppOpenAd.load(
                    app, app.getResources().getString(R.string.openAdId) , request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }
    }

    /** Creates and returns ad request. */
    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /** Checks whether the ad was loaded less than the given number of hours ago. */
    private boolean isAdFresh(long hours) {
        long dateDifference = (new Date()).getTime() - this.lastLoadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * hours));
    }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        return appOpenAd != null && isAdFresh(4);
    }

    public void showAd() {
        // A missing or stale ad, or one already on screen, goes to loadAd instead. While an
        // interstitial is showing, the method does nothing.
        if (!isAdShowing && isAdAvailable()) {

            if(!AppState.isInterstitialShowing) {
                FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // After dismissal the next ad is requested and both interstitial flags are
                        // cleared, so the next gated interstitial request skips. The counter also
                        // moves from 0 to 1.
                        appOpenAd = null;
                        isAdShowing = false;
                        loadAd();
                        InterstitialAdManager.interstitialAllowed = false;
                        InterstitialAdManager.fullScreenAllowed = false;
                        AppState.adCounter++;
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            try {
                                loadingDialog.dismiss();
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {

                        // A failed show re-allows interstitials, so the next gated request is not
                        // skipped.
                        InterstitialAdManager.interstitialAllowed = true;
                        InterstitialAdManager.fullScreenAllowed = true;
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            try {
                                loadingDialog.dismiss();
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Analytics.logEvent(app, "openAdShowedFullScreenContent");
                        isAdShowing = true;
                        InterstitialAdManager.interstitialAllowed = false;
                        InterstitialAdManager.fullScreenAllowed = false;
                        // Resets the interval counter that showAdAtInterval compares against.
                        AppState.adCounter = 0;
                    }
                };

                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                // The dialog goes up first; the ad is shown 300 ms later on currentActivity, the
                // activity tracked at that moment.
                showLoadingDialog(currentActivity);
                // The 300 ms delay lets the loading dialog appear first. A show that throws is
                // handled like a failure to show.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            appOpenAd.show(currentActivity);
                        } catch (Exception e) {
                            InterstitialAdManager.interstitialAllowed = true;
                            InterstitialAdManager.fullScreenAllowed = true;
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception ignored) {

                                }
                            }
                        }
                    }
                },300);
            }
        } else {
            Log.d("OpenAdd_Manager", "Can not show ad.");
            loadAd();
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The loading dialog is closed when its activity stops, so it is not left open on a
        // stopped activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared when the current activity is destroyed. It is set again on the next start or
        // resume.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Updated on both start and resume, so showAd targets the foreground activity.
        currentActivity = activity;

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;

    }
}
