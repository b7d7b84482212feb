/*
 * Shows a premium purchase screen that sells a monthly subscription, a one-time lifetime product,
 * and a discounted one-time offer on a gift panel. onCreate binds views, builds the billing client
 * and connects. A successful connection queries product details, and the detail callbacks post to
 * the main-thread handler to fill the price labels. Continue or the gift button launches a billing
 * flow from the stored details, and new purchases reach onPurchasesUpdated. Each resume also
 * re-queries owned purchases, and both paths lead to acknowledgement handlers that store the
 * entitlement and close the screen unless back was pressed. Back first shows the gift panel and
 * only after it is dismissed routes onward by the checkActivity extra.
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

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.jalverix.universal.smart.tv.remote.control.HowToUse.HowToUse_IrRemote;
import com.jalverix.universal.smart.tv.remote.control.HowToUse.HowToUse_WifiRemote;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.RemoteHistoryNew.MyRemoteActivity;
import com.jalverix.universal.smart.tv.remote.control.themes.Theme_selector_activity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.ChooseTvTypeSecond;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.Choose_tv_type;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.SplashActivity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.UZ_Select_tv_Brands;

import preferences.UpdatePreferences;

import java.util.ArrayList;
import java.util.List;

import analytics.EventLogger;

import l2.h_2;

import premium.PremiumPrefs;

import z6.g_2;

public class PremiumScreenActivity_Old extends AppCompatActivity {
    private BillingClient billingClient;
    Activity activity;
    PremiumPrefs premiumPrefs;

    /**
     * Filled with ProductDetails by the detail callbacks. The monthly list uses only index 0. In
     * lifetimeProducts, index 0 feeds the gift price and gift button, and index 1 feeds the
     * lifetime price and lifetime purchase.
     */
    List monthlyProducts;
    List lifetimeProducts;
    /**
     * Product ids to query, filled in bindViews. subscriptionIds holds the monthly id; inAppIds
     * holds the discount id at index 0 and the lifetime id at index 1.
     */
    List subscriptionIds,inAppIds;
    ProgressBar loadingProgress;
    ConstraintLayout premiumTypeLayout;
    /**
     * Created in onCreate on the main thread; the detail and monthly-acknowledge callbacks post
     * their work through it with a 20 ms delay.
     */
    Handler handler;

    TextView restoreText,privacyPolicyText;
    ImageView closeButton;
    ConstraintLayout monthlyLayout,lifetimeLayout;
    TextView monthlyTitle,monthlyPrice,lifetimeTitle,lifetimePrice,giftPrices,tryGiftButton;
    ImageView closeGiftImage;
    ConstraintLayout giftLayout;
    Button continueButton;
    String checkActivity;

    String monthlyPackageId = "uz_premium_monthly_package_id";
    String lifetimePackageId = "uz_premium_lifetime_package_id";
    String lifetimeDiscountPackageId = "uz_premium_lifetime_package_discount_id";


    /**
     * While true, back shows the gift panel instead of leaving; closing the gift panel sets it to
     * false.
     */
    boolean giftEnabled = true;
    /**
     * 0 means monthly and 1 means lifetime. It starts at 1, so Continue buys lifetime if the user
     * never taps a plan card.
     */
    int selectedPlan = 1;
    // Set once the user presses back; a finished purchase then no longer closes the screen.
    boolean exitRequested = false;

    /**
     * Any exception from starting the view intent, such as no app able to handle it, is swallowed,
     * so the tap then does nothing.
     */
    private void openGooglePlayHelp() {
        try {
            Uri uri = Uri.parse("https://support.google.com/googleplay/answer/7018481?hl=en&co=GENIE.Platform%3DAndroid");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception ex) {
        }
    }


    /**
     * Must run before startBillingConnection, since it creates the id lists the queries read and
     * the product lists the callbacks fill. The ids are added at fixed indices that the query and
     * price code rely on.
     */
    private void bindViews() {
        closeButton = findViewById(R.id.premiumCross);
        monthlyLayout = findViewById(R.id.layout_premium_monthly);
        monthlyTitle = findViewById(R.id.tvMonthlyPackage);
        monthlyPrice = findViewById(R.id.tvMonthlyPrice);
        lifetimeTitle = findViewById(R.id.tvLifetimePackage);
        lifetimePrice = findViewById(R.id.tvLifetimePrice);
        lifetimeLayout = findViewById(R.id.layout_premium_lifetime);
        continueButton = findViewById(R.id.image_premium_continue);
        restoreText = findViewById(R.id.tvRestoreanytime);
        privacyPolicyText = findViewById(R.id.tvPrivacyPolicy);
        subscriptionIds = new ArrayList();
        inAppIds = new ArrayList();
        giftPrices = findViewById(R.id.tvGiftPrices);
        tryGiftButton = findViewById(R.id.btnTryGift);
        closeGiftImage = findViewById(R.id.imgColoseGift);
        giftLayout = findViewById(R.id.layoutGift);
        monthlyProducts = new ArrayList<>();
        lifetimeProducts = new ArrayList<>();
        premiumTypeLayout = findViewById(R.id.layoutPremiumType);
        loadingProgress = findViewById(R.id.loadProducts);


        subscriptionIds.add(0, monthlyPackageId);
        inAppIds.add(0,lifetimeDiscountPackageId);
        inAppIds.add(1,lifetimePackageId);

    }


    /**
     * Listener for purchases made through a launched flow. It acts only on an OK code with a
     * non-null list and skips entries not yet in the PURCHASED state, such as pending ones. The
     * monthly id is tested first, so a purchase listing both kinds is treated as monthly.
     */
    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                List<String> products = purchase.getProducts();
                if (products.contains(monthlyPackageId)) {
                    acknowledgeMonthlyPurchase(purchase);
                } else if (products.contains(lifetimePackageId) || products.contains(lifetimeDiscountPackageId)) {
                    acknowledgeLifetimePurchase(purchase);
                }
            }
        }
    }


    /**
     * Swaps backgrounds and text colors with the lifetime card and sets selectedPlan to 0;
     * selectLifetimePlan is the exact mirror and sets it to 1.
     */
    private void selectMonthlyPlan(View view) {
        monthlyLayout.setBackground(getDrawable(R.drawable.bg_premium_active));
        lifetimeLayout.setBackground(getDrawable(R.drawable.bg_premium_nonactive));

        monthlyTitle.setTextColor(getResources().getColor(R.color.black));
        monthlyPrice.setTextColor(getResources().getColor(R.color.black));

        lifetimeTitle.setTextColor(getResources().getColor(R.color.white));
        lifetimePrice.setTextColor(getResources().getColor(R.color.yellow));
        selectedPlan = 0;
    }


    private void selectLifetimePlan(View view) {
        monthlyLayout.setBackground(getDrawable(R.drawable.bg_premium_nonactive));
        lifetimeLayout.setBackground(getDrawable(R.drawable.bg_premium_active));

        monthlyTitle.setTextColor(getResources().getColor(R.color.white));
        monthlyPrice.setTextColor(getResources().getColor(R.color.yellow));

        lifetimeTitle.setTextColor(getResources().getColor(R.color.black));
        lifetimePrice.setTextColor(getResources().getColor(R.color.black));
        selectedPlan = 1;
    }


    /**
     * Callback for the subscription purchase query made in onResume. Only purchased,
     * still-unacknowledged entries are acknowledged, so this path sets entitlement flags only for
     * purchases that were never acknowledged before.
     */
    private void restoreSubscriptions(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                    acknowledgeMonthlyPurchase(purchase);
                }
            }
        }
    }



    /**
     * Same filter as restoreSubscriptions, applied to one-time products and routed to the lifetime
     * acknowledgement.
     */
    private void restoreInApps(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                    acknowledgeLifetimePurchase(purchase);
                }
            }
        }
    }



    private void onInAppDetails(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        // Cleared at once and refilled after the 20 ms post, so a repeated query replaces the
        // entries rather than appending duplicates.
        lifetimeProducts.clear();
        handler.postDelayed(() -> {
            showPrices(productDetailsList);
        }, 20);
    }

    /**
     * Reads prices by position: index 1 goes to the lifetime label and index 0 to the gift label.
     * If fewer entries arrived, get throws, the trace is printed and that label keeps its layout
     * text. Separate try blocks keep one failure from blocking the other label.
     */
    private void showPrices(List<ProductDetails> productDetailsList) {
        lifetimeProducts.addAll(productDetailsList);

        try {
            lifetimePrice.setText("" + ((ProductDetails) lifetimeProducts.get(1)).getOneTimePurchaseOfferDetails().getFormattedPrice());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            giftPrices.setText("" + ((ProductDetails) lifetimeProducts.get(0)).getOneTimePurchaseOfferDetails().getFormattedPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The only place that hides the progress bar and reveals the plan cards, so the cards appear
     * once subscription details arrive. The price shown is the first pricing phase of the first
     * subscription offer.
     */
    private void showMonthlyPrice(List<ProductDetails> productDetailsList) {
        loadingProgress.setVisibility(View.INVISIBLE);
        premiumTypeLayout.setVisibility(View.VISIBLE);
        monthlyProducts.addAll(productDetailsList);
        try {
            monthlyPrice.setText(""+ ((ProductDetails) monthlyProducts.get(0)).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onSubsDetailsLoaded(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        // An empty result is ignored, which leaves the screen in its loading state.
        if (productDetailsList.size() > 0) {
            monthlyProducts.clear();
            handler.postDelayed(() -> {
                showMonthlyPrice(productDetailsList);
            }, 20);
        }
    }

    private void finishIfNotBackPressed() {
        if (!exitRequested) {
            closeScreen();
        }
    }

    /**
     * On an OK code it records the subscription in prefs and in SplashActivity's static flag, logs
     * it, then closes after 20 ms unless back was pressed. Any other code changes nothing.
     */
    private void onMonthlyAcknowledged(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            premiumPrefs.setMonthlySubscribed(true);
            SplashActivity.monthlySubscribed = true;
            EventLogger.logEvent(this, "MonthlySubscriptionPurchased_Old");
            handler.postDelayed(() -> {
                finishIfNotBackPressed();
            }, 20);

        }
    }

    /**
     * Same pattern as openGooglePlayHelp: failures to start the view intent are swallowed.
     */
    private void openBlog() {
        try {
            Uri uri = Uri.parse("http://appmaker.example/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception ex) {
        }
    }


    /**
     * Uses the offer token of the product's first subscription offer, which subscription purchases
     * require. A product without offers throws here, and purchaseSelectedPlan catches it. The
     * outcome arrives in onPurchasesUpdated.
     */
    void launchMonthlyFlow(ProductDetails monthlyProduct) {
        g_2 monthlyParamsList = g_2.w(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(monthlyProduct)
                        .setOfferToken(monthlyProduct.getSubscriptionOfferDetails().get(0).getOfferToken())
                        .build());

        BillingFlowParams monthlyBillingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(monthlyParamsList)
                .build();

        billingClient.launchBillingFlow(activity, monthlyBillingFlowParams);
    }

    /**
     * One-time products need no offer token. This serves both the lifetime plan (index 1) and the
     * gift offer (index 0).
     */
    void launchLifetimeFlow(ProductDetails lifeTimeProduct) {
        g_2 oneTimeParamsList = g_2.w(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(lifeTimeProduct)
                        .build());

        BillingFlowParams oneTimeBillingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(oneTimeParamsList)
                .build();

        billingClient.launchBillingFlow(activity, oneTimeBillingFlowParams);
    }


    /**
     * Unlike acknowledgeLifetimePurchase, it has no isAcknowledged check of its own;
     * restoreSubscriptions filters before calling it, while onPurchasesUpdated does not.
     */
    void acknowledgeMonthlyPurchase(Purchase purchase) {

        l2.a_2 acknowledgePurchaseParams = l2.a_2.b()
                .b(purchase.getPurchaseToken())
                .a();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, this::onMonthlyAcknowledged);
    }

    void acknowledgeLifetimePurchase(Purchase purchase) {
        // Already acknowledged purchases are skipped, so no flags are set for them here.
        if (!purchase.isAcknowledged()) {
            billingClient.acknowledgePurchase(
                    l2.a_2.b().b(purchase.getPurchaseToken()).a(),
                    this::handleLifetimeAck
            );
        }
    }

    /**
     * Same bookkeeping as onMonthlyAcknowledged, but it closes at once rather than through the
     * handler.
     */
    private void handleLifetimeAck(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Lifetime purchase is now acknowledged
            SplashActivity.lifetimePurchased = true;
            premiumPrefs.setLifetimePurchased(true);
            EventLogger.logEvent(this, "LifeTimePurchased_Old");

            // Close the activity
            if (!exitRequested) {
                closeScreen();
            }
        }
    }



    /**
     * Queries only the monthly id from subscriptionIds; the result goes to onSubsDetailsLoaded.
     */
    void querySubscriptionDetails() {
        g_2 queryProductDetailsParams =
                g_2.w(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId((String) subscriptionIds.get(0))
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build());

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(queryProductDetailsParams)
                .build();

        billingClient.queryProductDetailsAsync(params, this::onSubsDetailsLoaded);
    }


    /**
     * If details have not loaded, get throws IndexOutOfBoundsException and the trace is printed,
     * so the tap does nothing visible.
     */
    public void purchaseSelectedPlan() {
        try {
            if (selectedPlan == 0) {
                EventLogger.logEvent(this, "btnContinue_Monthly_Old");
                launchMonthlyFlow( (ProductDetails) monthlyProducts.get(0));
            } else {
                EventLogger.logEvent(this, "btnContinue_LifeTime_Old");
                launchLifetimeFlow( (ProductDetails) lifetimeProducts.get(1));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Queries both one-time ids in inAppIds order, discount then lifetime; onInAppDetails then
     * reads the result purely by position.
     */
    void queryInAppDetails() {
        g_2 queryProductDetailsParams =
                g_2.x(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId((String) inAppIds.get(0))
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build(),
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId((String) inAppIds.get(1))
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build());

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(queryProductDetailsParams)
                .build();

        billingClient.queryProductDetailsAsync(params, this::onInAppDetails);
    }


    @Override
    public void onBackPressed() {

        // Set before anything else, so even the first press, which only shows the gift panel,
        // stops a later completed purchase from closing the screen.
        exitRequested = true;
        // The first press shows the gift panel and stays. The close-gift image clears giftEnabled
        // and calls back again to reach the routing below.
        if (giftEnabled) {
            giftLayout.setVisibility(View.VISIBLE);
        } else {
            giftLayout.setVisibility(View.GONE);
            // Routes by the caller tag. Choose_tv_type returns normally, and the other tags open
            // their screen and finish. For wifi and IR remotes, a first-time preference defaulting
            // to true chooses between the how-to screen and the list. Unknown tags go to
            // Choose_tv_type without animation.
            if (checkActivity.equals("Choose_tv_type")) {
                super.onBackPressed();
            } else if (checkActivity.equals("themes_choose")) {
                Intent i = new Intent(PremiumScreenActivity_Old.this, Theme_selector_activity.class).putExtra("from", true);
                startActivity(i);
                finish();
            } else if (checkActivity.equals("smart_tv_remotes_layout")) {
                if (UpdatePreferences.getInstance().getBoolean("FirstTimeCheckForWifiRemotes", true, this)) {
                    Intent i = new Intent(PremiumScreenActivity_Old.this, HowToUse_WifiRemote.class).putExtra("FirstTimeCheckForWifiRemotes", true);
                    startActivity(i);
                    finish();
                } else {
                    startActivity(new Intent(this, ChooseTvTypeSecond.class));
                    finish();
                }
            } else if (checkActivity.equals("recentUsed_remotes_layout")) {
                startActivity(new Intent(this, MyRemoteActivity.class));
                finish();
            } else if (checkActivity.equals("ir_tv_remotes_layout")) {
                if (UpdatePreferences.getInstance().getBoolean("FirstTimeCheckForIrRemotes", true, this)) {
                    Intent i = new Intent(PremiumScreenActivity_Old.this, HowToUse_IrRemote.class).putExtra("FirstTimeCheckForIrRemotes", true);
                    startActivity(i);
                    finish();
                } else {
                    startActivity(new Intent(this, UZ_Select_tv_Brands.class));
                    finish();
                }
            } else {
                startActivity(new Intent(this, Choose_tv_type.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                finish();
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_screen_old);
        getSupportActionBar().hide();
        SplashActivity.premiumScreenShown = true;
        EventLogger.logEvent(this, "PremiumScreenActivity_Old");
        // Caller tag read by onBackPressed to choose where to go when leaving.
        checkActivity = getIntent().getStringExtra("checkActivity");
        bindViews();
        // Reset so every new instance shows the gift panel on the first back press.
        giftEnabled = true;
        handler = new Handler();
        activity = this;
        premiumPrefs = new PremiumPrefs(this);
        // Results of launched flows go to onPurchasesUpdated. enablePendingPurchases lets pending
        // purchases arrive there, and that listener skips them until they reach the purchased
        // state.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this::onPurchasesUpdated)
                .build();
        // Called after the handler, prefs and lists exist, because the connection callback starts
        // queries whose callbacks use all three.
        startBillingConnection();

        tryGiftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    EventLogger.logEvent(PremiumScreenActivity_Old.this, "btnTryNow_GiftScreen_Old");
                    // Buys the one-time product at index 0, the one whose price the gift panel
                    // shows. A Toast reports any failure, for example details not yet loaded.
                    launchLifetimeFlow((ProductDetails) lifetimeProducts.get(0));

                } catch (Exception e) {
                    Toast.makeText(PremiumScreenActivity_Old.this, "Error", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        closeGiftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing this first makes the following onBackPressed take the routing branch
                // instead of showing the panel again.
                giftEnabled = false;
                onBackPressed();
            }
        });
        restoreText.setOnClickListener(view -> onHelpClicked(view));
        privacyPolicyText.setOnClickListener(view -> onBlogClicked(view));
        // The close button goes through onBackPressed, so it shows the gift panel first, like the
        // back key.
        closeButton.setOnClickListener(view -> onCloseClicked(view));
        monthlyLayout.setOnClickListener(view -> selectMonthlyPlan(view));
        lifetimeLayout.setOnClickListener(view -> selectLifetimePlan(view));
        continueButton.setOnClickListener(view -> onContinueClicked(view));
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a billing flow, so owned but
        // unacknowledged purchases of both the "subs" and "inapp" product types get acknowledged.
        billingClient.queryPurchasesAsync(
                h_2.a().b("subs").a(),
                this::restoreSubscriptions
        );
        billingClient.queryPurchasesAsync(
                h_2.a().b("inapp").a(),
                this::restoreInApps
        );
    }

    private void onHelpClicked(View v) {
        openGooglePlayHelp();
    }

    private void onBlogClicked(View v) {
        openBlog();
    }

    private void onCloseClicked(View v) {
        onBackPressed();
    }

    private void onContinueClicked(View v) {
        purchaseSelectedPlan();
    }


    /**
     * Shared exit used by both acknowledgement handlers.
     */
    private void closeScreen() {
        finish();
    }


    void startBillingConnection() {
        billingClient.startConnection(new l2.d_2() {
            @Override
            public void a(BillingResult billingResult) {

                // Only an OK setup result starts the two detail queries; otherwise prices never
                // load and the progress bar stays visible.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    querySubscriptionDetails();
                    queryInAppDetails();
                }
            }

            @Override
            public void b() {
            }

        });
    }
}
