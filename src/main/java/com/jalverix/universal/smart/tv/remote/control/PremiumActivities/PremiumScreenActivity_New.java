/*
 * Shows a paywall that offers a monthly subscription and a lifetime one-time purchase, and handles
 * the purchase through the Play Billing library. The first back press reveals a discounted
 * lifetime gift offer. onCreate binds the views, builds the BillingClient and connects. Once setup
 * succeeds, the subscription and in-app product details are queried, and their prices are posted
 * to the main thread to fill the text views and the lists that continuePurchase and the gift
 * button later read. New purchases arrive through processPurchases, and onResume rechecks owned
 * ones. Each successful acknowledgement records the entitlement in PremiumStore and in static
 * SplashActivity flags, then closes the screen unless back was already pressed.
 */
package com.jalverix.universal.smart.tv.remote.control.PremiumActivities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.RemoteHistoryNew.MyRemoteActivity;
import com.jalverix.universal.smart.tv.remote.control.themes.Theme_selector_activity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.ChooseTvTypeSecond;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.Choose_tv_type;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.SplashActivity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.UZ_Select_tv_Brands;

import java.util.ArrayList;
import java.util.List;

import analytics.EventLogger;

import preferences.UpdatePreferences;

import store.PremiumStore;

public class PremiumScreenActivity_New extends AppCompatActivity {

    ImageView closeButton;
    ConstraintLayout monthlyLayout;
    TextView monthlyPackageText;
    TextView monthlyPriceText;
    TextView lifetimePackageText;
    TextView lifetimePriceText;
    ConstraintLayout lifetimeLayout;
    Button continueButton;
    ConstraintLayout planTypeLayout;
    TextView giftPriceText;
    TextView tryGiftButton;
    ImageView closeGiftButton;
    ConstraintLayout giftLayout;
    ProgressBar loadProgress;

    TextView restoreText;
    TextView privacyPolicyText;
    /**
     * Filled with the ProductDetails from the subscription query; index 0 is the monthly plan,
     * read by both the price text and continuePurchase.
     */
    List monthlyProducts;
    /**
     * Filled with the ProductDetails from the in-app query. Index 0 is read as the gift offer and
     * index 1 as the regular lifetime product, so with an empty or one-item list those reads throw
     * and end in their catch blocks.
     */
    List inAppProducts;
    /**
     * Product ids for the subscription query; bindViews puts monthlyPackageId at index 0.
     */
    List subscriptionIds;
    /**
     * Product ids for the in-app query; bindViews puts the discount id at index 0 and the lifetime
     * id at index 1.
     */
    List inAppIds;
    /**
     * Created in onCreate on the main thread, so the runnables posted to it run there; the billing
     * callbacks use it before touching views.
     */
    Handler handler;
    PremiumStore premiumStore;
    String monthlyPackageId = "uz_premium_monthly_package_id";
    String lifetimePackageId = "uz_premium_lifetime_package_id";
    String lifetimeDiscountPackageId = "uz_premium_lifetime_package_discount_id";
    /**
     * Passed to launchBillingFlow, which needs an Activity.
     */
    Activity activity;
    private BillingClient billingClient;
    /**
     * While true, the next back press shows the gift layout instead of leaving; only the gift
     * close button sets it to false.
     */
    boolean showGift = true;
    /**
     * 0 means monthly and 1 means lifetime. It starts at 1, so tapping Continue without choosing a
     * card launches the lifetime product.
     */
    int selectedPlan = 1;
    /**
     * Holds the checkActivity extra; onBackPressed compares it with equals to pick where to go
     * once the gift is dismissed.
     */
    String sourceActivity;
    /**
     * Set by the first back or close tap; after that, a successful acknowledgement no longer
     * finishes the screen.
     */
    boolean backPressed = false;

    /**
     * Opens a fixed help page in a viewer; any failure to start it, such as no app handling
     * ACTION_VIEW, is swallowed, so the tap does nothing.
     */
    private void openSupportPage() {
        try {
            Uri uri = Uri.parse("https://support.google.com/googleplay/answer/7018481?hl=en&co=GENIE.Platform%3DAndroid");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Must run after setContentView, and before the billing connection starts, because the query
     * methods read the id lists by index.
     */
    private void bindViews() {
        closeButton = findViewById(R.id.premiumCross);
        monthlyLayout = findViewById(R.id.layout_premium_monthly);
        monthlyPackageText = findViewById(R.id.tvMonthlyPackage);
        monthlyPriceText = findViewById(R.id.tvMonthlyPrice);
        lifetimePackageText = findViewById(R.id.tvLifetimePackage);
        lifetimePriceText = findViewById(R.id.tvLifetimePrice);
        lifetimeLayout = findViewById(R.id.layout_premium_lifetime);
        continueButton = findViewById(R.id.image_premium_continue);
        restoreText = findViewById(R.id.tvRestoreanytime);
        privacyPolicyText = findViewById(R.id.tvPrivacyPolicy);
        giftPriceText = findViewById(R.id.tvGiftPrices);
        tryGiftButton = findViewById(R.id.btnTryGift);
        closeGiftButton = findViewById(R.id.imgColoseGift);
        giftLayout = findViewById(R.id.layoutGift);
        subscriptionIds = new ArrayList();
        inAppIds = new ArrayList();
        monthlyProducts = new ArrayList();
        inAppProducts = new ArrayList();
        planTypeLayout = findViewById(R.id.layoutPremiumType);
        loadProgress = findViewById(R.id.loadProducts);
        subscriptionIds.add(0, monthlyPackageId);
        inAppIds.add(0, lifetimeDiscountPackageId);
        inAppIds.add(1, lifetimePackageId);
    }

    /**
     * Runs when a lifetime acknowledgement finishes. Only response code 0 (OK) sets the static
     * flag and PremiumStore and logs the event. Unlike the subscription path, it calls closeScreen
     * directly instead of posting it to the handler.
     */
    private void onLifetimeAcknowledged(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            // Ack success
            SplashActivity.hasInAppPurchase = true;
            premiumStore.setLifetimePurchased(true);
            EventLogger.logEvent(this, "LifeTimePurchased_New");
            if (!backPressed) {
                closeScreen();
            }
        }
    }

    /**
     * Purchase listener given to the BillingClient builder, called after a billing flow ends. Each
     * purchase in the PURCHASED state goes to both acknowledgement helpers without a check of its
     * product type; pending purchases are skipped.
     */
    private void processPurchases(BillingResult billingResult, List purchases) {
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            // Process purchases
            for (Object object : purchases) {

                Purchase purchase = (Purchase) object;
                // Only purchases in the purchased state are acknowledged
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                acknowledgeSubscriptionPurchase(purchase);
                acknowledgeLifetimePurchase(purchase);
            }

        }
    }

    /**
     * Click handler for the monthly card: moves the active background to it and sets selectedPlan
     * to 0, which continuePurchase reads.
     */
    private void selectMonthlyPlan(View view) {
        monthlyLayout.setBackground(getDrawable(R.drawable.bg_premium_active2));
        lifetimeLayout.setBackground(getDrawable(R.drawable.bg_premium_nonactive2));
        selectedPlan = 0;
    }

    /**
     * Click handler for the lifetime card; it mirrors the monthly handler and sets selectedPlan
     * back to 1.
     */
    private void selectLifetimePlan(View view) {
        monthlyLayout.setBackground(getDrawable(R.drawable.bg_premium_nonactive2));
        lifetimeLayout.setBackground(getDrawable(R.drawable.bg_premium_active2));
        selectedPlan = 1;
    }

    /**
     * Callback for the subscription query in onResume. It acknowledges each purchased subscription
     * that the store still reports as unacknowledged, so a purchase made while the screen was away
     * is confirmed when it returns. A non-OK result leaves the list untouched.
     */
    private void acknowledgeSubscriptions(BillingResult billingResult, List purchases) {
        if (billingResult.getResponseCode() == 0) {
            for (Object object : purchases) {

                Purchase purchase = (Purchase) object;
                // Purchase is in the purchased state
                if (purchase.getPurchaseState() == 1) {
                    // Check if not acknowledged
                    if (!purchase.isAcknowledged()) {
                        // It is not acknowledged
                        acknowledgeSubscriptionPurchase(purchase);
                    }
                }
            }
        }
    }

    /**
     * Same pass for in-app purchases. acknowledgeLifetimePurchase repeats the isAcknowledged
     * check, so the check here only saves a call.
     */
    private void acknowledgeInAppPurchases(BillingResult billingResult, List purchases) {
        if (billingResult.getResponseCode() == 0) {
            for (Object object : purchases) {
                Purchase purchase = (Purchase) object;
                // Purchase is in the purchased state
                if (purchase.getPurchaseState() == 1) {
                    // Check if not acknowledged
                    if (!purchase.isAcknowledged()) {
                        // It is not acknowledged
                        acknowledgeLifetimePurchase(purchase);
                    }
                }
            }
        }
    }

    /**
     * Clears the in-app list right away, then posts the refill and price update to the main
     * handler 20 ms later.
     */
    private void onLifetimeDetailsLoaded(BillingResult billingResult, List productDetails) {
        inAppProducts.clear();
        handler.postDelayed(() -> showLifetimePrices(productDetails), 20);
    }

    /**
     * Appends the loaded details and writes one-time prices: index 1 to the lifetime card and
     * index 0 to the gift text. Each write has its own try, so with a one-item list the lifetime
     * write throws and is caught, while the gift text still shows item 0.
     */
    private void showLifetimePrices(List productDetails) {
        inAppProducts.addAll(productDetails);
        try {
            lifetimePriceText.setText("" + ((ProductDetails) inAppProducts.get(1)).getOneTimePurchaseOfferDetails().getFormattedPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            giftPriceText.setText("" + ((ProductDetails) inAppProducts.get(0)).getOneTimePurchaseOfferDetails().getFormattedPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the spinner and reveals the plan cards only when monthly details arrive, so the
     * lifetime card also stays hidden until then. The price comes from the first pricing phase of
     * the first subscription offer. A missing level throws and is caught, leaving the text as laid
     * out.
     */
    private void showMonthlyPrice(List productDetails) {
        loadProgress.setVisibility(View.INVISIBLE);
        planTypeLayout.setVisibility(View.VISIBLE);
        monthlyProducts.addAll(productDetails);

        try {
            monthlyPriceText.setText("" + ((ProductDetails) monthlyProducts.get(0)).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With an empty list nothing is posted, so the spinner keeps showing and the cards stay
     * hidden. Otherwise the list is cleared now and refilled on the main handler after 20 ms.
     */
    private void onMonthlyDetailsLoaded(BillingResult billingResult, List productDetails) {

        if (productDetails.size() > 0) {
            monthlyProducts.clear();
            handler.postDelayed(() -> {
                showMonthlyPrice(productDetails);
            }, 20);
        }
    }

    /**
     * Checks backPressed again when the posted runnable runs, so a back press during the 20 ms
     * delay still keeps the screen open.
     */
    private void finishIfNotBackPressed() {
        if (!backPressed) {
            closeScreen();
        }
    }

    /**
     * On code 0, stores the monthly entitlement, sets the static subscription flag, logs the event
     * and posts the close check.
     */
    private void onSubscriptionAcknowledged(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            // Ack success
            premiumStore.setMonthlySubscribed(true);
            SplashActivity.hasSubscription = true;
            EventLogger.logEvent(this, "MonthlySubscriptionPurchased_New");
            handler.postDelayed(() -> finishIfNotBackPressed(), 20);
        }
    }

    /**
     * Opens the privacy policy address for the text link; a failure to start the viewer is
     * ignored.
     */
    private void openBlogPage() {
        try {
            Uri uri = Uri.parse("http://privacy-policy.example/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Acknowledges only while the purchase is still unacknowledged. A repeated call for an already
     * confirmed purchase sends nothing and never reaches onLifetimeAcknowledged.
     */
    void acknowledgeLifetimePurchase(Purchase purchase) {

        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                onLifetimeAcknowledged(billingResult);
            });
        }
    }

    /**
     * Opens the purchase sheet for a one-time product. Unlike the subscription launch, no offer
     * token is set. The outcome comes back later through processPurchases.
     */
    void launchLifetimeBilling(ProductDetails productDetails) {

        // Set the parameters for the offer that will be presented in the billing flow
        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = ImmutableList.of(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()
        );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        // Launch the billing flow
        billingClient.launchBillingFlow(activity, billingFlowParams);

    }


    /**
     * Uses the offer token of the first subscription offer. If the product has no offers, get(0)
     * throws and continuePurchase catches it.
     */
    void launchMonthlyBilling(ProductDetails productDetails) {


        // Set the parameters for the offer that will be presented in the billing flow
        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = ImmutableList.of(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                        .build()
        );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        // Launch the billing flow
        billingClient.launchBillingFlow(activity, billingFlowParams);

    }

    /**
     * Launches the plan in selectedPlan: 0 uses monthlyProducts index 0, and any other value uses
     * inAppProducts index 1, the regular lifetime product. If details have not loaded yet, the
     * index read throws, the stack trace is printed and the user sees nothing.
     */
    public void continuePurchase() {

        try {
            if (selectedPlan == 0) {
                EventLogger.logEvent(this, "btnContinue_Monthly_New");
                launchMonthlyBilling((ProductDetails) monthlyProducts.get(0));
            } else {
                EventLogger.logEvent(this, "btnContinue_LifeTime_New");
                launchLifetimeBilling((ProductDetails) inAppProducts.get(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests details for both in-app ids in one call, with results going to
     * onLifetimeDetailsLoaded. It is only called after a successful connection in
     * startBillingConnection.
     */
    void queryLifetimeProducts() {

        // query IN-APP products here

        // IN-APP product info
        ImmutableList<QueryProductDetailsParams.Product> productList1 = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId((String) inAppIds.get(0))
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId((String) inAppIds.get(1))
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());

        QueryProductDetailsParams queryProductDetailsParams1 =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList1)
                        .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams1,
                (billingResult, productDetailsList) -> {
                    onLifetimeDetailsLoaded(billingResult, productDetailsList);
                }
        );
    }

    /**
     * Requests the monthly subscription details, with results going to onMonthlyDetailsLoaded.
     */
    void querySubscriptionProducts() {

        // query SUBSCRIPTION products here

        // First SUBSCRIPTION product info
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId((String) subscriptionIds.get(0))
                        .setProductType(BillingClient.ProductType.SUBS).build());

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                (billingResult, productDetailsList) -> {
                    onMonthlyDetailsLoaded(billingResult, productDetailsList);

                }
        );


    }

    /**
     * Sends the acknowledgement without an isAcknowledged check of its own.
     * acknowledgeSubscriptions filters before calling it, while processPurchases passes every
     * purchased item.
     */
    void acknowledgeSubscriptionPurchase(Purchase purchase) {
        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
            onSubscriptionAcknowledged(billingResult);
        });
    }

    /**
     * Two-step exit. The first press, or a close tap, sets backPressed and, while showGift is
     * true, only shows the gift offer. Once the gift close button clears showGift and calls this
     * again, sourceActivity chooses the destination: a plain back for Choose_tv_type, otherwise
     * the matching screen is started and this one finishes. Any unmatched value goes to
     * Choose_tv_type without animation.
     */
    @Override
    public void onBackPressed() {
        backPressed = true;
        if (showGift) {
            giftLayout.setVisibility(View.VISIBLE);
        } else {
            giftLayout.setVisibility(View.GONE);
            if (sourceActivity.equals("Choose_tv_type")) {
                super.onBackPressed();
            } else if (sourceActivity.equals("themes_choose")) {
                startActivity(new Intent(PremiumScreenActivity_New.this, Theme_selector_activity.class).putExtra("from", true));
                finish();
            } else if (sourceActivity.equals("smart_tv_remotes_layout")) {
                // A first-time preference, defaulting to true, decides whether the Wi-Fi how-to
                // screen opens instead of ChooseTvTypeSecond.
                if (UpdatePreferences.getInstance().getBoolean("FirstTimeCheckForWifiRemotes", true, this)) {
                    startActivity(new Intent(PremiumScreenActivity_New.this, HowToUse_WifiRemote.class).putExtra("FirstTimeCheckForWifiRemotes", true));
                    finish();
                } else {
                    startActivity(new Intent(PremiumScreenActivity_New.this, ChooseTvTypeSecond.class));
                    finish();
                }
            } else if (sourceActivity.equals("recentUsed_remotes_layout")) {
                startActivity(new Intent(PremiumScreenActivity_New.this, MyRemoteActivity.class));
                finish();
            } else if ((sourceActivity.equals("ir_tv_remotes_layout"))) {
                // The same first-time check for IR remotes picks between the IR how-to screen and
                // the brand list.
                if (UpdatePreferences.getInstance().getBoolean("FirstTimeCheckForIrRemotes", true, this)) {
                    startActivity(new Intent(PremiumScreenActivity_New.this, HowToUse_IrRemote.class).putExtra("FirstTimeCheckForIrRemotes", true));
                    finish();
                } else {
                    startActivity(new Intent(PremiumScreenActivity_New.this, UZ_Select_tv_Brands.class));
                    finish();
                }
            } else {
                startActivity(new Intent(PremiumScreenActivity_New.this, Choose_tv_type.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                finish();
            }

        }
    }

    /**
     * The order matters: views are bound before listeners are attached, and the handler, activity
     * and premiumStore exist before startBillingConnection, whose callbacks use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_screen_new);
        getSupportActionBar().hide();
        EventLogger.logEvent(this, "PremiumScreenActivity_New");
        SplashActivity.splashAdEnabled = false;
        sourceActivity = getIntent().getStringExtra("checkActivity");
        bindViews();
        showGift = true;
        handler = new Handler();
        activity = this;
        premiumStore = new PremiumStore(this);
        // The library needs enablePendingPurchases to build the client; purchase updates go to
        // processPurchases.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this::processPurchases)
                .build();
        startBillingConnection();

        tryGiftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    EventLogger.logEvent(PremiumScreenActivity_New.this, "btnTryNow_GiftScreen_New");
                    // Buys the discounted gift product at inAppProducts index 0; if the details
                    // are missing, the catch shows a generic error toast.
                    launchLifetimeBilling((ProductDetails) inAppProducts.get(0));
                } catch (Exception e) {
                    Toast.makeText(PremiumScreenActivity_New.this, "Error", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });

        // Clears showGift before calling onBackPressed again, so the second call navigates away
        // instead of showing the gift again.
        closeGiftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGift = false;
                onBackPressed();
            }
        });

        restoreText.setOnClickListener(this::onSupportClick);
        privacyPolicyText.setOnClickListener(this::onBlogClick);
        closeButton.setOnClickListener(this::onCloseClick);
        monthlyLayout.setOnClickListener(this::selectMonthlyPlan);
        lifetimeLayout.setOnClickListener(this::selectLifetimePlan);
        continueButton.setOnClickListener(this::onContinueClick);

    }

    /**
     * Each time the screen becomes visible, both purchase types are queried, and owned
     * unacknowledged ones are acknowledged through the same callbacks as new purchases, which can
     * close the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        QueryPurchasesParams queryPurchaseParams =
                QueryPurchasesParams.newBuilder()
                        .setProductType("subs")
                        .build();

        billingClient.queryPurchasesAsync(
                queryPurchaseParams,
                (billingResult, list) -> {
                    acknowledgeSubscriptions(billingResult, list);
                }
        );

        QueryPurchasesParams queryLifeTimePurchaseParams =
                QueryPurchasesParams.newBuilder()
                        .setProductType("inapp")
                        .build();

        billingClient.queryPurchasesAsync(
                queryLifeTimePurchaseParams,
                (billingResult, list) -> {
                    acknowledgeInAppPurchases(billingResult, list);

                }
        );
    }

    private void onSupportClick(View view) {
        openSupportPage();
    }

    private void onBlogClick(View view) {
        openBlogPage();
    }

    /**
     * The close icon acts like back, so it also shows the gift first.
     */
    private void onCloseClick(View view) {
        onBackPressed();
    }

    private void onContinueClick(View view) {
        continuePurchase();
    }

    /**
     * The only exit used after a successful acknowledgement.
     */
    private void closeScreen() {
        finish();
    }

    /**
     * Connects asynchronously. Only a setup result of code 0 starts the two product queries, so a
     * failed setup leaves the spinner up and Continue only prints a stack trace. A disconnect is
     * ignored, and no reconnect is attempted.
     */
    void startBillingConnection() {
        // Start the BillingClient connection here
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    querySubscriptionProducts();
                    queryLifetimeProducts();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });

    }
}
