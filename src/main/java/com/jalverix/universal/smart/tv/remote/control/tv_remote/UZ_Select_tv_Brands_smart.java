/*
 * Shows a grid of TV brands for one remote category, chosen by the "LcdType" intent extra, and
 * opens a remote screen for the tapped brand or the category's auto-connect screen. onCreate reads
 * that extra, sets the static appContext and binds the views before it calls setupBrandList,
 * because setupBrandList reads both lcdType and appContext. setupBrandList splits one master brand
 * list by category, and the search field narrows the result through the adapter's filter. A native
 * ad fills a placeholder, either from Choose_tv_type.cachedNativeAd or from a fresh AdLoader
 * request whose result is then cached there. An AppUpdateManager is created last in onCreate and
 * checked again in every onResume, so onResume depends on onCreate having run first.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsHelper;
import helpers.ActivityDelegate;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.jalverix.universal.smart.tv.remote.control.Model.SmartTVModelClass;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.AdsController.InterstitialAdManager;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.LgWebOs.lgRemote.FindTVActivity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.RokuRemote.ConfigureDeviceActivity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.SamsungRemotes.UZ_SamsungListActivity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote.UZ_RemoteActivity;

import g4.u_2;

import java.util.ArrayList;
import java.util.Random;

public class UZ_Select_tv_Brands_smart extends AppCompatActivity {

    /**
     * Static, so one Animation object is shared by every instance of this activity; each onCreate
     * loads it again from R.anim.fade_in_animation, and it stays null until the first onCreate
     * runs.
     */
    public static Animation fadeInAnimation;
    /**
     * Shares its lifecycle with fadeInAnimation: static, loaded in onCreate from
     * R.anim.fade_out_animation, and null before the first onCreate.
     */
    public static Animation fadeOutAnimation;
    /**
     * Category label from the "LcdType" extra. setupBrandList and the auto-connect click handler
     * compare it with the R.string category strings, so the caller must supply the extra, because
     * lcdType.equals is called without a null check.
     */
    String lcdType;
    /**
     * Built once in setupBrandList around modelList. The search TextWatcher in onCreate calls its
     * filter on every keystroke.
     */
    adapters.SmartTvBrandsAdapter brandsAdapter;
    EditText searchEditText;
    TextView autoConnectTextView;
    RecyclerView brandsRecyclerView;
    /**
     * Static activity reference used by openBrandActivity and setupBrandList to start activities,
     * read strings and show toasts. onCreate and onResume set it to the current instance;
     * onDestroy clears it only when it still points at the instance being destroyed.
     */
    public static Context appContext;
    /**
     * Master list of every SmartTVModelClass entry across all categories, filled once per instance
     * by setupBrandList before it is split by category; it is a raw list, so readers must cast
     * each element.
     */
    private final ArrayList smartTvModels = new ArrayList<>();
    private LinearLayout searchLinearLayout;
    GridLayoutManager gridLayoutManager;
    private ScrollView searchScrollView;
    /**
     * Holds an AppUpdateManager, not an ad object. initAdManager assigns it at the end of
     * onCreate, and onResume dereferences it, which works because the lifecycle always runs
     * onCreate before onResume.
     */
    AppUpdateManager adManager;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Container for the inflated native ad view. showNativeAd and loadExitNativeAd clear it before
     * adding, so it holds at most one ad view at a time.
     */
    FrameLayout adPlaceholder;
    private ScrollView allBrandsScrollView;
    /**
     * Built at field initialization with this activity; onCreate passes the result of readSetting
     * to applySetting before setContentView and before any view lookup.
     */
    ActivityDelegate presenter = new ActivityDelegate(this);
    TextView titleTextView;

    /**
     * Fills a NativeAdView in two passes: first it registers each asset view from the layout with
     * its NativeAdView slot, then it copies the ad's values into those views. Each optional asset
     * whose value is null has its view hidden. Most use visibility 4 (INVISIBLE), which keeps the
     * view's space in the layout, while the icon uses 8 (GONE), which collapses it. For example,
     * an ad with no body leaves a blank gap where the body was, but an ad with no icon lets the
     * neighbouring views close up.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Each id must exist in the layout that the callers inflate (native_ad_for_all_tv_brands).
        // The getters below are dereferenced without null checks, so a missing id fails with a
        // NullPointerException when the value is set.
        View mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView((MediaView) mediaView);
        View headlineView2 = adView.findViewById(R.id.ad_headline);
        adView.setHeadlineView(headlineView2);
        View bodyView2 = adView.findViewById(R.id.ad_body);
        adView.setBodyView(bodyView2);
        View callToActionView = adView.findViewById(R.id.ad_call_to_action);
        adView.setCallToActionView(callToActionView);
        View iconView3 = adView.findViewById(R.id.ad_app_icon);
        adView.setIconView(iconView3);
        View priceView2 = adView.findViewById(R.id.ad_price);
        adView.setPriceView(priceView2);
        View starRatingView = adView.findViewById(R.id.ad_stars);
        adView.setStarRatingView(starRatingView);
        View storeView2 = adView.findViewById(R.id.ad_store);
        adView.setStoreView(storeView2);
        View advertiserView2 = adView.findViewById(R.id.ad_advertiser);
        adView.setAdvertiserView(advertiserView2);
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        // The alias points to the same view object as adView; every get…View() call below returns
        // a view that was registered just above.
        NativeAdView nativeAdView = adView;
        ((TextView) nativeAdView.getHeadlineView()).setText(headline);
        // The media view must be registered before this call; nativeAd.g() supplies its content
        // and is read again further down for the video controller.
        nativeAdView.getMediaView().setMediaContent(nativeAd.g());
        // The body is read once into a local variable, and that same value decides both visibility
        // and text. Visibility 0 is VISIBLE and 4 is INVISIBLE.
        if (body == null) {
            nativeAdView.getBodyView().setVisibility(4);
        } else {
            nativeAdView.getBodyView().setVisibility(0);
            ((TextView) nativeAdView.getBodyView()).setText(body);
        }
        // getCallToAction() is called separately for the check and for the text. The registered
        // view is cast to Button, so ad_call_to_action must be a Button (or a subclass) in the
        // layout.
        if (nativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(4);
        } else {
            nativeAdView.getCallToActionView().setVisibility(0);
            ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // The icon is the only asset that uses 8 (GONE) when absent, so its space collapses
        // instead of staying blank. When present, the drawable is set before the view is made
        // visible.
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(8);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(0);
        }
        // nativeAd.h() decides whether the view registered as the price view is shown, and its
        // value becomes that view's text; it is called once for the check and once for the text.
        if (nativeAd.h() == null) {
            nativeAdView.getPriceView().setVisibility(4);
        } else {
            nativeAdView.getPriceView().setVisibility(0);
            ((TextView) nativeAdView.getPriceView()).setText(nativeAd.h());
        }
        // The same null-to-INVISIBLE pattern applies, with nativeAd.j() feeding the view
        // registered as the store view.
        if (nativeAd.j() == null) {
            nativeAdView.getStoreView().setVisibility(4);
        } else {
            nativeAdView.getStoreView().setVisibility(0);
            ((TextView) nativeAdView.getStoreView()).setText(nativeAd.j());
        }
        // nativeAd.i() returns a numeric wrapper, and floatValue() converts it because
        // RatingBar.setRating takes a float; the rating is applied before the bar is made visible.
        if (nativeAd.i() == null) {
            nativeAdView.getStarRatingView().setVisibility(4);
        } else {
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.i().floatValue());
            nativeAdView.getStarRatingView().setVisibility(0);
        }
        // nativeAd.b() supplies the text for the view registered as the advertiser view; when it
        // is null the view becomes INVISIBLE.
        if (nativeAd.b() == null) {
            nativeAdView.getAdvertiserView().setVisibility(4);
        } else {
            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.b());
            nativeAdView.getAdvertiserView().setVisibility(0);
        }
        // setNativeAd comes after every asset view is registered and filled, so the ad is attached
        // to a view tree that is already complete.
        nativeAdView.setNativeAd(nativeAd);
        // The controller comes from the same nativeAd.g() object used for the media view. When
        // vc.a() is true, vc.b receives a u_2.a_2 callback whose a() only defers to the
        // superclass.
        u_2 vc = nativeAd.g().getVideoController();
        if (vc.a()) {
            vc.b(new u_2.a_2() {
                @Override
                public void a() {
                    super.a();
                }
            });
        }
    }

    /**
     * Builds a dialog from R.layout.no_remote_found_dialog with two buttons. "Try again" simply
     * dismisses it, and "Submit" validates the typed text, sends it to logComplaint, confirms with
     * a toast and dismisses. setCancelable(false) comes first, but setCanceledOnTouchOutside(true)
     * near the end also makes an Android Dialog cancelable, so by the time the dialog is shown
     * both a back press and an outside tap close it.
     */
    private void showNoRemoteFoundDialog() {
        Dialog dialog = new Dialog(this);
        // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView, or
        // the window rejects it.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.no_remote_found_dialog);
        // These locals are effectively final, which lets the anonymous click listeners below
        // capture them.
        EditText et_remote_brand_id = (EditText) dialog.findViewById(R.id.et_remote_brand_id);
        Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);
        ((Button) dialog.findViewById(R.id.btnTryAgain)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The submit handler reads the field at click time, not when the dialog is built, so it
        // always sees the user's latest text.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the trimmed text counts: input of three spaces becomes "", shows the
                // R.string.EnterTvModel toast and keeps the dialog open. Input "  ab c " becomes
                // "ab c" and is logged.
                if (TextUtils.isEmpty(et_remote_brand_id.getText().toString().trim())) {
                    Toast.makeText(UZ_Select_tv_Brands_smart.this, "" + UZ_Select_tv_Brands_smart.this.getString(R.string.EnterTvModel), Toast.LENGTH_SHORT).show();
                } else {
                    // The text is trimmed again here rather than reused from the check above; both
                    // reads return the same value because nothing changes the field in between.
                    logComplaint(et_remote_brand_id.getText().toString().trim());
                    Toast.makeText(UZ_Select_tv_Brands_smart.this, "" + UZ_Select_tv_Brands_smart.this.getString(R.string.Submited), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });
        // Called after setCancelable(false); this call makes the dialog cancelable again, as
        // explained at the top of this method.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Maps a brand label to the activity that handles it and passes the same label as the
     * "brand_name" extra. Matching is exact and case-sensitive, spaces included, so two labels
     * that differ only in letter case or a trailing space go to different cases or to default.
     * Most labels open UZ_MainActivity_for_IR; others open a dedicated models activity. An unknown
     * label such as "X" shows the toast "X Comming Soon". Activities are started from the static
     * appContext, which holds this activity, so no FLAG_ACTIVITY_NEW_TASK is needed; the method
     * does require that onCreate or onResume has set appContext.
     */
    private void openBrandActivity(String brandName) {
        switch (brandName) {

            // Every case in this first run opens UZ_MainActivity_for_IR and differs only in the
            // "brand_name" extra, which carries the label unchanged.
            case "Mitsai" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Mitsai"));
                break;
            case "Noblex" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Noblex"));
                break;
            case "Hitachi" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Hitachi"));
                break;
            case "Isymphony" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Isymphony"));
                break;
            case "AudioSonic" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "AudioSonic"));
                break;
            case "Shivaki" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Shivaki"));
                break;
            case "Blaupunkt" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Blaupunkt"));
                break;
            // This label differs from a later case only by its suffix, so each of the two reaches
            // UZ_MainActivity_for_IR with its own distinct extra.
            case "SAMSUNG 2" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "SAMSUNG 2"));
                break;
            case "Chanllenger STB" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Chanllenger STB"));
                break;
            case "Chanllenger TV" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Chanllenger TV"));
                break;
            case "JVC" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "JVC"));
                break;
            case "Magnavox" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Magnavox"));
                break;
            // Like the rest of this run, only the extra changes, so the receiving activity has to
            // tell brands apart by the "brand_name" string alone.
            case "LG" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "LG"));
                break;
            case "VU" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "VU"));
                break;
            case "BBK" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "BBK"));
                break;
            case "Ilo" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Ilo"));
                break;
            case "TCL" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "TCL"));
                break;
            case "UMC" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "UMC"));
                break;
            case "ASUS" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "ASUS"));
                break;
            case "Acer" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Acer"));
                break;
            case "Aiwa" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Aiwa"));
                break;
            case "Atec" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Atec"));
                break;
            case "Beko" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Beko"));
                break;
            case "Bush" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Bush"));
                break;
            case "DEXP" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "DEXP"));
                break;
            case "Dell" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Dell"));
                break;
            case "Ecco" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Ecco"));
                break;
            case "SONY" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "SONY"));
                break;
            case "Saba" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Saba"));
                break;
            case "Teac" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Teac"));
                break;
            case "Veon" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Veon"));
                break;
            case "Colby" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Colby"));
                break;
            case "Denon" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Denon"));
                break;
            case "Humax" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Humax"));
                break;
            case "Kendo" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Kendo"));
                break;
            case "Kogan" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Kogan"));
                break;
            case "Kolin" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Kolin"));
                break;
            case "Konka" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Konka"));
                break;
            case "Loewe" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Loewe"));
                break;
            case "Nikai" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Nikai"));
                break;
            case "Onida" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Onida"));
                break;
            case "SHARP" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "SHARP"));
                break;
            case "Rubin" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Rubin"));
                break;
            case "Sanyo" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Sanyo"));
                break;
            case "Scott" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Scott"));
                break;
            case "Seiki" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Seiki"));
                break;
            case "Vivax" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Vivax"));
                break;
            case "Vizio" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Vizio"));
                break;
            case "Wansa" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Wansa"));
                break;
            // A label containing a space matches only when the button text has exactly that
            // spacing.
            case "Comcast STB" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Comcast STB"));
                break;
            case "Vestel" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Vestel"));
                break;
            case "PHILIPS" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "PHILIPS"));
                break;
            case "NFusion STB" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "NFusion STB"));
                break;
            case "Telefunken" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Telefunken"));
                break;
            case "Thomson" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Thomson"));
                break;
            case "Panasonic" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Panasonic"));
                break;
            case "Continental" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Continental"));
                break;
            case "Admiral" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Admiral"));
                break;
            case "Toshiba" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Toshiba"));
                break;
            case "Insignia" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Insignia"));
                break;
            case "Polytron" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Polytron"));
                break;
            case "Broksonic" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Broksonic"));
                break;
            case "ELENBERG" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "ELENBERG"));
                break;
            case "Telstra STB" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Telstra STB"));
                break;
            case "Orange STB" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Orange STB"));
                break;
            case "Arcelik" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Arcelik"));
                break;
            case "AudioVox" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "AudioVox"));
                break;
            case "Fujitsu" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Fujitsu"));
                break;
            case "Proscan" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Proscan"));
                break;
            case "Horizon STB" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Horizon STB"));
                break;
            case "Symphonic" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Symphonic"));
                break;
            case "Condor" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Condor"));
                break;
            case "Elekta" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Elekta"));
                break;
            // All-uppercase labels need the button text in that same case, because switch on a
            // String uses equals.
            case "SAMSUNG" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "SAMSUNG"));
                break;
            case "Skywirth" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Skywirth"));
                break;
            case "Micromax" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Micromax"));
                break;
            case "TataSKY STB" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "TataSKY STB"));
                break;
            case "Mystery" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Mystery"));
                break;
            case "Reliance STB" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name", "Reliance STB"));
                break;

            // From here most cases open a brand-specific models activity instead of
            // UZ_MainActivity_for_IR, still passing the label as "brand_name".
            case "Jensen" :
                appContext.startActivity(new Intent(appContext,
                        Jensen_Models.class).putExtra("brand_name", "Jensen"));
                break;
            case "SEG" :
                appContext.startActivity(new Intent(appContext,
                        SEG_MODELS.class).putExtra("brand_name", "SEG"));
                break;
            case "Sylvania" :
                appContext.startActivity(new Intent(appContext,
                        SYLVANIA_MODELS.class).putExtra("brand_name", "Sylvania"));
                break;
            case "Niko" :
                appContext.startActivity(new Intent(appContext,
                        Niko_TV_Models.class).putExtra("brand_name", "Niko"));
                break;
            case "Prima" :
                appContext.startActivity(new Intent(appContext,
                        PRIMA_MODELS.class).putExtra("brand_name", "Prima"));
                break;
            case "Bauhn" :
                appContext.startActivity(new Intent(appContext,
                        Bauhn_Models.class).putExtra("brand_name", "Bauhn"));
                break;
            case "Dynex" :
                appContext.startActivity(new Intent(appContext,
                        Dynex_Models.class).putExtra("brand_name", "Dynex"));
                break;
            // This label sits among the dedicated-activity cases but opens UZ_MainActivity_for_IR,
            // like the first group.
            case "Venturer" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name","Venturer"));
                break;

            case "Medion TV" :
                appContext.startActivity(new Intent(appContext,
                        Medion_TV_Models.class).putExtra("brand_name","Medion TV"));
                break;

            // The slash is part of the label and of the extra string; the receiving activity gets
            // it unchanged.
            case "Atlanta DTH/STB" :
                appContext.startActivity(new Intent(appContext,
                        Atlanta_DTH_STB_Models.class).putExtra("brand_name","Atlanta DTH/STB"));
                break;
            case "GoldStar" :
                appContext.startActivity(new Intent(appContext,
                        GOLD_STAR_MODELS.class).putExtra("brand_name","GoldStar"));
                break;
            case "Emerson" :
                appContext.startActivity(new Intent(appContext,
                        Emerson_Models.class).putExtra("brand_name","Emerson"));
                break;
            case "Akai" :
                appContext.startActivity(new Intent(appContext,
                        Akai_Models.class).putExtra("brand_name","Akai"));
                break;
            case "Haier" :
                appContext.startActivity(new Intent(appContext,
                        Haier_Models.class).putExtra("brand_name","Haier"));
                break;
            case "Hyundai" :
                appContext.startActivity(new Intent(appContext,
                        Hyundai_Models.class).putExtra("brand_name","Hyundai"));
                break;
            case "Daewoo" :
                appContext.startActivity(new Intent(appContext,
                        Daewoo_Models.class).putExtra("brand_name","Daewoo"));
                break;

            case "Dick Smith" :
                appContext.startActivity(new Intent(appContext,
                        Dick_Smith_Models.class).putExtra("brand_name","Dick Smith"));
                break;

            case "Orion" :
                appContext.startActivity(new Intent(appContext,
                        Orion_Models.class).putExtra("brand_name","Orion"));
                break;

            case "GoldMaster STB" :
                appContext.startActivity(new Intent(appContext,
                        GOLD_MASTER_STB_Models.class).putExtra("brand_name","GoldMaster STB"));
                break;
            case "Grundig" :
                appContext.startActivity(new Intent(appContext,
                        Grundig_Models.class).putExtra("brand_name","Grundig"));
                break;
            case "NEC" :
                appContext.startActivity(new Intent(appContext,
                        NEC_Models.class).putExtra("brand_name","NEC"));
                break;

            case "Alba" :
                appContext.startActivity(new Intent(appContext,
                        ALBA_MODELS.class).putExtra("brand_name","Alba"));
                break;
            case "Technika" :
                appContext.startActivity(new Intent(appContext,
                        TECHNIKA_MODELS.class).putExtra("brand_name","Technika"));
                break;

            // This case and several below return to UZ_MainActivity_for_IR; the target class, not
            // the position in the switch, decides the screen.
            case "OKI" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name","OKI"));
                break;

            case "BGH" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name","BGH"));
                break;
            case "Sinotec" :
                appContext.startActivity(new Intent(appContext,
                        SINOTEC_MODELS.class).putExtra("brand_name","Sinotec"));
                break;

            case "CCE" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name","CCE"));
                break;

            case "Zenith" :
                appContext.startActivity(new Intent(appContext,
                        ZENITH_MODELS.class).putExtra("brand_name","Zenith"));
                break;

            case "Sansui" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name","Sansui"));
                break;

            case "Philco" :
                appContext.startActivity(new Intent(appContext,
                        PHILCO_MODELS.class).putExtra("brand_name","Philco"));
                break;

            // A label written in mixed case here matches only button text with exactly that
            // capitalization.
            case "HiSense" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name","HiSense"));
                break;

            case "Singer" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name","Singer"));
                break;
            case "Promac" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name","Promac"));
                break;

            case "Mascom" :
                appContext.startActivity(new Intent(appContext,
                        Mascom_Models.class).putExtra("brand_name","Mascom"));
                break;
            case "Polaroid" :
                appContext.startActivity(new Intent(appContext,
                        POLAROID_Models.class).putExtra("brand_name","Polaroid"));
                break;
            case "Olevia" :
                appContext.startActivity(new Intent(appContext,
                        Olevia_TV_Models.class).putExtra("brand_name","Olevia"));
                break;

            case "Changhong" :
                appContext.startActivity(new Intent(appContext,
                        Changhong_Models.class).putExtra("brand_name","Changhong"));
                break;

            case "Durabrand" :
                appContext.startActivity(new Intent(appContext,
                        DURA_BRAND_Models.class).putExtra("brand_name","Durabrand"));
                break;

            case "Westinghouse" :
                appContext.startActivity(new Intent(appContext,
                        WESTING_HOUSE_MODELS.class).putExtra("brand_name","Westinghouse"));
                break;

            case "Videocon STB" :
                appContext.startActivity(new Intent(appContext,
                        VIDEOCON_STB_MODELS.class).putExtra("brand_name","Videocon STB"));
                break;

            case "NEXT STB" :
                appContext.startActivity(new Intent(appContext,
                        Next_STB_Models.class).putExtra("brand_name","NEXT STB"));
                break;

            case "Mitsubishi" :
                appContext.startActivity(new Intent(appContext,
                        Mitsubishi_TV.class).putExtra("brand_name","Mitsubishi"));
                break;

            case "Element" :
                appContext.startActivity(new Intent(appContext,
                        Elements_Models.class).putExtra("brand_name","Element"));
                break;

            case "Soniq" :
                appContext.startActivity(new Intent(appContext,
                        SONIQ_MODELS.class).putExtra("brand_name","Soniq"));
                break;

            case "Viore" :
                appContext.startActivity(new Intent(appContext,
                        VIORE_MODELS.class).putExtra("brand_name","Viore"));
                break;

            case "Supra" :
                appContext.startActivity(new Intent(appContext,
                        SUPRA_MODELS.class).putExtra("brand_name","Supra"));
                break;

            case "Apex" :
                appContext.startActivity(new Intent(appContext,
                        Apex_Models.class).putExtra("brand_name","Apex"));
                break;

            case "Logik" :
                appContext.startActivity(new Intent(appContext,
                        Logik_Models.class).putExtra("brand_name","Logik"));
                break;

            case "Nexus" :
                appContext.startActivity(new Intent(appContext,
                        Nexus_TV_Models.class).putExtra("brand_name","Nexus"));
                break;

            case "Palsonic" :
                appContext.startActivity(new Intent(appContext,
                        Palsonic_Models.class).putExtra("brand_name","Palsonic"));
                break;

            case "Pioneer" :
                appContext.startActivity(new Intent(appContext,
                        Pioneer_Models.class).putExtra("brand_name","Pioneer"));
                break;

            case "RCA" :
                appContext.startActivity(new Intent(appContext,
                        RCA_Models.class).putExtra("brand_name","RCA"));
                break;

            case "Funai" :
                appContext.startActivity(new Intent(appContext,
                        Funai_Models.class).putExtra("brand_name","Funai"));
                break;

            // This label opens UZ_MainActivity_for_IR even though it sits between
            // dedicated-activity cases.
            case "EchoStar STB" :
                appContext.startActivity(new Intent(appContext,
                        UZ_MainActivity_for_IR.class).putExtra("brand_name","EchoStar STB"));
                break;

            case "AOC" :
                appContext.startActivity(new Intent(appContext,
                        AOC_MODELS.class).putExtra("brand_name","AOC"));
                break;

            // The only lowercase-leading label in this switch; matching is still exact.
            case "wharfedale" :
                appContext.startActivity(new Intent(appContext,
                        WHAR_FEDALE_MODELS.class).putExtra("brand_name","wharfedale"));
                break;
            // Reached for any label without a case, including case or spacing variants of listed
            // labels; it shows a short toast and starts no activity.
            default:
                Toast.makeText(appContext, brandName+" Comming Soon", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registers startUpdate as the callback on adManager.getAppUpdateInfo(). It runs after onCreate has set up
     * the screen, because it is the last call there.
     */
    private void initAdManager() {
        // Runs as the last step of onCreate, so adManager is non-null before onResume, which reads
        // it without a check.
        adManager = AppUpdateManagerFactory.create(getApplicationContext());
        // The listener runs asynchronously when the update-info task succeeds. No failure listener
        // is attached, so a failed lookup simply leaves the screen as it is.
        adManager.getAppUpdateInfo().addOnSuccessListener(given -> startUpdate(given));
    }

    /**
     * Binds the search field and grid, fills smartTvModels, splits it into four category lists,
     * and builds modelList for the current lcdType with an auto-connect header item at position 0.
     * It then gives the grid a span lookup and an adapter over modelList. setContentView must
     * already have run, and lcdType and appContext must be set, because all three are used here
     * without checks.
     */
    private void setupBrandList() {
        this.searchEditText = (EditText) findViewById(R.id.etSearch);
        this.brandsRecyclerView = (RecyclerView) findViewById(R.id.lvProducts);
        // Three columns per row; the span lookup below lets the header take all three.
        this.gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);

        this.brandsRecyclerView.setLayoutManager(this.gridLayoutManager);

        /********Array For Smart Tv ***************/

        smartTvModels.add(new SmartTVModelClass("SONY", "android"));
        smartTvModels.add(new SmartTVModelClass("TCL ", "android"));
        smartTvModels.add(new SmartTVModelClass("SHARP ", "android"));
        smartTvModels.add(new SmartTVModelClass("Hisense", "android"));
        smartTvModels.add(new SmartTVModelClass("PHILIPS", "android"));
        smartTvModels.add(new SmartTVModelClass("Arcelik", "android"));
        smartTvModels.add(new SmartTVModelClass("Dexp", "android"));
        smartTvModels.add(new SmartTVModelClass("Emerson", "android"));
        smartTvModels.add(new SmartTVModelClass("Samsung", "android"));
        smartTvModels.add(new SmartTVModelClass("Android TV", "android"));
        smartTvModels.add(new SmartTVModelClass("Vestel", "android"));
        smartTvModels.add(new SmartTVModelClass("LeEco", "android"));
        smartTvModels.add(new SmartTVModelClass("Google Nexus", "android"));
        smartTvModels.add(new SmartTVModelClass("Xiaomi Mi Box", "android"));
        smartTvModels.add(new SmartTVModelClass("LMT iek\u0101rta", "android"));
        smartTvModels.add(new SmartTVModelClass("Nvidia Shield", "android"));
        smartTvModels.add(new SmartTVModelClass("LEONET LifeStick", "android"));
        smartTvModels.add(new SmartTVModelClass("Sanyo", "android"));
        smartTvModels.add(new SmartTVModelClass("Skyworth", "android"));
        smartTvModels.add(new SmartTVModelClass("Westinghouse", "android"));
        smartTvModels.add(new SmartTVModelClass("Thomson", "android"));
        smartTvModels.add(new SmartTVModelClass("BAUHN", "android"));
        smartTvModels.add(new SmartTVModelClass("Infomir Magic Box", "android"));
        smartTvModels.add(new SmartTVModelClass("KAON", "android"));
        smartTvModels.add(new SmartTVModelClass("Tsuyata", "android"));
        smartTvModels.add(new SmartTVModelClass("1und1", "android"));
        smartTvModels.add(new SmartTVModelClass("Aconatic", "android"));
        smartTvModels.add(new SmartTVModelClass("Aiwa", "android"));
        smartTvModels.add(new SmartTVModelClass("ANAM", "android"));
        smartTvModels.add(new SmartTVModelClass("Anker", "android"));
        smartTvModels.add(new SmartTVModelClass("ASANZO", "android"));
        smartTvModels.add(new SmartTVModelClass("Asus", "android"));
        smartTvModels.add(new SmartTVModelClass("Ayonz", "android"));
        smartTvModels.add(new SmartTVModelClass("BenQ", "android"));
        smartTvModels.add(new SmartTVModelClass("Blaupunkt", "android"));
        smartTvModels.add(new SmartTVModelClass("Casper", "android"));
        smartTvModels.add(new SmartTVModelClass("Changhong", "android"));
        smartTvModels.add(new SmartTVModelClass("Chimei", "android"));
        smartTvModels.add(new SmartTVModelClass("CHiQ", "android"));
        smartTvModels.add(new SmartTVModelClass("Condor", "android"));
        smartTvModels.add(new SmartTVModelClass("Dish TV", "android"));
        smartTvModels.add(new SmartTVModelClass("Eko", "android"));
        smartTvModels.add(new SmartTVModelClass("Elsys", "android"));
        smartTvModels.add(new SmartTVModelClass("Ematic", "android"));
        smartTvModels.add(new SmartTVModelClass("ENTV", "android"));
        smartTvModels.add(new SmartTVModelClass("EPSON", "android"));
        smartTvModels.add(new SmartTVModelClass("ESTLA", "android"));
        smartTvModels.add(new SmartTVModelClass("Foxcom", "android"));
        smartTvModels.add(new SmartTVModelClass("FPT Play", "android"));
        smartTvModels.add(new SmartTVModelClass("Funai", "android"));
        smartTvModels.add(new SmartTVModelClass("Globe Telecom", "android"));
        smartTvModels.add(new SmartTVModelClass("Haier", "android"));
        smartTvModels.add(new SmartTVModelClass("Hansung", "android"));
        smartTvModels.add(new SmartTVModelClass("HORIZON", "android"));
        smartTvModels.add(new SmartTVModelClass("Infinix", "android"));
        smartTvModels.add(new SmartTVModelClass("Iriver", "android"));
        smartTvModels.add(new SmartTVModelClass("Itel", "android"));
        smartTvModels.add(new SmartTVModelClass("JBL", "android"));
        smartTvModels.add(new SmartTVModelClass("JVC", "android"));
        smartTvModels.add(new SmartTVModelClass("KIVI", "android"));
        smartTvModels.add(new SmartTVModelClass("KODAK", "android"));
        smartTvModels.add(new SmartTVModelClass("Kogan", "android"));
        smartTvModels.add(new SmartTVModelClass("KOODA", "android"));
        smartTvModels.add(new SmartTVModelClass("Linsar", "android"));
        smartTvModels.add(new SmartTVModelClass("Llyod", "android"));
        smartTvModels.add(new SmartTVModelClass("LUCOMS", "android"));
        smartTvModels.add(new SmartTVModelClass("Marcel", "android"));
        smartTvModels.add(new SmartTVModelClass("MarQ", "android"));
        smartTvModels.add(new SmartTVModelClass("Mediabox", "android"));
        smartTvModels.add(new SmartTVModelClass("Micromax", "android"));
        smartTvModels.add(new SmartTVModelClass("Motorola", "android"));
        smartTvModels.add(new SmartTVModelClass("MyBox", "android"));
        smartTvModels.add(new SmartTVModelClass("Nokia", "android"));
        smartTvModels.add(new SmartTVModelClass("OnePlus", "android"));
        smartTvModels.add(new SmartTVModelClass("Orange", "android"));
        smartTvModels.add(new SmartTVModelClass("Panasonic", "android"));
        smartTvModels.add(new SmartTVModelClass("Polaroid", "android"));
        smartTvModels.add(new SmartTVModelClass("RCA Korea", "android"));
        smartTvModels.add(new SmartTVModelClass("RFL Electronics", "android"));
        smartTvModels.add(new SmartTVModelClass("Robi Axiata", "android"));
        smartTvModels.add(new SmartTVModelClass("Seiki", "android"));
        smartTvModels.add(new SmartTVModelClass("SFR", "android"));
        smartTvModels.add(new SmartTVModelClass("SMARTEVER", "android"));
        smartTvModels.add(new SmartTVModelClass("SONIQ", "android"));
        smartTvModels.add(new SmartTVModelClass("Syinix", "android"));
        smartTvModels.add(new SmartTVModelClass("Telekom", "android"));
        smartTvModels.add(new SmartTVModelClass("Tempo", "android"));
        smartTvModels.add(new SmartTVModelClass("theham", "android"));
        smartTvModels.add(new SmartTVModelClass("Truvii", "android"));
        smartTvModels.add(new SmartTVModelClass("TPV", "android"));
        smartTvModels.add(new SmartTVModelClass("Turbo-X ", "android"));
        smartTvModels.add(new SmartTVModelClass("UMAX", "android"));
        smartTvModels.add(new SmartTVModelClass("Videostrong", "android"));
        smartTvModels.add(new SmartTVModelClass("VinSmart", "android"));
        smartTvModels.add(new SmartTVModelClass("VU Television ", "android"));
        smartTvModels.add(new SmartTVModelClass("Walton", "android"));
        smartTvModels.add(new SmartTVModelClass("Witooth", "android"));
        smartTvModels.add(new SmartTVModelClass("XGIMI Technology ", "android"));
        smartTvModels.add(new SmartTVModelClass("Daewoo", "android"));
        smartTvModels.add(new SmartTVModelClass("Kalley", "android"));
        smartTvModels.add(new SmartTVModelClass("Ecostar", "android"));
        smartTvModels.add(new SmartTVModelClass("Polarline TV", "android"));
        smartTvModels.add(new SmartTVModelClass("GRUNHELM", "android"));
        smartTvModels.add(new SmartTVModelClass("Rosso TV", "android"));
        smartTvModels.add(new SmartTVModelClass("ERISSON", "android"));
        smartTvModels.add(new SmartTVModelClass("OK TV", "android"));
        smartTvModels.add(new SmartTVModelClass("Coocaa", "android"));
        smartTvModels.add(new SmartTVModelClass("Hathway", "android"));
        smartTvModels.add(new SmartTVModelClass("HQ", "android"));
        smartTvModels.add(new SmartTVModelClass("Konka", "android"));
        smartTvModels.add(new SmartTVModelClass("Premier", "android"));
        smartTvModels.add(new SmartTVModelClass("Riviera", "android"));
        smartTvModels.add(new SmartTVModelClass("Oki TV", "android"));
        smartTvModels.add(new SmartTVModelClass("EON", "android"));
        smartTvModels.add(new SmartTVModelClass("B UHD", "android"));
        smartTvModels.add(new SmartTVModelClass("Artel", "android"));
        smartTvModels.add(new SmartTVModelClass("Metz", "android"));
        smartTvModels.add(new SmartTVModelClass("Mystery", "android"));
        smartTvModels.add(new SmartTVModelClass("ELENBERG", "android"));
        smartTvModels.add(new SmartTVModelClass("Prestigio", "android"));
        smartTvModels.add(new SmartTVModelClass("TIM Vision Box", "android"));
        smartTvModels.add(new SmartTVModelClass("Philco", "android"));
        smartTvModels.add(new SmartTVModelClass("Hi Level", "android"));
        smartTvModels.add(new SmartTVModelClass("Ghia", "android"));
        smartTvModels.add(new SmartTVModelClass("Sunny", "android"));
        smartTvModels.add(new SmartTVModelClass("Nasco", "android"));
        smartTvModels.add(new SmartTVModelClass("Caixun", "android"));
        smartTvModels.add(new SmartTVModelClass("Prestiz", "android"));
        smartTvModels.add(new SmartTVModelClass("Axen", "android"));
        smartTvModels.add(new SmartTVModelClass("Noblex", "android"));
        smartTvModels.add(new SmartTVModelClass("Indurama", "android"));
        smartTvModels.add(new SmartTVModelClass("Sansui", "android"));
        smartTvModels.add(new SmartTVModelClass("Stream", "android"));
        smartTvModels.add(new SmartTVModelClass("Onida", "android"));
        smartTvModels.add(new SmartTVModelClass("Sinotec", "android"));
        smartTvModels.add(new SmartTVModelClass("Polytron", "android"));
        smartTvModels.add(new SmartTVModelClass("RealMe", "android"));
        smartTvModels.add(new SmartTVModelClass("Vitron", "android"));
        smartTvModels.add(new SmartTVModelClass("Wistom Smart TV", "android"));
        smartTvModels.add(new SmartTVModelClass("Vodafone", "android"));
        smartTvModels.add(new SmartTVModelClass("ChromaCast", "android"));
        smartTvModels.add(new SmartTVModelClass("FreeBox Mini", "android"));
        smartTvModels.add(new SmartTVModelClass("Prime Techno", "android"));
        smartTvModels.add(new SmartTVModelClass("CG", "android"));
        smartTvModels.add(new SmartTVModelClass("iFFalcon", "android"));
        smartTvModels.add(new SmartTVModelClass("LIyod", "android"));
        smartTvModels.add(new SmartTVModelClass("PIXELA", "android"));
        smartTvModels.add(new SmartTVModelClass("PRISM Korea", "android"));
        smartTvModels.add(new SmartTVModelClass("Sceptre", "android"));
        smartTvModels.add(new SmartTVModelClass("Orient", "android"));
        smartTvModels.add(new SmartTVModelClass("Iris", "android"));
        smartTvModels.add(new SmartTVModelClass("Dynora", "android"));
        smartTvModels.add(new SmartTVModelClass("olto", "android"));
        smartTvModels.add(new SmartTVModelClass("Triview", "android"));
        smartTvModels.add(new SmartTVModelClass("Profilo", "android"));
        smartTvModels.add(new SmartTVModelClass("Luxor", "android"));
        smartTvModels.add(new SmartTVModelClass("Dikler", "android"));
        smartTvModels.add(new SmartTVModelClass("Britania", "android"));
        smartTvModels.add(new SmartTVModelClass("Digiclass", "android"));
        smartTvModels.add(new SmartTVModelClass("Sonic Blue", "android"));
        smartTvModels.add(new SmartTVModelClass("Aqua", "android"));


        // A brand can appear under more than one category as separate objects. Only the list
        // matching lcdType is shown, so such entries never appear together.
        smartTvModels.add(new SmartTVModelClass("TCL", "roku"));
        smartTvModels.add(new SmartTVModelClass("Roku Stick", "roku"));
        smartTvModels.add(new SmartTVModelClass("SHARP", "roku"));
        smartTvModels.add(new SmartTVModelClass("AOC", "roku"));
        smartTvModels.add(new SmartTVModelClass("Hisense", "roku"));
        smartTvModels.add(new SmartTVModelClass("Sanyo", "roku"));
        smartTvModels.add(new SmartTVModelClass("JVC", "roku"));
        smartTvModels.add(new SmartTVModelClass("RCA", "roku"));
        smartTvModels.add(new SmartTVModelClass("Magnavox", "roku"));
        smartTvModels.add(new SmartTVModelClass("Haier", "roku"));
        smartTvModels.add(new SmartTVModelClass("Razor Forge", "roku"));
        smartTvModels.add(new SmartTVModelClass("Westinghouse", "roku"));
        smartTvModels.add(new SmartTVModelClass("ATVIO", "roku"));
        smartTvModels.add(new SmartTVModelClass("InFocus", "roku"));
        smartTvModels.add(new SmartTVModelClass("Element", "roku"));
        smartTvModels.add(new SmartTVModelClass("Hitachi", "roku"));
        smartTvModels.add(new SmartTVModelClass("Onn", "roku"));
        smartTvModels.add(new SmartTVModelClass("Polaroid", "roku"));

        // These two categories each hold a single brand, so their screens show the header plus one
        // item.
        smartTvModels.add(new SmartTVModelClass("LG", "lg"));
        smartTvModels.add(new SmartTVModelClass("Tizen", "samsung"));




        // Raw lists, one per category; their elements are SmartTVModelClass and are cast back when
        // read.
        ArrayList androidtvBrands=new ArrayList<>();
        ArrayList rokuBrands=new ArrayList<>();
        ArrayList lgBrands=new ArrayList<>();
        ArrayList samsungBrands=new ArrayList<>();

        // Sorting is a single pass in insertion order, so each category list keeps the order of
        // the add calls above: 161 entries in the "android" list, 18 in "roku", and 1 each in "lg"
        // and "samsung".
        for (Object o : smartTvModels) {
            SmartTVModelClass stvmc = (SmartTVModelClass) o;
            // A switch on a String calls getCategory() once and compares with equals, so
            // getCategory() must not return null or the switch throws.
            switch (stvmc.getCategory()) {
                case "android":
                    androidtvBrands.add(stvmc);

                    break;
                case "lg":
                    lgBrands.add(stvmc);

                    break;
                case "roku":
                    rokuBrands.add(stvmc);

                    break;
                case "samsung":
                    samsungBrands.add(stvmc);

                    break;
                // Any category string outside the four handled cases goes into samsungBrands, the
                // same list as the "samsung" case.
                default:
                    samsungBrands.add(stvmc);

                    break;
            }
        }

        // Final because both the span lookup and the adapter capture it; neither gets a copy, so
        // both work on this one list.
        final ArrayList modelList = new ArrayList<>();

        //Load remote data according to selected category
        if (lcdType.equals(appContext.getString(R.string.AndroidTvRemotes))) {
            modelList.clear();
            // The header is an ordinary SmartTVModelClass whose name is the auto-connect string;
            // the span lookup recognizes it by that name alone.
            modelList.add(new SmartTVModelClass(appContext.getString(R.string.AutoConnectAndroidTv), "android"));
            modelList.addAll(androidtvBrands);

        }
        else if (lcdType.equals(appContext.getString(R.string.RokuTvRemotes))) {
            modelList.clear();
            modelList.add(new SmartTVModelClass(appContext.getString(R.string.AutoConnectRokuTv), "roku"));
            modelList.addAll(rokuBrands);

        }
        else if (lcdType.equals(appContext.getString(R.string.WebOsTvRemotes))) {
            modelList.clear();
            modelList.add(new SmartTVModelClass(appContext.getString(R.string.AutoConnectLgTv), "lg"));
            modelList.addAll(lgBrands);

        }
        else if (lcdType.equals(appContext.getString(R.string.SamsungTvRemotes))) {
            modelList.clear();
            modelList.add(new SmartTVModelClass(appContext.getString(R.string.AutoConnectSamsungTv), "samsung"));
            modelList.addAll(samsungBrands);

        }else {
            // When lcdType matches no category, modelList stays empty, the adapter is built with
            // zero items, and only this toast appears.
            Toast.makeText(appContext, appContext.getString(R.string.NoTvSelected), Toast.LENGTH_SHORT).show();
        }




        // The span lookup is attached to this new manager, which is set on the grid near the end
        // of this method.
        this.gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
       gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // A position whose brand name equals any of the four auto-connect strings gets
                // span 3, the full row; all others get 1. For the first branch, position 0 returns
                // 3 and positions 1 to 161 return 1, giving 161 brands on 54 rows after the header
                // row, the last row holding two items.
                return (!((SmartTVModelClass) modelList.get(position)).getBrandName().equals(getString(R.string.AutoConnectRokuTv)) &&  !((SmartTVModelClass) modelList.get(position)).getBrandName().equals(appContext.getString(R.string.AutoConnectAndroidTv))
                        && !((SmartTVModelClass) modelList.get(position)).getBrandName().equals(appContext.getString(R.string.AutoConnectLgTv)) && !((SmartTVModelClass) modelList.get(position)).getBrandName().equals(appContext.getString(R.string.AutoConnectSamsungTv))) ? 1 : 3;
            }
        });
        // One color per item in modelList. Each channel comes from nextInt(150), so it is 0 to
        // 149, with alpha fixed at 255.
        ArrayList<Integer> colorIDs = new ArrayList();
        for (int i = 0; i < modelList.size(); i++) {
            Random rno = new Random();
            colorIDs.add(Color.argb(255, rno.nextInt(150), rno.nextInt(150), rno.nextInt(150)));
        }
        // The adapter is an anonymous subclass that receives this activity twice (as context and
        // as a third argument) plus modelList, and overrides onEmptyStateChanged to toggle the "no
        // brand found" layout.
        brandsAdapter = new adapters.SmartTvBrandsAdapter(this, modelList, this) {
            // GONE removes the layout from the flow entirely, so the grid takes its space back
            // when brands are found.
            private void setNoBrandFoundVisible(boolean visible) {
               findViewById(R.id.layoutNoBrandFound).setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onEmptyStateChanged(boolean empty) {
                final boolean isEmpty = empty;
                // runOnUiThread runs the change at once on the main thread and posts it otherwise,
                // so the view is changed on the UI thread whatever thread the adapter reports
                // from. The lambda captures the final copy isEmpty.
                runOnUiThread(() -> setNoBrandFoundVisible(isEmpty));
            }
        };
       // This replaces the manager set at the start of the method with the one carrying the span
       // lookup, so the header spans the full width.
       brandsRecyclerView.setLayoutManager(gridLayoutManager);
       brandsRecyclerView.setAdapter(brandsAdapter);
    }

    /**
     * Returns true only when the active network uses Wi-Fi, cellular or Ethernet transport. It
     * checks the transport only, not whether the network actually reaches the internet.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork and NetworkCapabilities need API 23; older devices take the NetworkInfo
        // path below.
        if (Build.VERSION.SDK_INT >= 23) {
            Network network = connectivityManager.getActiveNetwork();
            // No active network, or one with no capabilities (for example, after a disconnect),
            // counts as offline.
            if (network == null) {
                return false;
            }
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities == null) {
                return false;
            }
            // Transport constants 1, 0 and 3 are NetworkCapabilities.TRANSPORT_WIFI,
            // TRANSPORT_CELLULAR and TRANSPORT_ETHERNET. Any other transport, such as Bluetooth or
            // VPN alone, returns false.
            if (networkCapabilities.hasTransport(1)) {
                return true;
            }
            if (networkCapabilities.hasTransport(0)) {
                return true;
            }
            return networkCapabilities.hasTransport(3);
        }
        // Before API 23, a network counts only when NetworkInfo reports it as connected; a null
        // result means no network.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return false;
        }
        return activeNetworkInfo.isConnected();
    }

    /**
     * Calls adManager.startUpdateFlowForResult only when updateAvailability() returns 2 and
     * isUpdateTypeAllowed(1) is true. The argument values 1 and 120 must match the ones passed in
     * onResume.
     */
    private void startUpdate(AppUpdateInfo appUpdateInfo) {
        AppUpdateInfo ai = appUpdateInfo;
        // In Play Core, 2 is UpdateAvailability.UPDATE_AVAILABLE and update type 1 is
        // AppUpdateType.IMMEDIATE, so the flow starts only when an immediate update is both
        // available and allowed.
        if (ai.updateAvailability() == 2 && ai.isUpdateTypeAllowed(1)) {
            try {
                // This call only launches the update UI; the outcome comes back to this activity's
                // result callback under request code 120.
                adManager.startUpdateFlowForResult(ai, 1, this, 120);
            } catch (IntentSender.SendIntentException e) {
                // A failure to launch is only printed; nothing retries until onResume checks for
                // an update again.
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from the AdLoader callback once an ad arrives. It inflates a fresh ad view, fills it,
     * swaps it into the placeholder, stops the loading shimmer and stores the ad in
     * Choose_tv_type.cachedNativeAd, so the next loadExitNativeAd call takes the cached path and
     * sends no new request.
     */
    private void showNativeAd(NativeAd unifiedNativeAd) {
        // A null parent means the view has no layout params until addView gives it the
        // placeholder's defaults.
        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_ad_for_all_tv_brands, (ViewGroup) null);
        populateNativeAdView(unifiedNativeAd, adView);
        // Old content is cleared first, so the placeholder never holds two ad views.
        adPlaceholder.removeAllViews();
        adPlaceholder.addView(adView);
        // The shimmer is hidden only after the real ad is in place, so the placeholder is not left
        // empty in between.
        shimmerLayout.setVisibility(View.GONE);
        shimmerLayout.stopShimmer();
        // Static and shared: once set, every later instance of this screen shows this same ad
        // object while the field stays non-null.
        Choose_tv_type.cachedNativeAd = unifiedNativeAd;
    }

    /**
     * The analytics event is logged before the dialog opens, so a tap is recorded even if the user
     * then closes the dialog without submitting.
     */
    private void onFeedbackClick(View view) {
        AnalyticsHelper.logEvent(this, "NoRemoteFoundDialog_Button");
        showNoRemoteFoundDialog();
    }

    /**
     * Shows a native ad in the placeholder. When Choose_tv_type.cachedNativeAd is null it starts
     * an AdLoader request for the R.string.nativeAd_Main_Exit_Remote unit, and showNativeAd caches
     * the result. Otherwise it reuses the cached ad at once and sends no request.
     */
    private void loadExitNativeAd() {
        if (Choose_tv_type.cachedNativeAd == null) {
            AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.nativeAd_Main_Exit_Remote));
            UZ_Select_tv_Brands_smart uZ_select_tv_Brands_smart= this;
            builder.forNativeAd(nativeAd -> uZ_select_tv_Brands_smart.showNativeAd(nativeAd));
            // The listener only hides and stops the shimmer; filling the placeholder is left to
            // the forNativeAd callback.
            AdLoader adLoader1 =  builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // On failure the shimmer is hidden, but the placeholder keeps the visibility
                    // onCreate set and stays empty.
                    UZ_Select_tv_Brands_smart.this.shimmerLayout.setVisibility(View.GONE);
                    UZ_Select_tv_Brands_smart.this.shimmerLayout.stopShimmer();
                }

                // This n() override calls the superclass first and then hides and stops the
                // shimmer the same way as the failure path.
                @Override
                public void n() {
                    super.n();
                    UZ_Select_tv_Brands_smart.this.shimmerLayout.setVisibility(View.GONE);
                    UZ_Select_tv_Brands_smart.this.shimmerLayout.stopShimmer();
                }
            }).build();
            // Only starts the request. The ad arrives later through the callback passed to
            // builder.forNativeAd, which runs showNativeAd.
            adLoader1.loadAd(new AdRequest.Builder().build());
            // Returns so the request path does not fall through to the cached path below while
            // cachedNativeAd is still null.
            return;
        }
       // On the cached path the shimmer stops before the view is built, because no network wait
       // follows.
       shimmerLayout.setVisibility(View.GONE);
       shimmerLayout.stopShimmer();
        // Each call inflates a new view even for the same cached ad, since an inflated view can
        // sit in only one parent.
        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_ad_for_all_tv_brands, (ViewGroup) null);
        populateNativeAdView(Choose_tv_type.cachedNativeAd, adView);
       adPlaceholder.removeAllViews();
       adPlaceholder.addView(adView);
    }

    /**
     * The order of steps matters here. The presenter setting is applied before setContentView; the
     * views are then bound; lcdType and appContext are set before setupBrandList reads them; the
     * search listener is attached after setupBrandList creates the field and the adapter; and
     * initAdManager runs last.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readSetting's result goes straight to applySetting; both run before setContentView and
        // before any view lookup.
        presenter.applySetting(presenter.readSetting());
        setContentView( R.layout.activity_select_tv__brands);
        // ADJUST_PAN pans the window to keep the focused search field visible when the keyboard
        // opens, instead of resizing the grid.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The shimmer starts at once; showNativeAd, the cached path of loadExitNativeAd, or one of
        // the AdLoader listener methods stops it.
        shimmerLayout = findViewById(R.id.ad_loader1);
        shimmerLayout.startShimmer();
        autoConnectTextView = findViewById(R.id.autoConnectWithTv);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        // Read once per onCreate; a later intent does not change it, because this method alone
        // assigns it.
        lcdType = getIntent().getStringExtra("LcdType");
        // A static flag set on every creation of this screen; this activity never resets it.
        InterstitialAdManager.brandScreenOpened=true;
        titleTextView = findViewById(R.id.tv_title);
        // The "" + concatenation turns a null lcdType into the text "null" here instead of
        // throwing.
        titleTextView.setText(""+lcdType);
        searchLinearLayout = findViewById(R.id.search_linear_layout);
        searchScrollView = findViewById(R.id.search_scroll_view);
        allBrandsScrollView = findViewById(R.id.all_brands_scroll_view);
        // Must come before setupBrandList and before any tap, because openBrandActivity and
        // setupBrandList use this static field.
        appContext = this;
        // The back button goes through onBackClick to onBackPressed, which finishes this activity.
        findViewById(R.id.uzback_btn).setOnClickListener(view -> UZ_Select_tv_Brands_smart.this.onBackClick(view));
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_animation);
        fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out_animation);

        findViewById(R.id.feedBackButton).setOnClickListener(view-> onFeedbackClick(view));

        // Visibility follows connectivity: VISIBLE when isNetworkAvailable finds a Wi-Fi, cellular
        // or Ethernet network, GONE otherwise.
        if (isNetworkAvailable(this)) {
            adPlaceholder.setVisibility(View.VISIBLE);
        } else {
            adPlaceholder.setVisibility(View.GONE);
        }
        // When either static purchase flag from SplashActivity is true, the placeholder is hidden
        // and no ad request or cached ad display happens.
        if (SplashActivity.hasSubscription || SplashActivity.hasInAppPurchase) {
            adPlaceholder.setVisibility(View.GONE);
        } else {
            adPlaceholder.setVisibility(View.VISIBLE);
            loadExitNativeAd();
        }
        // Runs after lcdType and appContext are assigned and after setContentView, which
        // setupBrandList needs; it also creates searchEditText and brandsAdapter, used just below.
        setupBrandList();
        findViewById(R.id.llHowToUse).setVisibility(View.GONE);
       // Only onTextChanged does any work; it passes the whole current text to the adapter's
       // filter on every edit.
       searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // Any exception from filtering is swallowed, so typing cannot crash the
                    // screen; the grid simply keeps its last filtered state.
                    brandsAdapter.getFilter().filter(charSequence.toString());

                } catch (Exception e){

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Picks the auto-connect screen by lcdType, matched against the same four R.string
        // category strings setupBrandList uses, then finishes this activity in every branch.
        autoConnectTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lcdType.equals(appContext.getString(R.string.AndroidTvRemotes))){
                    // The preference defaults to true, so the warning screen New_update_android_tv
                    // opens until the key is stored as false, after which UZ_RemoteActivity opens
                    // directly.
                    if(prefs.UpdatePreferences.getInstance().getBoolean(getString(R.string.show_update_warning_key), true,UZ_Select_tv_Brands_smart.this)){
                        startActivity(new Intent(UZ_Select_tv_Brands_smart.this, New_update_android_tv.class));
                    } else {
                        startActivity(new Intent(UZ_Select_tv_Brands_smart.this, UZ_RemoteActivity.class));
                    }
                    }
                else if(lcdType.equals(appContext.getString(R.string.RokuTvRemotes))){
                    startActivity(new Intent(UZ_Select_tv_Brands_smart.this, ConfigureDeviceActivity.class));
                }
                else if(lcdType.equals(appContext.getString(R.string.WebOsTvRemotes))){
                    startActivity(new Intent(UZ_Select_tv_Brands_smart.this, FindTVActivity.class));
                }
                else if(lcdType.equals(appContext.getString(R.string.SamsungTvRemotes))){
                    startActivity(new Intent(UZ_Select_tv_Brands_smart.this, UZ_SamsungListActivity.class));
                }
                else {
                    // When lcdType matches no category, only this toast appears, and the finish()
                    // below still closes the screen.
                    Toast.makeText(appContext, appContext.getString(R.string.NoTvSelected), Toast.LENGTH_SHORT).show();
                }

                // Runs after whichever branch ran, including the toast branch, so this brand
                // screen is removed from the back stack and pressing back from the new screen does
                // not return here.
                finish();
            }
        });
        // Last step of onCreate; it creates adManager, which onResume uses without a null check.
        initAdManager();
    }

    /**
     * Runs after onCreate on first start and on every return to the foreground; it resets the
     * static appContext and checks whether an update flow needs to resume.
     */
    protected void onResume() {
        super.onResume();
        // Another instance of this activity may have replaced the static field in its own
        // onCreate; resetting it here points it back at the visible instance.
        appContext = this;
        // A raw OnSuccessListener, so onSuccess receives an Object and casts it before passing it
        // to handleUpdateInfo.
        adManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener() {
            public void handleUpdateInfo(AppUpdateInfo appUpdateInfo) {
                // In Play Core, 3 is UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS,
                // reported when an immediate update was started earlier and has not finished.
                AppUpdateInfo ai = appUpdateInfo;
                // On resume, an updateAvailability() value of 3 triggers the same
                // adManager.startUpdateFlowForResult call with the same arguments as startUpdate.
                if (ai.updateAvailability() == 3) {
                    try {
                        adManager.startUpdateFlowForResult(ai, 1, UZ_Select_tv_Brands_smart.this, 120);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(Object obj) {
                // The cast assumes the task yields an AppUpdateInfo, which the getAppUpdateInfo
                // task does.
                handleUpdateInfo((AppUpdateInfo) obj);
            }
        });
    }

    /**
     * Public with a single View parameter, the signature Android needs for a method named in a
     * layout's android:onClick. The view must be a Button, or the cast throws, and its text must
     * match a case in openBrandActivity exactly, or the default toast appears.
     */
    public void remote_option(View view) {

        openBrandActivity(((Button)view).getText().toString());

    }

    /**
     * Builds the analytics event name by replacing spaces with underscores and prefixing it.
     * Example: "ab c" becomes the event "zz_User_Complaintsab_c". Other characters are passed
     * through unchanged.
     */
    private void logComplaint(String str) {
        AnalyticsHelper.logEvent(this, "zz_User_Complaints" + str.replace(" ", "_"));
    }

    /**
     * Routes the on-screen back button through onBackPressed, so it and the system back button
     * share one path.
     */
    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Calls finish() directly instead of super.onBackPressed(), so back always closes this
     * activity without any other back handling.
     */
    public void onBackPressed() {
        finish();
    }

    /**
     * Clears the static field only when it still holds this instance. Example: instance A is
     * created, instance B is created and sets appContext to B, then A is destroyed, and appContext
     * stays B.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (appContext == this) {
            appContext = null;
        }
    }

}
