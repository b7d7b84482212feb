/*
 * Shows an app-open ad when the app comes to the foreground, and tracks the visible activity
 * through per-activity lifecycle callbacks. The constructor subscribes to both the activity
 * callbacks and the process lifecycle. Process ON_START leads to showAdIfAvailable, which either
 * shows the cached ad behind a fullscreen loading dialog or starts loadAd. The loaded ad and its
 * load time are kept in fields, and isAdAvailable treats the ad as usable for four hours. Show
 * callbacks update flags in AdPauseState and AdConfig and close the dialog, and a dismissed ad is
 * cleared so that a fresh one gets loaded.
 */
package com.jalverix.universal.smart.tv.remote.control.AdsController;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import analytics.AnalyticsLogger;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.jalverix.universal.smart.tv.remote.control.AppClass;
import com.jalverix.universal.smart.tv.remote.control.R;

import config.AdConfig;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Set true when the ad reports it is on screen and false on dismiss, so showAdIfAvailable will
     * not start a second show over a running one.
     */
    public static boolean adShowing = false;

    /**
     * Static, so it is shared by every instance; null means no ad is cached.
     */
    public static AppOpenAd appOpenAd;
    private final AppClass app;
    /**
     * Set on each start or resume and cleared only when that same activity is destroyed, so it can
     * be null when no activity is alive.
     */
    private Activity currentActivity;
    //for add cache
    private long loadTime = 0;

    /**
     * A new dialog is created on every show attempt and replaces the previous reference.
     */
    Dialog loadingDialog;

    ImageView loadingIcon;

    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * Registering here is what makes both the activity callbacks and onStart fire, so one instance
     * must be built with the application.
     */
    public AppOpenManager(AppClass appClass) {
        this.app = appClass;
        appClass.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private void showLoadingDialog(Activity activity) {
        loadingDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        loadingDialog.setContentView(R.layout.loading_open_ad_layout);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        this.loadingIcon = (ImageView) loadingDialog.findViewById(R.id.icon_animation);
        // -1 is MATCH_PARENT for both width and height, so the dialog window fills the screen.
        loadingDialog.getWindow().setLayout(-1, -1);
        // The animation is loaded with currentActivity rather than the parameter; they are the
        // same object when called from showAdIfAvailable.
        Animation rotateAnimation = AnimationUtils.loadAnimation(this.currentActivity, R.anim.open_ad_anim);
        this.loadingIcon.startAnimation(rotateAnimation);
    }

    public void loadAd() {
        // Nothing is requested while ads are turned off or suppressed.
        if (AdConfig.adFreeMode || AdConfig.adsSuppressed) {
            return;
        }
        // Skips the request when a cached ad is still under four hours old.
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                        AppOpenManager.appOpenAd = appOpenAd;
                        // Milliseconds since the epoch, later compared in wasLoadedWithinHours.
                        loadTime = (new Date()).getTime();
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failure is only logged, and no retry is scheduled here; the next
                        // showAdIfAvailable or dismiss triggers another load.
                        Log.d("AppOpenManager", "failed to load");
                    }
                };
        AdRequest request = createAdRequest();
        // 1 is the portrait orientation
        AppOpenAd.load(
                app, app.getResources().getString(R.string.openAdId), request,
                1, loadCallback);
    }

    public void showAdIfAvailable() {
        if (!adShowing && isAdAvailable()) {
            // A blocked open ad returns without showing and without loading.
            if (AdConfig.openAdBlocked) {
                return;
            }
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing the ad before loadAd matters, because loadAd returns early
                            // while isAdAvailable is still true.
                            appOpenAd = null;
                            adShowing = false;
                            loadAd();
                            AdPauseState.openAdFailedToShow = false;
                            AdPauseState.fullScreenAdFailedToShow = false;
                            // Counts dismissals since the last successful show, where it is reset
                            // to 0.
                            AdConfig.openAdDismissCount++;

                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception e) {

                                }
                            }
                        }

                        /**
                         * Called when an app open ad has failed to show full screen content.
                         */
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The ad reference is kept here, so the same ad can be tried again on
                            // the next foreground start.
                            AdPauseState.openAdFailedToShow = true;
                            AdPauseState.fullScreenAdFailedToShow = true;

                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception e) {

                                }
                            }
                        }

                        /**
                         * Called when the app open ad has shown full screen content.
                         */
                        @Override
                        public void onAdShowedFullScreenContent() {
                            AnalyticsLogger.logEvent(app, "openAdShowedFullScreenContent");
                            adShowing = true;
                            AdPauseState.openAdFailedToShow = false;
                            AdPauseState.fullScreenAdFailedToShow = false;
                            AdConfig.openAdDismissCount = 0;
                        }
                    };

            // The callback must be attached before show so that dismiss and failure events reach
            // it.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            showLoadingDialog(currentActivity);
            // The 300 ms delay lets the loading dialog appear first. The runnable reads
            // currentActivity when it runs, which may differ from the activity at post time, so a
            // failed show is handled like a failure to show.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        appOpenAd.show(currentActivity);
                    } catch (Exception e) {
                        AdPauseState.openAdFailedToShow = true;
                        AdPauseState.fullScreenAdFailedToShow = true;
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            try {
                                loadingDialog.dismiss();
                            } catch (Exception ignored) {

                            }
                        }
                    }
                }
            }, 300);
        } else {
            // This branch also runs while an ad is showing; loadAd then returns early if the
            // cached ad is still fresh.
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Closes the loading dialog when an activity stops, so it is not left open over an
        // activity that has gone to the background.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears the reference; destroying any other activity leaves it
        // unchanged.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * LifecycleObserver methods process the event when the app goes to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Global ad switches are checked before the app-open specific flag.
        if (AdConfig.adFreeMode || AdConfig.adsSuppressed) {
            return;
        }
        if (AdConfig.openAdOnStartEnabled) {
            showAdIfAvailable();
        }
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    private boolean wasLoadedWithinHours(long numHours) {
        // For example, numHours 4 gives 14,400,000 ms; an ad loaded 3 hours ago (10,800,000 ms)
        // passes, and one loaded 5 hours ago fails.
        return new Date().getTime() - this.loadTime < numHours * 3600000;
    }

    public boolean isAdAvailable() {
        // Both conditions are needed, because loadTime is 0 until the first ad loads.
        return appOpenAd != null && wasLoadedWithinHours(4L);
    }
}
