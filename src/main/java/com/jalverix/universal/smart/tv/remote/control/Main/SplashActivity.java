/*
 * Shows the branded splash screen with a looping four-step wifi animation and a privacy checkbox
 * that gates the Continue button. onCreate restores the purchase flags from PurchaseManager into
 * AppState, and those flags choose the route. Premium users go straight to LanguageActivity or
 * Choose_tv_type. Other users first get the splash interstitial, then LanguageActivity or
 * PremiumActivity_TvRemote. On both routes, adConfig.shouldShowLanguageScreen picks the language
 * screen or the other target, and a CountDownTimer drives the animation until onDestroy cancels
 * it.
 */
package com.jalverix.universal.smart.tv.remote.control.Main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.jalverix.universal.smart.tv.remote.control.AdsController.InterstitialAdManager;
import com.jalverix.universal.smart.tv.remote.control.Languages.LanguageActivity;
import com.jalverix.universal.smart.tv.remote.control.PremiumActivities.PremiumActivity_TvRemote;
import com.jalverix.universal.smart.tv.remote.control.R;

import state.AppState;

import config.RemoteConfig;

import listeners.AdClosedListener;

import purchase.PurchaseManager;

import java.util.Arrays;
import java.util.List;

public class SplashActivity extends AppCompatActivity {
    ImageView splashImage;
    ImageView wifiIcon0, wifiIcon1, wifiIcon2, wifiIcon3;
    PurchaseManager purchaseManager;
    Button continueButton;
    CheckBox privacyCheckBox;
    TextView headingText, privacyButton;


    /**
     * animationStart and the four wifiNShown flags hold the animation step: at most one wifiNShown
     * is true, marking the icon shown last.
     */
    boolean animationStart = true;
    boolean wifi0Shown = false;
    boolean wifi1Shown = false;
    boolean wifi2Shown = false;
    boolean wifi3Shown = false;

    RemoteConfig adConfig = new RemoteConfig(this);
    /**
     * Kept as a field so that onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;

    /**
     * Opens the privacy policy in whatever app handles VIEW for that URI; if no app can,
     * startActivity throws and a toast is shown instead.
     */
    public void openPrivacyPolicy() {
        try {
            Uri privacyUri = Uri.parse("http://privacy-policy.example/");
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, privacyUri);
            startActivity(browserIntent);
        } catch (Exception e) {
            Toast.makeText(SplashActivity.this, "No app found to open the link", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching this activity's views after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adConfig.setLocale(adConfig.getLanguage());
        setContentView(R.layout.activity_splash);
        AppState.splashOpened = true;
        AppState.appStarted = true;
        TextView textView = findViewById(R.id.heading_splash);
        // The gradient is sized to the measured width of the title string, so it spans the whole
        // heading text.
        float textWidth = textView.getPaint().measureText("" + getString(R.string.universal_tv_remote_text));

        // The gradient runs diagonally from the top-left corner to (textWidth, textSize), and
        // CLAMP repeats the end colors beyond those bounds.
        LinearGradient shader = new LinearGradient(0f, 0f, textWidth, textView.getTextSize(),
                new int[]{Color.parseColor("#E20613"), Color.parseColor("#F7911B")}, // Start and end colors
                null, Shader.TileMode.CLAMP);

        textView.getPaint().setShader(shader);

        purchaseManager = new PurchaseManager(this);

        // A stored subscription sets only isSubscribed and leaves isLifetimePurchased as it was;
        // both flags are cleared only when neither purchase is stored.
        if (purchaseManager.isSubscribed()) {
            AppState.isSubscribed = true;

        } else if (purchaseManager.isLifetimePurchased()) {
            AppState.isLifetimePurchased = true;
        } else {
            AppState.isLifetimePurchased = false;
            AppState.isSubscribed = false;

        }

        splashImage = findViewById(R.id.splah_image);
        continueButton = findViewById(R.id.sp_continue);
        privacyButton = findViewById(R.id.privacyBtn);
        headingText = findViewById(R.id.heading_splash);

        privacyCheckBox = findViewById(R.id.privacy_policy_checkbox);

        // Add click listener for privacy policy button
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyPolicy();
            }
        });

        //ad testing
        final List<String> testDeviceIds = Arrays.asList(getResources().getString(R.string.jibro_device), getResources().getString(R.string.test_white_device), getResources().getString(R.string.vicky_s8), getResources().getString(R.string.m11_device));
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);


        // Initialize wifi icons
        wifiIcon0 = findViewById(R.id.wifi0);
        wifiIcon1 = findViewById(R.id.wifi1);
        wifiIcon2 = findViewById(R.id.wifi2);
        wifiIcon3 = findViewById(R.id.wifi3);

        wifiIcon0.setVisibility(View.INVISIBLE);
        wifiIcon1.setVisibility(View.INVISIBLE);
        wifiIcon2.setVisibility(View.INVISIBLE);
        wifiIcon3.setVisibility(View.INVISIBLE);



        // headingText is the same view as textView above; its click listener takes taps without
        // acting on them.
        headingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // 600000 ms at 250 ms per tick gives 2400 ticks. One cycle takes five ticks, 1.25 s in
        // all: icons 0 to 3 appear one per tick, then all hide.
        countDownTimer = new CountDownTimer(600000,  250) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Animate wifi icons
                if (animationStart) {
                    wifiIcon0.setVisibility(View.VISIBLE);
                    wifi0Shown = true;
                    animationStart = false;

                } else if (wifiIcon0.getVisibility() == View.VISIBLE && wifi0Shown) {
                    wifiIcon1.setVisibility(View.VISIBLE);
                    wifi0Shown = false;
                    wifi1Shown = true;
                } else if (wifiIcon1.getVisibility() == View.VISIBLE && wifi1Shown) {
                    wifiIcon2.setVisibility(View.VISIBLE);
                    wifi1Shown = false;
                    wifi2Shown = true;
                } else if (wifiIcon2.getVisibility() == View.VISIBLE && wifi2Shown) {
                    wifiIcon3.setVisibility(View.VISIBLE);
                    wifi3Shown = true;
                    wifi2Shown = false;
                } else if (wifiIcon3.getVisibility() == View.VISIBLE && wifi3Shown) {
                    wifiIcon0.setVisibility(View.INVISIBLE);
                    wifiIcon1.setVisibility(View.INVISIBLE);
                    wifiIcon2.setVisibility(View.INVISIBLE);
                    wifiIcon3.setVisibility(View.INVISIBLE);
                    wifi3Shown = false;
                    wifi2Shown = false;
                    wifi1Shown = false;
                    wifi0Shown = false;
                    animationStart = true;
                }

            }

            @Override
            public void onFinish() {
                // After ten minutes the animation stops with all four icons visible.
                wifiIcon0.setVisibility(View.VISIBLE);
                wifiIcon1.setVisibility(View.VISIBLE);
                wifiIcon2.setVisibility(View.VISIBLE);
                wifiIcon3.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing moves on until the checkbox is ticked.
                if (privacyCheckBox.isChecked()) {
                    // Premium users skip the interstitial and go straight to the next screen.
                    if (AppState.isSubscribed || AppState.isLifetimePurchased) {
                        if(adConfig.shouldShowLanguageScreen()) {
                            Intent i = new Intent(SplashActivity.this, LanguageActivity.class);
                        i.putExtra("notFromSplas", false).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(i);
                            finish();
                        }else {
                            startActivity(new Intent(SplashActivity.this, Choose_tv_type.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            finish();
                        }

                    } else {
                        // SplashInterstitial from adConfig, defaulting to true, is passed as the
                        // show switch; navigation happens only inside onAdClosed.
                        InterstitialAdManager.getInstance().showInterstitialAd(
                                adConfig.getBoolean("SplashInterstitial", true),
                                SplashActivity.this,
                                new AdClosedListener() {
                                    @Override
                                    public void onAdClosed() {
                                        if(adConfig.shouldShowLanguageScreen()) {
                                            Intent i = new Intent(SplashActivity.this, LanguageActivity.class);
                                            i.putExtra("notFromSplas", false).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            startActivity(i);
                                            finish();
                                        }else {
                                            // Non-premium users who skip the language screen land
                                            // on the premium screen, with checkActivity set to
                                            // "Splash".
                                            Intent i= new Intent(SplashActivity.this, PremiumActivity_TvRemote.class);
                                            i.putExtra("checkActivity","Splash");
                                            startActivity(i);
                                            finish();
                                        }

                                    }

                                });
                    }
                } else {
                    // The button stays enabled, so the user can tick the box and tap again.
                    continueButton.setEnabled(true);

                    Toast.makeText(SplashActivity.this, "Please check Privacy Policy", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


}
