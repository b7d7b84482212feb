/*
 * Shows a searchable three-column grid of TV and set-top-box brand names and opens the matching
 * remote screen when one is tapped. onCreate wires the views and reads SplashActivity's purchase
 * flags to decide whether to load a native ad and a banner. It then starts LoadBrandsTask to build
 * the brand list off the main thread and attaches a search watcher that filters through the
 * adapter once the adapter exists. A tapped label goes through remote_option to openBrandActivity,
 * which starts the target screen via the static appContext. Play update checks run in onCreate and
 * again in each onResume, and a feedback dialog logs missing-brand reports through EventLogger.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.jalverix.universal.smart.tv.remote.control.HowToUse.HowToUse_IrRemote;
import com.jalverix.universal.smart.tv.remote.control.Model.IRTv_model_class;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.AdsController.AdsBannerLoader;

import adapter.BrandsAdapter;
import analytics.EventLogger;
import delegate.ActivityDelegate;
import g4.u_2;

import java.util.ArrayList;

/**
 * Besides its own views, the activity reads and writes the static Choose_tv_type.cachedNativeAd,
 * so a native ad loaded here is shown again by later instances without a new request. It also
 * publishes itself through the static appContext for openBrandActivity.
 */
public class UZ_Select_tv_Brands extends AppCompatActivity {

    public static NativeAd exitNativeAd;
    /**
     * Grid manager for brandsRecyclerView, created in setupViews with the application context and
     * a span count of three.
     */
    GridLayoutManager gridLayoutManager;
    /**
     * Receives its BrandsAdapter only in LoadBrandsTask.onPostExecute; before that it has no
     * adapter and shows no items.
     */
    RecyclerView brandsRecyclerView;
    /**
     * Assigned in setupViews rather than with the other findViewById calls, so the TextWatcher in
     * onCreate can only be attached after setupViews has run.
     */
    EditText searchEditText;
    /**
     * Raw list of IRTv_model_class items. doInBackground appends each brand once per activity
     * instance, and onPostExecute hands this same list object to the adapter, so the order of the
     * add calls is the order the adapter receives.
     */
    private final ArrayList brandList = new ArrayList();
    /**
     * Stays null until onPostExecute. The search watcher and the re-filter in onPostExecute are
     * the only places that call its filter.
     */
    BrandsAdapter brandsAdapter;
    /**
     * Holds this activity. It is assigned in onCreate and onResume and cleared in onDestroy, and
     * openBrandActivity starts every brand screen through it, so the shown instance is used.
     */
    public static Context appContext;
    /**
     * Header title, set once in onCreate to the ir_tv_remotes string.
     */
    TextView titleView;
    /**
     * Container that the rendered native ad view is added to. Its visibility is set in onCreate
     * from the network check and then from the purchase flags. Its children are cleared and
     * replaced each time an ad is rendered.
     */
    FrameLayout adPlaceholder;
    /**
     * Created in checkForAppUpdate during onCreate and reused in onResume, which depends on
     * onCreate having run first.
     */
    AppUpdateManager appUpdateManager;
    /**
     * Built during field initialisation with this activity. onCreate asks it for its saved setting
     * and applies that setting back through it.
     */
    ActivityDelegate appTracker = new ActivityDelegate(this);

    /**
     * Shimmer shown while the native ad is pending. loadExitNativeAd stops and hides it on the
     * cached path, on success in onExitAdLoaded, on load failure and in the listener's n()
     * callback.
     */
    private ShimmerFrameLayout shimmerLoader;
    private LinearLayout searchLayout;
    private ScrollView searchScrollView;
    private ScrollView allBrandsScrollView;
    /**
     * Banner row, made visible only for users without a subscription or in-app purchase, just
     * before loadBannerAd fills it.
     */
    LinearLayout adsLayout;
    /**
     * Static fade animations that onCreate loads again for each new instance, replacing the
     * objects an earlier instance stored.
     */
    public static Animation fadeInAnimation;
    public static Animation fadeOutAnimation;

    public static q4.a_2 fullScreenAd;
    /**
     * Banner helper created in onCreate with this activity. loadBannerAd passes it the container
     * and the ad unit id.
     */
    public AdsBannerLoader adsController;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The delegate's saved setting is applied before setContentView, so whatever it changes is
        // already in place when the layout is inflated.
        appTracker.applySetting(appTracker.getSavedSetting());

        setContentView(R.layout.activity_select_tv__brands);
        // ADJUST_PAN pans the window to keep the focused search field above the keyboard instead
        // of resizing the layout, so the grid keeps its size while the user types.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        shimmerLoader = findViewById(R.id.ad_loader1);
        // Started before any ad request so the placeholder animates from the first frame. Only
        // loadExitNativeAd stops it.
        shimmerLoader.startShimmer();
        // Created before the purchase check below, because loadBannerAd on the ad branch uses this
        // instance.
        adsController = new AdsBannerLoader(UZ_Select_tv_Brands.this);

        searchLayout = findViewById(R.id.search_linear_layout);
        searchScrollView = findViewById(R.id.search_scroll_view); // Initialize the ScrollView reference
        allBrandsScrollView = findViewById(R.id.all_brands_scroll_view); // Initialize the ScrollView reference
        adsLayout = findViewById(R.id.ads_layout);
        titleView = findViewById(R.id.tv_title);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        // Sets the header text from resources on each creation; the layout's own text is replaced
        // here.
        titleView.setText(getString(R.string.ir_tv_remotes));
        // Set before any click listener can fire, so a brand tap after onCreate finds this
        // instance in the static field.
        appContext = UZ_Select_tv_Brands.this;

        // The toolbar back button is routed through onBackPressed, so both back paths finish the
        // activity the same way.
        findViewById(R.id.uzback_btn).setOnClickListener(this::onBackButtonClicked);

        findViewById(R.id.llHowToUse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the how-to screen with the transition animation suppressed and passes
                // false under the FirstTimeCheckForIrRemotes extra.
                startActivity(new Intent(UZ_Select_tv_Brands.this, HowToUse_IrRemote.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        .putExtra("FirstTimeCheckForIrRemotes", false));
            }
        });

        // Both animations are loaded from the application context and stored in the static fields
        // on each onCreate.
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_animation);
        fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out_animation);

        // isNetworkAvailable sets the placeholder's first visibility. It is shown when the active
        // network has Wi-Fi, cellular or Ethernet transport (or, on older versions, when a network
        // is connected), and hidden otherwise.
        if (isNetworkAvailable(UZ_Select_tv_Brands.this)) {
            adPlaceholder.setVisibility(View.VISIBLE);

        } else {
            adPlaceholder.setVisibility(View.GONE);
        }

        // Ads are requested only when SplashActivity reports neither a subscription nor an in-app
        // purchase. In that case the placeholder is shown, the native ad is loaded or taken from
        // the cache, and the banner row is shown and filled. With either purchase, the placeholder
        // is hidden and this screen requests no ad.
        if (!SplashActivity.hasSubscription && !SplashActivity.hasInAppPurchase){
            adPlaceholder.setVisibility(View.VISIBLE);
            loadExitNativeAd();
            adsLayout.setVisibility(View.VISIBLE);
            loadBannerAd();
        }
        else {
            adPlaceholder.setVisibility(View.GONE);
        }

        // Must run before the watcher below, because it assigns searchEditText. Reversing the two
        // would call addTextChangedListener on a null field.
        setupViews();

        // Filtering runs on every change, deletions included. Clearing the field therefore passes
        // an empty string to the adapter's filter.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Called before the text is changed; nothing to do here.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filter the brand list by the search text.
                try {
                    // brandsAdapter stays null until LoadBrandsTask's onPostExecute runs. Text
                    // typed before then throws here and is swallowed; onPostExecute applies it.
                    brandsAdapter.getFilter().filter(s.toString());
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called after the text has been changed; nothing to do here.
            }
        });

        // Runs once per creation. onResume adds its own lookup for a flow that is already in
        // progress.
        checkForAppUpdate();

        // The feedback button logs its own event and then opens the missing-remote dialog.
        findViewById(R.id.feedBackButton).setOnClickListener(this::onFeedbackClicked);


    }

    /**
     * Entry point for a brand click. It casts the view to Button, so it must only receive Buttons,
     * and it uses the visible label text as the key that openBrandActivity matches. Example: a
     * button labelled "Akai" opens Akai_Models.
     */
    public void remote_option(View view) {
        openBrandActivity(((Button) view).getText().toString());
    }

    /**
     * Creates the manager from the application context and requests the update info
     * asynchronously. startUpdateFlow runs only if that request succeeds, so a failed lookup
     * leaves the screen as it is.
     */
    private void checkForAppUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> startUpdateFlow(appUpdateInfo));
    }


    /**
     * Finds the search field and the grid, gives the grid three columns, then starts
     * LoadBrandsTask. The grid stays empty until the task's onPostExecute sets the adapter.
     */
    private void setupViews() {
        searchEditText = findViewById(R.id.etSearch);
        brandsRecyclerView = findViewById(R.id.lvProducts);
        // With three columns, items 0 to 2 fill the first row and items 3 to 5 the second. The
        // fifth item added (index 4) therefore lands in row two, column two.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        brandsRecyclerView.setLayoutManager(gridLayoutManager);

        // A new task per call. setupViews runs once per onCreate, so brandList is filled once per
        // activity instance.
        new LoadBrandsTask().execute();
    }

    /**
     * Fills brandList on a background thread and installs the adapter on the main thread.
     * AsyncTask runs onPostExecute only after doInBackground returns, which is the ordering the
     * adapter setup depends on.
     */
    public class LoadBrandsTask extends AsyncTask<Void, Void, Void> {

        /**
         * Each entry wraps the text of a string resource, resolved here off the main thread. The
         * order of these calls is the order of the list handed to the adapter.
         */
        @Override
        protected Void doInBackground(Void... voids) {

            // Populate the brand list
            brandList.add(new IRTv_model_class(getString(R.string.Acer)));
            brandList.add(new IRTv_model_class(getString(R.string.Admiral)));
            brandList.add(new IRTv_model_class(getString(R.string.aiwa)));
            brandList.add(new IRTv_model_class(getString(R.string.akai)));
            brandList.add(new IRTv_model_class(getString(R.string.alba)));
            brandList.add(new IRTv_model_class(getString(R.string.aoc)));
            brandList.add(new IRTv_model_class(getString(R.string.apex)));
            brandList.add(new IRTv_model_class(getString(R.string.arcelik)));
            brandList.add(new IRTv_model_class(getString(R.string.asus)));
            brandList.add(new IRTv_model_class(getString(R.string.atec)));
            brandList.add(new IRTv_model_class(getString(R.string.atlanta_dth_stb)));
            brandList.add(new IRTv_model_class(getString(R.string.audioSonic)));
            brandList.add(new IRTv_model_class(getString(R.string.audioVox)));
            brandList.add(new IRTv_model_class(getString(R.string.bauhn)));
            brandList.add(new IRTv_model_class(getString(R.string.bbk)));
            brandList.add(new IRTv_model_class(getString(R.string.beko)));
            brandList.add(new IRTv_model_class(getString(R.string.bgh)));
            brandList.add(new IRTv_model_class(getString(R.string.blaupunkt)));
            brandList.add(new IRTv_model_class(getString(R.string.broksonic)));
            brandList.add(new IRTv_model_class(getString(R.string.bush)));
            brandList.add(new IRTv_model_class(getString(R.string.cce)));
            brandList.add(new IRTv_model_class(getString(R.string.changhong)));
            brandList.add(new IRTv_model_class(getString(R.string.chanllenger_stb)));
            brandList.add(new IRTv_model_class(getString(R.string.chanllenger_tv)));
            brandList.add(new IRTv_model_class(getString(R.string.colby)));
            brandList.add(new IRTv_model_class(getString(R.string.comcast_stb)));
            brandList.add(new IRTv_model_class(getString(R.string.condor)));
            brandList.add(new IRTv_model_class(getString(R.string.continental)));
            brandList.add(new IRTv_model_class(getString(R.string.daewoo)));
            brandList.add(new IRTv_model_class(getString(R.string.dell)));
            brandList.add(new IRTv_model_class(getString(R.string.denon)));
            brandList.add(new IRTv_model_class(getString(R.string.dexp)));
            brandList.add(new IRTv_model_class(getString(R.string.dick_smith)));
            brandList.add(new IRTv_model_class(getString(R.string.durabrand)));
            brandList.add(new IRTv_model_class(getString(R.string.dynex)));
            brandList.add(new IRTv_model_class(getString(R.string.ecco)));
            brandList.add(new IRTv_model_class(getString(R.string.echostar_stb)));
            brandList.add(new IRTv_model_class(getString(R.string.elektra)));
            brandList.add(new IRTv_model_class(getString(R.string.element)));
            brandList.add(new IRTv_model_class(getString(R.string.elenberg)));
            brandList.add(new IRTv_model_class(getString(R.string.emerson)));
            brandList.add(new IRTv_model_class(getString(R.string.fujitsu)));
            brandList.add(new IRTv_model_class(getString(R.string.funai)));
            brandList.add(new IRTv_model_class(getString(R.string.goldmaster_stb)));
            brandList.add(new IRTv_model_class(getString(R.string.goldstar)));
            brandList.add(new IRTv_model_class(getString(R.string.grundig)));
            brandList.add(new IRTv_model_class(getString(R.string.haier)));
            brandList.add(new IRTv_model_class(getString(R.string.hisense)));
            brandList.add(new IRTv_model_class(getString(R.string.hitachi)));
            brandList.add(new IRTv_model_class(getString(R.string.horizon_stb)));
            brandList.add(new IRTv_model_class(getString(R.string.humax)));
            brandList.add(new IRTv_model_class(getString(R.string.hyundai)));
            brandList.add(new IRTv_model_class(getString(R.string.ilo)));
            brandList.add(new IRTv_model_class(getString(R.string.insignia)));
            brandList.add(new IRTv_model_class(getString(R.string.isymphony)));
            brandList.add(new IRTv_model_class(getString(R.string.jensen)));
            brandList.add(new IRTv_model_class(getString(R.string.jvc)));
            brandList.add(new IRTv_model_class(getString(R.string.kendo)));
            brandList.add(new IRTv_model_class(getString(R.string.kogan)));
            brandList.add(new IRTv_model_class(getString(R.string.kolin)));
            brandList.add(new IRTv_model_class(getString(R.string.konka)));
            brandList.add(new IRTv_model_class(getString(R.string.lg)));
            brandList.add(new IRTv_model_class(getString(R.string.logik)));
            brandList.add(new IRTv_model_class(getString(R.string.loewe)));
            brandList.add(new IRTv_model_class(getString(R.string.magnavox)));
            brandList.add(new IRTv_model_class(getString(R.string.mascom)));
            brandList.add(new IRTv_model_class(getString(R.string.medion_tv)));
            brandList.add(new IRTv_model_class(getString(R.string.micromax)));
            brandList.add(new IRTv_model_class(getString(R.string.mitsai)));
            brandList.add(new IRTv_model_class(getString(R.string.mitsubishi)));
            brandList.add(new IRTv_model_class(getString(R.string.mystery)));
            brandList.add(new IRTv_model_class(getString(R.string.nec)));
            brandList.add(new IRTv_model_class(getString(R.string.next_stb_name)));
            brandList.add(new IRTv_model_class(getString(R.string.nexus)));
            brandList.add(new IRTv_model_class(getString(R.string.nfusion_stb)));
            brandList.add(new IRTv_model_class(getString(R.string.nikai)));
            brandList.add(new IRTv_model_class(getString(R.string.niko)));
            brandList.add(new IRTv_model_class(getString(R.string.noblex)));
            brandList.add(new IRTv_model_class(getString(R.string.oki)));
            brandList.add(new IRTv_model_class(getString(R.string.ok_tv)));
            brandList.add(new IRTv_model_class(getString(R.string.olevia)));
            brandList.add(new IRTv_model_class(getString(R.string.onida)));
            brandList.add(new IRTv_model_class(getString(R.string.orange_stb)));
            brandList.add(new IRTv_model_class(getString(R.string.orion)));
            brandList.add(new IRTv_model_class(getString(R.string.palsonic)));
            brandList.add(new IRTv_model_class(getString(R.string.panasonic)));
            brandList.add(new IRTv_model_class(getString(R.string.philco)));
            brandList.add(new IRTv_model_class(getString(R.string.philips)));
            brandList.add(new IRTv_model_class(getString(R.string.pioneer)));
            brandList.add(new IRTv_model_class(getString(R.string.polaroid)));
            brandList.add(new IRTv_model_class(getString(R.string.polytron)));
            brandList.add(new IRTv_model_class(getString(R.string.prima)));
            brandList.add(new IRTv_model_class(getString(R.string.promac)));
            brandList.add(new IRTv_model_class(getString(R.string.proscan)));
            brandList.add(new IRTv_model_class(getString(R.string.rca)));
            brandList.add(new IRTv_model_class(getString(R.string.reliance_stb)));
            brandList.add(new IRTv_model_class(getString(R.string.rubin)));
            brandList.add(new IRTv_model_class(getString(R.string.saba)));
            brandList.add(new IRTv_model_class(getString(R.string.samsung)));
            brandList.add(new IRTv_model_class(getString(R.string.samsung_2)));
            brandList.add(new IRTv_model_class(getString(R.string.sansui)));
            brandList.add(new IRTv_model_class(getString(R.string.sanyo)));
            brandList.add(new IRTv_model_class(getString(R.string.scott)));
            brandList.add(new IRTv_model_class(getString(R.string.seg)));
            brandList.add(new IRTv_model_class(getString(R.string.seiki)));
            brandList.add(new IRTv_model_class(getString(R.string.sharp)));
            brandList.add(new IRTv_model_class(getString(R.string.shivaki)));
            brandList.add(new IRTv_model_class(getString(R.string.singer)));
            brandList.add(new IRTv_model_class(getString(R.string.sinotec)));
            brandList.add(new IRTv_model_class(getString(R.string.skywirth)));
            brandList.add(new IRTv_model_class(getString(R.string.soniq)));
            brandList.add(new IRTv_model_class(getString(R.string.sony)));
            brandList.add(new IRTv_model_class(getString(R.string.supra)));

            brandList.add(new IRTv_model_class(getString(R.string.sylvania)));
            brandList.add(new IRTv_model_class(getString(R.string.symphonic)));
            brandList.add(new IRTv_model_class(getString(R.string.tatasky_stb)));
            brandList.add(new IRTv_model_class(getString(R.string.telstra_stb)));
            brandList.add(new IRTv_model_class(getString(R.string.tcl)));
            brandList.add(new IRTv_model_class(getString(R.string.teac)));
            brandList.add(new IRTv_model_class(getString(R.string.technika)));
            brandList.add(new IRTv_model_class(getString(R.string.telefunken)));
            brandList.add(new IRTv_model_class(getString(R.string.thomson)));
            brandList.add(new IRTv_model_class(getString(R.string.toshiba)));
            brandList.add(new IRTv_model_class(getString(R.string.venturer)));
            brandList.add(new IRTv_model_class(getString(R.string.veon)));
            brandList.add(new IRTv_model_class(getString(R.string.vestel)));
            brandList.add(new IRTv_model_class(getString(R.string.videocon_stb)));
            brandList.add(new IRTv_model_class(getString(R.string.viore)));
            brandList.add(new IRTv_model_class(getString(R.string.viviax)));
            brandList.add(new IRTv_model_class(getString(R.string.vizio)));
            brandList.add(new IRTv_model_class(getString(R.string.vu)));
            brandList.add(new IRTv_model_class(getString(R.string.umc)));
            brandList.add(new IRTv_model_class(getString(R.string.wansa)));
            brandList.add(new IRTv_model_class(getString(R.string.westinghouse)));
            brandList.add(new IRTv_model_class(getString(R.string.wharfedale)));
            brandList.add(new IRTv_model_class(getString(R.string.zenith)));

            int col = 1;
            for (int i = 0; i < brandList.size(); i++) {
                if (col == 3)
                    col = 1;
                col++;
            }
            // Returns null because the result type is Void; the task's work is the side effect on
            // brandList.
            return null;
        }

        /**
         * Runs on the main thread once the list is complete, so it is the first point where the
         * adapter can be built and attached.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The adapter gets the filled brandList and this activity in two of its parameters.
            // The anonymous subclass overrides setNotFoundVisible to drive the not_found view.
            brandsAdapter = new BrandsAdapter(UZ_Select_tv_Brands.this, brandList, UZ_Select_tv_Brands.this) {
                @Override
                public void setNotFoundVisible(boolean b) {
                    // Goes through runOnUiThread so the visibility change lands on the main thread
                    // whichever thread calls setNotFoundVisible. true shows not_found; false sets
                    // it to GONE so it takes no space.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.not_found).setVisibility(b ? View.VISIBLE : View.GONE);
                        }
                    });
                }
            };
            // Attaching the adapter here, on the main thread, is what first puts brands in the
            // grid.
            brandsRecyclerView.setAdapter(brandsAdapter);
            // Only a non-empty query is applied again; with an empty field no filter call is made.
            if (searchEditText.getText().length() > 0) {
                brandsAdapter.getFilter().filter(searchEditText.getText().toString());
            }
        }
    }

    /**
     * Reports whether the active network can carry traffic over Wi-Fi, cellular or Ethernet. On
     * API 23 and above it reads the active Network's capabilities. A missing network or missing
     * capabilities gives false, and a network whose transport is none of those three gives false
     * as well.
     */
    private boolean isNetworkAvailable(Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // getActiveNetwork and NetworkCapabilities need API 23, hence the version split.
        if (Build.VERSION.SDK_INT >= 23) {
            Network network = connectivityManager.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities == null) {
                return false;
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return true;
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return true;
            } else return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
        } else {
            // Below API 23 it falls back to NetworkInfo. A null active network means no
            // connection; otherwise isConnected decides.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return false;
            }
            return activeNetworkInfo.isConnected();
        }

    }


    /**
     * Starts an update only when updateAvailability returns 2 and isUpdateTypeAllowed(1) is true.
     * The same 1 is passed as the flow type, and 120 is the request code for the activity result.
     */
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == 2) {
            if (appUpdateInfo.isUpdateTypeAllowed(1)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, this, 120);
                } catch (IntentSender.SendIntentException e) {
                    // A SendIntentException is printed and otherwise ignored, leaving the brand
                    // screen in place.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs after onCreate as well as on each return to this screen. appUpdateManager is
        // therefore already created when the lookup below uses it.
        super.onResume();
        // Reassigned on each resume so the static field names the foreground instance before any
        // brand tap.
        appContext = this;
        // Resume an update flow that is already in progress
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // On each resume, including the first one right after onCreate, the update info is
                // fetched again. The flow restarts with type 1 and request code 120 only when
                // updateAvailability returns 3.
                if (appUpdateInfo.updateAvailability() == 3) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, UZ_Select_tv_Brands.this, 120);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Maps an exact button label to the screen that handles it. A Java switch on String is
     * case-sensitive and whole-string, so "Samsung" would not match "SAMSUNG". Most cases start
     * UZ_MainActivity_for_IR; the rest start a brand-specific model list. Nearly every case passes
     * the label itself as "brand_name". Example: "SAMSUNG 2" starts UZ_MainActivity_for_IR with
     * brand_name "SAMSUNG 2".
     */
    private void openBrandActivity(String brand) {
        switch (brand) {
            case "EchoStar STB":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "EchoStar STB"));
                break;
            case "NEXT STB":
                appContext.startActivity(new Intent(appContext, Next_STB_Models.class).putExtra("brand_name", "NEXT STB"));
                break;
            case "Jensen":
                appContext.startActivity(new Intent(appContext, Jensen_Models.class).putExtra("brand_name", "Jensen"));
                break;
            case "Venturer":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Venturer"));
                break;
            case "Mascom":
                appContext.startActivity(new Intent(appContext, Mascom_Models.class).putExtra("brand_name", "Mascom"));
                break;
            case "Mitsai":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Mitsai"));
                break;
            case "Noblex":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Noblex"));
                break;
            case "Olevia":
                appContext.startActivity(new Intent(appContext, Olevia_TV_Models.class).putExtra("brand_name", "Olevia"));
                break;
            case "Philco":
                appContext.startActivity(new Intent(appContext, PHILCO_MODELS.class).putExtra("brand_name", "Philco"));
                break;
            case "Promac":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Promac"));
                break;
            case "Sansui":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Sansui"));
                break;
            case "Singer":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Singer"));
                break;
            case "Vestel":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Vestel"));
                break;
            case "HiSense":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "HiSense"));
                break;
            case "SAMSUNG":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "SAMSUNG"));
                break;
            case "Hitachi":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Hitachi"));
                break;
            case "Zenith":
                appContext.startActivity(new Intent(appContext, ZENITH_MODELS.class).putExtra("brand_name", "Zenith"));
                break;
            case "Skywirth":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Skywirth"));
                break;
            case "Micromax":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Micromax"));
                break;
            case "TataSKY STB":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "TataSKY STB"));
                break;
            case "Technika":
                appContext.startActivity(new Intent(appContext, TECHNIKA_MODELS.class).putExtra("brand_name", "Technika"));
                break;
            case "Isymphony":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Isymphony"));
                break;
            case "Hyundai":
                appContext.startActivity(new Intent(appContext, Hyundai_Models.class).putExtra("brand_name", "Hyundai"));
                break;
            case "Mystery":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Mystery"));
                break;
            case "Changhong":
                appContext.startActivity(new Intent(appContext, Changhong_Models.class).putExtra("brand_name", "Changhong"));
                break;
            case "AudioSonic":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "AudioSonic"));
                break;
            case "Videocon STB":
                appContext.startActivity(new Intent(appContext, VIDEOCON_STB_MODELS.class).putExtra("brand_name", "Videocon STB"));
                break;
            case "Reliance STB":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Reliance STB"));
                break;
            case "Shivaki":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Shivaki"));
                break;
            case "Sinotec":
                appContext.startActivity(new Intent(appContext, SINOTEC_MODELS.class).putExtra("brand_name", "Sinotec"));
                break;
            case "Blaupunkt":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Blaupunkt"));
                break;
            case "Mitsubishi":
                appContext.startActivity(new Intent(appContext, Mitsubishi_TV.class).putExtra("brand_name", "Mitsubishi"));
                break;
            case "SAMSUNG 2":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "SAMSUNG 2"));
                break;
            case "Chanllenger TV":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Chanllenger TV"));
                break;
            case "Chanllenger STB":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Chanllenger STB"));
                break;
            case "Medion TV":
                appContext.startActivity(new Intent(appContext, Medion_TV_Models.class).putExtra("brand_name", "Medion TV"));
                break;
            case "Magnavox":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Magnavox"));
                break;
            case "LG":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "LG"));
                break;
            case "VU":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "VU"));
                break;
            case "AOC":
                appContext.startActivity(new Intent(appContext, AOC_MODELS.class).putExtra("brand_name", "AOC"));
                break;
            case "BBK":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "BBK"));
                break;
            case "BGH":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "BGH"));
                break;
            case "CCE":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "CCE"));
                break;
            case "Ilo":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Ilo"));
                break;
            case "JVC":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "JVC"));
                break;
            case "NEC":
                appContext.startActivity(new Intent(appContext, NEC_Models.class).putExtra("brand_name", "NEC"));
                break;
            case "OKI":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "OKI"));
                break;
            case "RCA":
                appContext.startActivity(new Intent(appContext, RCA_Models.class).putExtra("brand_name", "RCA"));
                break;
            case "SEG":
                appContext.startActivity(new Intent(appContext, SEG_MODELS.class).putExtra("brand_name", "SEG"));
                break;
            case "TCL":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "TCL"));
                break;
            case "UMC":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "UMC"));
                break;
            case "Element":
                appContext.startActivity(new Intent(appContext, Elements_Models.class).putExtra("brand_name", "Element"));
                break;
            case "ASUS":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "ASUS"));
                break;
            case "Acer":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Acer"));
                break;
            case "Aiwa":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Aiwa"));
                break;
            case "Akai":
                appContext.startActivity(new Intent(appContext, Akai_Models.class).putExtra("brand_name", "Akai"));
                break;
            case "Alba":
                appContext.startActivity(new Intent(appContext, ALBA_MODELS.class).putExtra("brand_name", "Alba"));
                break;
            case "Apex":
                appContext.startActivity(new Intent(appContext, Apex_Models.class).putExtra("brand_name", "Apex"));
                break;
            case "Atec":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Atec"));
                break;
            case "Beko":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Beko"));
                break;
            case "Bush":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Bush"));
                break;
            case "DEXP":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "DEXP"));
                break;
            case "Dell":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Dell"));
                break;
            case "Ecco":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Ecco"));
                break;
            case "Niko":
                appContext.startActivity(new Intent(appContext, Niko_TV_Models.class).putExtra("brand_name", "Niko"));
                break;
            case "SONY":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "SONY"));
                break;
            case "Saba":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Saba"));
                break;
            case "Teac":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Teac"));
                break;
            case "Veon":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Veon"));
                break;
            case "Emerson":
                appContext.startActivity(new Intent(appContext, Emerson_Models.class).putExtra("brand_name", "Emerson"));
                break;
            case "Bauhn":
                appContext.startActivity(new Intent(appContext, Bauhn_Models.class).putExtra("brand_name", "Bauhn"));
                break;
            case "Colby":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Colby"));
                break;
            case "Denon":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Denon"));
                break;
            case "Dynex":
                appContext.startActivity(new Intent(appContext, Dynex_Models.class).putExtra("brand_name", "Dynex"));
                break;
            case "Funai":
                appContext.startActivity(new Intent(appContext, Funai_Models.class).putExtra("brand_name", "Funai"));
                break;
            case "Haier":
                appContext.startActivity(new Intent(appContext, Haier_Models.class).putExtra("brand_name", "Haier"));
                break;
            case "Humax":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Humax"));
                break;
            case "Kendo":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Kendo"));
                break;
            case "Kogan":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Kogan"));
                break;
            case "Kolin":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Kolin"));
                break;
            case "Konka":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Konka"));
                break;
            case "Loewe":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Loewe"));
                break;
            case "Logik":
                appContext.startActivity(new Intent(appContext, Logik_Models.class).putExtra("brand_name", "Logik"));
                break;
            case "Nexus":
                appContext.startActivity(new Intent(appContext, Nexus_TV_Models.class).putExtra("brand_name", "Nexus"));
                break;
            // Here the extra differs from the label: a tap on "OK TV" sends brand_name "Ok".
            case "OK TV":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Ok"));
                break;
            case "Nikai":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Nikai"));
                break;
            case "Onida":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Onida"));
                break;
            case "Orion":
                appContext.startActivity(new Intent(appContext, Orion_Models.class).putExtra("brand_name", "Orion"));
                break;
            case "Prima":
                appContext.startActivity(new Intent(appContext, PRIMA_MODELS.class).putExtra("brand_name", "Prima"));
                break;
            case "SHARP":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "SHARP"));
                break;
            case "Rubin":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Rubin"));
                break;
            case "Sanyo":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Sanyo"));
                break;
            case "Scott":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Scott"));
                break;
            case "Seiki":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Seiki"));
                break;
            case "Soniq":
                appContext.startActivity(new Intent(appContext, SONIQ_MODELS.class).putExtra("brand_name", "Soniq"));
                break;
            case "Supra":
                appContext.startActivity(new Intent(appContext, SUPRA_MODELS.class).putExtra("brand_name", "Supra"));
                break;
            case "Viore":
                appContext.startActivity(new Intent(appContext, VIORE_MODELS.class).putExtra("brand_name", "Viore"));
                break;
            case "Vivax":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Vivax"));
                break;
            case "Vizio":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Vizio"));
                break;
            case "Wansa":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Wansa"));
                break;
            case "Comcast STB":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Comcast STB"));
                break;
            case "PHILIPS":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "PHILIPS"));
                break;
            case "NFusion STB":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "NFusion STB"));
                break;
            case "Telefunken":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Telefunken"));
                break;
            case "Thomson":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Thomson"));
                break;
            case "Durabrand":
                appContext.startActivity(new Intent(appContext, DURA_BRAND_Models.class).putExtra("brand_name", "Durabrand"));
                break;
            case "Panasonic":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Panasonic"));
                break;
            case "Continental":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Continental"));
                break;
            case "Admiral":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Admiral"));
                break;
            case "Toshiba":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Toshiba"));
                break;
            case "Polaroid":
                appContext.startActivity(new Intent(appContext, POLAROID_Models.class).putExtra("brand_name", "Polaroid"));
                break;
            case "Insignia":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Insignia"));
                break;
            case "Polytron":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Polytron"));
                break;
            case "Broksonic":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Broksonic"));
                break;
            case "Atlanta DTH/STB":
                appContext.startActivity(new Intent(appContext, Atlanta_DTH_STB_Models.class).putExtra("brand_name", "Atlanta DTH/STB"));
                break;
            case "ELENBERG":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "ELENBERG"));
                break;
            case "Telstra STB":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Telstra STB"));
                break;
            case "Orange STB":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Orange STB"));
                break;
            case "Arcelik":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Arcelik"));
                break;
            case "Dick Smith":
                appContext.startActivity(new Intent(appContext, Dick_Smith_Models.class).putExtra("brand_name", "Dick Smith"));
                break;
            case "AudioVox":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "AudioVox"));
                break;
            case "Palsonic":
                appContext.startActivity(new Intent(appContext, Palsonic_Models.class).putExtra("brand_name", "Palsonic"));
                break;
            case "Pioneer":
                appContext.startActivity(new Intent(appContext, Pioneer_Models.class).putExtra("brand_name", "Pioneer"));
                break;
            case "Fujitsu":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Fujitsu"));
                break;
            case "Proscan":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Proscan"));
                break;
            case "Westinghouse":
                appContext.startActivity(new Intent(appContext, WESTING_HOUSE_MODELS.class).putExtra("brand_name", "Westinghouse"));
                break;
            case "Horizon STB":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Horizon STB"));
                break;
            case "wharfedale":
                appContext.startActivity(new Intent(appContext, WHAR_FEDALE_MODELS.class).putExtra("brand_name", "wharfedale"));
                break;
            case "Sylvania":
                appContext.startActivity(new Intent(appContext, SYLVANIA_MODELS.class).putExtra("brand_name", "Sylvania"));
                break;
            case "GoldMaster STB":
                appContext.startActivity(new Intent(appContext, GOLD_MASTER_STB_Models.class).putExtra("brand_name", "GoldMaster STB"));
                break;
            case "Grundig":
                appContext.startActivity(new Intent(appContext, Grundig_Models.class).putExtra("brand_name", "Grundig"));
                break;
            case "Symphonic":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Symphonic"));
                break;
            case "Condor":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Condor"));
                break;
            case "Daewoo":
                appContext.startActivity(new Intent(appContext, Daewoo_Models.class).putExtra("brand_name", "Daewoo"));
                break;
            case "Elekta":
                appContext.startActivity(new Intent(appContext, UZ_MainActivity_for_IR.class).putExtra("brand_name", "Elekta"));
                break;
            case "GoldStar":
                appContext.startActivity(new Intent(appContext, GOLD_STAR_MODELS.class).putExtra("brand_name", "GoldStar"));
                break;
            // A label with no case, such as a resource text that differs from every case label in
            // spelling or capitals, only shows a short toast. Example: "Sony" gives "Sony Comming
            // Soon".
            default:
                Toast.makeText(appContext, brand + " Comming Soon", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Hands the banner container and the banner ad unit id from resources to AdsBannerLoader,
     * which makes the request. It is called only on the ad-showing branch of onCreate.
     */
    private void loadBannerAd() {
        LinearLayout bannerLayout = findViewById(R.id.banner_container);
        String adUnitId = getString(R.string.banner);
        adsController.loadBanner(bannerLayout, adUnitId);
    }

    /**
     * Adapter from a view click to onBackPressed, so the toolbar button and the system back key
     * behave alike.
     */
    private void onBackButtonClicked(View view) {
        onBackPressed();
    }


    /**
     * Finishes the activity directly without calling super, so the default back handling does not
     * run and back closes this screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Logs the reported text as part of the event name, with each space turned into an underscore
     * and no separator after the prefix. Example: "Sony Bravia" logs
     * "zz_User_ComplaintsSony_Bravia". Other characters pass through unchanged.
     */
    private void sendComplaint(String selectedBrand) {
        EventLogger.logEvent(UZ_Select_tv_Brands.this, "zz_User_Complaints" + selectedBrand.replace(" ", "_"));
    }

    private void onFeedbackClicked(View view) {
        // Logged before the dialog appears, so a tap is counted even when the user submits
        // nothing.
        EventLogger.logEvent(UZ_Select_tv_Brands.this, "NoRemoteFoundDialog_Button");
        showNoRemoteFoundDialog();
    }

    /**
     * Builds a new dialog on each tap. "Try Again" only closes it, while Submit validates the
     * trimmed text before logging.
     */
    private void showNoRemoteFoundDialog() {
        // Create a new Dialog instance
        Dialog dialog = new Dialog(UZ_Select_tv_Brands.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Remove title bar
        // A later setCanceledOnTouchOutside(true) in this method makes the dialog cancelable
        // again, because Dialog turns cancelability on when outside-touch cancel is enabled. Back
        // presses and outside taps therefore both close it.
        dialog.setCancelable(false);
        // The custom layout must be set before the dialog.findViewById calls below, or they find
        // nothing.
        dialog.setContentView(R.layout.no_remote_found_dialog); // Set the custom layout

        EditText _et_remote_brand_id;
        Button _btnSubmit, _btnTryAgain;

        // These views live in the dialog's own layout, so they are looked up through the dialog
        // rather than the activity.
        _et_remote_brand_id = dialog.findViewById(R.id.et_remote_brand_id);
        _btnSubmit = dialog.findViewById(R.id.btnSubmit);
        _btnTryAgain = dialog.findViewById(R.id.btnTryAgain);

        _btnTryAgain.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the dialog without logging anything.
                        dialog.dismiss();
                    }
                }
        );

        _btnSubmit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Trimming makes whitespace-only input count as empty. That case shows the
                        // EnterTvModel toast and leaves the dialog open.
                        if (TextUtils.isEmpty(_et_remote_brand_id.getText().toString().trim())) {
                            Toast.makeText(UZ_Select_tv_Brands.this, "" + getString(R.string.EnterTvModel), Toast.LENGTH_SHORT).show();
                        } else {
                            // The trimmed text is what gets logged; for example, "  Sony  " is
                            // sent as "Sony".
                            sendComplaint(_et_remote_brand_id.getText().toString().trim());
                            Toast.makeText(UZ_Select_tv_Brands.this, "" + getString(R.string.Submited), Toast.LENGTH_SHORT).show();
                            // Dismissed only after a successful submit, so an empty submit keeps
                            // the user in the dialog.
                            dialog.dismiss();
                        }
                    }
                }
        );
        // Set the dialog to be cancelable when tapped outside
        dialog.setCanceledOnTouchOutside(true);

        // Show the dialog
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static field only if it still names this instance. Destroying an older
        // instance then does not clear a newer one that has already set itself.
        if (appContext == this) {
            appContext = null;
        }
    }


    /**
     * When Choose_tv_type.cachedNativeAd is set, that ad is rendered at once with no request.
     * Otherwise an AdLoader is built for the nativeAd_Main_Exit_Remote unit: a loaded ad goes to
     * onExitAdLoaded, which renders and caches it, and a failure only hides the shimmer and leaves
     * the placeholder empty.
     */
    private void loadExitNativeAd() {
        if (Choose_tv_type.cachedNativeAd == null) {
            AdLoader.Builder builder = new AdLoader.Builder(UZ_Select_tv_Brands.this, getResources().getString(R.string.nativeAd_Main_Exit_Remote));
            builder.forNativeAd(ad -> {
                onExitAdLoaded(ad);
            });

            // Both overridden callbacks stop and hide the shimmer, as the success path also does,
            // so the loading animation ends whichever of these callbacks arrives.
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    shimmerLoader.setVisibility(View.GONE);
                    shimmerLoader.stopShimmer();
                }

                @Override
                public void n() {
                    super.n();
                    shimmerLoader.setVisibility(View.GONE);
                    shimmerLoader.stopShimmer();
                }
            }).build().loadAd(new AdRequest.Builder().build());
        } else {
            // On the cached path the shimmer is stopped first, because no load callback will
            // arrive to stop it.
            shimmerLoader.setVisibility(View.GONE);
            shimmerLoader.stopShimmer();
            // Inflated with a null parent, so the root layout attributes in the XML are not
            // applied; adPlaceholder supplies default layout params on addView.
            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_ad_for_all_tv_brands, null);
            populateNativeAdView(Choose_tv_type.cachedNativeAd, adView);
            // Cleared first so rendering replaces any earlier ad view instead of stacking a second
            // one.
            adPlaceholder.removeAllViews();
            adPlaceholder.addView(adView);
        }

    }

    /**
     * Success callback from the AdLoader. It renders the ad into the placeholder and hides the
     * shimmer, then stores the ad in the shared cache so the next loadExitNativeAd call skips the
     * request.
     */
    private void onExitAdLoaded(NativeAd ad) {
        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_ad_for_all_tv_brands, null);

        populateNativeAdView(ad, adView);
        adPlaceholder.removeAllViews();
        adPlaceholder.addView(adView);
        shimmerLoader.setVisibility(View.GONE);
        shimmerLoader.stopShimmer();
        // Cached only after rendering. From then on, loadExitNativeAd on any instance takes the
        // cached branch and reuses this same ad object.
        Choose_tv_type.cachedNativeAd = ad;
    }


    /**
     * Binds one native ad to one inflated NativeAdView. The casts require ad_headline, ad_body,
     * ad_price, ad_store and ad_advertiser to be TextViews, ad_call_to_action a Button,
     * ad_app_icon an ImageView and ad_stars a RatingBar in the layout.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Every asset view is registered with the NativeAdView before any content is filled in, so
        // the SDK knows which views belong to which asset.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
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
        // Headline and media are set without a null check; every asset below is checked for null
        // first.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // A missing optional asset becomes INVISIBLE, which keeps its space so the card's shape
        // stays the same from ad to ad. Only the icon uses GONE and collapses its slot.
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

        // With no icon the slot collapses; otherwise the icon's drawable is shown and the view
        // made visible.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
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

        // The rating is a Double narrowed with floatValue for RatingBar.setRating; for example,
        // 4.5 becomes 4.5f.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view is registered and filled, so the SDK links this ad to
        // views that already show its content.
        adView.setNativeAd(nativeAd);

        // The controller comes from the ad's media content. A callback is registered through vc.b
        // only when vc.a() returns true, and that callback's a() override only calls the
        // superclass.
        u_2 vc = nativeAd.getMediaContent().getVideoController();
        if (vc.a()) {
            vc.b(new u_2.a_2() {
                @Override
                public void a() {
                    super.a();
                }
            });
        }
    }


}
