/*
 * Keeps one interstitial ad for the whole process: it loads one after the Mobile Ads SDK
 * initializes, shows it through one of three gate methods, and loads the next after each
 * dismissal. showFullScreenAd, showInterstitialAd and showAdAtInterval share one show path: a gate
 * check, an optional loading dialog, a 700 ms timer, then show. Most paths that show nothing call
 * the AdClosedListener at once so the caller can carry on. The cached ad, adState, the latest
 * listener and the static allow flags are shared with the SDK callbacks, and OpenAdd_Manager also
 * writes those flags. initialize must run first, or nothing is loaded.
 */
package com.jalverix.universal.smart.tv.remote.control.AdsController;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jalverix.universal.smart.tv.remote.control.AppClass;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.Map;

import listeners.AdClosedListener;
import listeners.AdDismissListener;
import state.AppState;
import analytics.Analytics;
import prefs.PreferenceManager2;

public class InterstitialAdManager {
    /**
     * Alternates across showInterstitialAd calls. A call that passes the gate sets it false, and
     * the next call is skipped and sets it true. For example, calls 1, 2 and 3 give show, skip,
     * show. OpenAdd_Manager also sets it false after an open ad, so the next request is skipped.
     */
    public static boolean interstitialAllowed = true;
    /**
     * Same alternation for showFullScreenAd; showAdAtInterval and OpenAdd_Manager also write it.
     */
    public static boolean fullScreenAllowed = true;
    private static InterstitialAdManager instance;
    /**
     * Non-null only from a successful load until the ad is shown or fails to show, so each loaded
     * ad is shown at most once.
     */
    private InterstitialAd interstitialAd = null;
    private Dialog loadingDialog;
    /**
     * Receives true or false after each load attempt.
     */
    private AdDismissListener statusListener;
    /**
     * Add_INWait marks a request in flight, and the show paths only start a new load from
     * AdCanRequest, so they never overlap a pending request.
     */
    private AdLoadState adState = AdLoadState.AdCanRequest;
    /**
     * Counts load results, successes and failures alike; it is restored from and saved to the
     * "adscount" preference.
     */
    private int loadCount = 0;

    private CountDownTimer delayTimer;
    /**
     * Each show call overwrites this, so the callbacks notify whichever listener was registered
     * last.
     */
    private AdClosedListener adClosedListener;

    public enum AdLoadState {
        AdAvailable,
        AdCanRequest,
        Add_INWait;
    }

    /**
     * Attached to every loaded ad before it can be shown.
     */
    private final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            AppState.isInterstitialShowing = false;
            interstitialAd = null;
            if (adClosedListener != null) {
                adClosedListener.onAdClosed();
            }

            // The next ad is requested with the context from AppClass, because the showing
            // activity may be gone by now.
            loadInterstitial(AppClass.Companion.getContext());
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            AppState.isInterstitialShowing = false;
            interstitialAd = null;
            // Unlike dismissal, a failure to show starts no load here; the next show call that
            // finds no ad requests one.
            adState = AdLoadState.AdCanRequest;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (adClosedListener != null) {
                adClosedListener.onAdClosed();
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // OpenAdd_Manager reads this flag and shows no open ad while an interstitial is on
            // screen.
            AppState.isInterstitialShowing = true;
            adState = AdLoadState.AdCanRequest;
            interstitialAd = null;

            // Dismiss the loading dialog after a short delay
            new CountDownTimer(200, 200) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    try {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    };

    private void showLoadingDialog(Activity activity) {
        try {
            // A null or finishing activity gets no dialog, and neither does a thrown exception:
            // loadingDialog is left null, and callers then show the ad directly.
            if (activity == null || activity.isFinishing()) {
                loadingDialog = null;
            } else {

                loadingDialog = new Dialog(activity, R.style.AppTheme);
                loadingDialog.setContentView(R.layout.loading_ad);
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                // A transparent window background means only the loading layout is drawn over the
                // activity.
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        } catch (Exception e) {
            loadingDialog = null;
        }
    }

    private InterstitialAdManager() {
    }

    /**
     * Creates the instance on first use and returns the same one until reset clears it.
     */
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * Runs as the SDK initialization callback. The saved count is restored before the first load,
     * so the count continues across launches; the adapter loop only logs.
     */
    private void onInitialized(Context context, InitializationStatus status) {
        Map<String, AdapterStatus> map = status.getAdapterStatusMap();

        if (interstitialAd == null) {
            loadCount = PreferenceManager2.getInstance().getInt("adscount", 0, context);
            loadInterstitial(context);
        }

        for (String key : map.keySet()) {
            AdapterStatus adapterStatus = map.get(key);
            Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d", key, adapterStatus.getDescription(), adapterStatus.getLatency()));
        }
    }

    private void loadInterstitial(Context context) {

        if (AppState.canRequestAds(context)) {
            try {
                // Set before the request starts, so show calls made meanwhile do not start a
                // second one.
                adState = AdLoadState.Add_INWait;
                Log.d("Ads Debug", "Requesting Ad");
                InterstitialAd.load(context, context.getString(R.string.intrestialAd), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // No retry follows a failure; the next show call that finds no ad requests
                        // again.
                        adState = AdLoadState.AdCanRequest;
                        // Every result is counted; for example, a stored 5 followed by a failure
                        // saves 6.
                        loadCount++;
                        Log.d("Ads Debug", "Failed Ad");
                        if (statusListener != null) {
                            statusListener.onAdLoadResult(false);
                        }
                        interstitialAd = null;
                        PreferenceManager2.getInstance().putInt("adscount", loadCount, context);
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        super.onAdLoaded(ad);
                        adState = AdLoadState.AdAvailable;
                        loadCount++;
                        Analytics.logAdSource(context, "interstitialad_" + ad.getResponseInfo().getMediationAdapterClassName());
                        interstitialAd = ad;
                        // The callback is attached before the ad is published to any show path.
                        interstitialAd.setFullScreenContentCallback(fullScreenCallback);
                        if (statusListener != null) {
                            statusListener.onAdLoadResult(true);
                        }
                        PreferenceManager2.getInstance().putInt("adscount", loadCount, context);
                    }
                });
            } catch (Exception e) {
                // A request that throws resets the saved count to 0.
                loadCount=0;
                statusListener.onAdLoadResult(true);
                PreferenceManager2.getInstance().putInt("adscount", loadCount, context);
            }
        }
    }

    /**
     * The listener is stored even when context is null, but then the SDK is not initialized and no
     * ad loads.
     */
    public void initialize(Context context, AdDismissListener listener) {
        this.statusListener = listener;
        if (context != null) {
            MobileAds.initialize(context, status -> onInitialized(context, status));
        }
    }

    /**
     * The next getInstance call builds a new manager with no cached ad and the default state.
     */
    public void reset() {
        if (instance != null) {
            instance = null;
        }
    }

    /* Shows the interstitial when fullScreenAllowed is set and fullScreen is true; otherwise re-allows the next call */
    public void showFullScreenAd(boolean fullScreen, AppCompatActivity activity, AdClosedListener adClosedListener) {
        // Stored before any check, so every callback that follows reports to this caller.
        this.adClosedListener = adClosedListener;

        // With ads off, the caller continues at once.
        if (AppState.adsDisabled || AppState.adsRemoved) {
            adClosedListener.onAdClosed();
            return;
        }
        if (fullScreenAllowed && fullScreen) {
            fullScreenAllowed = false;

        } else {
            adClosedListener.onAdClosed();
            fullScreenAllowed = true;
            return;
        }


        // A dialog already showing means a show is pending. This request returns without calling
        // its listener; because of the assignment above, the pending show reports to it instead.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }

        if (interstitialAd != null) {

            // Leaves loadingDialog null for a missing or finishing activity, and the ad is then
            // shown without the dialog.
            showLoadingDialog(activity);

            if (loadingDialog != null) {
                // Fires once after 700 ms (ticks do nothing) and checks the ad again, because the
                // field may have been cleared while the dialog was up.
                delayTimer = new CountDownTimer(700, 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (interstitialAd != null) {
                            interstitialAd.show(activity);

                        } else {
                            // Uses the field, which holds the listener from the most recent show
                            // call.
                            InterstitialAdManager.this.adClosedListener.onAdClosed();
                            if (adState.equals(AdLoadState.AdCanRequest)) {
                                loadInterstitial(activity);
                            }
                        }
                        if (loadingDialog.isShowing()) {
                            delayTimer = null;
                        }

                    }
                }.start();

                // The dialog opens right after the timer starts, so it covers the 700 ms before
                // the ad.
                loadingDialog.show();
            } else {
                if (interstitialAd != null) {
                    Log.d("Ads Debug", "Shown Ad");
                    interstitialAd.show(activity);
                } else {
                    adClosedListener.onAdClosed();
                    if (adState.equals(AdLoadState.AdCanRequest)) {
                        loadInterstitial(activity);
                    }
                }
            }
        } else {
            // No cached ad: the caller continues, and a load starts only if none is in flight.
            adClosedListener.onAdClosed();
            if (adState.equals(AdLoadState.AdCanRequest)) {
                loadInterstitial(activity);
            }
        }
    }

    /**
     * The same show path as showFullScreenAd, but gated by interstitialAllowed.
     */
    public void showInterstitialAd(boolean showAD, AppCompatActivity activity, AdClosedListener adClosedListener) {
        this.adClosedListener = adClosedListener;
        if (AppState.adsDisabled || AppState.adsRemoved) {
            adClosedListener.onAdClosed();
            return;
        }
        if (interstitialAllowed && showAD) {

            interstitialAllowed = false;

        } else {
            adClosedListener.onAdClosed();
            interstitialAllowed = true;
            return;
        }


        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }

        if (interstitialAd != null) {
            showLoadingDialog(activity);

            if (loadingDialog != null) {
                delayTimer = new CountDownTimer(700, 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (interstitialAd != null) {
                            interstitialAd.show(activity);
                        } else {
                            InterstitialAdManager.this.adClosedListener.onAdClosed();

                            if (adState.equals(AdLoadState.AdCanRequest)) {
                                loadInterstitial(activity);
                            }
                        }
                        if (loadingDialog.isShowing()) {
                            delayTimer = null;
                        }
                    }
                }.start();

                loadingDialog.show();
            } else {
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                } else {
                    adClosedListener.onAdClosed();

                    if (adState.equals(AdLoadState.AdCanRequest)) {
                        loadInterstitial(activity);
                    }
                }
            }
        } else {
            adClosedListener.onAdClosed();
            if (adState.equals(AdLoadState.AdCanRequest)) {
                loadInterstitial(activity);
            }
        }
    }

    public void showInterstitial(boolean showAD, AppCompatActivity activity, AdClosedListener adClosedListener) {
        showInterstitialAd(showAD, activity, adClosedListener);
    }

    /**
     * The Runnable becomes the close listener, so it runs wherever that listener would be called:
     * after dismissal, after a failure to show, or at once when no ad is shown.
     */
    public void showInterstitialAndRun(boolean showAD, AppCompatActivity activity, Runnable next) {
        showInterstitialAd(showAD, activity, next::run);
    }

    /**
     * Gated by a shared counter rather than an alternating flag, and it writes fullScreenAllowed,
     * not interstitialAllowed.
     */
    public void showAdAtInterval(boolean showAD, AppCompatActivity activity, AdClosedListener adClosedListener) {
        this.adClosedListener = adClosedListener;
        if (AppState.adsDisabled || AppState.adsRemoved) {
            adClosedListener.onAdClosed();
            return;
        }
        // Shows once adCounter reaches remoteButtonsInterstitialCounter (Remote Config
        // "intersitialCounter_RemoteButtons"). Example: with the interval 3 and the counter at
        // 0, three skipped calls raise it to 3, and the fourth shows and resets it to 0.
        if (AppState.adCounter >= AppState.remoteButtonsInterstitialCounter && showAD) {
            // Clearing fullScreenAllowed here makes the next showFullScreenAd call skip.
            fullScreenAllowed = false;
            AppState.adCounter = 0;

        } else {
            adClosedListener.onAdClosed();
            // The counter grows only on skipped calls; OpenAdd_Manager sets it to 0 when an open
            // ad shows and adds one when it is dismissed.
            AppState.adCounter++;

            fullScreenAllowed = true;
            return;
        }


        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }

        if (interstitialAd != null) {
            showLoadingDialog(activity);

            if (loadingDialog != null) {
                // Same 700 ms delayed show as in the other two gate methods.
                delayTimer = new CountDownTimer(700, 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (interstitialAd != null) {
                            interstitialAd.show(activity);

                        } else {
                            InterstitialAdManager.this.adClosedListener.onAdClosed();
                            if (adState.equals(AdLoadState.AdCanRequest)) {
                                loadInterstitial(activity);

                            }
                        }
                        if (loadingDialog.isShowing()) {
                            delayTimer = null;
                        }
                    }
                }.start();

                loadingDialog.show();
            } else {
                if (interstitialAd != null) {
                    Log.d("Ads Debug", "Shown Ad");
                    interstitialAd.show(activity);
                } else {
                    adClosedListener.onAdClosed();

                    if (adState.equals(AdLoadState.AdCanRequest)) {
                        loadInterstitial(activity);
                    }
                }
            }
        } else {
            adClosedListener.onAdClosed();

            if (adState.equals(AdLoadState.AdCanRequest)) {
                loadInterstitial(activity);
            }
        }

    }

}
