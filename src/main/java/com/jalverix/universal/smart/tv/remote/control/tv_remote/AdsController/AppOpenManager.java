/*
 * Loads and shows a full-screen app-open ad each time the app process comes to the foreground,
 * unless SplashActivity's subscription or in-app purchase flag is set. The constructor registers
 * for activity callbacks, which keep currentActivity pointing at the latest started or resumed
 * activity. It also registers for process lifecycle events, whose ON_START reaches onStart and
 * then showAdIfAvailable. A loaded ad is kept with its load time and counts as usable for four
 * hours. Showing it puts up a loading dialog, waits 300 ms, then shows the ad on currentActivity;
 * the ad callbacks set isShowingAd and AdsManager's flags, and dismissal starts loading the next
 * ad.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.AdsController;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.Animation;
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
import com.jalverix.universal.smart.tv.remote.control.tv_remote.SplashActivity;

import java.util.Date;
import java.util.Objects;

import analytics.EventLogger;
import helper.AppHelper;

@SuppressWarnings("ALL")
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so it is shared by every instance; it is set true when the ad reports it is on
     * screen and false on dismissal, and while true showAdIfAvailable skips showing.
     */
    private static boolean isShowingAd = false;

    /**
     * Null until a load succeeds and set back to null on dismissal, which makes isAdAvailable
     * false and lets loadAd request a new ad.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final AppClass app;
    private Activity currentActivity;
    /**
     * Epoch milliseconds of the last successful load; stays 0 until the first load.
     */
    private long loadTime = 0;
    /**
     * A new full-screen cover is created on every show; it is dismissed on ad dismissal, on a
     * failed show, when show throws, or when any activity stops.
     */
    Dialog loadingDialog;
    ImageView loadingIcon;
    AppHelper adsHelper;

    /**
     * Builds a non-cancelable full-screen dialog on the given activity, so it needs a live
     * activity, then starts the rotating icon animation.
     */
    private void showLoadingDialog(Activity currentActivity) {
        loadingDialog = new Dialog(currentActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        loadingDialog.setContentView(R.layout.loading_open_ad_layout);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        loadingIcon = loadingDialog.findViewById(R.id.icon_animation);
        Objects.requireNonNull(loadingDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        Animation rotate = AnimationUtils.loadAnimation(currentActivity, R.anim.open_ad_anim);
        loadingIcon.startAnimation(rotate);
    }

    /**
     * Both registrations drive the class: activity callbacks track currentActivity, and the
     * process observer, through the generated adapter, calls onStart.
     */
    public AppOpenManager(AppClass myApplication) {
        this.app = myApplication;
        this.app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        adsHelper = new AppHelper(myApplication);
    }
    /**
     * Returns early for paying users or when a fresh ad is already held, so a usable ad is not
     * replaced; a failed load is only logged, and the next try comes from showAdIfAvailable or
     * from a dismissal.
     */
    public void loadAd() {
        if (SplashActivity.hasSubscription || SplashActivity.hasInAppPurchase) {
            return;
        }

        if (isAdAvailable()) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d("AppOpenManager", "failed to load");
            }
        };
        AdRequest request = buildAdRequest();
        // 1 = portrait orientation
        AppOpenAd.load(
                app, app.getResources().getString(R.string.openAdId), request,
                1, loadCallback);
    }
    /**
     * Closes the loading cover whenever an activity stops, so it does not stay attached to an
     * activity leaving the screen; dismiss errors are swallowed.
     */
    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }
    /**
     * Runs when the whole process moves to the started state, i.e. the app returns to the
     * foreground, not on each activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (SplashActivity.hasSubscription || SplashActivity.hasInAppPurchase) {
            return;
        }

        showAdIfAvailable();
    }
    /**
     * Shows only when no ad is on screen, a fresh ad is held and SplashActivity.adsReady is false;
     * with adsReady true the method does nothing. When no ad can be shown it logs and starts a
     * load, so a later foregrounding can find one.
     */
    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            if (!SplashActivity.adsReady) {
                FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissal clears the used ad and requests the next one before closing
                        // the cover.
                        appOpenAd = null;
                        isShowingAd = false;
                        loadAd();
                        AdsManager.adAllowed = false;
                        AdsManager.nextAdAllowed = false;
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            try {
                                loadingDialog.dismiss();
                            } catch (Exception ignored) {
                            }
                        }

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // A failed show leaves appOpenAd set, so the same ad can be tried again on
                        // the next start within its four hours; both AdsManager flags become true
                        // here, unlike the other two callbacks.
                        AdsManager.adAllowed = true;
                        AdsManager.nextAdAllowed = true;
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            try {
                                loadingDialog.dismiss();
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        EventLogger.logEvent(app, "openAdShowedFullScreenContent");
                        isShowingAd = true;
                        AdsManager.adAllowed = false;
                        AdsManager.nextAdAllowed = false;
                    }
                };
                // The callback is attached before the cover and the delayed show so all three
                // outcomes are caught.
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                showLoadingDialog(currentActivity);

                // The Handler uses the calling thread's looper; the 300 ms delay lets the loading
                // cover appear before the ad.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // currentActivity may have been cleared by onActivityDestroyed during
                            // the delay; if show throws, the loading cover is closed.
                            appOpenAd.show(currentActivity);
                        } catch (Exception ignored) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception ignoredDismiss) {
                                }
                            }
                        }
                    }
                }, 300);


            }

        } else {
            Log.d("AppOpenManager", "Can not show ad.");

            loadAd();
        }
    }
    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }
    /**
     * Example: numHours 4 gives 14,400,000 ms; an ad loaded 3 hours ago (10,800,000 ms) passes,
     * one loaded 5 hours ago (18,000,000 ms) fails.
     */
    private boolean wasLoadedWithinHours(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Clears the reference only when the destroyed activity is the current one, so a newer
        // activity's reference is kept.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    /**
     * Set on both start and resume, so the last activity to come forward is the one the ad is
     * shown on.
     */
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    /**
     * True only when an ad is held and it was loaded less than four hours ago.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadedWithinHours(4);
    }
}
