/*
 * Shows a three-column, searchable grid of TV brands, with optional banner and native ad slots
 * above it. onCreate inflates the layout and publishes the activity and two fade animations
 * through static fields. It then decides each ad slot and calls setupViews, which starts a
 * BrandLoader. The loader fills the shared brands list on a worker thread and, back on the UI
 * thread, wraps it in a BrandListAdapter. Search text is passed to the adapter's filter, which
 * reports empty results back so a not-found view can be shown or hidden, and a feedback dialog
 * logs what the user enters as an analytics event.
 */
package com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.brands.BrandListAdapter;
import config.RemoteConfig;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalverix.universal.smart.tv.remote.control.AdsController.BannerAdManager;
import com.jalverix.universal.smart.tv.remote.control.AdsController.NativeAdLoader;
import com.jalverix.universal.smart.tv.remote.control.HowToUse.HowToUse_IrRemote;
import com.jalverix.universal.smart.tv.remote.control.Model.IRTv_model_class;
import com.jalverix.universal.smart.tv.remote.control.R;
import state.AppState;
import analytics.Analytics;

import java.util.ArrayList;

public class UZ_Select_tv_Brands_IR extends AppCompatActivity {

    /**
     * Static, so it outlives any single instance: it holds the most recently created instance from
     * its onCreate until that instance's onDestroy.
     */
    public static Context context;
    /**
     * Null until this activity's onCreate first runs, since nothing else in this class assigns
     * these.
     */
    public static Animation fadeInAnimation;
    public static Animation fadeOutAnimation;
    /** The IR pages read the two animations above under these names too. */
    public static Animation showAnimation, enterAnimation, appearAnimation;
    public static Animation hideAnimation, exitAnimation, disappearAnimation;
    EditText searchField;
    RecyclerView brandList;
    BrandListAdapter brandAdapter;
    GridLayoutManager gridLayoutManager;
    TextView titleView;
    public static InterstitialAd interstitialAd;
    LinearLayout nativeAdsLayout;
    LinearLayout bannerAdsLayout;
    /**
     * Filled only by BrandLoader.loadBrands and then handed to the adapter. Entries are appended,
     * never replaced, so running the loader a second time on the same instance would add every
     * brand again.
     */
    private final ArrayList brands = new ArrayList();
    /**
     * Created at construction time with this activity, before onCreate runs; it supplies the
     * locale and the two ad flags read in onCreate.
     */
    RemoteConfig adConfig = new RemoteConfig(this);

    /**
     * Must run before the search listener is attached in onCreate, because this is where
     * searchField is assigned. The loader it starts is asynchronous, so brandAdapter is still null
     * when this returns and is set only later in applyBrands.
     */
    private void setupViews() {
        searchField = findViewById(R.id.etSearch);
        brandList = findViewById(R.id.lvProducts);

        // Three cells per row: the 136 entries added by the loader fill 45 full rows plus one more
        // row holding a single brand.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        brandList.setLayoutManager(gridLayoutManager);

        // execute runs doInBackground on a worker thread and then onPostExecute on the UI thread;
        // the empty Void array becomes the params array that doInBackground later casts.
        new BrandLoader().execute(new Void[0]);
    }

    /**
     * The event is logged before the dialog opens, so every tap is counted, even when nothing is
     * submitted afterwards.
     */
    private void onFeedbackClick(View view) {
        Analytics.logEvent(this, "NoRemoteFoundDialog_Button");
        showNoRemoteDialog();
    }

    /**
     * Builds a new dialog on each call, so repeated taps each create their own instance.
     */
    private void showNoRemoteDialog() {
        Dialog dialog = new Dialog(this);
        // Window features must be requested before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.no_remote_found_dialog);
        EditText brandField = dialog.findViewById(R.id.et_remote_brand_id);
        View submitButton = dialog.findViewById(R.id.btnSubmit);
        // Try again only closes the dialog; nothing is logged.
        dialog.findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                dialog.dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // Input that is only whitespace counts as empty: a toast asks for the model and
                // the dialog stays open.
                if (TextUtils.isEmpty(brandField.getText().toString().trim())) {
                    Toast.makeText(UZ_Select_tv_Brands_IR.this, getString(R.string.EnterTvModel), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only this path logs the trimmed text, shows the success toast and closes the
                // dialog.
                UZ_Select_tv_Brands_IR.this.sendComplaint(brandField.getText().toString().trim());
                Toast.makeText(UZ_Select_tv_Brands_IR.this, getString(R.string.Submited), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        // Passing true here also makes the dialog cancelable again, so both back and a tap outside
        // close it despite the setCancelable(false) call above.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Called before the layout is inflated and before any string is read in this method.
        adConfig.setLocale(adConfig.getLocale());
        setContentView(R.layout.activity_select_tv__brands);
        // The window pans to keep the focused search field visible above the keyboard, instead
        // of resizing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        nativeAdsLayout = findViewById(R.id.ads_layout);
        bannerAdsLayout = findViewById(R.id.ads_layout2);

        titleView = findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.ir_tv_remotes));
        // Cleared in onDestroy, and only while it still refers to this instance.
        context = this;

        // The back arrow goes through onBackPressed, so it behaves exactly like the system back
        // key.
        findViewById(R.id.uzback_btn).setOnClickListener(this::onBackClick);

        findViewById(R.id.llHowToUse).setOnClickListener(new View.OnClickListener() { //setting click listener on how to use  layout
            @Override
            public void onClick(View view) {
                // The extra is always false when the screen is opened from here.
                startActivity(new Intent(UZ_Select_tv_Brands_IR.this, HowToUse_IrRemote.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).putExtra("FirstTimeCheckForIrRemotes", false));
            }
        });
        // Loaded with the application context on every onCreate. The alias assignments below make
        // all six aliases refer to these same two objects, so any state set through one alias is
        // seen through all of them.
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_animation);
        fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out_animation);
        showAnimation = enterAnimation = appearAnimation = fadeInAnimation;
        hideAnimation = exitAnimation = disappearAnimation = fadeOutAnimation;

        // Both shimmers start before the ad decision; when a slot is hidden below, its whole
        // parent layout is set to GONE, so a running shimmer is not visible.
        ShimmerFrameLayout shimmerBanner = findViewById(R.id.bannar_shimmer);
        shimmerBanner.startShimmer();

        ShimmerFrameLayout shimmerNative = findViewById(R.id.native_shimmer);
        shimmerNative.startShimmer();

        FrameLayout nativeContainer = findViewById(R.id.native_container);
        FrameLayout bannerContainer = findViewById(R.id.bannar_container);
        // A banner is requested only when the user is not premium, ads are not disabled, a network
        // is available and the remote flag is true; the second argument is that flag's default. If
        // any check fails, the slot's layout is set to GONE.
        if (!AppState.isPremium && !AppState.adsDisabled && AppState.isNetworkAvailable(this) && adConfig.getBoolean("IrBrandsListBanner", true)){
            bannerAdsLayout.setVisibility(View.VISIBLE);
            BannerAdManager bannerAdManager = new BannerAdManager(this);
            bannerAdManager.loadBanner(bannerContainer, shimmerBanner);
        } else {
            bannerAdsLayout.setVisibility(View.GONE);
        }
        // Same checks as the banner but with its own flag, so either slot can be hidden while the
        // other one shows.
        if (!AppState.isPremium && !AppState.adsDisabled && AppState.isNetworkAvailable(this) && adConfig.getBoolean("IrBrandsListNative", true)) {
            nativeAdsLayout.setVisibility(View.VISIBLE);
            NativeAdLoader.getInstance().loadNativeAd(this, nativeContainer, shimmerNative, 1);
        } else {
            nativeAdsLayout.setVisibility(View.GONE);
        }

        setupViews();

        // Filtering runs on every change, using the whole current text rather than just the part
        // that changed.
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Until the loader finishes, brandAdapter is null; the resulting exception is
                // caught here and ignored. applyBrands later re-applies any text typed in the
                // meantime.
                try {
                    brandAdapter.getFilter().filter(charSequence.toString());
                } catch (Exception e) {
                }
            }
        });

        findViewById(R.id.feedBackButton).setOnClickListener(this::onFeedbackClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Raw AsyncTask, so the framework callbacks take and return Object. The two overrides at the
     * end cast and forward to loadBrands and applyBrands, which hold the actual logic.
     */
    public class BrandLoader extends AsyncTask {

        /**
         * Runs on the worker thread. Each entry pairs a localized brand name with a 1 or a 2,
         * passed to the model class as given.
         */
        protected Void loadBrands(Void... params) {
            brands.add(new IRTv_model_class(getString(R.string.Acer), 1));
            brands.add(new IRTv_model_class(getString(R.string.Admiral), 1));
            brands.add(new IRTv_model_class(getString(R.string.aiwa), 1));
            brands.add(new IRTv_model_class(getString(R.string.akai), 2));
            brands.add(new IRTv_model_class(getString(R.string.alba), 2));
            brands.add(new IRTv_model_class(getString(R.string.aoc), 2));
            brands.add(new IRTv_model_class(getString(R.string.apex), 2));
            brands.add(new IRTv_model_class(getString(R.string.arcelik), 1));
            brands.add(new IRTv_model_class(getString(R.string.asus), 1));
            brands.add(new IRTv_model_class(getString(R.string.atec), 1));
            brands.add(new IRTv_model_class(getString(R.string.atlanta_dth_stb), 2));
            brands.add(new IRTv_model_class(getString(R.string.audioSonic), 1));
            brands.add(new IRTv_model_class(getString(R.string.audioVox), 1));
            brands.add(new IRTv_model_class(getString(R.string.bauhn), 2));
            brands.add(new IRTv_model_class(getString(R.string.bbk), 1));
            brands.add(new IRTv_model_class(getString(R.string.beko), 1));
            brands.add(new IRTv_model_class(getString(R.string.bgh), 1));
            brands.add(new IRTv_model_class(getString(R.string.blaupunkt), 1));
            brands.add(new IRTv_model_class(getString(R.string.broksonic), 1));
            brands.add(new IRTv_model_class(getString(R.string.bush), 1));
            brands.add(new IRTv_model_class(getString(R.string.cce), 1));
            brands.add(new IRTv_model_class(getString(R.string.changhong), 2));
            brands.add(new IRTv_model_class(getString(R.string.chanllenger_stb), 1));
            brands.add(new IRTv_model_class(getString(R.string.chanllenger_tv), 1));
            brands.add(new IRTv_model_class(getString(R.string.colby), 1));
            brands.add(new IRTv_model_class(getString(R.string.comcast_stb), 1));
            brands.add(new IRTv_model_class(getString(R.string.condor), 1));
            brands.add(new IRTv_model_class(getString(R.string.continental), 1));
            brands.add(new IRTv_model_class(getString(R.string.daewoo), 2));
            brands.add(new IRTv_model_class(getString(R.string.dell), 1));
            brands.add(new IRTv_model_class(getString(R.string.denon), 1));
            brands.add(new IRTv_model_class(getString(R.string.dexp), 1));
            brands.add(new IRTv_model_class(getString(R.string.dick_smith), 2));
            brands.add(new IRTv_model_class(getString(R.string.durabrand), 2));
            brands.add(new IRTv_model_class(getString(R.string.dynex), 2));
            brands.add(new IRTv_model_class(getString(R.string.ecco), 1));
            brands.add(new IRTv_model_class(getString(R.string.echostar_stb), 1));
            brands.add(new IRTv_model_class(getString(R.string.elektra), 1));
            brands.add(new IRTv_model_class(getString(R.string.element), 2));
            brands.add(new IRTv_model_class(getString(R.string.elenberg), 1));
            brands.add(new IRTv_model_class(getString(R.string.emerson), 2));
            brands.add(new IRTv_model_class(getString(R.string.fujitsu), 1));
            brands.add(new IRTv_model_class(getString(R.string.funai), 2));
            brands.add(new IRTv_model_class(getString(R.string.goldmaster_stb), 2));
            brands.add(new IRTv_model_class(getString(R.string.goldstar), 2));
            brands.add(new IRTv_model_class(getString(R.string.grundig), 2));
            brands.add(new IRTv_model_class(getString(R.string.haier), 2));
            brands.add(new IRTv_model_class(getString(R.string.hisense), 1));
            brands.add(new IRTv_model_class(getString(R.string.hitachi), 1));
            brands.add(new IRTv_model_class(getString(R.string.horizon_stb), 1));
            brands.add(new IRTv_model_class(getString(R.string.humax), 1));
            brands.add(new IRTv_model_class(getString(R.string.hyundai), 2));
            brands.add(new IRTv_model_class(getString(R.string.ilo), 1));
            brands.add(new IRTv_model_class(getString(R.string.insignia), 1));
            brands.add(new IRTv_model_class(getString(R.string.isymphony), 1));
            brands.add(new IRTv_model_class(getString(R.string.jensen), 2));
            brands.add(new IRTv_model_class(getString(R.string.jvc), 1));
            brands.add(new IRTv_model_class(getString(R.string.kendo), 1));
            brands.add(new IRTv_model_class(getString(R.string.kogan), 1));
            brands.add(new IRTv_model_class(getString(R.string.kolin), 1));
            brands.add(new IRTv_model_class(getString(R.string.konka), 1));
            brands.add(new IRTv_model_class(getString(R.string.lg), 1));
            brands.add(new IRTv_model_class(getString(R.string.logik), 2));
            brands.add(new IRTv_model_class(getString(R.string.loewe), 1));
            brands.add(new IRTv_model_class(getString(R.string.magnavox), 1));
            brands.add(new IRTv_model_class(getString(R.string.mascom), 2));
            brands.add(new IRTv_model_class(getString(R.string.medion_tv), 2));
            brands.add(new IRTv_model_class(getString(R.string.micromax), 1));
            brands.add(new IRTv_model_class(getString(R.string.mitsai), 1));
            brands.add(new IRTv_model_class(getString(R.string.mitsubishi), 2));
            brands.add(new IRTv_model_class(getString(R.string.mystery), 1));
            brands.add(new IRTv_model_class(getString(R.string.nec), 2));
            brands.add(new IRTv_model_class(getString(R.string.next_stb_name), 2));
            brands.add(new IRTv_model_class(getString(R.string.nexus), 2));
            brands.add(new IRTv_model_class(getString(R.string.nfusion_stb), 1));
            brands.add(new IRTv_model_class(getString(R.string.nikai), 1));
            brands.add(new IRTv_model_class(getString(R.string.niko), 2));
            brands.add(new IRTv_model_class(getString(R.string.noblex), 1));
            brands.add(new IRTv_model_class(getString(R.string.oki), 1));
            brands.add(new IRTv_model_class(getString(R.string.ok_tv), 1));
            brands.add(new IRTv_model_class(getString(R.string.olevia), 2));
            brands.add(new IRTv_model_class(getString(R.string.onida), 1));
            brands.add(new IRTv_model_class(getString(R.string.orange_stb), 1));
            brands.add(new IRTv_model_class(getString(R.string.orion), 2));
            brands.add(new IRTv_model_class(getString(R.string.palsonic), 2));
            brands.add(new IRTv_model_class(getString(R.string.panasonic), 1));
            brands.add(new IRTv_model_class(getString(R.string.philco), 2));
            brands.add(new IRTv_model_class(getString(R.string.philips), 1));
            brands.add(new IRTv_model_class(getString(R.string.pioneer), 2));
            brands.add(new IRTv_model_class(getString(R.string.polaroid), 2));
            brands.add(new IRTv_model_class(getString(R.string.polytron), 1));
            brands.add(new IRTv_model_class(getString(R.string.prima), 2));
            brands.add(new IRTv_model_class(getString(R.string.promac), 1));
            brands.add(new IRTv_model_class(getString(R.string.proscan), 1));
            brands.add(new IRTv_model_class(getString(R.string.rca), 2));
            brands.add(new IRTv_model_class(getString(R.string.reliance_stb), 1));
            brands.add(new IRTv_model_class(getString(R.string.rubin), 1));
            brands.add(new IRTv_model_class(getString(R.string.saba), 1));
            brands.add(new IRTv_model_class(getString(R.string.samsung), 1));
            brands.add(new IRTv_model_class(getString(R.string.samsung_2), 1));
            brands.add(new IRTv_model_class(getString(R.string.sansui), 1));
            brands.add(new IRTv_model_class(getString(R.string.sanyo), 1));
            brands.add(new IRTv_model_class(getString(R.string.scott), 1));
            brands.add(new IRTv_model_class(getString(R.string.seg), 2));
            brands.add(new IRTv_model_class(getString(R.string.seiki), 1));
            brands.add(new IRTv_model_class(getString(R.string.sharp), 1));
            brands.add(new IRTv_model_class(getString(R.string.shivaki), 1));
            brands.add(new IRTv_model_class(getString(R.string.singer), 1));
            brands.add(new IRTv_model_class(getString(R.string.sinotec), 2));
            brands.add(new IRTv_model_class(getString(R.string.skywirth), 1));
            brands.add(new IRTv_model_class(getString(R.string.soniq), 2));
            brands.add(new IRTv_model_class(getString(R.string.sony), 1));
            brands.add(new IRTv_model_class(getString(R.string.supra), 2));
            brands.add(new IRTv_model_class(getString(R.string.sylvania), 2));
            brands.add(new IRTv_model_class(getString(R.string.symphonic), 1));
            brands.add(new IRTv_model_class(getString(R.string.tatasky_stb), 1));
            brands.add(new IRTv_model_class(getString(R.string.telstra_stb), 1));
            brands.add(new IRTv_model_class(getString(R.string.tcl), 1));
            brands.add(new IRTv_model_class(getString(R.string.teac), 1));
            brands.add(new IRTv_model_class(getString(R.string.technika), 2));
            brands.add(new IRTv_model_class(getString(R.string.telefunken), 1));
            brands.add(new IRTv_model_class(getString(R.string.thomson), 1));
            brands.add(new IRTv_model_class(getString(R.string.toshiba), 1));
            brands.add(new IRTv_model_class(getString(R.string.venturer), 1));
            brands.add(new IRTv_model_class(getString(R.string.veon), 1));
            brands.add(new IRTv_model_class(getString(R.string.vestel), 1));
            brands.add(new IRTv_model_class(getString(R.string.videocon_stb), 2));
            brands.add(new IRTv_model_class(getString(R.string.viore), 2));
            brands.add(new IRTv_model_class(getString(R.string.viviax), 1));
            brands.add(new IRTv_model_class(getString(R.string.vizio), 1));
            brands.add(new IRTv_model_class(getString(R.string.vu), 1));
            brands.add(new IRTv_model_class(getString(R.string.umc), 1));
            brands.add(new IRTv_model_class(getString(R.string.wansa), 1));
            brands.add(new IRTv_model_class(getString(R.string.westinghouse), 2));
            brands.add(new IRTv_model_class(getString(R.string.wharfedale), 2));
            brands.add(new IRTv_model_class(getString(R.string.zenith), 2));

            // counter cycles through 1..3; its value is not used afterwards
            int i = 1;
            for (int i2 = 0; i2 < brands.size(); i2++) {
                if (i == 3) {
                    i = 1;
                }
                i++;
            }
            // Returns null because the Void result carries nothing; the useful work is the side
            // effect on brands.
            return null;
        }

        /**
         * Runs on the UI thread after loadBrands returns, so brands is complete before the adapter
         * first reads it.
         */
        protected void applyBrands(Void result) {
            super.onPostExecute(result);
            // The activity is passed twice, as the adapter's constructor requires. showEmptyState
            // is overridden so the adapter can toggle the not_found view.
            brandAdapter = new BrandListAdapter(UZ_Select_tv_Brands_IR.this, brands, UZ_Select_tv_Brands_IR.this) {
                @Override
                public void showEmptyState(boolean show) {
                    // View visibility may only be changed on the UI thread. runOnUiThread runs the
                    // action at once when already on that thread and posts it otherwise, so this
                    // works whichever thread calls it.
                    UZ_Select_tv_Brands_IR.this.runOnUiThread(() -> setNotFoundVisible(show));
                }

                private void setNotFoundVisible(boolean visible) {
                    UZ_Select_tv_Brands_IR.this.findViewById(R.id.not_found).setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            };

            brandList.setAdapter(brandAdapter);
            // Re-applies text typed while the list was still loading, because those earlier filter
            // calls had no adapter to reach.
            if (searchField.length() > 0) {
                brandAdapter.getFilter().filter(searchField.getText().toString());
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast succeeds because the Void array given to execute is itself the params array
            // passed in here.
            return loadBrands((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            applyBrands((Void) result);
        }
    }

    /**
     * The event name is a fixed prefix followed by the complaint with spaces turned into
     * underscores; for example, "my old tv" becomes zz_User_Complaintsmy_old_tv. Other characters
     * pass through unchanged.
     */
    private void sendComplaint(String complaint) {
        Analytics.logEvent(this, "zz_User_Complaints" + complaint.replace(" ", "_"));
    }

    /**
     * Finishes directly, with no confirmation or other steps, for both the system back key and the
     * on-screen arrow.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check means that when an older instance is destroyed after a newer one was
        // created, the newer instance's reference is kept.
        if (context == this) {
            context = null;
        }
    }

}
