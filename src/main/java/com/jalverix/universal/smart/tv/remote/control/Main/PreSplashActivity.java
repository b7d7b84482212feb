package com.jalverix.universal.smart.tv.remote.control.Main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import billing.BillingSetupListener;
import billing.PurchaseQueryParams;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.ads.mediation.inmobi.g_2;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.unity3d.ads.metadata.MetaData;
import com.jalverix.universal.smart.tv.remote.control.AdsController.InterstitialAdManager;
import com.jalverix.universal.smart.tv.remote.control.AdsController.OpenAdd_Manager;
import com.jalverix.universal.smart.tv.remote.control.AppClass;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.vungle.ads.c2_2;

import common.AppState;

import config.RemoteConfig;

import purchase.PurchaseManager;

import settings.ConfigSettings;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class PreSplashActivity extends AppCompatActivity {
    private ConsentInformation consentInfo;

    PurchaseManager prefs;
    boolean isPaused = false;
    RemoteConfig adConfig = new RemoteConfig(this);
    private AtomicBoolean adsRequested;

    // Fetch remote config values
    private void fetchRemoteConfig() {
        com.google.firebase.remoteconfig.a_2 remoteConfig = com.google.firebase.remoteconfig.a_2.k();
        ConfigSettings configSettings = new ConfigSettings.Builder()
                .setMinimumFetchInterval(0) // Fetch instantly
                .build();
        remoteConfig.u(configSettings);

        Task task = remoteConfig.h();
        task.addOnCompleteListener(task1 -> {
            if (task1.isSuccessful()) {
                // Store fetched values
                adConfig.putBoolean("IrMain_MultipleBrandsBanner", remoteConfig.i("IrMain_MultipleBrandsBanner"));
                adConfig.putBoolean("IrBrandsListBanner", remoteConfig.i("IrBrandsListBanner"));
                adConfig.putBoolean("Android6DigitsRemoteBanner", remoteConfig.i("Android6DigitsRemoteBanner"));
                adConfig.putBoolean("Android4DigitsRemoteBanner", remoteConfig.i("Android4DigitsRemoteBanner"));
                adConfig.putBoolean("remoteConfig_recentActivityBanner", remoteConfig.i("remoteConfig_recentActivityBanner"));
                adConfig.putBoolean("remoteConfig_recentActivityNative", remoteConfig.i("remoteConfig_recentActivityNative"));
                adConfig.putBoolean("remoteConfig_wifiRemoteActivityBanner", remoteConfig.i("remoteConfig_wifiRemoteActivityBanner"));
                adConfig.putBoolean("remoteConfig_wifiRemoteActivityNative", remoteConfig.i("remoteConfig_wifiRemoteActivityNative"));
                adConfig.putBoolean("ThemesListActivityBanner", remoteConfig.i("ThemesListActivityBanner"));
                adConfig.putBoolean("ThemesListActivityNative", remoteConfig.i("ThemesListActivityNative"));
                adConfig.putBoolean("ScreenCasting_ActivityBanner", remoteConfig.i("ScreenCasting_ActivityBanner"));
                adConfig.putBoolean("ScreenCasting_ActivityNative", remoteConfig.i("ScreenCasting_ActivityNative"));
                adConfig.putBoolean("remoteConfig_languageActivityNative", remoteConfig.i("remoteConfig_languageActivityNative"));
                adConfig.putBoolean("IrBrandsListNative", remoteConfig.i("IrBrandsListNative"));
                adConfig.putBoolean("IrMain_OneBrandNative", remoteConfig.i("IrMain_OneBrandNative"));
                adConfig.putBoolean("WifiBrandsListNative", remoteConfig.i("WifiBrandsListNative"));
                adConfig.putBoolean("MainActivityNative", remoteConfig.i("MainActivityNative"));
                adConfig.putBoolean("ScreenMirroringMainNative", remoteConfig.i("ScreenMirroringMainNative"));
                adConfig.putBoolean("NoIrFoundialogNative", remoteConfig.i("NoIrFoundialogNative"));
                adConfig.putBoolean("PreviewThemeDialogNative", remoteConfig.i("PreviewThemeDialogNative"));
                adConfig.putBoolean("rokuRemoteActivityNative", remoteConfig.i("rokuRemoteActivityNative"));
                adConfig.putBoolean("ExitDialogNative", remoteConfig.i("ExitDialogNative"));
                adConfig.putBoolean("IrMain_BackpressInterstitial", remoteConfig.i("IrMain_BackpressInterstitial"));
                adConfig.putBoolean("SplashInterstitial", remoteConfig.i("SplashInterstitial"));
                adConfig.putBoolean("RemoteButtonsInterstitial", remoteConfig.i("RemoteButtonsInterstitial"));
                adConfig.putBoolean("WifiRemoteMainInterstitial", remoteConfig.i("WifiRemoteMainInterstitial"));
                adConfig.putBoolean("IrRemoteMainInterstitial", remoteConfig.i("IrRemoteMainInterstitial"));
                adConfig.putBoolean("ThemeRemoteMainInterstitial", remoteConfig.i("ThemeRemoteMainInterstitial"));
                adConfig.putBoolean("RecentRemoteMainInterstitial", remoteConfig.i("RecentRemoteMainInterstitial"));
                adConfig.putBoolean("ScreenMirroringMainInterstitial", remoteConfig.i("ScreenMirroringMainInterstitial"));
                adConfig.putBoolean("WebMirroringMainInterstitial", remoteConfig.i("WebMirroringMainInterstitial"));
                adConfig.putBoolean("ScreenCastingInterstitial", remoteConfig.i("ScreenCastingInterstitial"));
                adConfig.putBoolean("ImageVideoAudioItemInterstitial", remoteConfig.i("ImageVideoAudioItemInterstitial"));
                adConfig.putBoolean("PreviewThemeInterstitial", remoteConfig.i("PreviewThemeInterstitial"));
                adConfig.putBoolean("AndroidRemoteWifiInterstitial", remoteConfig.i("AndroidRemoteWifiInterstitial"));
                adConfig.putBoolean("RokuRemoteWifiInterstitial", remoteConfig.i("RokuRemoteWifiInterstitial"));
                adConfig.putBoolean("LgRemoteWifiInterstitial", remoteConfig.i("LgRemoteWifiInterstitial"));
                adConfig.putBoolean("SamsungRemoteWifiInterstitial", remoteConfig.i("SamsungRemoteWifiInterstitial"));
                adConfig.putBoolean("RecentRemotesItemsInterstitial", remoteConfig.i("RecentRemotesItemsInterstitial"));
                adConfig.putBoolean("WifiRemotesListInterstitial", remoteConfig.i("WifiRemotesListInterstitial"));
                adConfig.putBoolean("ImagesScreenMirrorInterstitial", remoteConfig.i("ImagesScreenMirrorInterstitial"));
                adConfig.putBoolean("VideosScreenMirrorInterstitial", remoteConfig.i("VideosScreenMirrorInterstitial"));
                adConfig.putBoolean("AudiosScreenMirrorInterstitial", remoteConfig.i("AudiosScreenMirrorInterstitial"));
                adConfig.putBoolean("StartScreenMirrorInterstitial", remoteConfig.i("StartScreenMirrorInterstitial"));
                adConfig.putBoolean("InterstitialAd_If_RewardedAd_Failed", remoteConfig.i("InterstitialAd_If_RewardedAd_Failed"));
                adConfig.putBoolean("Lock_ImageItems", remoteConfig.i("Lock_ImageItems"));
                adConfig.putBoolean("Lock_VideoItems", remoteConfig.i("Lock_VideoItems"));
                adConfig.putBoolean("Lock_AudioItems", remoteConfig.i("Lock_AudioItems"));
                adConfig.putBoolean("Lock_ScreenMirroring", remoteConfig.i("Lock_ScreenMirroring"));
                adConfig.putBoolean("Lock_InnerScreenMirroring", remoteConfig.i("Lock_InnerScreenMirroring"));
                adConfig.putBoolean("Lock_WebMirroring", remoteConfig.i("Lock_WebMirroring"));
                adConfig.putBoolean("Lock_AudioItems_ScreenCasting", remoteConfig.i("Lock_AudioItems_ScreenCasting"));
                adConfig.putBoolean("Lock_VideoItems_ScreenCasting", remoteConfig.i("Lock_VideoItems_ScreenCasting"));
                adConfig.putBoolean("Lock_ImageItems_ScreenCasting", remoteConfig.i("Lock_ImageItems_ScreenCasting"));

                AppState.showOpenAd = remoteConfig.i("remoteConfig_OpenAd");
                AppState.premiumScreenCounter = (int) remoteConfig.j("remoteConfig_premiumScreenCounter");
                AppState.remoteButtonsInterstitialCounter = (int) remoteConfig.j("intersitialCounter_RemoteButtons");
                prefs.putBoolean("FreeTrialActivated", remoteConfig.i("FreeTrialActivated"));
                prefs.putString("Title_Item_1", remoteConfig.n("Title_Item_1"));
                prefs.putString("Title_Item_2", remoteConfig.n("Title_Item_2"));
                prefs.putString("Str_Then_Item_1", remoteConfig.n("Str_Then_Item_1"));
                prefs.putString("Str_Per_Item_1", remoteConfig.n("Str_Per_Item_1"));
                prefs.putString("bottom_description", remoteConfig.n("bottom_description"));
                prefs.putString("Continue_button_text", remoteConfig.n("Continue_button_text"));

                prefs.putInt("Subs_Position_Item_1", (int) remoteConfig.j("Subs_Position_Item_1"));
                prefs.putInt("Subs_Position_Item_2", (int) remoteConfig.j("Subs_Position_Item_2"));
                prefs.putInt("Trial_Position_Item_1", (int) remoteConfig.j("Trial_Position_Item_1"));
                prefs.putInt("Trial_Position_Item_2", (int) remoteConfig.j("Trial_Position_Item_2"));


                AppState.monthlyPackageId = remoteConfig.n("PackageId_Monthly");
                AppState.yearlyPackageId = remoteConfig.n("PackageId_Yearly");
                AppState.lifetimePackageId = remoteConfig.n("PackageId_Lifetime");
                AppState.lifetimePackageId2 = remoteConfig.n("PackageId_Lifetime_2");
            }
        });
    }

    private void showAdsAndProceed() {
        if (adsRequested.getAndSet(true)) return;

        if (AppState.isSubscribed || AppState.isLifetimePurchased) {
            scheduleNavigation(1500);
        } else {
            InterstitialAdManager.getInstance().reset();
            InterstitialAdManager.getInstance().initialize(this, success -> scheduleNavigation(1500));
        }

        // Start the app-open ad manager
        new OpenAdd_Manager(AppClass.Companion.getInstance());
    }

    void checkPurchases() {

        com.android.billingclient.api.a_2 billingClient = com.android.billingclient.api.a_2.d(this)
                .b()
                .d((billingResult, purchases) -> {
                    onPurchasesResult(billingResult, purchases);
                })
                .a();

        billingClient.g(new BillingSetupListener() {

            private void onSubscriptionsQueried(com.android.billingclient.api.d_2 billingResult, List purchases) {

                if (billingResult.b() == 0) {
                    if (purchases.size() > 0) {
                        prefs.setSubscribed(true);
                        AppState.isSubscribed = true;
                    } else {
                        prefs.setSubscribed(false);
                        AppState.isSubscribed = false;
                    }
                }
            }
            private void onInAppPurchasesQueried(com.android.billingclient.api.d_2 billingResult, List purchases) {

                if (billingResult.b() == 0) {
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
            public void onBillingSetupFinished(com.android.billingclient.api.d_2 billingResult) {
                if (billingResult.b() == 0) {
                    billingClient.f(
                            PurchaseQueryParams.newBuilder().setProductType("subs").build(),
                            (result, purchases) -> onSubscriptionsQueried(result, purchases));
                    billingClient.f(
                            PurchaseQueryParams.newBuilder().setProductType("inapp").build(),
                            (result, purchases) -> onInAppPurchasesQueried(result, purchases));
                }
            }
        });
    }


    public void applyGdprConsent() {
        c2_2.setGDPRStatus(true, "v1.0.0");

        JSONObject gdpr = new JSONObject();

        try {
            gdpr.put("gdpr_consent_available", true);
            gdpr.put("gdpr", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        g_2.b(gdpr);

        MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(this, 1);

        AppLovinPrivacySettings.setHasUserConsent(true , this);

        MetaData gdprMetaData = new MetaData(this);
        gdprMetaData.set("gdpr.consent", true);
        gdprMetaData.commit();
    }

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
    public void requestConsent() {
        consentInfo = UserMessagingPlatform.getConsentInformation(this);
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInfo.requestConsentInfoUpdate(this, params, new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
            @Override
            public void onConsentInfoUpdateSuccess() {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(PreSplashActivity.this, new ConsentForm.OnConsentFormDismissedListener() {
                    @Override
                    public void onConsentFormDismissed(FormError formError) {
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


        adsRequested = new AtomicBoolean(false);


        isPaused = false;

        AppState.splashOpened = true;
        AppState.appStarted = true;

        fetchRemoteConfig();



        prefs = new PurchaseManager(this);
        checkPurchases();

        //ad testing
        final List<String> testDeviceIds = Arrays.asList(getResources().getString(R.string.jibro_device), getResources().getString(R.string.test_white_device), getResources().getString(R.string.vicky_s8), getResources().getString(R.string.m11_device));
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

            scheduleNavigation(15000);


    }
    @Override
    protected void onResume() {
        super.onResume();
        if (AppState.isConsentRequired(this)) {
            // Request consent when required
            requestConsent();

        } else {
            // No consent needed, continue to the splash screen
             scheduleNavigation(1500);
        }
        isPaused = false; // Reset the flag when the activity is resumed


    }

    @Override
    protected void onStop() {
        super.onStop();
        isPaused = true; // Set the flag to indicate that the activity has been stopped


    }
    public static Intent getCloseAndStartNewIntent(Context context) {
        return new Intent(context.getApplicationContext(),  CloseAndStartNewActivity.class);
    }

    private static void onPurchasesResult(
            com.android.billingclient.api.d_2 billingResult, List purchasesList) {
    }



}
