/*
 * Sells two subscription tiers and a one-time lifetime product through the Play Billing library,
 * shows their prices, and sends the user back to the screen they came from once a purchase is
 * acknowledged. onCreate binds views and saved savings labels, builds the BillingClient with
 * onPurchasesUpdated as its listener, and connects. A successful connection queries product
 * details for both product types, and the tier click handlers later read those result lists after
 * a scale-down animation ends. onResume unlocks the tiers and acknowledges purchases the user
 * already owns. The checkActivity extra decides where onBackPressed goes, and the backpress flag
 * keeps a late acknowledgement from navigating a second time.
 */
package com.jalverix.universal.smart.tv.remote.control.PremiumActivities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.jalverix.universal.smart.tv.remote.control.HowToUse.HowToUse_IrRemote;
import com.jalverix.universal.smart.tv.remote.control.HowToUse.HowToUse_WifiRemote;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.Main.ChooseTvTypeSecond;
import com.jalverix.universal.smart.tv.remote.control.Main.Choose_tv_type;
import com.jalverix.universal.smart.tv.remote.control.Main.UZ_Select_tv_Brands_smart;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.RemoteHistoryNew.MyRemoteActivity;
import com.jalverix.universal.smart.tv.remote.control.themes.Theme_selector_activity;

import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceManager2;
import purchase.PurchaseManager;
import state.AppState;
import analytics.Analytics;

public class PremiumActivity_TvRemote extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Set to this in onCreate and passed to launchBillingFlow as the host activity.
     */
    Activity activity;
    /**
     * The three tappable tier cards; premiumTypeLayout is the container made visible once
     * subscription details arrive.
     */
    ConstraintLayout layout_premium_monthly, layout_premium_yearly,
            layout_premium_lifetime,
    premiumTypeLayout;
    /**
     * A single shared animation: every tier click replaces its listener before starting it, so
     * only the tier tapped last launches a purchase when the animation ends.
     */
    Animation scaleDownAnimation;
    /**
     * The three New price labels are filled from the billing queries; the other views open the
     * help page, open the privacy page, or go back.
     */
    TextView tvNewMonthlyPrice, tvNewYearlyPrice, tvRestoreanytime,
            Continuewithlimitedversion, tvPrivacyPolicy,
            tvNewLifetimePrice;
    ImageView premiumCross;
    /**
     * Stores the savings percentages and old prices shown on the cards, plus the subscribed and
     * lifetime flags written after acknowledgement.
     */
    PurchaseManager storage;
    /**
     * Created in onCreate on the main thread; billing callbacks post their UI changes and
     * navigation through it with a 20 ms delay.
     */
    Handler handler;

    /**
     * subscriptionIds holds monthly at index 0 and yearly at 1; inAppIds holds the discount
     * lifetime id at 0 and the lifetime id at 1. monthlyProductDetails receives both subscription
     * results, and the listeners read index 0 for monthly and index 1 for yearly; only index 1 of
     * lifetimeProductDetails is ever read.
     */
    List subscriptionIds,inAppIds,monthlyProductDetails,lifetimeProductDetails;

    private BillingClient billingClient;
    /**
     * Spinner shown while subscription details load; hidden in the same posted step that reveals
     * premiumTypeLayout.
     */
    ProgressBar loadProducts;
    /**
     * Product ids sent in the detail queries; checkActivity holds the caller's "checkActivity"
     * extra that picks the back destination.
     */
    String monthlyPackageId = "uz_premium_monthly_package_id",
            yearlyPackageId = "uz_premium_yearly_package_id",
            lifetimePackageId = "uz_premium_lifetime_package_id",
            LifeTimePackageDiscountId = "uz_premium_lifetime_package_discount_id",
    checkActivity;
            /**
             * Becomes true the first time onBackPressed runs; both acknowledgement callbacks check
             * it so they navigate away only if the user has not already left.
             */
            boolean backpress=false;


    @Override
    public void onBackPressed() {
        // Set before branching so acknowledgement callbacks that arrive later skip their own
        // onBackPressed call.
        backpress=true;
        // "Choose_tv_type" is the only branch that uses the default back behaviour; every other
        // branch starts a screen explicitly and then finishes this one.
        if (checkActivity.equals("Choose_tv_type")) {
            super.onBackPressed();
        } else if (checkActivity.equals("themes_choose")) {
            Intent moveToActivity=new Intent(this, Theme_selector_activity.class);
            // The theme selector receives "from" = true when it is reopened from this screen.
            moveToActivity.putExtra("from",true);
            startActivity(moveToActivity);
            finish();
        }else if (checkActivity.equals("selectAndroidTv")) {
            // The four brand branches open the same brand list and differ only in the LcdType
            // string resource passed to it.
            Intent moveToActivity=new Intent(this, UZ_Select_tv_Brands_smart.class);
            moveToActivity.putExtra("LcdType",getString(R.string.AndroidTvRemotes));
            startActivity(moveToActivity);
            finish();
        }else if (checkActivity.equals("selectRokuTv")) {
            Intent moveToActivity=new Intent(this, UZ_Select_tv_Brands_smart.class);
            moveToActivity.putExtra("LcdType",getString(R.string.RokuTvRemotes));
            startActivity(moveToActivity);
            finish();
        }else if (checkActivity.equals("selectLgTv")) {
            Intent moveToActivity=new Intent(this, UZ_Select_tv_Brands_smart.class);
            moveToActivity.putExtra("LcdType",getString(R.string.WebOsTvRemotes));
            startActivity(moveToActivity);
            finish();
        }else if (checkActivity.equals("selectSamsungTv")) {
            Intent moveToActivity=new Intent(this, UZ_Select_tv_Brands_smart.class);
            moveToActivity.putExtra("LcdType", getString(R.string.SamsungTvRemotes));
            startActivity(moveToActivity);
            finish();
        }else if (checkActivity.equals("smart_tv_remotes_layout")) {
            // The flag defaults to true, so until it is stored as false the Wi-Fi how-to screen
            // opens first, with the flag passed along as an extra.
            if (PreferenceManager2.getInstance().getBoolean( "FirstTimeCheckForWifiRemotes", true,this)) {
                startActivity(new Intent(this, HowToUse_WifiRemote.class).
                        putExtra("FirstTimeCheckForWifiRemotes", true));
                finish();
            } else {
                startActivity(new Intent(this, ChooseTvTypeSecond.class));
                finish();
            }
        }else if (checkActivity.equals("recentUsed_remotes_layout")) {
            startActivity(new Intent(this, MyRemoteActivity.class));
            finish();
        }else if (checkActivity.equals("ir_tv_remotes_layout")) {
            // Same pattern for IR remotes: the how-to screen comes first until the stored flag is
            // false, otherwise the IR brand list opens.
            if (PreferenceManager2.getInstance().getBoolean(
                    "FirstTimeCheckForIrRemotes", true, this)) {
                startActivity(new Intent(this, HowToUse_IrRemote.class)
                        .putExtra("FirstTimeCheckForIrRemotes", true));
                finish();
            } else {
                startActivity(new Intent(this, UZ_Select_tv_Brands_IR.class));
                finish();
            }
        }else{
            // Any value not matched above, including a caller that sent a different string, falls
            // back to Choose_tv_type with no transition animation.
            startActivity(new Intent(this, Choose_tv_type.class).setFlags(
                    Intent.FLAG_ACTIVITY_NO_ANIMATION
            ));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.newPremium));
        setContentView(R.layout.activity_premium_screen_for_lock_features);
        Analytics.logEvent(PremiumActivity_TvRemote.this, "PremiumScreenActivity_ForLockFeatures_1");
        // Clears the global ads-paused flag each time this screen is created.
        AppState.adsPaused=false;
        // Read before any click listener is set, so a back press always has a value to compare
        // when the extra is supplied.
        checkActivity = getIntent().getStringExtra("checkActivity");

        // Must run before the listeners and the billing connection, because both the click
        // handlers and the billing callbacks use the views and lists it creates.
        initViews();
        handler = new Handler();
        activity = this;
        // Purchase results from launchBillingFlow are delivered to onPurchasesUpdated; pending
        // purchases are enabled on the client.
        billingClient = BillingClient
                .newBuilder(this)
                .enablePendingPurchases()
                .setListener(this::onPurchasesUpdated)
                .build();
        // Connecting here starts the product-detail queries, which fill the price labels and the
        // lists the tier listeners read.
        startBillingConnection();

        tvRestoreanytime.setOnClickListener(this::onRestoreClick);
        tvPrivacyPolicy.setOnClickListener(this::onPrivacyPolicyClick);
        Continuewithlimitedversion.setOnClickListener(this::onContinueLimitedClick);
        premiumCross.setOnClickListener(this::onCloseClick);

        layout_premium_monthly.setOnClickListener(this::onMonthlyClick);
        layout_premium_yearly.setOnClickListener(this::onYearlyClick);
        layout_premium_lifetime.setOnClickListener(this::onLifetimeClick);

    }

    /**
     * Acts only on an OK result with a non-null list; pending or otherwise unpurchased items are
     * skipped. Each purchased item goes to both acknowledge methods: acknowledgePurchaseToken
     * always sends an acknowledgement and on success records a subscription, while
     * acknowledgeIfUnacknowledged sends one only if the item is not yet acknowledged and on
     * success records the lifetime purchase.
     */
    private void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (
                    Object purchaseObj : purchases) {
                Purchase purchase = (Purchase) purchaseObj;
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                acknowledgePurchaseToken(purchase);
                acknowledgeIfUnacknowledged(purchase);
            }
        }
    }

    /**
     * Highlights the monthly card with bg_premium_active34 and dims the others with
     * bg_premium_active33. All tiers are disabled first so a second tap cannot start another flow
     * while the animation plays; the purchase itself starts in MonthlyContinueListener when the
     * animation ends.
     */
    private void onMonthlyClick(View view) {
        layout_premium_yearly.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.bg_premium_active33));
        layout_premium_lifetime.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.bg_premium_active33));
        layout_premium_monthly.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.bg_premium_active34));
        disableTierButtons();
        scaleDownAnimation.setAnimationListener(new MonthlyContinueListener(this));
        layout_premium_monthly.startAnimation(scaleDownAnimation);
    }

    /**
     * Same sequence as the monthly handler, but the yearly card is highlighted and
     * YearlyContinueListener launches the purchase.
     */
    private void onYearlyClick(View view) {
        layout_premium_yearly.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.bg_premium_active34));
        layout_premium_lifetime.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.bg_premium_active33));
        layout_premium_monthly.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.bg_premium_active33));
        disableTierButtons();
        scaleDownAnimation.setAnimationListener(new YearlyContinueListener(this));
        layout_premium_yearly.startAnimation(scaleDownAnimation);
    }

    /**
     * Same sequence for the lifetime card; LifetimeContinueListener launches the one-time
     * purchase.
     */
    private void onLifetimeClick(View view) {
        layout_premium_yearly.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.bg_premium_active33));
        layout_premium_lifetime.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.bg_premium_active34));
        layout_premium_monthly.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.bg_premium_active33));
        disableTierButtons();
        scaleDownAnimation.setAnimationListener(new LifetimeContinueListener(this));
        layout_premium_lifetime.startAnimation(scaleDownAnimation);
    }

    // Method to disable all tier buttons
    public void disableTierButtons() {
        // Disable Monthly tier
        layout_premium_monthly.setEnabled(false);
        layout_premium_monthly.setClickable(false);

        // Disable Yearly tier
        layout_premium_yearly.setEnabled(false);
        layout_premium_yearly.setClickable(false);

        // Disable Lifetime tier
        layout_premium_lifetime.setEnabled(false);
        layout_premium_lifetime.setClickable(false);
    }

    // Re-enables all tier buttons
    public void enableTierButtons() {
        // Called from onResume, so the cards become tappable again each time the screen resumes,
        // for example after leaving the purchase flow.
        layout_premium_monthly.setEnabled(true);
        layout_premium_monthly.setClickable(true);
        layout_premium_yearly.setEnabled(true);
        layout_premium_yearly.setClickable(true);
        layout_premium_lifetime.setEnabled(true);
        layout_premium_lifetime.setClickable(true);
    }

    /**
     * Reads stored strings with "0" as the default: a stored saveYearlyValue of "40" shows "Save
     * 40%", and a missing old price shows "Rs 0". It looks views up with findViewById, so it only
     * works after setContentView.
     */
    public void setSavingsLabels() {
        // Fetch values from storage
        String monthlyValue = storage.getString("saveMonthlyValue", "0");
        String yearlyValue = storage.getString("saveYearlyValue", "0");
        String lifetimeValue = storage.getString("saveLifetimeValue", "0");

        // Update UI
        ((TextView) findViewById(R.id.tvSaveMonthly)).setText("Save " + monthlyValue + "%");
        ((TextView) findViewById(R.id.tvSaveYearly)).setText("Save " + yearlyValue + "%");
        ((TextView) findViewById(R.id.tvSaveLifeTime)).setText("Save " + lifetimeValue + "%");

        ((TextView) findViewById(R.id.tvOldMonthlyPrice)).setText("Rs "+storage.getString("MonthlyOldPrices","0"));
        ((TextView) findViewById(R.id.tvOldYearlyPrice)).setText("Rs "+storage.getString("YearlyOldPrices","0"));
        ((TextView) findViewById(R.id.tvOldLifetimePrice)).setText("Rs "+storage.getString("LifetimeOldPrices","0"));
    }

    private void initViews() {
        // Created first because setSavingsLabels, called further down, reads from it.
        storage = new PurchaseManager(this);

        scaleDownAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_down);
        premiumCross = findViewById(R.id.premiumCross);

        layout_premium_monthly = findViewById(R.id.layout_premium_monthly);
        layout_premium_yearly = findViewById(R.id.layout_premium_yearly);

        tvNewMonthlyPrice = findViewById(R.id.tvNewMonthlyPrice);
        tvNewYearlyPrice = findViewById(R.id.tvNewYearlyPrice);
        tvNewLifetimePrice = findViewById(R.id.tvNewLifetimePrice);

        layout_premium_lifetime = findViewById(R.id.layout_premium_lifetime);

        tvRestoreanytime = findViewById(R.id.tvRestoreanytime);
        tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy);
        Continuewithlimitedversion = findViewById(R.id.Continuewithlimitedversion);

        // Fills the savings and old-price labels from storage before any billing data has arrived.
        setSavingsLabels();

        // The lists are created here, before the billing connection starts, so the query callbacks
        // and listeners never see them unset.
        subscriptionIds = new ArrayList<>();
        inAppIds = new ArrayList();
        monthlyProductDetails = new ArrayList();
        lifetimeProductDetails = new ArrayList();

        premiumTypeLayout = findViewById(R.id.layoutPremiumType);

        loadProducts = findViewById(R.id.loadProducts);

        // Fixed indexes: querySkuDetailsSubs reads index 0 and 1, so monthly must stay first and
        // yearly second.
        subscriptionIds.add(0, monthlyPackageId);
        subscriptionIds.add(1, yearlyPackageId);

        // Both lifetime ids are queried, but the price label and the purchase use only the detail
        // stored at index 1 of the results.
        inAppIds.add(0, LifeTimePackageDiscountId);
        inAppIds.add(1, lifetimePackageId);
    }

    private void onRestoreClick(View view) {
        // The restore link opens the store's help page rather than querying purchases itself.
        openGooglePlayHelp();
    }

    private void onPrivacyPolicyClick(View view) {
        openBlog();
    }

    private void onContinueLimitedClick(View view) {
        // Continuing with the limited version and closing both reuse onBackPressed, so they also
        // set backpress and follow checkActivity.
        onBackPressed();
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    private void openGooglePlayHelp() {
        // Any exception from startActivity, such as having no app that can open the page, is
        // swallowed, so the tap simply does nothing.
        try {
            Uri webpage = Uri.parse("https://support.google.com/googleplay/answer/7018481?hl=en&co=GENIE.Platform%3DAndroid");
            Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(webIntent);
        } catch (Exception e) {

        }
    }
    private void openBlog() {
        // Same pattern as openGooglePlayHelp: a failure to open the page is ignored.
        try {
            Uri webpage = Uri.parse("http://developer-apps.example/");
            Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(webIntent);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unlocks the tiers that a click disabled, then checks both product types for owned
        // purchases.
        enableTierButtons();
        // Owned subscriptions that are PURCHASED and not yet acknowledged are acknowledged through
        // acknowledgePurchaseToken, which records the subscribed state.
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams
                        .newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                (billingResult, list) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (Object itemObj : list) {
                            Purchase item = (Purchase) itemObj;
                            if (item.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                if (!item.isAcknowledged()) {
                                    acknowledgePurchaseToken(item);
                                }
                            }
                        }
                    }
                }
        );

        // Owned one-time products that are PURCHASED and not yet acknowledged go through
        // acknowledgeIfUnacknowledged, which records the lifetime purchase.
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams
                        .newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                (billingResult, list) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (Object itemObj : list) {
                            Purchase item = (Purchase) itemObj;
                            if (item.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                if (!item.isAcknowledged()) {
                                    acknowledgeIfUnacknowledged(item);
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * Sends nothing when the purchase is already acknowledged. On an OK response it stores the
     * lifetime flag in storage and AppState, logs the event, and calls onBackPressed directly
     * unless the user has already left.
     */
    void acknowledgeIfUnacknowledged(Purchase purchase) {
        if (!purchase.isAcknowledged()) {
            billingClient.acknowledgePurchase(
                    AcknowledgePurchaseParams
                            .newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build(),
                    (billingResult) -> {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            storage.setLifetimePurchased(true);
                            AppState.purchased=true;
                            Analytics.logEvent(PremiumActivity_TvRemote.this, "LifeTimePurchased_ForLockFeatures_1");
                            if (!backpress){
                                onBackPressed();
                            }
                        }
                    }
            );
        }
    }

    /**
     * One-time products need no offer token, so the product details alone are enough for the flow.
     */
    void launchLifetimeBillingFlow(ProductDetails productDetails) {
        ImmutableList productDetailsParamsList = ImmutableList.of(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()
        );
        BillingFlowParams billingFlowParams = BillingFlowParams
                .newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    /**
     * Queries both subscription ids. The callback does not check the result code; it acts only on
     * a non-empty list, so an empty result leaves the spinner showing and the tier layout hidden.
     * Otherwise a 20 ms posted step shows the tiers, stores the results, and sets each price from
     * the first pricing phase of the first offer, giving, for example, a price followed by
     * "/Month". If only one product comes back, get(1) throws inside the try, the yearly label
     * stays unset, and the monthly label keeps its new price.
     */
    void querySkuDetailsSubs() {
        ImmutableList skuList;
        skuList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId((String) subscriptionIds.get(0))
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId((String) subscriptionIds.get(1))
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()

        );

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(skuList).build();

        billingClient.queryProductDetailsAsync(
                params,
                (billingResult, list) -> {

                    if (list.size() > 0) {
                        monthlyProductDetails.clear();

                        handler.postDelayed(
                                () -> {
                                    loadProducts.setVisibility(View.INVISIBLE);
                                    premiumTypeLayout.setVisibility(View.VISIBLE);
                                    monthlyProductDetails.addAll(list);

                                    try {
                                        tvNewMonthlyPrice.setText((((ProductDetails) monthlyProductDetails.get(0)).getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "/Month");
                                        tvNewYearlyPrice.setText((((ProductDetails) monthlyProductDetails.get(1)).getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "/Year");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                },
                                20
                        );

                    }
                }
        );
    }

    /**
     * Unlike the subscription query, this one has no size check: the list is cleared and refilled
     * on every callback. The price label reads the one-time offer of index 1, so with fewer than
     * two results the read throws, is caught, and the label stays as it was.
     */
    void querySkuDetailsInApp() {
        ImmutableList skuList;
        skuList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId((String) inAppIds.get(0))
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId((String) inAppIds.get(1))
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()

        );

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(skuList).build();

        billingClient.queryProductDetailsAsync(
                params,
                (billingResult, list) -> {

                    lifetimeProductDetails.clear();

                    handler.postDelayed(
                            () -> {
                                lifetimeProductDetails.addAll(list);
                                try {
                                    tvNewLifetimePrice.setText((((ProductDetails) lifetimeProductDetails.get(1)).getOneTimePurchaseOfferDetails().getFormattedPrice() + "/Lifetime"));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            },
                            20
                    );
                }
        );
    }

    /**
     * Acknowledges without checking isAcknowledged. On an OK response it stores the subscribed
     * flag in storage and AppState, logs the event, and posts the back navigation 20 ms later,
     * skipping it if backpress is already true.
     */
    void acknowledgePurchaseToken(Purchase purchase) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams
                .newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        billingClient.acknowledgePurchase(
                params,
                (billingResult) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        storage.setSubscribed(true);
                        AppState.subscribed=true;
                        Analytics.logEvent(PremiumActivity_TvRemote.this, "MonthlySubscriptionPurchased_ForLockFeatures_1");
                        handler.postDelayed(
                                () -> {
                                    if (!backpress){
                                        onBackPressed();
                                    }
                                },
                                20
                        );
                    }
                }
        );
    }

    /**
     * Uses the first subscription offer's token, which is the same offer whose first pricing phase
     * supplied the displayed price.
     */
    void launchSubscriptionBillingFlow(ProductDetails productDetails) {
        ImmutableList productDetailsParamsList = ImmutableList.of(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                        // for a list of offers that are available to the user
                        .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                        .build()
        );

        BillingFlowParams billingFlowParams = BillingFlowParams
                .newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    /**
     * Keeps a reference to the screen and starts the monthly purchase when the scale-down
     * animation ends.
     */
    class MonthlyContinueListener implements Animation.AnimationListener {
        private final PremiumActivity_TvRemote screen;

        MonthlyContinueListener(PremiumActivity_TvRemote screen) {
            this.screen = screen;
        }

        @Override
        public void onAnimationStart(Animation animation) {}

        @Override
        public void onAnimationRepeat(Animation animation) {}

        @Override
        public void onAnimationEnd(Animation animation) {
        try {
            Analytics.logEvent(screen, "btnContinue_Monthly_ForLockFeatures_1");
            // If the subscription details have not arrived yet, get(0) throws and is caught, so no
            // flow starts and the tiers stay disabled until the next onResume.
            screen.launchSubscriptionBillingFlow((ProductDetails) screen.monthlyProductDetails.get(0));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        }
    }

    /**
     * Same as MonthlyContinueListener but purchases the subscription detail stored at index 1.
     */
    class YearlyContinueListener implements Animation.AnimationListener {
        private final PremiumActivity_TvRemote screen;

        YearlyContinueListener(PremiumActivity_TvRemote screen) {
            this.screen = screen;
        }

        @Override
        public void onAnimationStart(Animation animation) {}

        @Override
        public void onAnimationRepeat(Animation animation) {}

        @Override
        public void onAnimationEnd(Animation animation) {
        try {
            Analytics.logEvent(screen, "btnContinue_Yearly_ForLockFeatures_1");
            // If fewer than two subscription details have loaded, get(1) throws and is caught, and
            // no flow starts.
            screen.launchSubscriptionBillingFlow((ProductDetails) screen.monthlyProductDetails.get(1));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        }
    }

    /**
     * Starts the one-time purchase with the detail at index 1 of lifetimeProductDetails, the same
     * entry whose price is shown on the lifetime card.
     */
    class LifetimeContinueListener implements Animation.AnimationListener {
        private final PremiumActivity_TvRemote screen;

        LifetimeContinueListener(PremiumActivity_TvRemote screen) {
            this.screen = screen;
        }

        @Override
        public void onAnimationStart(Animation animation) {}

        @Override
        public void onAnimationRepeat(Animation animation) {}

        @Override
        public void onAnimationEnd(Animation animation) {
                    try {
                        Analytics.logEvent(screen, "btnContinue_LifeTime_ForLockFeatures_1");
                        // If the lifetime details are missing or incomplete, get(1) throws and is
                        // caught, so the tap only plays the animation.
                        screen.launchLifetimeBillingFlow((ProductDetails) screen.lifetimeProductDetails.get(1));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
        }


    /**
     * Both product queries run only after the connection reports OK; with any other setup result
     * the prices never load and the spinner stays visible.
     */
    void startBillingConnection(){
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Once connected, load subscription and one-time product prices
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    querySkuDetailsSubs();
                    querySkuDetailsInApp();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }


}
