/*
 * Offers four kinds of Wi-Fi TV remote and sends the user to the brand list for the chosen one.
 * onCreate applies the stored locale, shows at most one ad, either a banner or a native ad chosen
 * by remote flags, and wires the buttons. Each remote-type button logs an analytics event and
 * hands its own openBrands method to InterstitialAdManager as the callback, so navigation happens
 * through that callback rather than directly. All four openBrands copies share the static
 * AppState.selectionCount, which sends non-paying users to the premium screen once the count
 * reaches premiumScreenCounter.
 */
package com.jalverix.universal.smart.tv.remote.control.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalverix.universal.smart.tv.remote.control.AdsController.BannerAdManager;
import com.jalverix.universal.smart.tv.remote.control.AdsController.InterstitialAdManager;
import com.jalverix.universal.smart.tv.remote.control.AdsController.NativeAdLoader;
import com.jalverix.universal.smart.tv.remote.control.HowToUse.HowToUse_WifiRemote;
import com.jalverix.universal.smart.tv.remote.control.PremiumActivities.PremiumActivity_TvRemote;
import com.jalverix.universal.smart.tv.remote.control.R;

import analytics.Analytics;
import config.RemoteConfig;
import state.AppState;

public class ChooseTvTypeSecond extends AppCompatActivity {

    /**
     * One button per remote type, plus the layout that hosts whichever ad is shown.
     */
    LinearLayout androidTvButton,rokuTvButton,webOsTvButton,samsungTvButton,adsLayout;
    RemoteConfig preferences = new RemoteConfig(this);
    ImageView backButton,howToUseButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences.applyLocale(preferences.getLanguageCode());
        setContentView(R.layout.activity_choose_tv_type_second);

        androidTvButton=findViewById(R.id.btnAndroidTvRemotes);
        rokuTvButton=findViewById(R.id.btnRokuTvRemotes);
        webOsTvButton=findViewById(R.id.btnWebOsTvRemotes);
        samsungTvButton=findViewById(R.id.btnSamsungTvRemotes);
        adsLayout=findViewById(R.id.ads_layout);

        // Both shimmers start before any flag is read, even though at most one of their containers
        // is ever made visible.
        ShimmerFrameLayout bannerShimmer = findViewById(R.id.bannar_shimmer);
        bannerShimmer.startShimmer();

        ShimmerFrameLayout nativeShimmer = findViewById(R.id.native_shimmer);
        nativeShimmer.startShimmer();

        FrameLayout nativeAdContainer = findViewById(R.id.native_container);
        FrameLayout bannerContainer = findViewById(R.id.bannar_container);

        // Ads need a non-premium, non-subscribed user and canShowAds to be true. After that the
        // banner flag is checked first, and the native flag only when the banner flag is false;
        // each defaults to true, so with no remote values the banner is chosen.
        if (!AppState.isPremium && !AppState.isSubscribed && AppState.canShowAds(this)) {

            if(preferences.getRemoteFlag("remoteConfig_wifiRemoteActivityBanner",true)){

                adsLayout.setVisibility(View.VISIBLE);
                bannerContainer.setVisibility(View.VISIBLE);
                nativeAdContainer.setVisibility(View.GONE);

                BannerAdManager bannerAdManager = new BannerAdManager(this);
                bannerAdManager.loadBanner(bannerContainer,bannerShimmer);
            }else if(preferences.getRemoteFlag("remoteConfig_wifiRemoteActivityNative",true)){

                adsLayout.setVisibility(View.VISIBLE);
                bannerContainer.setVisibility(View.GONE);
                nativeAdContainer.setVisibility(View.VISIBLE);

                NativeAdLoader.getInstance().loadNativeAd(this,nativeAdContainer,nativeShimmer,1);

            }
            else{
                // Both flags are false: nothing is loaded and every ad view is hidden.
                adsLayout.setVisibility(View.GONE);
                bannerContainer.setVisibility(View.GONE);
                nativeAdContainer.setVisibility(View.GONE);
            }
        } else {
            adsLayout.setVisibility(View.GONE);
            bannerContainer.setVisibility(View.GONE);
            nativeAdContainer.setVisibility(View.GONE);
        }


        backButton = findViewById(R.id.imgBack);
        howToUseButton = findViewById(R.id.llHowToUse);

        howToUseButton.setOnClickListener(v -> {
            // Opens the help screen without animation and passes false for the first-time extra.
            Intent intent = new Intent(ChooseTvTypeSecond.this, HowToUse_WifiRemote.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).putExtra("FirstTimeCheckForWifiRemotes", false);
            startActivity(intent);
        });

        androidTvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent(ChooseTvTypeSecond.this, "Android_Remote_Button");
                // The interstitial flag key is specific to this button and defaults to true;
                // whether and when the brand list opens depends on when InterstitialAdManager
                // calls back.
                InterstitialAdManager.getInstance().showFullScreenAd(preferences.getRemoteFlag("AndroidRemoteWifiInterstitial",true), ChooseTvTypeSecond.this, () -> openBrands());
            }

            private void openBrands() {
                // Paying users always reach the brand list, with the remote type's string resource
                // in the LcdType extra, and never touch the counter.
                if (AppState.isPremium || AppState.isSubscribed) {
                    Intent intent = new Intent(ChooseTvTypeSecond.this, UZ_Select_tv_Brands_smart.class);
                    intent.putExtra("LcdType", getString(R.string.AndroidTvRemotes));
                    startActivity(intent);

                } else {
                    // This gate for non-paying users is shared by all four buttons through the
                    // static counter. With premiumScreenCounter 3, three picks open the brand list
                    // and move the counter 0, 1, 2, 3; the fourth pick shows the premium screen
                    // and resets it to 0.
                    if (AppState.selectionCount >= AppState.premiumScreenCounter) {
                        AppState.selectionCount = 0;
                        Intent intent = new Intent(ChooseTvTypeSecond.this, PremiumActivity_TvRemote.class);
                        // The checkActivity value records which button led to the premium screen;
                        // the other buttons use their own value.
                        intent.putExtra("checkActivity", "selectAndroidTv");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                    } else {
                        AppState.selectionCount++;
                        Intent intent = new Intent(ChooseTvTypeSecond.this, UZ_Select_tv_Brands_smart.class);
                        intent.putExtra("LcdType", getString(R.string.AndroidTvRemotes));
                        startActivity(intent);
                    }
                }
            }
        });

        rokuTvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Analytics.logEvent(ChooseTvTypeSecond.this, "Roku_Remote_Button");
                // Same flow as the first button; only the interstitial flag key, the LcdType
                // string and the checkActivity value differ.
                InterstitialAdManager.getInstance().showFullScreenAd(preferences.getRemoteFlag("RokuRemoteWifiInterstitial",true), ChooseTvTypeSecond.this, () -> openBrands());
            }

            private void openBrands() {
                if (AppState.isPremium || AppState.isSubscribed) {
                    Intent intent = new Intent(ChooseTvTypeSecond.this, UZ_Select_tv_Brands_smart.class);
                    intent.putExtra("LcdType", getString(R.string.RokuTvRemotes));
                    startActivity(intent);

                } else {
                    if (AppState.selectionCount >= AppState.premiumScreenCounter) {
                        AppState.selectionCount = 0;
                        Intent intent = new Intent(ChooseTvTypeSecond.this, PremiumActivity_TvRemote.class);
                        intent.putExtra("checkActivity", "selectRokuTv");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                    } else {
                        AppState.selectionCount++;
                        Intent intent = new Intent(ChooseTvTypeSecond.this, UZ_Select_tv_Brands_smart.class);
                        intent.putExtra("LcdType", getString(R.string.RokuTvRemotes));
                        startActivity(intent);
                    }
                }
            }
        });

        webOsTvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent(ChooseTvTypeSecond.this, "LG_Remote_Button");
                // Same flow again, with its own flag key, LcdType string and checkActivity value.
                InterstitialAdManager.getInstance().showFullScreenAd(preferences.getRemoteFlag("LgRemoteWifiInterstitial",true), ChooseTvTypeSecond.this, () -> openBrands());

            }

            private void openBrands() {
                if (AppState.isPremium || AppState.isSubscribed) {
                    Intent intent = new Intent(ChooseTvTypeSecond.this, UZ_Select_tv_Brands_smart.class);
                    intent.putExtra("LcdType", getString(R.string.WebOsTvRemotes));
                    startActivity(intent);

                } else {
                    if (AppState.selectionCount >= AppState.premiumScreenCounter) {
                        AppState.selectionCount = 0;
                        Intent intent = new Intent(ChooseTvTypeSecond.this, PremiumActivity_TvRemote.class);
                        intent.putExtra("checkActivity", "selectLgTv");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                    } else {
                        AppState.selectionCount++;
                        Intent intent = new Intent(ChooseTvTypeSecond.this, UZ_Select_tv_Brands_smart.class);
                        intent.putExtra("LcdType", getString(R.string.WebOsTvRemotes));
                        startActivity(intent);
                    }
                }
            }
        });

        samsungTvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent(ChooseTvTypeSecond.this, "Samsung_Remote_Button");
                // Same flow again, with its own flag key, LcdType string and checkActivity value.
                InterstitialAdManager.getInstance().showFullScreenAd(preferences.getRemoteFlag("SamsungRemoteWifiInterstitial",true), ChooseTvTypeSecond.this, () -> openBrands());
            }

            private void openBrands() {
                if (AppState.isPremium || AppState.isSubscribed) {
                    Intent intent = new Intent(ChooseTvTypeSecond.this, UZ_Select_tv_Brands_smart.class);
                    intent.putExtra("LcdType", getString(R.string.SamsungTvRemotes));
                    startActivity(intent);

                } else {
                    if (AppState.selectionCount >= AppState.premiumScreenCounter) {
                        AppState.selectionCount = 0;
                        Intent intent = new Intent(ChooseTvTypeSecond.this, PremiumActivity_TvRemote.class);
                        intent.putExtra("checkActivity", "selectSamsungTv");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                    } else {
                        AppState.selectionCount++;
                        Intent intent = new Intent(ChooseTvTypeSecond.this, UZ_Select_tv_Brands_smart.class);
                        intent.putExtra("LcdType", getString(R.string.SamsungTvRemotes));
                        startActivity(intent);
                    }
                }
            }
        });

        // Uses the default back handling, which closes this screen.
        backButton.setOnClickListener(v -> {
            onBackPressed();
        });

    }

}
