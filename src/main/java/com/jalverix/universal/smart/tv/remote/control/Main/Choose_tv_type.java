/*
 * Main menu screen that wires buttons and drawer entries to other screens, store pages, an email
 * composer or dialogs. Most clicks go through the single onClick dispatcher. Feature buttons first
 * pass through InterstitialAdManager. For users who are neither subscribed nor purchased, the
 * remote and theme buttons then go through the shared AppState.navigationCount gate, which now and
 * then sends the user to the premium screen instead. onCreate refreshes the AppState purchase
 * flags, resets the counter and must run initViews before any view field is used. onResume
 * rechecks for a Play update and the ad row, and onStop dismisses any dialog left open.
 */
package com.jalverix.universal.smart.tv.remote.control.Main;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.jalverix.universal.smart.tv.remote.control.AdsController.InterstitialAdManager;
import com.jalverix.universal.smart.tv.remote.control.AdsController.NativeAdLoader;
import com.jalverix.universal.smart.tv.remote.control.FireTvImplementation.DiscoverAndroidTvActivity;
import com.jalverix.universal.smart.tv.remote.control.HowToUse.HowToUse_FullApp;
import com.jalverix.universal.smart.tv.remote.control.HowToUse.HowToUse_IrRemote;
import com.jalverix.universal.smart.tv.remote.control.HowToUse.HowToUse_WifiRemote;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.Languages.LanguageActivity;
import com.jalverix.universal.smart.tv.remote.control.PremiumActivities.PremiumActivity_TvRemote;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.RemoteHistoryNew.MyRemoteActivity;

import analytics.Analytics;
import config.RemoteConfig;
import listeners.AdClosedListener;
import prefs.PreferenceManager2;
import purchase.PurchaseManager;
import state.AppState;

/**
 * Acts as its own click listener, and onClick switches on the view id, so a view registered with
 * this that has no matching case does nothing when clicked.
 */
public class Choose_tv_type extends AppCompatActivity
  implements View.OnClickListener
{
  /**
   * Drawer-side views are looked up through this layout rather than the activity, so it must be
   * assigned first in initViews.
   */
  DrawerLayout drawerLayout;
  /**
   * Row holding the home native ad; its visibility is decided in onCreate and again on every
   * onResume using the same four conditions.
   */
  LinearLayout adLayout;
  LinearLayout smartTvRemotesLayout;
  LinearLayout irTvRemotesLayout;
  LinearLayout recentUsedRemotesLayout;
  LinearLayout screenMirroringLayout;

  LinearLayout webMirroringLayout;
  LinearLayout screenCastingLayout;
  ConstraintLayout moreAppsLayout;
  /**
   * The three dialogs are kept in fields so onStop can dismiss whichever is still showing; each
   * show method replaces its field with a new Dialog on every call.
   */
  Dialog exitDialog;
  Dialog ratingDialog;
  Dialog noRemoteDialog;
  LinearLayout shareLayout;
  LinearLayout rateUsLayout;
  LinearLayout privacyLayout;
  LinearLayout checkUpdatesLayout;
  LinearLayout feedbackLayout;
  LinearLayout cantFindRemoteLayout;
  LinearLayout premiumLayout;
  LinearLayout onboardingLayout;

  TextView fireTvText;
  ImageView closeDrawerButton;
  Boolean firstLaunch = Boolean.TRUE;
  /**
   * Built at field-initialisation time with this activity as context, before onCreate runs;
   * supplies the language and the feature flags, and every getBoolean call in this class passes
   * true as its second argument.
   */
  RemoteConfig remoteConfig = new RemoteConfig(this);
  PurchaseManager purchaseManager;

  /**
   * Star count from the rating dialog, 1 to 5; reset to 5 on each showRatingDialog call, so
   * submitting without tapping a star counts as five.
   */
  int selectedRating = 5;
  /**
   * Activity result launchers must be registered before the activity is started, which is why
   * registration happens in the constructor; it is launched from onCreate.
   */
  ActivityResultLauncher<String> notificationPermissionLauncher;

  public Choose_tv_type() {
    notificationPermissionLauncher = registerForActivityResult(
        new ActivityResultContracts.RequestPermission(),
        this::onNotificationPermissionResult);
  }

  private void onNotificationPermissionResult(boolean result) {
    // The permission result is not used.
  }

  /**
   * Asks Play asynchronously for update info; if an immediate update is available, the listener
   * starts Play's update flow on this activity with request code 120. onResume calls this, so the
   * check repeats every time the screen comes back.
   */
  private void checkForAppUpdate() {
    final AppUpdateManager manager = AppUpdateManagerFactory.create(this);
    final Task<AppUpdateInfo> info = manager.getAppUpdateInfo();
    // The listener is raw, so onSuccess receives an Object and casts it to AppUpdateInfo before
    // delegating to onUpdateInfo.
    info.addOnSuccessListener(new OnSuccessListener() {
      public void onUpdateInfo(final AppUpdateInfo updateInfo) {
        // Anything other than an available immediate update, such as an update already in
        // progress, skips the flow.
        if (updateInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE || !updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
          return;
        }
        try {
          // A failure to start the flow is only printed, and the screen stays usable.
          manager.startUpdateFlowForResult(updateInfo, AppUpdateType.IMMEDIATE, Choose_tv_type.this, 120);
        } catch (IntentSender.SendIntentException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onSuccess(final Object o) {
        onUpdateInfo((AppUpdateInfo) o);
      }
    });
  }

  /**
   * Caches the views and registers this activity as listener for those handled in onClick. Any id
   * missing from activity_drawer yields null and a NullPointerException at its setOnClickListener
   * call.
   */
  private void initViews() {
    drawerLayout = findViewById(R.id.drawer_layout);
    smartTvRemotesLayout = findViewById(R.id.smart_tv_remotes_layout);
    fireTvText = findViewById(R.id.FireTv);
    screenMirroringLayout = findViewById(R.id.layoutScreenMirroring);
    webMirroringLayout = findViewById(R.id.layoutWebMirroring);
    screenCastingLayout = findViewById(R.id.layoutScreenCasting);
    recentUsedRemotesLayout = findViewById(R.id.recentUsed_remotes_layout);
    irTvRemotesLayout = findViewById(R.id.ir_tv_remotes_layout);
    shareLayout = drawerLayout.findViewById(R.id.share_layout);
    onboardingLayout = drawerLayout.findViewById(R.id.onboarding_layout);
    closeDrawerButton = drawerLayout.findViewById(R.id.closeDrawer);
    premiumLayout = drawerLayout.findViewById(R.id.imageDrawerPremium);
    adLayout = findViewById(R.id.adz_layout);
    rateUsLayout = drawerLayout.findViewById(R.id.rate_us_layout);

    closeDrawerButton.setOnClickListener(this);
    moreAppsLayout = drawerLayout.findViewById(R.id.more_apps_layout);
    cantFindRemoteLayout = drawerLayout.findViewById(R.id.cant_FindRemote_layout);
    feedbackLayout = drawerLayout.findViewById(R.id.feed_back);
    checkUpdatesLayout = drawerLayout.findViewById(R.id.checkupdates_layout);
    privacyLayout = drawerLayout.findViewById(R.id.privacy_layout);

    //set on clicks
    smartTvRemotesLayout.setOnClickListener(this);
    recentUsedRemotesLayout.setOnClickListener(this);
    irTvRemotesLayout.setOnClickListener(this);
    shareLayout.setOnClickListener(this);
    onboardingLayout.setOnClickListener(this);
    premiumLayout.setOnClickListener(this);
    rateUsLayout.setOnClickListener(this);
    moreAppsLayout.setOnClickListener(this);
    screenMirroringLayout.setOnClickListener(this);
    screenCastingLayout.setOnClickListener(this);
    webMirroringLayout.setOnClickListener(this);
    cantFindRemoteLayout.setOnClickListener(this);
    feedbackLayout.setOnClickListener(this);
    checkUpdatesLayout.setOnClickListener(this);
    privacyLayout.setOnClickListener(this);
  }

  /**
   * The ThemeRemoteMainInterstitial flag decides whether an ad is attempted;
   * ThemesAdClosedListener then chooses between the premium screen and the theme picker.
   */
  private void onThemesClick(View view) {
    Analytics.logEvent(this, "Themes_Remote_Button");
    InterstitialAdManager.getInstance().showInterstitial(remoteConfig.getBoolean("ThemeRemoteMainInterstitial",true), this, new ThemesAdClosedListener(this));
  }

  /**
   * The drawer is attached to the start edge, and every open and close call in this class uses
   * that gravity.
   */
  private void onDrawerMenuClick(View view) {
    Analytics.logEvent(this, "Drawer_Menu_Button");
    drawerLayout.openDrawer(Gravity.START);
  }

  private void onLanguageClick(View view) {
    Analytics.logEvent(this, "Language_Change_Button");

    Intent intent = new Intent(this, LanguageActivity.class);
    intent.putExtra("notFromSplas", true);
    startActivity(intent);
  }

  /**
   * The checkActivity extra is Choose_tv_type here, while the feature buttons pass their own
   * layout id names, so each entry point sends a distinct string.
   */
  private void onPremiumClick(View view) {
    Analytics.logEvent(this, "Premium_Button_From_Main");

    Intent intent = new Intent(this, PremiumActivity_TvRemote.class);
    intent.putExtra("checkActivity", "Choose_tv_type");
    intent.setFlags(65536);
    startActivity(intent);
  }

  /**
   * setCanceledOnTouchOutside(true) is called later, so an outside tap still closes this dialog
   * even though setCancelable(false) is called first; it is stored in noRemoteDialog for onStop.
   */
  private void showNoRemoteFoundDialog() {
    final Dialog dialog = new Dialog(this);
    noRemoteDialog = dialog;
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCancelable(false);
    dialog.setContentView(R.layout.no_remote_found_dialog);

    EditText et_remote_brand_id = dialog.findViewById(R.id.et_remote_brand_id);
    Button btnSubmit = dialog.findViewById(R.id.btnSubmit);
    Button btnTryAgain = dialog.findViewById(R.id.btnTryAgain);

    btnTryAgain.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    btnSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Input is trimmed, so text of only spaces counts as empty; it shows the EnterTvModel
        // toast and the dialog stays open.
        if (TextUtils.isEmpty(et_remote_brand_id.getText().toString().trim())) {
          Toast.makeText(Choose_tv_type.this, ""+Choose_tv_type.this.getString(R.string.EnterTvModel), Toast.LENGTH_SHORT).show();
        } else {
          // The trimmed model text becomes part of an analytics event name.
          sendUserComplaint(et_remote_brand_id.getText().toString().trim());
          Toast.makeText(Choose_tv_type.this, ""+Choose_tv_type.this.getString(R.string.Submited), Toast.LENGTH_SHORT).show();
          dialog.dismiss();
        }
      }
    });

    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
  }

  /**
   * Builds a new dialog on each call. Each star tap sets selectedRating to its position and fills
   * that many stars. For example, tapping the third star gives three aa_star images and two
   * aa_star2.
   */
  private void showRatingDialog() {
    selectedRating = 5; // Default to 5 stars

    ratingDialog = new Dialog(this);
    try {
      // Any exception from the window lookup is ignored, so the dialog still opens.
      ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    } catch (Exception e) {
    }
    ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    ratingDialog.setContentView(R.layout.rating_dialoug);

    Button submit = ratingDialog.findViewById(R.id.submit);
    ImageView imageClose = ratingDialog.findViewById(R.id.imageClose);
    ImageView imageOne = ratingDialog.findViewById(R.id.img_one);
    ImageView imageTwo = ratingDialog.findViewById(R.id.img_two);
    ImageView imageThree = ratingDialog.findViewById(R.id.img_three);
    ImageView imageFour = ratingDialog.findViewById(R.id.img_four);
    ImageView imageFive = ratingDialog.findViewById(R.id.img_five);

    imageOne.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectedRating = 1;
        imageOne.setImageResource(R.drawable.aa_star);
        imageTwo.setImageResource(R.drawable.aa_star2);
        imageThree.setImageResource(R.drawable.aa_star2);
        imageFour.setImageResource(R.drawable.aa_star2);
        imageFive.setImageResource(R.drawable.aa_star2);
      }
    });

    imageTwo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectedRating = 2;
        imageOne.setImageResource(R.drawable.aa_star);
        imageTwo.setImageResource(R.drawable.aa_star);
        imageThree.setImageResource(R.drawable.aa_star2);
        imageFour.setImageResource(R.drawable.aa_star2);
        imageFive.setImageResource(R.drawable.aa_star2);
      }
    });

    imageThree.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectedRating = 3;
        imageOne.setImageResource(R.drawable.aa_star);
        imageTwo.setImageResource(R.drawable.aa_star);
        imageThree.setImageResource(R.drawable.aa_star);
        imageFour.setImageResource(R.drawable.aa_star2);
        imageFive.setImageResource(R.drawable.aa_star2);
      }
    });

    imageFour.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectedRating = 4;
        imageOne.setImageResource(R.drawable.aa_star);
        imageTwo.setImageResource(R.drawable.aa_star);
        imageThree.setImageResource(R.drawable.aa_star);
        imageFour.setImageResource(R.drawable.aa_star);
        imageFive.setImageResource(R.drawable.aa_star2);
      }
    });

    imageFive.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectedRating = 5;
        imageOne.setImageResource(R.drawable.aa_star);
        imageTwo.setImageResource(R.drawable.aa_star);
        imageThree.setImageResource(R.drawable.aa_star);
        imageFour.setImageResource(R.drawable.aa_star);
        imageFive.setImageResource(R.drawable.aa_star);
      }
    });

    imageClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ratingDialog.dismiss();
      }
    });

    // Set Submit Button Click Listener
    submit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Low ratings go to the feedback email instead of the store: with selectedRating 2 the
        // email composer opens, and with 4 the store page opens.
        if (selectedRating < 3) {
          if (selectedRating < 1) {
            Toast.makeText(Choose_tv_type.this, getString(R.string.rating_first), Toast.LENGTH_SHORT).show();
          } else {
            sendFeedbackEmail();
            ratingDialog.dismiss();
          }
        } else {
          String link = getPackageName();
          // The market: scheme targets the Play Store app; if no activity handles it, the
          // ActivityNotFoundException branch opens the web store URL instead.
          try {
            startActivity(new Intent(
                "android.intent.action.VIEW",
                Uri.parse("market://details?id=" + link)
            ));
          } catch (ActivityNotFoundException e) {
            startActivity(new Intent(
                "android.intent.action.VIEW",
                Uri.parse("http://play.google.com/store/apps/details?id=" + link)
            ));
          }
          ratingDialog.dismiss();
        }
      }
    });

    ratingDialog.show();
  }

  /**
   * Full-screen exit prompt with an optional native ad. The ad uses the same conditions as the
   * home ad but is gated by the ExitDialogNative flag. Rate us swaps to the rating dialog, yes
   * calls finishAffinity to finish this activity and those below it with the same affinity, and no
   * only dismisses the prompt.
   */
  public void showExitDialog() {
    exitDialog = new Dialog(this);
    exitDialog.setContentView(R.layout.exit_dialog);
    // The dialog window fills the screen.
    exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    ShimmerFrameLayout shimmerFrameLayouts = exitDialog.findViewById(R.id.native_shimmer);
    shimmerFrameLayouts.startShimmer();
    FrameLayout frameLayout = exitDialog.findViewById(R.id.native_container);

    if (!AppState.subscribed && !AppState.purchased && AppState.canShowAds(this) && remoteConfig.getBoolean("ExitDialogNative",true)) {
      frameLayout.setVisibility(View.VISIBLE);
      NativeAdLoader.getInstance().loadNativeAd(this, frameLayout, shimmerFrameLayouts, 1);
    } else {
      frameLayout.setVisibility(View.GONE);
    }

    exitDialog.show();
    try {
      exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    } catch (Exception e) {
    }
    TextView exitRateUs = exitDialog.findViewById(R.id.exit_rateUs);
    TextView exitYes = exitDialog.findViewById(R.id.exit_yes);
    TextView exitNo = exitDialog.findViewById(R.id.exit_no);

    exitRateUs.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showRatingDialog();
        exitDialog.dismiss();
      }
    });

    exitYes.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finishAffinity();
      }
    });
    exitNo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        exitDialog.dismiss();
      }
    });
    exitDialog.show();
  }

  /**
   * Combines a SEND intent with a SENDTO mailto selector, so only email apps are offered while the
   * SEND intent still carries the recipient and subject extras. Any Exception or Error while
   * starting it ends in the toast.
   */
  public void sendFeedbackEmail() {
    try {
      Intent intent1 = new Intent("android.intent.action.SENDTO");
      intent1.setData(Uri.parse("mailto:"));
      Intent intent2 = new Intent("android.intent.action.SEND");
      intent2.putExtra("android.intent.extra.EMAIL",
          new String[]{this.getResources().getString(R.string.account_email)});
      intent2.putExtra("android.intent.extra.SUBJECT",
          this.getResources().getString(R.string.app_name) + " FeedBack");
      intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent2.setSelector(intent1);
      this.startActivity(intent2);
    } catch (Exception | Error e) {
      Toast.makeText(this, "No email app found", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Back first closes an open drawer. Otherwise it shows the exit dialog and never calls super, so
   * back alone does not finish the activity.
   */
  @Override
  public void onBackPressed() {
    if (drawerLayout.isDrawerOpen(Gravity.START)) {
      drawerLayout.closeDrawer(Gravity.START);
    } else {
      showExitDialog();
    }
  }

  @Override
  public void onClick(View v) {
    // Switching on R.id values needs them to be compile-time constants in this module.
    switch (v.getId()) {
      // Drawer entries close the drawer before acting, so it is not left open when the user
      // returns.
      case R.id.cant_FindRemote_layout:
        drawerLayout.closeDrawer(Gravity.START);
        showNoRemoteFoundDialog();
        break;
      case R.id.checkupdates_layout:
        drawerLayout.closeDrawer(Gravity.START);
        // Same store lookup as the rating dialog: the app page by package name, with the web page
        // as fallback.
        String link = getPackageName();
        try {
          startActivity(new Intent(
              "android.intent.action.VIEW",
              Uri.parse("market://details?id=" + link)
          ));
        } catch (ActivityNotFoundException e) {
          startActivity(new Intent(
              "android.intent.action.VIEW",
              Uri.parse("http://play.google.com/store/apps/details?id=" + link)
          ));
        }
        break;

      case R.id.closeDrawer:
        drawerLayout.closeDrawer(Gravity.START);
        break;

      case R.id.feed_back:
        drawerLayout.closeDrawer(Gravity.START);
        sendFeedbackEmail();
        break;

      case R.id.imageDrawerPremium:
        drawerLayout.closeDrawer(Gravity.START);
        // This logs an event name distinct from onPremiumClick, so drawer and header premium taps
        // are counted separately.
        Analytics.logEvent(Choose_tv_type.this, "Premium_Button_From_Drawer");
        Intent premiumIntent = new Intent(this, PremiumActivity_TvRemote.class);
        premiumIntent.putExtra("checkActivity", "Choose_tv_type");
        premiumIntent.setFlags(65536);
        startActivity(premiumIntent);
        break;

      case R.id.ir_tv_remotes_layout:
        Analytics.logEvent(this, "IR_Remote_Button");
        // The IrRemoteMainInterstitial flag decides whether an ad is attempted; navigation happens
        // only inside onAdClosed, after the manager calls back.
        InterstitialAdManager.getInstance().showInterstitial(remoteConfig.getBoolean("IrRemoteMainInterstitial",true), this, new AdClosedListener() {
          @Override
          public void onAdClosed() {
            // Free users pass through a counter shared through AppState with the other main
            // buttons. With premiumScreenCounter 3, taps 1 to 3 open the feature and raise the count to
            // 3. Tap 4 shows the premium screen instead of the feature and resets the count to 0.
            if (!AppState.subscribed && !AppState.purchased) {
              if (AppState.navigationCount >= AppState.premiumScreenCounter) {
                AppState.navigationCount = 0;
                Intent premiumIntent2 = new Intent(Choose_tv_type.this, PremiumActivity_TvRemote.class);
                premiumIntent2.putExtra("checkActivity", "ir_tv_remotes_layout");
                premiumIntent2.setFlags(65536);
                startActivity(premiumIntent2);
              } else {
                AppState.navigationCount++;
                // While the stored FirstTimeCheckForIrRemotes preference reads true (true is
                // passed as the second argument), the IR how-to screen opens instead of brand
                // selection; this class never changes that preference.
                if (PreferenceManager2.getInstance().getBoolean("FirstTimeCheckForIrRemotes", true, Choose_tv_type.this)) {
                  startActivity(new Intent(Choose_tv_type.this, HowToUse_IrRemote.class).putExtra("FirstTimeCheckForIrRemotes", true));
                } else {
                  startActivity(new Intent(Choose_tv_type.this, UZ_Select_tv_Brands_IR.class));
                }
              }
            } else {
              // Paid users skip the counter but get the same first-time how-to routing.
              if (PreferenceManager2.getInstance().getBoolean("FirstTimeCheckForIrRemotes", true, Choose_tv_type.this)) {
                startActivity(new Intent(Choose_tv_type.this, HowToUse_IrRemote.class).putExtra("FirstTimeCheckForIrRemotes", true));
              } else {
                startActivity(new Intent(Choose_tv_type.this, UZ_Select_tv_Brands_IR.class));
              }
            }
          }
        });
        break;
      case R.id.layoutScreenCasting:
        Analytics.logEvent(this, "ScreenCasting_MainButton");
        // These three buttons take the next screen as a lambda instead of an AdClosedListener and
        // do not touch the navigation counter.
        InterstitialAdManager.getInstance().showInterstitialAndRun(remoteConfig.getBoolean("ScreenCastingInterstitial",true), this, () -> openScreenCasting());
        break;

      case R.id.layoutScreenMirroring:
        Analytics.logEvent(this, "ScreenMirroring_MainButton");
        InterstitialAdManager.getInstance().showInterstitialAndRun(remoteConfig.getBoolean("ScreenMirroringMainInterstitial",true), this, () -> openScreenMirroring());
        break;

      case R.id.layoutWebMirroring:
        Analytics.logEvent(this, "WebMirroring_MainButton");
        InterstitialAdManager.getInstance().showInterstitialAndRun(remoteConfig.getBoolean("WebMirroringMainInterstitial",true), this, () -> openWebMirroring());
        break;

      case R.id.more_apps_layout:
        drawerLayout.closeDrawer(Gravity.START);
        // Searches the store by the publisher name from account_name, and falls back to the web
        // developer page.
        try {
          startActivity(new Intent(
              "android.intent.action.VIEW",
              Uri.parse("market://search?q=pub:" + getResources().getString(R.string.account_name))
          ));
        } catch (ActivityNotFoundException e) {
          startActivity(new Intent(
              "android.intent.action.VIEW",
              Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.account_name))
          ));
        }
        break;

      case R.id.onboarding_layout:
        drawerLayout.closeDrawer(Gravity.START);
        Analytics.logEvent(Choose_tv_type.this, "HowToUse_Button_From_Drawer");

        startActivity(new Intent(this, HowToUse_FullApp.class));
        break;

      case R.id.privacy_layout:
        drawerLayout.closeDrawer(Gravity.START);
        openPrivacyPolicy();
        break;

      case R.id.rate_us_layout:
        drawerLayout.closeDrawer(Gravity.START);
        showRatingDialog();
        break;

      case R.id.recentUsed_remotes_layout:
        Analytics.logEvent(this, "Recent_Used_Remote_Button");
        // Same counter gate as the IR button; with no first-time step, the non-premium path always
        // opens MyRemoteActivity.
        InterstitialAdManager.getInstance().showInterstitial(remoteConfig.getBoolean("RecentRemoteMainInterstitial",true), this, new AdClosedListener() {
          @Override
          public void onAdClosed() {
            if (!AppState.subscribed && !AppState.purchased) {
              if (AppState.navigationCount >= AppState.premiumScreenCounter) {
                AppState.navigationCount = 0;
                Intent premiumIntent3 = new Intent(Choose_tv_type.this, PremiumActivity_TvRemote.class);
                premiumIntent3.putExtra("checkActivity", "recentUsed_remotes_layout");
                premiumIntent3.setFlags(65536);
                startActivity(premiumIntent3);
              } else {
                AppState.navigationCount++;
                startActivity(new Intent(Choose_tv_type.this, MyRemoteActivity.class));
              }
            } else {
              startActivity(new Intent(Choose_tv_type.this, MyRemoteActivity.class));
            }
          }
        });
        break;

      // Any exception while building or launching the chooser is caught and discarded.
      case R.id.share_layout:
        try {
          drawerLayout.closeDrawer(Gravity.START);
          Intent sendIntent = new Intent("android.intent.action.SEND");
          sendIntent.setType("text/plain");
          sendIntent.putExtra("android.intent.extra.SUBJECT",
              this.getResources().getString(R.string.app_name) + " App");
          // The store link uses a fixed package string, unlike the rate and update entries, which
          // use getPackageName().
          String link2 = "\nLet me recommend you this application\n\n" +
              "https://play.google.com/store/apps/details?id=" +
              "com.jalverix.universal.smart.tv.remote.control" + "\n\n";
          sendIntent.putExtra("android.intent.extra.TEXT", link2);
          this.startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch (Exception e) {
          e.toString();
        }
        break;

      case R.id.smart_tv_remotes_layout:
        Analytics.logEvent(this, "Wifi_Remote_Button");
        // Same gate as the IR button, but the first-time preference is
        // FirstTimeCheckForWifiRemotes and the normal target is ChooseTvTypeSecond.
        InterstitialAdManager.getInstance().showInterstitial(remoteConfig.getBoolean("WifiRemoteMainInterstitial",true), this, new AdClosedListener() {
          @Override
          public void onAdClosed() {
            if (!AppState.subscribed && !AppState.purchased) {
              if (AppState.navigationCount >= AppState.premiumScreenCounter) {
                AppState.navigationCount = 0;
                Intent premiumIntent4 = new Intent(Choose_tv_type.this, PremiumActivity_TvRemote.class);
                premiumIntent4.putExtra("checkActivity", "smart_tv_remotes_layout");
                premiumIntent4.setFlags(65536);
                startActivity(premiumIntent4);
              } else {
                AppState.navigationCount++;
                if (PreferenceManager2.getInstance().getBoolean("FirstTimeCheckForWifiRemotes", true, Choose_tv_type.this)) {
                  startActivity(new Intent(Choose_tv_type.this, HowToUse_WifiRemote.class).putExtra("FirstTimeCheckForWifiRemotes", true));
                } else {
                  startActivity(new Intent(Choose_tv_type.this, ChooseTvTypeSecond.class));
                }
              }
            } else {
              if (PreferenceManager2.getInstance().getBoolean("FirstTimeCheckForWifiRemotes", true, Choose_tv_type.this)) {
                startActivity(new Intent(Choose_tv_type.this, HowToUse_WifiRemote.class).putExtra("FirstTimeCheckForWifiRemotes", true));
              } else {
                startActivity(new Intent(Choose_tv_type.this, ChooseTvTypeSecond.class));
              }
            }
          }
        });
        break;
    }
  }

  /**
   * The language is applied before setContentView, so the layout is inflated afterwards. Purchase
   * flags are set before the premium UI and the ad row read them. initViews runs before any view
   * field is used.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    remoteConfig.applyLanguage(remoteConfig.getLanguage());
    setContentView(R.layout.activity_drawer);
    purchaseManager = new PurchaseManager(this);
    // Each creation of this screen starts a fresh counter cycle before the next premium prompt.
    AppState.navigationCount = 0;

    // Subscribed takes priority: if both checks would pass, only subscribed is set, and purchased
    // keeps whatever value AppState already held.
    if (purchaseManager.isSubscribed()) {
      AppState.subscribed = true;
    } else if (purchaseManager.isPurchased()) {
      AppState.purchased = true;
    } else {
      AppState.subscribed = false;
      AppState.purchased = false;
    }

    // The POST_NOTIFICATIONS runtime permission exists only from Android 13 (TIRAMISU) onward.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
    }

    initViews();

    fireTvText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startActivity(new Intent(Choose_tv_type.this, DiscoverAndroidTvActivity.class));
      }
    });

    findViewById(R.id.themes_choose).setOnClickListener(this::onThemesClick);
    findViewById(R.id.settings_menu_btn).setOnClickListener(this::onDrawerMenuClick);
    findViewById(R.id.languageButton).setOnClickListener(this::onLanguageClick);

    // Only purchased hides the premium entries; a subscriber still sees them, because this checks
    // the purchased flag alone.
    if (AppState.purchased) {
      premiumLayout.setVisibility(View.GONE);
      findViewById(R.id.premiumButton).setVisibility(View.GONE);
      findViewById(R.id.erxit_icon).setVisibility(View.GONE);
    }
    findViewById(R.id.premiumButton).setOnClickListener(this::onPremiumClick);

    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    drawerLayout.addDrawerListener(toggle);
    toggle.syncState();

    ShimmerFrameLayout shimmerFrameLayouts = this.findViewById(R.id.native_shimmer);
    shimmerFrameLayouts.startShimmer();
    FrameLayout frameLayout = this.findViewById(R.id.native_container);

    // The ad row shows only for users who are neither subscribed nor purchased, when
    // AppState.canShowAds allows it and the MainActivityNative flag is on.
    if (!AppState.subscribed && !AppState.purchased && AppState.canShowAds(this) && remoteConfig.getBoolean("MainActivityNative", true)) {
      adLayout.setVisibility(View.VISIBLE);
      NativeAdLoader.getInstance().loadNativeAd(this, frameLayout, shimmerFrameLayouts, 1);
    } else {
      adLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    this.getMenuInflater().inflate(R.menu.main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The settings item is consumed with no action; the on-screen button with the same id has its
    // own listener, set in onCreate.
    if (item.getItemId() == R.id.settings_menu_btn) {
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    if (this.firstLaunch) {
      this.firstLaunch = Boolean.FALSE;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Clears AppState.resumePending on every resume, before the update check.
    AppState.resumePending = false;
    checkForAppUpdate();

    // Only the visibility is recomputed here; the ad itself is loaded once, in onCreate.
    if (!AppState.subscribed && !AppState.purchased && AppState.canShowAds(this) && remoteConfig.getBoolean("MainActivityNative", true)) {
      adLayout.setVisibility(View.VISIBLE);
    } else {
      adLayout.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();

    // Dialogs are dismissed when the screen stops, and any exception from dismissing is only
    // printed.
    try {
      if (exitDialog != null) exitDialog.dismiss();
      if (ratingDialog != null) ratingDialog.dismiss();
      if (noRemoteDialog != null) noRemoteDialog.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void openPrivacyPolicy() {
    // If no activity can open the link, a toast is shown instead of crashing.
    try {
      Uri link = Uri.parse("http://privacy-policy.example/");
      startActivity(new Intent(Intent.ACTION_VIEW, link));
    } catch (Exception e) {
      Toast.makeText(this, "No app found to open the link", Toast.LENGTH_SHORT).show();
    }
  }

  private void openScreenMirroring() {
    Intent intent = new Intent(this, com.jalverix.universal.smart.tv.remote.control.ScreenMirroring.ScreenMirroring_MainActivity.class);
    startActivity(intent);
  }

  private void openScreenCasting() {
    Intent intent = new Intent(this, com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities.ScreenCasting_MainActivity.class);
    startActivity(intent);
  }

  private void openWebMirroring() {
    Intent intent = new Intent(this, com.jalverix.universal.smart.tv.remote.control.WebMirroring.UI.Uz_WebMirroringactivity.class);
    startActivity(intent);
  }

  /**
   * Example: "Sony Bravia X" becomes event zz_User_ComplaintsSony_Bravia_X; only spaces are
   * replaced.
   */
  private void sendUserComplaint(String remoteModel) {
    String eventName = "zz_User_Complaints" + remoteModel.replace(" ", "_");
    Analytics.logEvent(this, eventName);
  }
}
