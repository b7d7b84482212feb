/*
 * Runs the launch screen: it applies the saved language, fetches remote-config ad flags, and works
 * out purchase state from stored preferences and then from Play Billing queries. Non-paying users
 * get an interstitial load whose completion reveals the continue button, with an 8.5 s timer
 * revealing it in any case; paying users see it at once. A wifi icon animation cycles every 250 ms
 * until the activity is destroyed. The continue button sends paying users to Choose_tv_type and
 * others, after the interstitial closes, to the language screen on first launch or the premium
 * screen later; the static flags set here are read by other activities.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.jalverix.universal.smart.tv.remote.control.Languages.LanguageActivity;
import com.jalverix.universal.smart.tv.remote.control.PremiumActivities.PremiumScreenActivity_New;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.AdsController.AdCallback;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.AdsController.InterstitialAdManager;

import java.util.Arrays;
import java.util.List;

import helpers.ActivityDelegate;

import prefs.PurchasePrefs;

public class SplashActivity extends AppCompatActivity {

    ImageView splashImage;
    Button continueButton;
    /**
     * Flags for the wifi animation's state machine: wifiAnimStart means the next tick shows the
     * first icon, and each wifiStepNShown marks which icon was shown last so only one branch
     * advances per tick.
     */
    boolean wifiAnimStart=true;
    boolean wifiStep1Shown=false;
    boolean wifiStep2Shown=false;
    boolean wifiStep3Shown=false;
    boolean wifiStep4Shown=false;


    ImageView wifiIcon0,wifiIcon1,wifiIcon2,wifiIcon3;

    private CountDownTimer wifiAnimTimer;

    ActivityDelegate preferences = new ActivityDelegate(this);

    private BillingClient billingClient;

    public static boolean adsRequested = true;
    public static boolean adsReady = true;
    /**
     * Static and read by other activities, such as the model screens, to decide whether to show
     * ads; set first from preferences in onCreate and then possibly replaced by the billing query
     * results.
     */
    public static boolean hasInAppPurchase = false;
    public static boolean splashAdEnabled = true;
    public static boolean recentActivityBannerEnabled =  false;
    public static boolean wifiRemoteBannerEnabled =  false;
    public static boolean languageNativeEnabled =  false;
    public static boolean hasSubscription = false;
    public static com.google.android.gms.ads.nativead.NativeAd nativeAdPrimary = null;
    public static com.google.android.gms.ads.nativead.NativeAd nativeAdSecondary = null;

    public static boolean interstitialShown = false;
    PurchasePrefs purchasePrefs;

    /**
     * purchasePrefs must be created before this runs, because both query handlers write to it.
     */
    void startBilling() {

        BillingClient client = BillingClient.newBuilder(this)
                .b()
                .setListener((billingResult, purchases) -> onPurchasesUpdated(billingResult, purchases))
                .build();

        billingClient = client;

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                // Both queries run only after a successful connection; on any other setup result
                // the flags keep the values onCreate derived from preferences.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    // Query Subscriptions

                    client.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build(),

                            (billingResult1, purchases) -> handleSubscriptions(billingResult1, purchases)
                    );

                    // Query In App Purchases

                    client.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build(),
                            (billingResult1, purchases) -> handleInAppPurchases(billingResult1, purchases)
                    );

                }

            }

            private void handleSubscriptions(BillingResult billingResult1, List purchases) {
                if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // An OK answer with at least one subscription sets the flag and stores it; an
                    // empty list clears both; a failed query changes nothing.
                    if (purchases.size() > 0) {
                        purchasePrefs.setSubscribed( true);
                        hasSubscription = true;
                    } else {
                        purchasePrefs.setSubscribed( false);
                        hasSubscription = false;
                    }
                }
            }

            private void handleInAppPurchases(BillingResult billingResult1, List purchases) {
                if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Same rule as for subscriptions, applied to one-time purchases: non-empty
                    // means purchased, empty means not, and a non-OK result leaves the stored
                    // value alone.
                    if (purchases.size() > 0) {
                        purchasePrefs.setInAppPurchased( true);
                        hasInAppPurchase = true;
                    } else {
                        purchasePrefs.setInAppPurchased( false);
                        hasInAppPurchase = false;
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });

    }

    private static void onPurchasesUpdated(BillingResult billingResult, List purchases) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences.applyLanguage(preferences.getLanguage());
        setContentView(R.layout.activity_splash);

        // Drops native ads held by static fields from an earlier pass through this screen, and
        // resets adsReady, before any new loading starts.
        nativeAdPrimary = null;
        nativeAdSecondary = null;
        InterstitialAdManager.fromSplash = true;
        adsReady = true;

        com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();

        // A minimum fetch interval of 0 makes every launch fetch fresh values instead of using
        // cached ones.
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0).build());

        // The three feature flags change only when task.isSuccessful() is true. Otherwise they keep their
        // false defaults or their earlier values.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {

                        if (task.isSuccessful()) {
                            recentActivityBannerEnabled = remoteConfig.getBoolean("remoteConfig_recentActivityBanner");
                            wifiRemoteBannerEnabled = remoteConfig.getBoolean("remoteConfig_wifiRemoteActivityBanner");
                            languageNativeEnabled = remoteConfig.getBoolean("remoteConfig_languageActivityNative");
                        }

                    }
                });

        purchasePrefs = new PurchasePrefs(SplashActivity.this);

        // The queries answer asynchronously, so the preference-based flags below are set first and
        // the billing results may overwrite them later.
        startBilling();

        // A stored subscription sets only hasSubscription and leaves hasInAppPurchase at its
        // current static value; both are cleared only when neither preference is set.
        if (purchasePrefs.isSubscribed()) {
            hasSubscription = true;
        } else if (purchasePrefs.isInAppPurchased()) {
            hasInAppPurchase = true;
        } else {
            hasInAppPurchase = false;
            hasSubscription = false;
        }

        splashImage = (ImageView) findViewById(R.id.splah_image);
        continueButton = (Button) findViewById(R.id.sp_continue);

        // Paying users can continue at once; others wait until the interstitial load reports back,
        // and a failure thrown while starting the load is ignored because the timer below still
        // reveals the button.
        if (SplashActivity.hasSubscription || SplashActivity.hasInAppPurchase) {
            continueButton.setVisibility(View.VISIBLE);
        } else {
            try {
                InterstitialAdManager.getInstance().init();
                InterstitialAdManager.getInstance().loadInterstitial(this, this::showContinueButton);
            } catch (Exception ignored) {
            }
        }

        // The fallback: after 8500 ms the continue button is shown whatever happened to the ad
        // load; the 1000 ms ticks do nothing.
        new CountDownTimer(8500, 1000) {

            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                findViewById(R.id.sp_continue).setVisibility(View.VISIBLE);
            }
        }.start();

        List<String> testDevices = Arrays.asList(
                getResources().getString(R.string.jibro_device),
                getResources().getString(R.string.test_white_device),
                getResources().getString(R.string.vicky_s8),
                getResources().getString(R.string.m11_device));

// Set Testing Ads Parameters

        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDevices).build();
        // Registers the device ids from string resources as ad test devices before any further ad
        // requests.
        MobileAds.setRequestConfiguration(configuration);

        wifiIcon0=findViewById(R.id.wifi0);
        wifiIcon1=findViewById(R.id.wifi1);
        wifiIcon2=findViewById(R.id.wifi2);
        wifiIcon3=findViewById(R.id.wifi3);

        wifiIcon0.setVisibility(View.INVISIBLE);
        wifiIcon1.setVisibility(View.INVISIBLE);
        wifiIcon2.setVisibility(View.INVISIBLE);
        wifiIcon3.setVisibility(View.INVISIBLE);

        // Shows the wifi icons one per tick, then hides them all and starts over
        wifiAnimTimer = new CountDownTimer(1000*60*10, 250) {

            @Override
            public void onTick(long l) {

                if(wifiAnimStart){
                    wifiIcon0.setVisibility(View.VISIBLE);
                    wifiStep1Shown=true;
                    wifiAnimStart=false;
                }else if(wifiIcon0.getVisibility()==View.VISIBLE&&wifiStep1Shown){
                    wifiIcon1.setVisibility(View.VISIBLE);
                    wifiStep1Shown=false;
                    wifiStep2Shown=true;
                }
                else if(wifiIcon1.getVisibility()==View.VISIBLE && wifiStep2Shown){
                    wifiIcon2.setVisibility(View.VISIBLE);
                    wifiStep2Shown=false;
                    wifiStep3Shown=true;
                }
                else if(wifiIcon2.getVisibility()==View.VISIBLE  && wifiStep3Shown){
                    wifiIcon3.setVisibility(View.VISIBLE);
                    wifiStep4Shown=true;
                    wifiStep3Shown=false;
                }
                else if(wifiIcon3.getVisibility()==View.VISIBLE  && wifiStep4Shown){
                    wifiIcon0.setVisibility(View.INVISIBLE);
                    wifiIcon1.setVisibility(View.INVISIBLE);
                    wifiIcon2.setVisibility(View.INVISIBLE);
                    wifiIcon3.setVisibility(View.INVISIBLE);
                    wifiStep4Shown=false;
                    wifiStep3Shown=false;
                    wifiStep2Shown=false;
                    wifiStep1Shown=false;
                    wifiAnimStart=true;
                }
            }

            @Override
            public void onFinish() {
                // If the ten minutes run out, the animation stops with all four icons visible.
                wifiIcon0.setVisibility(View.VISIBLE);
                wifiIcon1.setVisibility(View.VISIBLE);
                wifiIcon2.setVisibility(View.VISIBLE);
                wifiIcon3.setVisibility(View.VISIBLE);
            }
        }.start();

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (hasSubscription || hasInAppPurchase) {

                    // Paying users skip the interstitial and the language and premium screens
                    // entirely.
                    startActivity(new Intent(SplashActivity.this, Choose_tv_type.class).setFlags(65536));
                    finish();

                } else {

                    InterstitialAdManager.getInstance().showInterstitial(false, SplashActivity.this, new AdCallback() {
                        @Override
                        public void onAdClosed() {

                            // The first launch goes to the language screen and then clears the
                            // flag, so every later launch goes to the premium screen instead;
                            // finish does not return early, so setFirstLaunch still runs.
                            if (preferences.isFirstLaunch()) {

                                Intent i = new Intent(SplashActivity.this, LanguageActivity.class);
                                i.putExtra("notFromSplas", false)
                                        .setFlags(65536);
                                startActivity(i);
                                finish();
                                preferences.setFirstLaunch(false);

                            } else {

                                Intent i = new Intent(SplashActivity.this, PremiumScreenActivity_New.class);
                                i.putExtra("checkActivity", "Splash");
                                startActivity(i);
                                finish();

                            }

                        }
                    });

                }

            }
        });

    }

    /**
     * The boolean the ad manager passes is ignored; a finished load, with or without an ad,
     * reveals the button.
     */
    private void showContinueButton(boolean interstitialNotShown) {

        findViewById(R.id.sp_continue).setVisibility(View.VISIBLE);

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the 250 ms ticks from touching the icon views after the activity is
        // destroyed.
        if (wifiAnimTimer != null) {
            wifiAnimTimer.cancel();
        }
        super.onDestroy();
    }

}
