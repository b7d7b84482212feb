/*
 * Acts as the first launch screen: it gathers ad consent, purchase state and remote settings, then
 * hands off to SplashActivity. onCreate starts an asynchronous Firebase Remote Config fetch and a
 * Play Billing purchase query, which write into RemoteConfig, PurchaseManager and static AppState
 * fields, and it schedules a 15-second fallback navigation. onResume either runs the consent flow
 * or schedules navigation after 1.5 seconds. The consent flow, on success, initializes
 * interstitials, passes GDPR consent to the ad networks and then navigates. Every navigation goes
 * through scheduleNavigation, whose isPaused flag lets the first pending run that fires while the
 * activity is visible start SplashActivity, and makes later runs do nothing.
 */
package com.jalverix.universal.smart.tv.remote.control.Main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.ads.mediation.inmobi.InMobiConsent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.unity3d.ads.metadata.MetaData;
import com.jalverix.universal.smart.tv.remote.control.AdsController.InterstitialAdManager;
import com.jalverix.universal.smart.tv.remote.control.AdsController.OpenAdd_Manager;
import com.jalverix.universal.smart.tv.remote.control.AppClass;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.vungle.ads.VunglePrivacySettings;

import state.AppState;

import config.RemoteConfig;

import purchase.PurchaseManager;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class PreSplashActivity extends AppCompatActivity {
    /**
     * UMP consent state, set in requestConsent and read again when the consent form is dismissed
     * to decide whether ads may be requested.
     */
    private ConsentInformation consentInfo;

    /**
     * Persistent purchase and paywall store, created in onCreate just before checkPurchases; both
     * the billing callbacks and the remote config listener write through it.
     */
    PurchaseManager prefs;
    /**
     * True while the activity is stopped or once it has navigated; pending navigation runnables
     * check it and skip when it is set.
     */
    boolean isPaused = false;
    /**
     * Local store for the ad and lock switches copied from Firebase Remote Config; it also
     * supplies the saved language applied in onCreate.
     */
    RemoteConfig adConfig = new RemoteConfig(this);
    /**
     * Makes showAdsAndProceed run its ad setup and post-consent navigation at most once per
     * activity instance, even though onResume can rerun the consent flow on every resume.
     */
    private AtomicBoolean adsRequested;

    // Fetch remote config values
    private void fetchRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // A minimum fetch interval of zero means each launch asks the server for fresh values
        // instead of reusing an earlier fetch.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0) // Fetch instantly
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        // fetchAndActivate fetches and activates in one step; the completion listener runs later,
        // so the values below may be stored after navigation has been scheduled or has already
        // happened.
        Task task = remoteConfig.fetchAndActivate();
        task.addOnCompleteListener(task1 -> {
            // On failure nothing is written to adConfig, prefs or AppState here.
            if (task1.isSuccessful()) {
                // Store fetched values
                adConfig.putBoolean("IrMain_MultipleBrandsBanner", remoteConfig.getBoolean("IrMain_MultipleBrandsBanner"));
                adConfig.putBoolean("IrBrandsListBanner", remoteConfig.getBoolean("IrBrandsListBanner"));
                adConfig.putBoolean("Android6DigitsRemoteBanner", remoteConfig.getBoolean("Android6DigitsRemoteBanner"));
                adConfig.putBoolean("Android4DigitsRemoteBanner", remoteConfig.getBoolean("Android4DigitsRemoteBanner"));
                adConfig.putBoolean("remoteConfig_recentActivityBanner", remoteConfig.getBoolean("remoteConfig_recentActivityBanner"));
                adConfig.putBoolean("remoteConfig_recentActivityNative", remoteConfig.getBoolean("remoteConfig_recentActivityNative"));
                adConfig.putBoolean("remoteConfig_wifiRemoteActivityBanner", remoteConfig.getBoolean("remoteConfig_wifiRemoteActivityBanner"));
                adConfig.putBoolean("remoteConfig_wifiRemoteActivityNative", remoteConfig.getBoolean("remoteConfig_wifiRemoteActivityNative"));
                adConfig.putBoolean("ThemesListActivityBanner", remoteConfig.getBoolean("ThemesListActivityBanner"));
                adConfig.putBoolean("ThemesListActivityNative", remoteConfig.getBoolean("ThemesListActivityNative"));
                adConfig.putBoolean("ScreenCasting_ActivityBanner", remoteConfig.getBoolean("ScreenCasting_ActivityBanner"));
                adConfig.putBoolean("ScreenCasting_ActivityNative", remoteConfig.getBoolean("ScreenCasting_ActivityNative"));
                adConfig.putBoolean("remoteConfig_languageActivityNative", remoteConfig.getBoolean("remoteConfig_languageActivityNative"));
                adConfig.putBoolean("IrBrandsListNative", remoteConfig.getBoolean("IrBrandsListNative"));
                adConfig.putBoolean("IrMain_OneBrandNative", remoteConfig.getBoolean("IrMain_OneBrandNative"));
                adConfig.putBoolean("WifiBrandsListNative", remoteConfig.getBoolean("WifiBrandsListNative"));
                adConfig.putBoolean("MainActivityNative", remoteConfig.getBoolean("MainActivityNative"));
                adConfig.putBoolean("ScreenMirroringMainNative", remoteConfig.getBoolean("ScreenMirroringMainNative"));
                adConfig.putBoolean("NoIrFoundialogNative", remoteConfig.getBoolean("NoIrFoundialogNative"));
                adConfig.putBoolean("PreviewThemeDialogNative", remoteConfig.getBoolean("PreviewThemeDialogNative"));
                adConfig.putBoolean("rokuRemoteActivityNative", remoteConfig.getBoolean("rokuRemoteActivityNative"));
                adConfig.putBoolean("ExitDialogNative", remoteConfig.getBoolean("ExitDialogNative"));
                adConfig.putBoolean("IrMain_BackpressInterstitial", remoteConfig.getBoolean("IrMain_BackpressInterstitial"));
                adConfig.putBoolean("SplashInterstitial", remoteConfig.getBoolean("SplashInterstitial"));
                adConfig.putBoolean("RemoteButtonsInterstitial", remoteConfig.getBoolean("RemoteButtonsInterstitial"));
                adConfig.putBoolean("WifiRemoteMainInterstitial", remoteConfig.getBoolean("WifiRemoteMainInterstitial"));
                adConfig.putBoolean("IrRemoteMainInterstitial", remoteConfig.getBoolean("IrRemoteMainInterstitial"));
                adConfig.putBoolean("ThemeRemoteMainInterstitial", remoteConfig.getBoolean("ThemeRemoteMainInterstitial"));
                adConfig.putBoolean("RecentRemoteMainInterstitial", remoteConfig.getBoolean("RecentRemoteMainInterstitial"));
                adConfig.putBoolean("ScreenMirroringMainInterstitial", remoteConfig.getBoolean("ScreenMirroringMainInterstitial"));
                adConfig.putBoolean("WebMirroringMainInterstitial", remoteConfig.getBoolean("WebMirroringMainInterstitial"));
                adConfig.putBoolean("ScreenCastingInterstitial", remoteConfig.getBoolean("ScreenCastingInterstitial"));
                adConfig.putBoolean("ImageVideoAudioItemInterstitial", remoteConfig.getBoolean("ImageVideoAudioItemInterstitial"));
                adConfig.putBoolean("PreviewThemeInterstitial", remoteConfig.getBoolean("PreviewThemeInterstitial"));
                adConfig.putBoolean("AndroidRemoteWifiInterstitial", remoteConfig.getBoolean("AndroidRemoteWifiInterstitial"));
                adConfig.putBoolean("RokuRemoteWifiInterstitial", remoteConfig.getBoolean("RokuRemoteWifiInterstitial"));
                adConfig.putBoolean("LgRemoteWifiInterstitial", remoteConfig.getBoolean("LgRemoteWifiInterstitial"));
                adConfig.putBoolean("SamsungRemoteWifiInterstitial", remoteConfig.getBoolean("SamsungRemoteWifiInterstitial"));
                adConfig.putBoolean("RecentRemotesItemsInterstitial", remoteConfig.getBoolean("RecentRemotesItemsInterstitial"));
                adConfig.putBoolean("WifiRemotesListInterstitial", remoteConfig.getBoolean("WifiRemotesListInterstitial"));
                adConfig.putBoolean("ImagesScreenMirrorInterstitial", remoteConfig.getBoolean("ImagesScreenMirrorInterstitial"));
                adConfig.putBoolean("VideosScreenMirrorInterstitial", remoteConfig.getBoolean("VideosScreenMirrorInterstitial"));
                adConfig.putBoolean("AudiosScreenMirrorInterstitial", remoteConfig.getBoolean("AudiosScreenMirrorInterstitial"));
                adConfig.putBoolean("StartScreenMirrorInterstitial", remoteConfig.getBoolean("StartScreenMirrorInterstitial"));
                adConfig.putBoolean("InterstitialAd_If_RewardedAd_Failed", remoteConfig.getBoolean("InterstitialAd_If_RewardedAd_Failed"));
                adConfig.putBoolean("Lock_ImageItems", remoteConfig.getBoolean("Lock_ImageItems"));
                adConfig.putBoolean("Lock_VideoItems", remoteConfig.getBoolean("Lock_VideoItems"));
                adConfig.putBoolean("Lock_AudioItems", remoteConfig.getBoolean("Lock_AudioItems"));
                adConfig.putBoolean("Lock_ScreenMirroring", remoteConfig.getBoolean("Lock_ScreenMirroring"));
                adConfig.putBoolean("Lock_InnerScreenMirroring", remoteConfig.getBoolean("Lock_InnerScreenMirroring"));
                adConfig.putBoolean("Lock_WebMirroring", remoteConfig.getBoolean("Lock_WebMirroring"));
                adConfig.putBoolean("Lock_AudioItems_ScreenCasting", remoteConfig.getBoolean("Lock_AudioItems_ScreenCasting"));
                adConfig.putBoolean("Lock_VideoItems_ScreenCasting", remoteConfig.getBoolean("Lock_VideoItems_ScreenCasting"));
                adConfig.putBoolean("Lock_ImageItems_ScreenCasting", remoteConfig.getBoolean("Lock_ImageItems_ScreenCasting"));

                // These values go into AppState fields instead of a persistent store, so they
                // reflect the server only after this listener has run in the current process.
                AppState.showOpenAd = remoteConfig.getBoolean("remoteConfig_OpenAd");
                // getLong is narrowed with an int cast, so a value outside the int range wraps;
                // for example, 4294967297 becomes 1.
                AppState.premiumScreenCounter = (int) remoteConfig.getLong("remoteConfig_premiumScreenCounter");
                AppState.remoteButtonsInterstitialCounter = (int) remoteConfig.getLong("intersitialCounter_RemoteButtons");
                // The trial switch and the paywall texts are persisted through PurchaseManager
                // under the same key names.
                prefs.putBoolean("FreeTrialActivated", remoteConfig.getBoolean("FreeTrialActivated"));
                prefs.putString("Title_Item_1", remoteConfig.getString("Title_Item_1"));
                prefs.putString("Title_Item_2", remoteConfig.getString("Title_Item_2"));
                prefs.putString("Str_Then_Item_1", remoteConfig.getString("Str_Then_Item_1"));
                prefs.putString("Str_Per_Item_1", remoteConfig.getString("Str_Per_Item_1"));
                prefs.putString("bottom_description", remoteConfig.getString("bottom_description"));
                prefs.putString("Continue_button_text", remoteConfig.getString("Continue_button_text"));

                // Item positions are stored as ints, and the same narrowing cast applies to them.
                prefs.putInt("Subs_Position_Item_1", (int) remoteConfig.getLong("Subs_Position_Item_1"));
                prefs.putInt("Subs_Position_Item_2", (int) remoteConfig.getLong("Subs_Position_Item_2"));
                prefs.putInt("Trial_Position_Item_1", (int) remoteConfig.getLong("Trial_Position_Item_1"));
                prefs.putInt("Trial_Position_Item_2", (int) remoteConfig.getLong("Trial_Position_Item_2"));


                // Product ids are kept in AppState for this process only.
                AppState.monthlyPackageId = remoteConfig.getString("PackageId_Monthly");
                AppState.yearlyPackageId = remoteConfig.getString("PackageId_Yearly");
                AppState.lifetimePackageId = remoteConfig.getString("PackageId_Lifetime");
                AppState.lifetimePackageId2 = remoteConfig.getString("PackageId_Lifetime_2");
            }
        });
    }

    private void showAdsAndProceed() {
        // getAndSet returns the previous value, so the first caller sees false and continues, and
        // every later caller returns here.
        if (adsRequested.getAndSet(true)) return;

        // Premium users skip interstitial setup and only wait 1.5 seconds; these flags hold
        // whatever the asynchronous billing queries have written so far.
        if (AppState.isSubscribed || AppState.isLifetimePurchased) {
            scheduleNavigation(1500);
        } else {
            // The manager is reset before initialize, and navigation is scheduled from its
            // completion callback whatever the success value is.
            InterstitialAdManager.getInstance().reset();
            InterstitialAdManager.getInstance().initialize(this, success -> scheduleNavigation(1500));
        }

        // Start the app-open ad manager
        new OpenAdd_Manager(AppClass.Companion.getInstance());
    }

    /**
     * Connects to Play Billing and refreshes the subscription and lifetime flags in both
     * PurchaseManager and AppState; results arrive asynchronously after onCreate returns.
     */
    void checkPurchases() {

        // enablePendingPurchases is called before build, as the billing library requires; purchase
        // updates from this client go to onPurchasesResult.
        BillingClient billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener((billingResult, purchases) -> {
                    onPurchasesResult(billingResult, purchases);
                })
                .build();

        billingClient.startConnection(new BillingClientStateListener() {

            private void onSubscriptionsQueried(BillingResult billingResult, List purchases) {

                // Response code 0 is BillingResponseCode.OK; on any other code the flag is left
                // untouched, so a failed query keeps the previous state.
                if (billingResult.getResponseCode() == 0) {
                    // Any returned subscription counts, whichever product it is, and an empty list
                    // clears the flag.
                    if (purchases.size() > 0) {
                        prefs.setSubscribed(true);
                        AppState.isSubscribed = true;
                    } else {
                        prefs.setSubscribed(false);
                        AppState.isSubscribed = false;
                    }
                }
            }
            private void onInAppPurchasesQueried(BillingResult billingResult, List purchases) {

                // One-time products follow the same rule: any returned in-app purchase sets the
                // lifetime flag, and an empty list clears it.
                if (billingResult.getResponseCode() == 0) {
                    if (purchases.size() > 0) {
                        prefs.setLifetimePurchased(true);
                        AppState.isLifetimePurchased = true;
                    } else {
                        prefs.setLifetimePurchased(false);
                        AppState.isLifetimePurchased = false;
                    }
                }
            }


            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Both product types are queried only after a successful connection; the two
                // queries are independent, may finish in either order, and each writes only its
                // own flag.
                if (billingResult.getResponseCode() == 0) {
                    billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                            (result, purchases) -> onSubscriptionsQueried(result, purchases));
                    billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                            (result, purchases) -> onInAppPurchasesQueried(result, purchases));
                }
            }
        });
    }


    /**
     * && binds before ||, so the length and character checks matter only when the string is
     * non-empty. For example, "1011" passes, while "1101" (purpose 3 refused) and "111" (too
     * short) fail.
     */
    private boolean hasPersonalisedAdsConsent() {
        // IABTCF_PurposeConsents is the IAB TCF string that the consent SDK keeps in default
        // shared preferences, with one character per purpose and '1' for granted.
        String purposes = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("IABTCF_PurposeConsents", "");
        // No TCF purposes stored (no consent form was needed): nothing was refused, so consent
        // is reported; otherwise purposes 1, 3 and 4 (personalised ads) must all be granted.
        return purposes.isEmpty() || purposes.length() >= 4 && purposes.charAt(0) == '1'
                && purposes.charAt(2) == '1' && purposes.charAt(3) == '1';
    }

    /**
     * Pushes the same single yes/no consent to each mediated ad network in its own format: a flag
     * with a consent version string for Vungle, a JSON object for InMobi, 1 or 0 for MBridge, a
     * boolean for AppLovin and a committed MetaData entry for Unity Ads.
     */
    public void applyGdprConsent() {
        boolean consent = hasPersonalisedAdsConsent();
        VunglePrivacySettings.setGDPRStatus(consent, "v1.0.0");

        JSONObject gdpr = new JSONObject();

        try {
            gdpr.put("gdpr_consent_available", consent);
            // gdpr is set to "1" whatever the consent value, which marks the user as within GDPR
            // scope for InMobi.
            gdpr.put("gdpr", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        InMobiConsent.updateGDPRConsent(gdpr);

        MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(this, consent ? 1 : 0);

        AppLovinPrivacySettings.setHasUserConsent(consent , this);

        MetaData gdprMetaData = new MetaData(this);
        gdprMetaData.set("gdpr.consent", consent);
        // commit is what makes the value set on the MetaData reach Unity Ads.
        gdprMetaData.commit();
    }

    /**
     * Posts a delayed runnable on the main looper. Several runs can be pending at once: 15 s from
     * onCreate, and 1.5 s from onResume or after ads initialize. A run that fires while the
     * activity is stopped does nothing, and the next onResume schedules a fresh one.
     */
    public void scheduleNavigation(int delayMillis) {
        // Create a handler
        Handler handler = new Handler(Looper.getMainLooper());

        // Schedule the navigation
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Navigate to the splash screen
                if (!isPaused) {
                    Intent intent = new Intent(PreSplashActivity.this, SplashActivity.class);
                    startActivity(intent);
                    finish();
                    isPaused = true; // Prevent navigating twice
                }
            }
        }, delayMillis);
    }
    /**
     * Refreshes the UMP consent status, shows the form only when required, and moves on once the
     * form is dismissed and ads may be requested. If ads may not be requested or the update fails,
     * nothing here navigates, and only runs already pending from onCreate can still move on.
     */
    public void requestConsent() {
        consentInfo = UserMessagingPlatform.getConsentInformation(this);
        // Users are not tagged as under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInfo.requestConsentInfoUpdate(this, params, new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
            @Override
            public void onConsentInfoUpdateSuccess() {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(PreSplashActivity.this, new ConsentForm.OnConsentFormDismissedListener() {
                    @Override
                    public void onConsentFormDismissed(FormError formError) {
                        // canRequestAds is checked after dismissal whether or not formError is
                        // set, so a form that could not be shown still lets the flow proceed when
                        // consent already allows ads.
                        if (consentInfo.canRequestAds()) {
                            // User has consented or consent is not required
                            showAdsAndProceed();

                            applyGdprConsent();
                        }
                    }
                });
            }
        }, new ConsentInformation.OnConsentInfoUpdateFailureListener() {
            @Override
            public void onConsentInfoUpdateFailure(FormError formError) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adConfig.setLocale(adConfig.getLanguage());
        setContentView(R.layout.activity_pre_splash);


        // A new flag is created for each instance, so a recreated activity runs ad setup again.
        adsRequested = new AtomicBoolean(false);


        isPaused = false;

        // Global markers that the launch flow has started; SplashActivity sets them again.
        AppState.splashOpened = true;
        AppState.appStarted = true;

        // The fetch listener runs on the main thread after onCreate returns, so prefs, assigned
        // below, is already set when the listener writes to it.
        fetchRemoteConfig();



        prefs = new PurchaseManager(this);
        // Its callbacks write through prefs, so prefs must be created first.
        checkPurchases();

        //ad testing
        final List<String> testDeviceIds = Arrays.asList(getResources().getString(R.string.jibro_device), getResources().getString(R.string.test_white_device), getResources().getString(R.string.vicky_s8), getResources().getString(R.string.m11_device));
        // Test device ids are registered with Mobile Ads before any ad request, so those devices
        // receive test ads.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

            // Fallback navigation after 15 seconds, so the app moves on even if consent or ad
            // setup never calls back.
            scheduleNavigation(15000);


    }
    @Override
    protected void onResume() {
        super.onResume();
        // Evaluated on every resume, so coming back to this screen restarts whichever path
        // applies.
        if (AppState.isConsentRequired(this)) {
            // Request consent when required
            requestConsent();

        } else {
            // No consent needed, continue to the splash screen
             scheduleNavigation(1500);
        }
        // Clearing the flag after scheduling still works, because the runnable reads it only when
        // it fires.
        isPaused = false; // Reset the flag when the activity is resumed


    }

    @Override
    protected void onStop() {
        super.onStop();
        isPaused = true; // Set the flag to indicate that the activity has been stopped


    }
    /**
     * Uses the application context, so any Context may be passed in.
     */
    public static Intent getCloseAndStartNewIntent(Context context) {
        return new Intent(context.getApplicationContext(),  CloseAndStartNewActivity.class);
    }

    /**
     * Receives purchase updates from the billing client built in checkPurchases.
     */
    private static void onPurchasesResult(
            BillingResult billingResult, List purchasesList) {
    }



}
