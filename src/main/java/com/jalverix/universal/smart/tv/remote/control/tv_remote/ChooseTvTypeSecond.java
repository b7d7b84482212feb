/*
 * Lets the user pick one of four smart-TV platforms and then opens the brand list for it. Each
 * platform button logs its own analytics event and starts UZ_Select_tv_Brands_smart, passing the
 * platform's string resource under the LcdType extra. A banner is loaded only when the user has no
 * subscription or purchase and wifiRemoteBannerEnabled is set. A help button opens
 * HowToUse_WifiRemote, and the back icon runs onBackPressed.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.jalverix.universal.smart.tv.remote.control.HowToUse.HowToUse_WifiRemote;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.AdsController.AdsBannerLoader;

import analytics.AnalyticsLogger;
import helpers.ActivityDelegate;

public class ChooseTvTypeSecond extends AppCompatActivity {
    LinearLayout adsLayout;
    LinearLayout androidTvButton;
    ActivityDelegate sessionHelper;
    ImageView backButton;
    LinearLayout rokuTvButton;
    LinearLayout samsungTvButton;
    LinearLayout webOsTvButton;
    ImageView howToUseButton;
    AdsBannerLoader adsController;
    /**
     * The delegate is created at construction so it already exists when onCreate applies the saved
     * setting.
     */
    public ChooseTvTypeSecond() {
        this.sessionHelper = new ActivityDelegate(this);
    }

    /**
     * On API 23 and above it reads the active network's capabilities and returns true only for a
     * Wi-Fi, cellular or Ethernet transport. No active network, no capabilities or any other
     * transport alone gives false. Older releases fall back to NetworkInfo and its isConnected
     * flag, with null also giving false.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork == null) return false;

            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (capabilities == null) return false;

            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return true;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return true;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return true;
            }
            return false;
        } else {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) return false;
            return activeNetworkInfo.isConnected();
        }
    }

    
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Applied before setContentView, so the layout is inflated with the saved setting already
        // in effect.
        this.sessionHelper.applySetting(this.sessionHelper.getSavedSetting());
        setContentView(R.layout.activity_choose_tv_type_second);
        getSupportActionBar().hide();
        // Clears the static cachedReference held by Choose_tv_type whenever this screen is
        // created.
        Choose_tv_type.cachedReference = null;
        this.androidTvButton = findViewById(R.id.btnAndroidTvRemotes);
        this.rokuTvButton = findViewById(R.id.btnRokuTvRemotes);
        this.webOsTvButton = findViewById(R.id.btnWebOsTvRemotes);
        this.samsungTvButton = findViewById(R.id.btnSamsungTvRemotes);
        this.adsLayout = findViewById(R.id.ads_layout);
        this.adsController = new AdsBannerLoader(this);
        // First sets banner visibility from connectivity alone.
        if (isNetworkAvailable(this)) {
            this.adsLayout.setVisibility(View.VISIBLE);
        } else {
            this.adsLayout.setVisibility(View.GONE);
        }
        // This branch sets visibility in both cases, so it decides the final state. The area is
        // hidden for subscribers, for purchasers, or when the banner flag is off; otherwise it is
        // shown and a banner is requested.
        if (SplashActivity.hasSubscription || SplashActivity.hasInAppPurchase || !SplashActivity.wifiRemoteBannerEnabled) {
            this.adsLayout.setVisibility(View.GONE);
        } else {
            this.adsLayout.setVisibility(View.VISIBLE);
            loadBannerAd();
        }
        this.backButton = findViewById(R.id.imgBack);
        howToUseButton = findViewById(R.id.llHowToUse);
        howToUseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChooseTvTypeSecond.this, HowToUse_WifiRemote.class);
                // The help screen opens without a transition animation, and
                // FirstTimeCheckForWifiRemotes is sent as false.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("FirstTimeCheckForWifiRemotes", false);
                startActivity(intent);
            }
        });
        this.androidTvButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // All four platform buttons follow this pattern: one analytics event name per
                // button, then the brand list opened with the platform's localized label in
                // LcdType. The receiver therefore gets resource text in the current language, not
                // a fixed key.
                AnalyticsLogger.logEvent(ChooseTvTypeSecond.this, "Android_Remote_Button");
                Intent intent = new Intent(ChooseTvTypeSecond.this, UZ_Select_tv_Brands_smart.class);
                intent.putExtra("LcdType", ChooseTvTypeSecond.this.getString(R.string.AndroidTvRemotes));
                ChooseTvTypeSecond.this.startActivity(intent);
            }
        });
        this.rokuTvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent(ChooseTvTypeSecond.this, "Roku_Remote_Button");
                Intent intent = new Intent(ChooseTvTypeSecond.this, UZ_Select_tv_Brands_smart.class);
                intent.putExtra("LcdType", ChooseTvTypeSecond.this.getString(R.string.RokuTvRemotes));
                ChooseTvTypeSecond.this.startActivity(intent);
            }
        });
        this.webOsTvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent(ChooseTvTypeSecond.this, "LG_Remote_Button");
                Intent intent = new Intent(ChooseTvTypeSecond.this, UZ_Select_tv_Brands_smart.class);
                intent.putExtra("LcdType", ChooseTvTypeSecond.this.getString(R.string.WebOsTvRemotes));
                ChooseTvTypeSecond.this.startActivity(intent);
            }
        });
        this.samsungTvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent(ChooseTvTypeSecond.this, "Samsung_Remote_Button");
                Intent intent = new Intent(ChooseTvTypeSecond.this, UZ_Select_tv_Brands_smart.class);
                intent.putExtra("LcdType", ChooseTvTypeSecond.this.getString(R.string.SamsungTvRemotes));
                ChooseTvTypeSecond.this.startActivity(intent);
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the back icon through the activity's own back handling, so it behaves
                // exactly like the system back action.
                ChooseTvTypeSecond.this.onBackPressed();
            }
        });
    }

    /**
     * Loads a banner into banner_container, with the ad id taken from the banner string resource.
     */
    private void loadBannerAd(){
        adsController.loadBanner(findViewById(R.id.banner_container),getString(R.string.banner));
    }
}
