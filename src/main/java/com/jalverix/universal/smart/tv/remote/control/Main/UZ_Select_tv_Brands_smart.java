/*
 * Shows a three-column grid of smart-TV brands for the single platform named by the "LcdType"
 * intent extra, and routes the user to that platform's remote or device-discovery screen. onCreate
 * reads the extra, points the static activeActivity at this instance, optionally loads a native
 * ad, and then calls setupBrandList. setupBrandList builds one hardcoded brand list, groups it by
 * type while skipping repeated type-and-name pairs, and puts an auto-connect entry at the top of
 * the chosen group. The search box passes its text to the adapter's filter, and a feedback dialog
 * records the user's typed brand as an analytics event.
 */
package com.jalverix.universal.smart.tv.remote.control.Main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalverix.universal.smart.tv.remote.control.Model.SmartTVModelClass;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.LgWebOs.lgRemote.FindTVActivity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.RokuRemote.ConfigureDeviceActivity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.SamsungRemotes.UZ_SamsungListActivity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote.UZ_RemoteActivity;

import app.tvlist.SmartTvAdapter;
import config.RemoteConfig;
import state.AppState;
import analytics.Analytics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

public class UZ_Select_tv_Brands_smart extends AppCompatActivity {

    /**
     * Set in onCreate before setupBrandList runs, because setupBrandList and the click handlers
     * read string resources and show toasts through this field; onDestroy clears it.
     */
    public static Activity activeActivity;
    EditText searchEditText;
    RecyclerView productsRecyclerView;
    GridLayoutManager gridLayoutManager;
    SmartTvAdapter brandsAdapter;
    /**
     * Filled once by setupBrandList with every brand across all platforms; each entry's second
     * argument is the type tag that decides its group.
     */
    private final ArrayList<SmartTVModelClass> brandList = new ArrayList<>();

    TextView autoConnectView, titleView;
    /**
     * Taken from the "LcdType" extra and compared with the AndroidTvRemotes, RokuTvRemotes,
     * WebOsTvRemotes and SamsungTvRemotes strings to pick the brand group and the auto-connect
     * target.
     */
    String lcdType;
    /**
     * Built with the activity at field-initialisation time; onCreate applies its cached values
     * before any flag is read from it.
     */
    RemoteConfig remoteConfig = new RemoteConfig(this);
    private LinearLayout searchLayout;
    private ScrollView searchScrollView, allBrandsScrollView;
    /**
     * Replaced with freshly loaded animations on every onCreate.
     */
    public static Animation fadeInAnimation;
    public static Animation fadeOutAnimation;

    /**
     * Needs lcdType and activeActivity to be set first, since every group comparison and
     * auto-connect label goes through them. Builds the brand data, picks the group for lcdType and
     * attaches a new layout manager and adapter to the RecyclerView.
     */
    private void setupBrandList() {
        searchEditText = findViewById(R.id.etSearch);
        productsRecyclerView = findViewById(R.id.lvProducts);
        // A placeholder three-column manager; it is replaced by the one built further down, which
        // adds the full-width row rule.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        productsRecyclerView.setLayoutManager(gridLayoutManager);

        // Android-type entries. Names are kept exactly as written, trailing spaces included, so
        // "TCL " and "TCL" form different grouping keys.
        brandList.add(new SmartTVModelClass("SONY", "android"));
        brandList.add(new SmartTVModelClass("TCL ", "android"));
        brandList.add(new SmartTVModelClass("SHARP ", "android"));
        brandList.add(new SmartTVModelClass("Hisense", "android"));
        brandList.add(new SmartTVModelClass("PHILIPS", "android"));
        brandList.add(new SmartTVModelClass("Arcelik", "android"));
        brandList.add(new SmartTVModelClass("Dexp", "android"));
        brandList.add(new SmartTVModelClass("Emerson", "android"));
        brandList.add(new SmartTVModelClass("Samsung", "android"));
        brandList.add(new SmartTVModelClass("Android TV", "android"));
        brandList.add(new SmartTVModelClass("Vestel", "android"));
        brandList.add(new SmartTVModelClass("LeEco", "android"));
        brandList.add(new SmartTVModelClass("Google Nexus", "android"));
        brandList.add(new SmartTVModelClass("Xiaomi Mi Box", "android"));
        brandList.add(new SmartTVModelClass("LMT iek\u0101rta", "android"));
        brandList.add(new SmartTVModelClass("Nvidia Shield", "android"));
        brandList.add(new SmartTVModelClass("LEONET LifeStick", "android"));
        brandList.add(new SmartTVModelClass("Sanyo", "android"));
        brandList.add(new SmartTVModelClass("Skyworth", "android"));
        brandList.add(new SmartTVModelClass("Westinghouse", "android"));
        brandList.add(new SmartTVModelClass("Thomson", "android"));
        brandList.add(new SmartTVModelClass("BAUHN", "android"));
        brandList.add(new SmartTVModelClass("Infomir Magic Box", "android"));
        brandList.add(new SmartTVModelClass("KAON", "android"));
        brandList.add(new SmartTVModelClass("Tsuyata", "android"));
        brandList.add(new SmartTVModelClass("1und1", "android"));
        brandList.add(new SmartTVModelClass("Aconatic", "android"));
        brandList.add(new SmartTVModelClass("Aiwa", "android"));
        brandList.add(new SmartTVModelClass("ANAM", "android"));
        brandList.add(new SmartTVModelClass("Anker", "android"));
        brandList.add(new SmartTVModelClass("ASANZO", "android"));
        brandList.add(new SmartTVModelClass("Asus", "android"));
        brandList.add(new SmartTVModelClass("Ayonz", "android"));
        brandList.add(new SmartTVModelClass("BenQ", "android"));
        brandList.add(new SmartTVModelClass("Blaupunkt", "android"));
        brandList.add(new SmartTVModelClass("BenQ", "android"));
        brandList.add(new SmartTVModelClass("Casper", "android"));
        brandList.add(new SmartTVModelClass("Changhong", "android"));
        brandList.add(new SmartTVModelClass("Chimei", "android"));
        brandList.add(new SmartTVModelClass("CHiQ", "android"));
        brandList.add(new SmartTVModelClass("Condor", "android"));
        brandList.add(new SmartTVModelClass("Dish TV", "android"));
        brandList.add(new SmartTVModelClass("Eko", "android"));
        brandList.add(new SmartTVModelClass("Elsys", "android"));
        brandList.add(new SmartTVModelClass("Ematic", "android"));
        brandList.add(new SmartTVModelClass("ENTV", "android"));
        brandList.add(new SmartTVModelClass("EPSON", "android"));
        brandList.add(new SmartTVModelClass("ESTLA", "android"));
        brandList.add(new SmartTVModelClass("Foxcom", "android"));
        brandList.add(new SmartTVModelClass("FPT Play", "android"));
        brandList.add(new SmartTVModelClass("Funai", "android"));
        brandList.add(new SmartTVModelClass("Globe Telecom", "android"));
        brandList.add(new SmartTVModelClass("Haier", "android"));
        brandList.add(new SmartTVModelClass("Hansung", "android"));
        brandList.add(new SmartTVModelClass("HORIZON", "android"));
        brandList.add(new SmartTVModelClass("Infinix", "android"));
        brandList.add(new SmartTVModelClass("Iriver", "android"));
        brandList.add(new SmartTVModelClass("Itel", "android"));

        brandList.add(new SmartTVModelClass("JBL", "android"));
        brandList.add(new SmartTVModelClass("JVC", "android"));
        brandList.add(new SmartTVModelClass("KIVI", "android"));
        brandList.add(new SmartTVModelClass("KODAK", "android"));
        brandList.add(new SmartTVModelClass("Kogan", "android"));
        brandList.add(new SmartTVModelClass("KOODA", "android"));
        brandList.add(new SmartTVModelClass("Linsar", "android"));
        brandList.add(new SmartTVModelClass("Llyod", "android"));
        brandList.add(new SmartTVModelClass("LUCOMS", "android"));
        brandList.add(new SmartTVModelClass("Marcel", "android"));
        brandList.add(new SmartTVModelClass("MarQ", "android"));
        brandList.add(new SmartTVModelClass("Mediabox", "android"));
        brandList.add(new SmartTVModelClass("Micromax", "android"));
        brandList.add(new SmartTVModelClass("Motorola", "android"));
        brandList.add(new SmartTVModelClass("MyBox", "android"));
        brandList.add(new SmartTVModelClass("Nokia", "android"));
        brandList.add(new SmartTVModelClass("OnePlus", "android"));
        brandList.add(new SmartTVModelClass("Orange", "android"));
        brandList.add(new SmartTVModelClass("Panasonic", "android"));
        brandList.add(new SmartTVModelClass("Polaroid", "android"));
        brandList.add(new SmartTVModelClass("RCA Korea", "android"));
        brandList.add(new SmartTVModelClass("RFL Electronics", "android"));

        brandList.add(new SmartTVModelClass("Robi Axiata", "android"));
        brandList.add(new SmartTVModelClass("Seiki", "android"));
        brandList.add(new SmartTVModelClass("SFR", "android"));
        brandList.add(new SmartTVModelClass("SFR", "android"));

        brandList.add(new SmartTVModelClass("SMARTEVER", "android"));

        brandList.add(new SmartTVModelClass("SONIQ", "android"));

        brandList.add(new SmartTVModelClass("Syinix", "android"));
        brandList.add(new SmartTVModelClass("Telekom", "android"));
        brandList.add(new SmartTVModelClass("Tempo", "android"));
        brandList.add(new SmartTVModelClass("theham", "android"));
        brandList.add(new SmartTVModelClass("Truvii", "android"));
        brandList.add(new SmartTVModelClass("TPV", "android"));
        brandList.add(new SmartTVModelClass("Turbo-X ", "android"));
        brandList.add(new SmartTVModelClass("UMAX", "android"));
        brandList.add(new SmartTVModelClass("Videostrong", "android"));
        brandList.add(new SmartTVModelClass("VinSmart", "android"));
        brandList.add(new SmartTVModelClass("VU Television ", "android"));
        brandList.add(new SmartTVModelClass("Walton", "android"));
        brandList.add(new SmartTVModelClass("Witooth", "android"));
        brandList.add(new SmartTVModelClass("XGIMI Technology ", "android"));
        brandList.add(new SmartTVModelClass("Daewoo", "android"));
        brandList.add(new SmartTVModelClass("Kalley", "android"));
        brandList.add(new SmartTVModelClass("Ecostar", "android"));
        brandList.add(new SmartTVModelClass("Polarline TV", "android"));
        brandList.add(new SmartTVModelClass("GRUNHELM", "android"));
        brandList.add(new SmartTVModelClass("Rosso TV", "android"));
        brandList.add(new SmartTVModelClass("ERISSON", "android"));
        brandList.add(new SmartTVModelClass("OK TV", "android"));
        brandList.add(new SmartTVModelClass("Coocaa", "android"));
        brandList.add(new SmartTVModelClass("Hathway", "android"));
        brandList.add(new SmartTVModelClass("HQ", "android"));
        brandList.add(new SmartTVModelClass("Konka", "android"));
        brandList.add(new SmartTVModelClass("Premier", "android"));
        brandList.add(new SmartTVModelClass("Riviera", "android"));
        brandList.add(new SmartTVModelClass("Oki TV", "android"));
        brandList.add(new SmartTVModelClass("EON", "android"));
        brandList.add(new SmartTVModelClass("B UHD", "android"));
        brandList.add(new SmartTVModelClass("Artel", "android"));
        brandList.add(new SmartTVModelClass("Metz", "android"));
        brandList.add(new SmartTVModelClass("Mystery", "android"));
        brandList.add(new SmartTVModelClass("ELENBERG", "android"));
        brandList.add(new SmartTVModelClass("Prestigio", "android"));
        brandList.add(new SmartTVModelClass("TIM Vision Box", "android"));
        brandList.add(new SmartTVModelClass("Philco", "android"));
        brandList.add(new SmartTVModelClass("Hi Level", "android"));
        brandList.add(new SmartTVModelClass("Ghia", "android"));
        brandList.add(new SmartTVModelClass("Sunny", "android"));
        brandList.add(new SmartTVModelClass("Nasco", "android"));
        brandList.add(new SmartTVModelClass("Caixun", "android"));
        brandList.add(new SmartTVModelClass("Prestiz", "android"));
        brandList.add(new SmartTVModelClass("Axen", "android"));
        brandList.add(new SmartTVModelClass("Noblex", "android"));
        brandList.add(new SmartTVModelClass("Indurama", "android"));
        brandList.add(new SmartTVModelClass("Sansui", "android"));
        brandList.add(new SmartTVModelClass("Stream", "android"));
        brandList.add(new SmartTVModelClass("Onida", "android"));
        brandList.add(new SmartTVModelClass("Sinotec", "android"));
        brandList.add(new SmartTVModelClass("Polytron", "android"));
        brandList.add(new SmartTVModelClass("RealMe", "android"));
        brandList.add(new SmartTVModelClass("Vitron", "android"));
        brandList.add(new SmartTVModelClass("Wistom Smart TV", "android"));
        brandList.add(new SmartTVModelClass("Nvidia Shield", "android"));
        brandList.add(new SmartTVModelClass("Vodafone", "android"));
        brandList.add(new SmartTVModelClass("ChromaCast", "android"));
        brandList.add(new SmartTVModelClass("FreeBox Mini", "android"));
        brandList.add(new SmartTVModelClass("Prime Techno", "android"));
        brandList.add(new SmartTVModelClass("CG", "android"));
        brandList.add(new SmartTVModelClass("iFFalcon", "android"));
        brandList.add(new SmartTVModelClass("LIyod", "android"));
        brandList.add(new SmartTVModelClass("PIXELA", "android"));
        brandList.add(new SmartTVModelClass("PRISM Korea", "android"));
        brandList.add(new SmartTVModelClass("Sceptre", "android"));
        brandList.add(new SmartTVModelClass("Orient", "android"));
        brandList.add(new SmartTVModelClass("Iris", "android"));
        brandList.add(new SmartTVModelClass("Dynora", "android"));
        brandList.add(new SmartTVModelClass("olto", "android"));
        brandList.add(new SmartTVModelClass("Triview", "android"));
        brandList.add(new SmartTVModelClass("Profilo", "android"));
        brandList.add(new SmartTVModelClass("Luxor", "android"));
        brandList.add(new SmartTVModelClass("Dikler", "android"));
        brandList.add(new SmartTVModelClass("Britania", "android"));
        brandList.add(new SmartTVModelClass("Digiclass", "android"));
        brandList.add(new SmartTVModelClass("Sonic Blue", "android"));
        brandList.add(new SmartTVModelClass("Aqua", "android"));



        // Roku-type entries; a brand can appear under several types because the grouping key
        // includes the type.
        brandList.add(new SmartTVModelClass("TCL", "roku"));
        brandList.add(new SmartTVModelClass("Roku Stick", "roku"));
        brandList.add(new SmartTVModelClass("SHARP", "roku"));
        brandList.add(new SmartTVModelClass("AOC", "roku"));
        brandList.add(new SmartTVModelClass("Hisense", "roku"));
        brandList.add(new SmartTVModelClass("Sanyo", "roku"));
        brandList.add(new SmartTVModelClass("JVC", "roku"));
        brandList.add(new SmartTVModelClass("RCA", "roku"));
        brandList.add(new SmartTVModelClass("Magnavox", "roku"));
        brandList.add(new SmartTVModelClass("Haier", "roku"));
        brandList.add(new SmartTVModelClass("Razor Forge", "roku"));
        brandList.add(new SmartTVModelClass("Westinghouse", "roku"));
        brandList.add(new SmartTVModelClass("ATVIO", "roku"));
        brandList.add(new SmartTVModelClass("InFocus", "roku"));
        brandList.add(new SmartTVModelClass("Element", "roku"));
        brandList.add(new SmartTVModelClass("Hitachi", "roku"));
        brandList.add(new SmartTVModelClass("Onn", "roku"));
        brandList.add(new SmartTVModelClass("Polaroid", "roku"));

        // LG gets its own "lg" type, which is listed under the WebOS platform.
        brandList.add(new SmartTVModelClass("LG", "lg"));

        // The only entry tagged "samsung", so the Samsung group holds the auto-connect row plus
        // this one brand.
        brandList.add(new SmartTVModelClass("Tizen", "samsung"));

        ArrayList androidTVList = new ArrayList();
        ArrayList rokuTVList = new ArrayList();
        ArrayList lgTVList = new ArrayList();
        ArrayList samsungTVList = new ArrayList();

        // Keys have the form "type:name". For example, "android:Nvidia Shield" is added at its
        // first occurrence, and the later identical entry makes add return false, so it is
        // skipped. "roku:Hisense" is still kept next to "android:Hisense".
        HashSet<String> addedBrands = new HashSet<>();
        for (SmartTVModelClass smartTV : brandList) {
            if (!addedBrands.add(smartTV.getType() + ":" + smartTV.getName())) {
                continue;
            }
            switch (smartTV.getType()) {
                case "android":
                    androidTVList.add(smartTV);
                    break;
                case "roku":
                    rokuTVList.add(smartTV);
                    break;
                case "lg":
                    lgTVList.add(smartTV);
                    break;
                case "samsung":
                    samsungTVList.add(smartTV);
                    break;
                // Any unrecognised type tag also lands in the Samsung group.
                default:
                    samsungTVList.add(smartTV);
                    break;
            }
        }

        // Stays empty when lcdType matches none of the four platform strings; the grid then shows
        // nothing and only a toast appears.
        ArrayList<SmartTVModelClass> displayList = new ArrayList<>();

        // In each branch the auto-connect label goes in first, at position 0, carrying the group's
        // type. The span lookup below gives it the full row.
        if (lcdType.equals(activeActivity.getString(R.string.AndroidTvRemotes))) {
            displayList.clear();
            displayList.add(new SmartTVModelClass(activeActivity.getString(R.string.AutoConnectAndroidTv), "android"));
            displayList.addAll(androidTVList);

        } else if (lcdType.equals(activeActivity.getString(R.string.RokuTvRemotes))) {
            displayList.clear();
            displayList.add(new SmartTVModelClass(activeActivity.getString(R.string.AutoConnectRokuTv), "roku"));
            displayList.addAll(rokuTVList);


        } else if (lcdType.equals(activeActivity.getString(R.string.WebOsTvRemotes))) {
            displayList.clear();
            displayList.add(new SmartTVModelClass(activeActivity.getString(R.string.AutoConnectLgTv), "lg"));
            displayList.addAll(lgTVList);

        } else if (lcdType.equals(activeActivity.getString(R.string.SamsungTvRemotes))) {
            displayList.clear();
            displayList.add(new SmartTVModelClass(activeActivity.getString(R.string.AutoConnectSamsungTv), "samsung"));
            displayList.addAll(samsungTVList);

        } else {
            Toast.makeText(activeActivity, activeActivity.getString(R.string.NoTvSelected), Toast.LENGTH_SHORT).show();
        }

        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        // The grid has three columns. An entry whose name equals one of the four auto-connect
        // labels gets span 3 and fills its row; every other entry gets span 1. For the Android
        // group, position 0 therefore takes a row by itself and the brands follow three to a row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Auto-connect entries take the full row
                return (displayList.get(position).getName().equals(getString(R.string.AutoConnectRokuTv)) ||
                        displayList.get(position).getName().equals(activeActivity.getString(R.string.AutoConnectAndroidTv)) ||
                        displayList.get(position).getName().equals(activeActivity.getString(R.string.AutoConnectLgTv)) ||
                        displayList.get(position).getName().equals(activeActivity.getString(R.string.AutoConnectSamsungTv))
                ) ? 3 : 1;
            }
        });

        // Builds one random opaque colour per display entry. Each RGB channel is drawn from 0 to
        // 149, so every colour stays in the darker part of the range.
        ArrayList colors = new ArrayList();
        for (int i = 0; i < displayList.size(); i++) {
            Random rnd = new Random();
            int color = Color.argb(255, rnd.nextInt(150), rnd.nextInt(150), rnd.nextInt(150));
            colors.add(color);
        }


        // The adapter receives displayList and this activity; the overrides below react to the
        // adapter's empty-state signal.
        brandsAdapter = new SmartTvAdapter(this, displayList, this) {
            @Override
            public void updateEmptyState(boolean isEmpty) {
                // Posted through runOnUiThread so the visibility change runs on the main thread,
                // whichever thread the adapter reports from.
                runOnUiThread(() -> {
                    setEmptyVisible(isEmpty);
                });
            }

            // Shows the "no brand found" layout when the filtered result is empty and removes it
            // from layout otherwise.
            private void setEmptyVisible(boolean isEmpty) {
                UZ_Select_tv_Brands_smart.this.findViewById(R.id.layoutNoBrandFound)
                        .setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            }
        };
        // Replaces the placeholder manager, so the span rule is active before the adapter is
        // attached.
        productsRecyclerView.setLayoutManager(gridLayoutManager);
        productsRecyclerView.setAdapter(brandsAdapter);


    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Logs the button tap before opening the dialog, so the tap is counted even if nothing is
     * submitted.
     */
    private void onFeedbackClicked(View view) {
        Analytics.logEvent(this, "NoRemoteFoundDialog_Button");
        showNoRemoteDialog();
    }

    /**
     * Builds the event name by appending the text with spaces turned into underscores, e.g. "Old
     * Sony" becomes "zz_User_ComplaintsOld_Sony"; other characters pass through unchanged.
     */
    private void logUserComplaint(String complaint) {
        Analytics.logEvent(this, "zz_User_Complaints" + complaint.replace(" ", "_"));
    }

    /**
     * Builds a title-less dialog from no_remote_found_dialog, where "try again" only closes it and
     * "submit" records the typed brand.
     */
    private void showNoRemoteDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.no_remote_found_dialog);

        final EditText editText = dialog.findViewById(R.id.et_remote_brand_id);
        final Button submitButton = dialog.findViewById(R.id.btnSubmit);
        final Button tryAgainButton = dialog.findViewById(R.id.btnTryAgain);

        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input that is empty or only whitespace shows the EnterTvModel toast and keeps
                // the dialog open.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    Toast.makeText(UZ_Select_tv_Brands_smart.this, UZ_Select_tv_Brands_smart.this.getString(R.string.EnterTvModel), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The trimmed text is what gets logged, so leading and trailing spaces never reach
                // the event name.
                logUserComplaint(editText.getText().toString().trim());
                Toast.makeText(UZ_Select_tv_Brands_smart.this, UZ_Select_tv_Brands_smart.this.getString(R.string.Submited), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

        // A tap outside the dialog closes it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached config values are applied first so that the ad flag read later in onCreate sees
        // them.
        remoteConfig.applyCache(remoteConfig.getCache());

        setContentView(R.layout.activity_select_tv__brands);
        // Pan mode shifts the window for the keyboard instead of resizing the layout around the
        // search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        autoConnectView = findViewById(R.id.autoConnectWithTv);

        // Every platform comparison in setupBrandList and in the auto-connect click calls equals
        // on this value, so the extra is expected to be present.
        lcdType = getIntent().getStringExtra("LcdType");


        titleView = findViewById(R.id.tv_title);
        // Concatenation always yields a String; if the extra is absent, the title reads "null".
        titleView.setText(lcdType + "");

        searchLayout = findViewById(R.id.search_linear_layout);
        searchScrollView = findViewById(R.id.search_scroll_view);
        allBrandsScrollView = findViewById(R.id.all_brands_scroll_view);

        // Must come before setupBrandList, which reads resources through this static field.
        activeActivity = this;
        findViewById(R.id.uzback_btn).setOnClickListener(this::onBackClicked);
        UZ_Select_tv_Brands_smart.fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_animation);
        UZ_Select_tv_Brands_smart.fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out_animation);

        findViewById(R.id.feedBackButton).setOnClickListener(this::onFeedbackClicked);


        LinearLayout llNativeAds = findViewById(R.id.ads_layout);
        ShimmerFrameLayout nativeShimmerLayout = findViewById(R.id.native_shimmer);
        // The shimmer starts before the ad decision, so it is running while a native ad loads.
        nativeShimmerLayout.startShimmer();
        FrameLayout nativeFrameLayout = findViewById(R.id.native_container);

        // An ad is requested only when all of these hold: ads are not disabled, premium is not
        // unlocked, a network is available, and the WifiBrandsListNative flag is true. The flag
        // defaults to true when it is not configured. Otherwise the ad area is removed from
        // layout.
        if (!AppState.adsDisabled && !AppState.premiumUnlocked && AppState.isNetworkAvailable(this) && remoteConfig.getBoolean("WifiBrandsListNative", true)) {
            llNativeAds.setVisibility(View.VISIBLE);
            com.jalverix.universal.smart.tv.remote.control.AdsController.NativeAdLoader.getInstance().load(this, nativeFrameLayout, nativeShimmerLayout, 1);

        } else {
            llNativeAds.setVisibility(View.GONE);
        }

        // Runs after searchEditText-dependent setup is possible, because setupBrandList assigns
        // searchEditText and the adapter that the text listener below uses.
        setupBrandList();

        findViewById(R.id.llHowToUse).setVisibility(View.GONE);


        // Only onTextChanged acts. The other two callbacks are required by TextWatcher and do
        // nothing.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                try {
                    // Each change sends the whole current text to the adapter's filter, not just
                    // the typed character. Any exception from filtering is caught and discarded.
                    brandsAdapter.getFilter().filter(charSequence.toString());

                } catch (Exception ex) {
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        // Picks the connection screen from lcdType: the Android TV remote, Roku device setup, LG
        // TV discovery or the Samsung device list. An unknown type only shows a toast.
        autoConnectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lcdType.equals(activeActivity.getString(R.string.AndroidTvRemotes))) {
                    startActivity(new Intent(UZ_Select_tv_Brands_smart.this, UZ_RemoteActivity.class));

                } else if (lcdType.equals(activeActivity.getString(R.string.RokuTvRemotes))) {
                    startActivity(new Intent(UZ_Select_tv_Brands_smart.this, ConfigureDeviceActivity.class));

                } else if (lcdType.equals(activeActivity.getString(R.string.WebOsTvRemotes))) {

                    startActivity(new Intent(UZ_Select_tv_Brands_smart.this, FindTVActivity.class));
                } else if (lcdType.equals(activeActivity.getString(R.string.SamsungTvRemotes))) {
                    startActivity(new Intent(UZ_Select_tv_Brands_smart.this, UZ_SamsungListActivity.class));

                } else {
                    Toast.makeText(activeActivity, activeActivity.getString(R.string.NoTvSelected), Toast.LENGTH_SHORT).show();
                }
                // Runs in every branch, the toast-only case included, so this screen always closes
                // after the tap.
                UZ_Select_tv_Brands_smart.this.finish();
            }
        });

    }


    /**
     * Finishes directly instead of calling the superclass, so a back press always closes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so a newer instance whose
        // onCreate already ran is left in place.
        if (activeActivity == this) {
            activeActivity = null;
        }
        super.onDestroy();
    }
}
