/*
 * Main chooser screen. It routes the user to Wi-Fi remotes, IR remotes, recently used remotes or
 * themes, and its side drawer offers share, rate, feedback, store pages, premium and a
 * missing-brand report. onCreate copies purchase state from BillingStatus into SplashActivity's
 * static flags, binds views and picks either the native-ad area or the bottom art. Those flags
 * then decide whether a tap opens its target directly or first goes through an interstitial, whose
 * callback runs one of the open helpers. The open helpers and the recent-remotes entry share
 * clickCount, so taps on different entries count together toward the premium redirect. One native
 * ad is cached in SplashActivity.nativeAdPrimary, which the main screen and the exit dialog both
 * reuse, and Play in-app update checks run from onCreate and again on every resume.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.jalverix.universal.smart.tv.remote.control.HowToUse.HowToUse_IrRemote;
import com.jalverix.universal.smart.tv.remote.control.HowToUse.HowToUse_WifiRemote;
import com.jalverix.universal.smart.tv.remote.control.Languages.LanguageActivity;
import com.jalverix.universal.smart.tv.remote.control.PremiumActivities.PremiumScreenActivity_New;
import com.jalverix.universal.smart.tv.remote.control.PremiumActivities.PremiumScreenActivity_Old;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.RemoteHistoryNew.MyRemoteActivity;
import com.jalverix.universal.smart.tv.remote.control.themes.Theme_selector_activity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.AdsController.InterstitialAdManager;

import analytics.EventLogger;

import billing.BillingStatus;

import helpers.ActivityDelegate;

import prefs.UpdatePreferences;

public class Choose_tv_type extends AppCompatActivity implements View.OnClickListener {

    /**
     * Built anew on each back press by showExitDialog. It is kept in a field so its own button
     * handlers and onStop can dismiss it.
     */
    Dialog exitDialog;

    /**
     * Created during field initialization with this activity. onCreate applies its saved value
     * before setContentView, so that value is in place before the layout is inflated.
     */
    ActivityDelegate activityDelegate = new ActivityDelegate(this);
    DrawerLayout drawerLayout;
    LinearLayout smartTvRemotesLayout, irTvRemotesLayout, recentUsedRemotesLayout, shareLayout, rateUsLayout, privacyLayout, premiumDrawerLayout, checkUpdatesLayout, feedBackLayout, cantFindRemoteLayout;
    ConstraintLayout moreAppsLayout;
    // Counts remote openings; every third one shows the premium screen instead.
    int clickCount, ratingStars = 5;
    /**
     * Holds the Play in-app update manager, not a review manager. reviewFlow creates it, and
     * onResume calls it, so onResume relies on reviewFlow having run in onCreate first.
     */
    AppUpdateManager reviewManager;
    /**
     * Starts true and becomes false on the first onRestart. Nothing in this class sets it back to
     * true.
     */
    Boolean firstLaunch = true;
    /**
     * Built anew by showRatingDialog on each call, and dismissed by its own buttons or by onStop.
     */
    Dialog ratingDialog;

    // Native ad
    public static NativeAd nativeAd;
    public static NativeAd nativeAdSecondary;
    /**
     * bottomArt and adPlaceholder are always switched as a pair in this class: whenever one is
     * made VISIBLE, the other is set GONE.
     */
    LinearLayout bottomArt;
    FrameLayout adPlaceholder;
    /**
     * Shimmer placeholder shown while the native ad loads. It is hidden either by showNativeAd or
     * by the loader's failure and other callbacks.
     */
    private ShimmerFrameLayout adLoader;
    /**
     * Purchase-state source read once in onCreate to set SplashActivity.hasSubscription and
     * hasInAppPurchase.
     */
    BillingStatus networkState;

    /**
     * Must run after setContentView and must assign drawerLayout first, because the drawer entries
     * are looked up inside it. Every clickable layout gets this activity as its listener, so each
     * tap reaches onClick and is dispatched by view id.
     */
    private void bindViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        smartTvRemotesLayout = findViewById(R.id.smart_tv_remotes_layout);
        recentUsedRemotesLayout = findViewById(R.id.recentUsed_remotes_layout);
        irTvRemotesLayout = findViewById(R.id.ir_tv_remotes_layout);
        shareLayout = drawerLayout.findViewById(R.id.share_layout);
        premiumDrawerLayout = drawerLayout.findViewById(R.id.imageDrawerPremium);
        adLoader = findViewById(R.id.ad_loader);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        bottomArt = findViewById(R.id.bottom_art);
        rateUsLayout = drawerLayout.findViewById(R.id.rate_us_layout);
        moreAppsLayout = drawerLayout.findViewById(R.id.more_apps_layout);
        cantFindRemoteLayout = drawerLayout.findViewById(R.id.cant_FindRemote_layout);
        feedBackLayout = drawerLayout.findViewById(R.id.feed_back);
        checkUpdatesLayout = drawerLayout.findViewById(R.id.checkupdates_layout);
        privacyLayout = drawerLayout.findViewById(R.id.privacy_layout);
        smartTvRemotesLayout.setOnClickListener(this);
        recentUsedRemotesLayout.setOnClickListener(this);
        irTvRemotesLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        premiumDrawerLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);
        cantFindRemoteLayout.setOnClickListener(this);
        feedBackLayout.setOnClickListener(this);
        checkUpdatesLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
    }

    /**
     * Check if the device has an active network connection.
     *
     * @param context context used to look up the connectivity service
     * @return whether the device has an active network connection
     */
    private boolean isOnline(Context context) {
        // On API 23 and later, the device counts as online only if the active network reports
        // Wi-Fi, cellular or Ethernet transport. A network that has none of these three transports
        // is treated as offline. A null network or null capabilities also returns false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork and NetworkCapabilities lookups need API 23 (M). Older devices fall
        // back to NetworkInfo.isConnected, and a null NetworkInfo counts as offline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = cm.getActiveNetwork();
            if (network == null)
                return false;

            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            if (capabilities == null)
                return false;

            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return true;
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return true;
            } else return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
        } else {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null)
                return false;

            return networkInfo.isConnected();
        }
    }

    /**
     * Reached from the privacy entry in the drawer. It opens a fixed web page with ACTION_VIEW in
     * whatever app handles the link.
     */
    public void openBlog() {
        try {
            // Any failure to open the browser, such as no handler, is reported with a short message.
            Uri weburi = Uri.parse("http://developer-apps.example/");
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, weburi);
            startActivity(launchBrowser);
        } catch (Exception e) {
            Toast.makeText(this, "No app found to open this link", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Success path of the AdLoader in loadNativeAd. It inflates a fresh ad view, fills it, and
     * swaps it into the placeholder; clearing the placeholder first stops a second load from
     * stacking views. It then stops the shimmer and caches the ad so later screens and the exit
     * dialog reuse it without a new request.
     */
    private void showNativeAd(NativeAd nativeAd) {

        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_main, null);
        populateNativeAdView(nativeAd, adView);

        adPlaceholder.removeAllViews();
        adPlaceholder.addView(adView);

        adLoader.setVisibility(View.GONE);
        adLoader.stopShimmer();

        SplashActivity.nativeAdPrimary = nativeAd;
    }

    /**
     * Runs as the interstitial callback for users without a purchase. Worked example with the
     * shared counter: clickCount 0 opens the remote and becomes 1, clickCount 1 opens it and
     * becomes 2, and clickCount 2 resets to 0 and shows a premium screen instead.
     * SplashActivity.splashAdEnabled picks the New or the Old premium screen.
     */
    private void openWifiRemote() {
        if (clickCount >= 2) {
            clickCount = 0;

            Intent intent;
            if (SplashActivity.splashAdEnabled) {
                intent = new Intent(this, PremiumScreenActivity_New.class);
            } else {
                intent = new Intent(this, PremiumScreenActivity_Old.class);
            }
            // The extra tells the premium screen which entry the user tapped.
            intent.putExtra("checkActivity", "smart_tv_remotes_layout");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        } else {
            clickCount++;
            // The preference defaults to true when it is unset, so the how-to screen is shown
            // until that key has been stored as false.
            if (UpdatePreferences.getInstance().getBoolean("FirstTimeCheckForWifiRemotes", true, this)) {
                startActivity(new Intent(this, HowToUse_WifiRemote.class)
                        .putExtra("FirstTimeCheckForWifiRemotes", true));
            } else {
                startActivity(new Intent(this, ChooseTvTypeSecond.class));
            }
        }
    }

    /**
     * Same counter gate as openWifiRemote, with the same clickCount. Mixed taps therefore count
     * together: Wi-Fi, then IR, then themes sends the third tap to the premium screen.
     */
    private void openIrRemote() {
        if (clickCount >= 2) {
            clickCount = 0;

            Intent intent;
            if (SplashActivity.splashAdEnabled) {
                intent = new Intent(this, PremiumScreenActivity_New.class);
            } else {
                intent = new Intent(this, PremiumScreenActivity_Old.class);
            }
            intent.putExtra("checkActivity", "ir_tv_remotes_layout");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        } else {
            clickCount++;
            // An unset key reads as true, so the IR tutorial opens first. When the key is false,
            // the user goes straight to brand selection.
            if (UpdatePreferences.getInstance().getBoolean("FirstTimeCheckForIrRemotes", true, this)) {
                startActivity(new Intent(this, HowToUse_IrRemote.class)
                        .putExtra("FirstTimeCheckForIrRemotes", true));
            } else {
                startActivity(new Intent(this, UZ_Select_tv_Brands.class));
            }
        }
    }

    /**
     * Same premium gate as the other open helpers, on the shared counter. The themes screen is
     * started with the "from" extra set to true.
     */
    private void openThemes() {
        if (clickCount >= 2) {
            clickCount = 0;

            Intent intent;
            if (SplashActivity.splashAdEnabled) {
                intent = new Intent(this, PremiumScreenActivity_New.class);
            } else {
                intent = new Intent(this, PremiumScreenActivity_Old.class);
            }
            intent.putExtra("checkActivity", "themes_choose");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        } else {
            clickCount++;
            startActivity(new Intent(this, Theme_selector_activity.class).putExtra("from", true));
        }
    }

    /**
     * Back closes an open drawer first. Only with the drawer closed does back show the exit
     * dialog, so this override never finishes the activity by itself.
     */
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else
            showExitDialog();
    }

    /**
     * A single dispatcher for every layout bound in bindViews. Users with a subscription or an
     * in-app purchase go straight to the target, without an interstitial and without the click
     * counter. All other users go through InterstitialAdManager, whose callback runs the matching
     * open helper.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.smart_tv_remotes_layout:
                EventLogger.logEvent(Choose_tv_type.this, "Wifi_Remote_Button");
                if (SplashActivity.hasSubscription || SplashActivity.hasInAppPurchase) {
                    if (UpdatePreferences.getInstance().getBoolean("FirstTimeCheckForWifiRemotes", true, Choose_tv_type.this)) {
                        startActivity(new Intent(this, HowToUse_WifiRemote.class).
                                putExtra("FirstTimeCheckForWifiRemotes", true));
                    } else {
                        startActivity(new Intent(this, ChooseTvTypeSecond.class));
                    }
                } else {
                    // Passes openWifiRemote as the continuation, so the counter and tutorial logic
                    // run only after the interstitial flow hands control back.
                    com.jalverix.universal.smart.tv.remote.control.tv_remote.AdsController.
                            InterstitialAdManager.getInstance().showInterstitial(false, this, this::openWifiRemote);
                }
                break;
            case R.id.recentUsed_remotes_layout:
                EventLogger.logEvent(Choose_tv_type.this, "Recent_Used_Remote_Button");
                // Unlike the Wi-Fi and IR entries, recent remotes applies the shared counter
                // directly. That means paying users can also be sent to a premium screen here, and
                // no interstitial is involved.
                if (clickCount >= 2) {
                    clickCount = 0;

                    Intent intent;
                    if (SplashActivity.splashAdEnabled) {
                        intent = new Intent(this, PremiumScreenActivity_New.class);
                    } else {
                        intent = new Intent(this, PremiumScreenActivity_Old.class);
                    }
                    intent.putExtra("checkActivity", "recentUsed_remotes_layout");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                } else {
                    clickCount++;
                    startActivity(new Intent(this, MyRemoteActivity.class));
                }

                break;
            case R.id.ir_tv_remotes_layout:
                EventLogger.logEvent(Choose_tv_type.this, "IR_Remote_Button");
                if (SplashActivity.hasSubscription || SplashActivity.hasInAppPurchase) {
                    if (UpdatePreferences.getInstance().getBoolean("FirstTimeCheckForIrRemotes",
                            true, Choose_tv_type.this)) {
                        startActivity(new Intent(this, HowToUse_IrRemote.class)
                                .putExtra("FirstTimeCheckForIrRemotes", true));
                    } else {
                        startActivity(new Intent(this, UZ_Select_tv_Brands.class));
                    }
                } else {
                    com.jalverix.universal.smart.tv.remote.control.tv_remote.AdsController.
                            InterstitialAdManager.getInstance().showInterstitial(false, this, this::openIrRemote);
                }
                break;
            case R.id.more_apps_layout:
                drawerLayout.closeDrawer(GravityCompat.START);
                // Tries the Play Store app's market scheme first. When no activity handles that
                // scheme, the web store page for the same publisher name is opened instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:" + getResources().getString(R.string.account_name))));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google" +
                            ".com/store/apps/developer?id=" + getResources().getString(R.string.account_name))));
                }
                break;
            case R.id.share_layout:
                // Closes the drawer and offers a plain-text recommendation with a store link
                // through the system chooser. Any exception during this is swallowed, so a failed
                // share has no visible effect.
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " App");
                    String shareMessage = "\nLet me recommend you this application\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.example.universal.smart.tv.remote.control" + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                    e.toString();
                }
                break;
            case R.id.rate_us_layout:
                drawerLayout.closeDrawer(GravityCompat.START);
                // The drawer is closed before the dialog opens, so the dialog is not shown on top
                // of an open drawer.
                showRatingDialog();
                break;
            case R.id.privacy_layout:
                drawerLayout.closeDrawer(Gravity.START);
                openBlog();
                break;

            case R.id.feed_back:
                drawerLayout.closeDrawer(GravityCompat.START);
                sendFeedback();
                break;

            case R.id.checkupdates_layout:
                drawerLayout.closeDrawer(GravityCompat.START);
                // Uses this app's runtime package name, so the store page opened always matches
                // the installed package. As in the more-apps entry, the market scheme is tried
                // before the web URL.
                String url = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + url)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + url)));
                }
                break;
            case R.id.cant_FindRemote_layout:
                drawerLayout.closeDrawer(GravityCompat.START);
                // Opens the dialog where the user types a brand that has no remote. The submitted
                // brand is recorded only as an analytics event.
                showNoRemoteFoundDialog();
                break;
            case R.id.imageDrawerPremium:
                drawerLayout.closeDrawer(GravityCompat.START);
                EventLogger.logEvent(Choose_tv_type.this, "Premium_Button_From_Drawer");
                // The drawer's premium entry always opens PremiumScreenActivity_New whatever
                // splashAdEnabled holds. The main-screen premium button always opens
                // PremiumScreenActivity_Old.
                Intent intent = new Intent(Choose_tv_type.this, PremiumScreenActivity_New.class);
                intent.putExtra("checkActivity", "Choose_tv_type");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the saved value is in place when the layout inflates.
        activityDelegate.applyValue(activityDelegate.getSavedValue());

        setContentView(R.layout.activity_drawer);

        networkState = new BillingStatus(this);
        // Subscription is checked first. If it is present, only hasSubscription is set and
        // hasInAppPurchase keeps its previous value. Both flags are cleared only when neither
        // purchase exists. For example, a user with just an in-app purchase ends with
        // hasInAppPurchase true and hasSubscription unchanged.
        if (networkState.hasSubscription()) {
            SplashActivity.hasSubscription = true;
        } else if (networkState.hasInAppPurchase()) {
            SplashActivity.hasInAppPurchase = true;
        } else {
            SplashActivity.hasSubscription = false;
            SplashActivity.hasInAppPurchase = false;
        }
        bindViews();
        // The shimmer starts before any load, so it animates until showNativeAd, a cached ad or a
        // loader callback stops it.
        adLoader.startShimmer();
        // The purchase check at the end of onCreate sets these same two views again. The final
        // visibility therefore follows purchase state, not connectivity.
        if (isOnline(this)) {
            adPlaceholder.setVisibility(View.VISIBLE);
            bottomArt.setVisibility(View.GONE);
        } else {
            adPlaceholder.setVisibility(View.GONE);
            bottomArt.setVisibility(View.VISIBLE);
        }
        // Must run in onCreate because it creates reviewManager, which onResume uses.
        reviewFlow();
        findViewById(R.id.themes_choose).setOnClickListener(view -> {
            EventLogger.logEvent(Choose_tv_type.this, "Themes_Remote_Button");
            // Paying users open themes directly. Everyone else goes through the interstitial, and
            // then openThemes with its counter gate.
            if (SplashActivity.hasSubscription || SplashActivity.hasInAppPurchase) {
                startActivity(new Intent(Choose_tv_type.this, Theme_selector_activity.class).putExtra("from", true));
            } else {
                InterstitialAdManager.getInstance().showInterstitial(false, this, this::openThemes);
            }
        });
        findViewById(R.id.settings_menu_btn).setOnClickListener(view -> {
            EventLogger.logEvent(Choose_tv_type.this, "Drawer_Menu_Button");
            drawerLayout.openDrawer(GravityCompat.START);
        });
        findViewById(R.id.languageButton).setOnClickListener(view -> {
            EventLogger.logEvent(Choose_tv_type.this, "Language_Change_Button");
            Intent languageIntent = new Intent(Choose_tv_type.this, LanguageActivity.class);
            languageIntent.putExtra("notFromSplas", true);
            startActivity(languageIntent);
        });
        // Only an in-app purchase hides the premium entries. A subscriber with no in-app purchase
        // still sees the drawer premium item and the premium button.
        if (SplashActivity.hasInAppPurchase) {
            premiumDrawerLayout.setVisibility(View.GONE);
            findViewById(R.id.premiumButton).setVisibility(View.GONE);
        }
        findViewById(R.id.premiumButton).setOnClickListener(view -> {
            EventLogger.logEvent(Choose_tv_type.this, "Premium_Button_From_Main");
            Intent intent1 = new Intent(Choose_tv_type.this, PremiumScreenActivity_Old.class);
            intent1.putExtra("checkActivity", "Choose_tv_type");
            intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent1);
        });
        // Registers the toggle as a drawer listener and syncs it, so the drawer indicator follows
        // open and close state.
        ActionBarDrawerToggle t = new ActionBarDrawerToggle(this, drawerLayout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(t);
        t.syncState();
        // Without any purchase, the ad area is shown and loadNativeAd either reuses the cached ad
        // or requests a new one. With a purchase, no ad is loaded and the bottom art is shown.
        if (!SplashActivity.hasSubscription && !SplashActivity.hasInAppPurchase) {
            adPlaceholder.setVisibility(View.VISIBLE);
            bottomArt.setVisibility(View.GONE);
            loadNativeAd();
        } else {
            adPlaceholder.setVisibility(View.GONE);
            bottomArt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings menu item is consumed here with no action. The drawer for that id opens
        // through the click listener set in onCreate, and every other item goes to the superclass.
        if (item.getItemId() != R.id.settings_menu_btn)
            return super.onOptionsItemSelected(item);

        return true;
    }


    @Override
    protected void onPause() {
        // Pauses the shared interstitial manager before the activity leaves the foreground.
        InterstitialAdManager.getInstance().pause();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (firstLaunch) {
            firstLaunch = false;
        }
    }

    /**
     * Repeats the update check on every resume, this time only resuming an update already in
     * progress. It then reapplies ad or art visibility from the purchase flags, so any change to
     * those flags made while the screen was hidden shows up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();

        reviewManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener() {
            // Resumes an immediate update that is already in progress (3).
            public void handleUpdateInfo(AppUpdateInfo taskk) {
                if (taskk.updateAvailability() == 3) {
                    try {
                        reviewManager.startUpdateFlowForResult(taskk, 1, Choose_tv_type.this, 120);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(@NonNull Object obj) {
                handleUpdateInfo((AppUpdateInfo) obj);
            }
        });
        if (!SplashActivity.hasSubscription && !SplashActivity.hasInAppPurchase) {
            adPlaceholder.setVisibility(View.VISIBLE);
            bottomArt.setVisibility(View.GONE);
        } else {
            adPlaceholder.setVisibility(View.GONE);
            bottomArt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dismisses any dialog still showing when the activity stops, so no dialog window outlives the
     * visible activity. Exceptions from dismissing are printed and ignored.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Either field is null until its dialog has been built once; each is checked so onStop
        // does not fail then.
        try{
            if (exitDialog != null) exitDialog.dismiss();
            if (ratingDialog != null) ratingDialog.dismiss();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a full-screen exit dialog. The ad frame is hidden for paying users; for others it is
     * shown only when online. Example: a free user who is offline gets a GONE frame, even though a
     * cached ad may still be placed in it below.
     */
    public void showExitDialog() {
        exitDialog = new Dialog(this);
        exitDialog.setContentView(R.layout.exit_dialog);
        exitDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        FrameLayout ad_gone = exitDialog.findViewById(R.id.adview_fram);

        if (SplashActivity.hasSubscription || SplashActivity.hasInAppPurchase) {
            ad_gone.setVisibility(View.GONE);
        } else {
            if (isOnline(this)) {
                ad_gone.setVisibility(View.VISIBLE);
            } else {
                ad_gone.setVisibility(View.GONE);
            }
        }
        // Any cached primary ad is inserted into the frame regardless of the visibility chosen
        // above, so it stays unseen when the frame is GONE. If populating fails, the exception is
        // printed and the view is still added.
        if (SplashActivity.nativeAdPrimary != null) {
            NativeAdView mainexitNativeAdView = (NativeAdView) exitDialog.getLayoutInflater().inflate(R.layout.ad_layout_main_exit, null);
            try {
                populateNativeAdView(SplashActivity.nativeAdPrimary, mainexitNativeAdView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ad_gone.removeAllViews();
            ad_gone.addView(mainexitNativeAdView);
        }
        exitDialog.show();
        try {

            // Any failure to make the window background transparent is ignored, and the dialog
            // stays usable.
            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        } catch (Exception e) {

        }
        TextView exit_rate = (TextView) exitDialog.findViewById(R.id.exit_rateUs);
        TextView exit_yes = (TextView) exitDialog.findViewById(R.id.exit_yes);
        TextView exit_no = (TextView) exitDialog.findViewById(R.id.exit_no);
        exit_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rating dialog is opened before the exit dialog is dismissed. The two are
                // separate Dialog instances held in separate fields.
                showRatingDialog();
                exitDialog.dismiss();
            }
        });
        exit_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and every activity below it in the task that
                // shares its affinity, which exits the app's stack.
                Choose_tv_type.this.finishAffinity();
            }
        });

        exit_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });

        exitDialog.show();
    }

    /**
     * Every call builds a new dialog and resets ratingStars to 5. Tapping star N sets ratingStars
     * to N, shows stars 1 to N with aa_star and the rest with aa_star2. For example, tapping the
     * third star gives three aa_star, two aa_star2 and ratingStars 3.
     */
    private void showRatingDialog() {
        ratingDialog = new Dialog(this);
        ratingStars = 5;
        try {

            ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        } catch (Exception e) {

        }
        // The window feature is requested before setContentView, the order Dialog requires for
        // requestWindowFeature.
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setContentView(R.layout.rating_dialoug);
        Button submit = ratingDialog.findViewById(R.id.submit);
        ImageView close = ratingDialog.findViewById(R.id.imageClose);

        ImageView one, two, three, four, five;

        one = ratingDialog.findViewById(R.id.img_one);
        two = ratingDialog.findViewById(R.id.img_two);
        three = ratingDialog.findViewById(R.id.img_three);
        four = ratingDialog.findViewById(R.id.img_four);
        five = ratingDialog.findViewById(R.id.img_five);

        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ratingStars is a field that is reset to 5 when the dialog opens, so a new
                // dialog submits the default until a star is tapped.
                ratingStars = 1;
                one.setImageResource(R.drawable.aa_star);
                two.setImageResource(R.drawable.aa_star2);
                three.setImageResource(R.drawable.aa_star2);
                four.setImageResource(R.drawable.aa_star2);
                five.setImageResource(R.drawable.aa_star2);
            }
        });

        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratingStars = 2;
                one.setImageResource(R.drawable.aa_star);
                two.setImageResource(R.drawable.aa_star);
                three.setImageResource(R.drawable.aa_star2);
                four.setImageResource(R.drawable.aa_star2);
                five.setImageResource(R.drawable.aa_star2);
            }
        });

        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratingStars = 3;
                one.setImageResource(R.drawable.aa_star);
                two.setImageResource(R.drawable.aa_star);
                three.setImageResource(R.drawable.aa_star);
                four.setImageResource(R.drawable.aa_star2);
                five.setImageResource(R.drawable.aa_star2);
            }
        });

        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratingStars = 4;
                one.setImageResource(R.drawable.aa_star);
                two.setImageResource(R.drawable.aa_star);
                three.setImageResource(R.drawable.aa_star);
                four.setImageResource(R.drawable.aa_star);
                five.setImageResource(R.drawable.aa_star2);
            }
        });

        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratingStars = 5;
                one.setImageResource(R.drawable.aa_star);
                two.setImageResource(R.drawable.aa_star);
                three.setImageResource(R.drawable.aa_star);
                four.setImageResource(R.drawable.aa_star);
                five.setImageResource(R.drawable.aa_star);
            }
        });

        // Close dismisses the dialog without acting on the chosen rating.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratingDialog.dismiss();
            }
        });

        // Ratings of 1 or 2 open the feedback email, and 3 to 5 open this app's store page; both
        // paths then dismiss the dialog. Values below 1 show a prompt instead, but the star
        // listeners here only ever assign 1 to 5. Example: 2 stars leads to sendFeedback and then
        // dismiss.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ratingStars < 3) {
                    if (ratingStars < 1) {
                        Toast.makeText(Choose_tv_type.this, getString(R.string.rating_first), Toast.LENGTH_SHORT).show();
                    } else {
                        sendFeedback();
                        ratingDialog.dismiss();

                    }
                } else {
                    String url = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + url)));
                    }
                    ratingDialog.dismiss();

                }
            }
        });

        ratingDialog.show();


    }

    /**
     * Sends ACTION_SEND carrying the recipient and subject, with an ACTION_SENDTO mailto:
     * selector. The selector limits the candidate apps to email handlers, while the extras travel
     * on the send intent. Both Exception and Error are caught and shown as a short message.
     */
    public void sendFeedback() {
        try {
            Intent emailintent = new Intent(Intent.ACTION_SENDTO);
            emailintent.setData(Uri.parse("mailto:"));
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            String[] emailaddress = {getResources().getString(R.string.account_email)};
            emailIntent.putExtra(Intent.EXTRA_EMAIL, emailaddress);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " FeedBack");
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            emailIntent.setSelector(emailintent);
            startActivity(emailIntent);
        } catch (Exception | Error exception) {
            Toast.makeText(this, "No email app found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Records the brand only as an analytics event name, with spaces replaced by underscores. For
     * example, "My Brand" becomes "zz_User_ComplaintsMy_Brand".
     */
    private void sendComplaint(String brandName) {
        EventLogger.logEvent(Choose_tv_type.this, "zz_User_Complaints" + brandName.replace(" ", "_"));
    }


    /**
     * Collects a brand name the user could not find a remote for. Submit needs non-blank text, and
     * cancel simply dismisses the dialog.
     */
    private void showNoRemoteFoundDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.no_remote_found_dialog);
        EditText brandId = (EditText) dialog.findViewById(R.id.et_remote_brand_id);
        Button cancel = (Button) dialog.findViewById(R.id.btnTryAgain);
        Button save = (Button) dialog.findViewById(R.id.btnSubmit);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed before the emptiness check, so text made only of spaces is
                // rejected with a prompt. The same trimmed text is what gets logged.
                if (TextUtils.isEmpty(brandId.getText().toString().trim())) {
                    Toast.makeText(Choose_tv_type.this, "" + getString(R.string.EnterTvModel), Toast.LENGTH_SHORT).show();
                } else {
                    sendComplaint(brandId.getText().toString().trim());
                    Toast.makeText(Choose_tv_type.this, "" + getString(R.string.Submited), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }

            }
        });

        // Dialog.setCanceledOnTouchOutside(true) also turns cancelable back on. After this call,
        // the earlier setCancelable(false) no longer applies, and both back and outside taps close
        // the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Creates the update manager once per onCreate and asks Play for update info. If a start is
     * allowed, an immediate update flow is launched with this activity receiving the result.
     */
    private void reviewFlow() {
        reviewManager = AppUpdateManagerFactory.create(getApplicationContext());

        reviewManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener() {

            // Starts an immediate update (1) when one is available (2).
            public void handleUpdateInfo(@NonNull AppUpdateInfo t) {
                if (t.updateAvailability() == 2) {
                    // The flow starts only when immediate updates are allowed for this update. A
                    // failure to send the intent is printed, and the screen carries on.
                    if (t.isUpdateTypeAllowed(1)) {
                        try {
                            reviewManager.startUpdateFlowForResult(t, 1, Choose_tv_type.this, 120);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onSuccess(@NonNull Object obj) {
                handleUpdateInfo((AppUpdateInfo) obj);
            }
        });
    }

    /**
     * With no cached ad, a new native ad is requested for the ad unit from resources, and
     * showNativeAd runs on success. On failure, only the shimmer is hidden and the placeholder
     * stays empty. With a cached ad, no request is made and the cached ad is shown at once.
     */
    private void loadNativeAd() {
        if (SplashActivity.nativeAdPrimary == null) {
            AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.nativeAd_Main_Exit_Remote));
            AdLoader nativeAdLoader = builder.forNativeAd(nativeAd -> {
                showNativeAd(nativeAd);
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Failure leaves adPlaceholder visible but empty. Only the shimmer is removed,
                    // and bottomArt is not shown.
                    adLoader.setVisibility(View.GONE);
                    adLoader.stopShimmer();
                }

                @Override
                public void n() {
                    super.n();

                    adLoader.setVisibility(View.GONE);
                    adLoader.stopShimmer();
                }
            }).build();

            AdRequest adRequest = new AdRequest.Builder().build();
            nativeAdLoader.loadAd(adRequest);



        } else {
            adLoader.setVisibility(View.GONE);
            adLoader.stopShimmer();

            // A new view is inflated for the cached ad; removeAllViews first keeps exactly one ad
            // view in the placeholder.
            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_main, null);
            populateNativeAdView(SplashActivity.nativeAdPrimary, adView);

            adPlaceholder.removeAllViews();
            adPlaceholder.addView(adView);
        }
    }

    /**
     * Registers every asset view on the NativeAdView, fills each one from the ad, and only then
     * calls setNativeAd. Headline and media are set unconditionally. Optional assets that are null
     * are hidden: body, call to action, price, store, stars and advertiser become INVISIBLE and
     * keep their space, while a missing icon becomes GONE and collapses.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        nativeAd.getHeadline();
        nativeAd.getBody();
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Assets that are missing are hidden.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view is registered and filled, so the ad is attached to the
        // finished view.
        adView.setNativeAd(nativeAd);


        // Get the video controller for the ad.
        VideoController mediaContent = nativeAd.getMediaContent().getVideoController();

        // A video callback is attached only when the media has video content. Its onVideoEnd does
        // nothing beyond the superclass call.
        if (mediaContent.hasVideoContent()) {
            mediaContent.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();

                }
            });
        }
    }
}
