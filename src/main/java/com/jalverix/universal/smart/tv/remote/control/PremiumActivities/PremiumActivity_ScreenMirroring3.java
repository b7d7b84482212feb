/*
 * Runs a paywall with three plans (monthly and yearly subscriptions and a lifetime one-time
 * product) on top of the Play Billing client. onCreate builds the client and connects; a
 * successful setup queries product details for both id lists, and the results fill the price
 * labels and reveal the plan cards. Tapping a card only changes selectedPackage and the card
 * styling; the continue button launches the billing flow for the matching details entry. Purchases
 * reported by the listener, or found unacknowledged in onResume, are acknowledged, which sets the
 * premium flags and leaves through onBackPressed, whose target depends on the checkActivity extra.
 */
package com.jalverix.universal.smart.tv.remote.control.PremiumActivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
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

import analytics.Analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import prefs.PreferenceManager2;

import purchase.PurchaseManager;

import state.AppState;

public class PremiumActivity_ScreenMirroring3 extends AppCompatActivity {
    ImageView yearlyCheckIcon, lifetimeCheckIcon, monthlyCheckIcon, closeButton;
    LottieAnimationView continueButton;
    ConstraintLayout premiumTypeLayout, monthlyLayout, yearlyLayout, lifetimeLayout;
    ProgressBar loadingProgress;
    TextView monthlyPriceView, yearlyPriceView, lifetimePriceView, yearlyPackageView, lifetimePackageView, monthlyPackageView, restoreTextView, privacyPolicyTextView, continueLimitedTextView;
    Handler handler;
    PurchaseManager premiumManager;
    private BillingClient billingClient;
    /**
     * Filled from the subscription details callback and read by position: the code treats index 0
     * as the monthly plan and index 1 as the yearly plan.
     */
    List<ProductDetails> subscriptionDetails;
    /**
     * Read only at index 1, both for the lifetime price and for the lifetime purchase. With fewer
     * than two entries those reads throw, and the surrounding catch blocks absorb the exception.
     */
    List<ProductDetails> inAppDetails;
    /**
     * The id lists feed two things: the detail queries, and the matching of incoming purchases in
     * onPurchasesUpdated.
     */
    List<String> subscriptionIds;
    List<String> inAppIds;
    /**
     * Holds the checkActivity extra. onBackPressed calls equals on it, so opening this screen
     * without that extra makes every exit path throw NullPointerException.
     */
    String callerActivity;
    /**
     * selectedPackage is always "monthly", "yearly" or "lifetime" and picks the branch in the
     * continue listener. It starts as "lifetime".
     */
    String monthlyPackageId = "uz_premium_monthly_package_id", yearlyPackageId = "uz_premium_yearly_package_id", lifetimePackageId = "uz_premium_lifetime_package_id", lifetimeDiscountPackageId = "uz_premium_lifetime_package_discount_id", selectedPackage = "lifetime";
    Activity activity;
    /**
     * Set by onBackPressed before it navigates. The acknowledgement callbacks check it so that a
     * second acknowledgement does not start another navigation.
     */
    boolean exiting = false;

    /**
     * Opens the Play help page in any app that handles VIEW for the URL. If no such app exists,
     * startActivity throws, the empty catch absorbs it, and the tap does nothing.
     */
    private void openGooglePlayHelp() {
        String url = "https://support.google.com/googleplay/answer/7018481?hl=en&co=GENIE.Platform%3DAndroid";
        try {
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Must run after setContentView, because every lookup targets the inflated layout. It must
     * also run before any billing call, because it creates the id and detail lists those callbacks
     * fill and read.
     */
    private void initViews() {
        premiumManager = new PurchaseManager(this);
        closeButton = findViewById(R.id.premiumCross);
        monthlyLayout = findViewById(R.id.layout_premium_monthly);
        yearlyLayout = findViewById(R.id.layout_premium_yearly);
        monthlyPriceView = findViewById(R.id.tvNewMonthlyPrice);
        yearlyPackageView = findViewById(R.id.tvYearlyPackage);
        lifetimePackageView = findViewById(R.id.tvLifetimePackage);
        monthlyPackageView = findViewById(R.id.tvMonthlyPackage);
        yearlyPriceView = findViewById(R.id.tvNewYearlyPrice);
        lifetimePriceView = findViewById(R.id.tvNewLifetimePrice);
        lifetimeLayout = findViewById(R.id.layout_premium_lifetime);
        restoreTextView = findViewById(R.id.tvRestoreanytime);
        privacyPolicyTextView = findViewById(R.id.tvPrivacyPolicy);
        continueLimitedTextView = findViewById(R.id.Continuewithlimitedversion);
        selectedPackage = "lifetime";
        subscriptionIds = new ArrayList<>();
        inAppIds = new ArrayList<>();
        subscriptionDetails = new ArrayList<>();
        inAppDetails = new ArrayList<>();
        premiumTypeLayout = findViewById(R.id.layoutPremiumType);
        yearlyCheckIcon = findViewById(R.id.imgYearlyChecked);
        continueButton = findViewById(R.id.btnContinue);
        lifetimeCheckIcon = findViewById(R.id.imgLifetimeChecked);
        monthlyCheckIcon = findViewById(R.id.imgMonthlyChecked);
        loadingProgress = findViewById(R.id.loadProducts);
        // add(0, …) then add(1, …) on an empty list simply appends. The result is subscriptionIds
        // = [monthly, yearly] and inAppIds = [lifetime discount, lifetime], the order the queries
        // use.
        subscriptionIds.add(0, monthlyPackageId);
        subscriptionIds.add(1, yearlyPackageId);
        inAppIds.add(0, lifetimeDiscountPackageId);
        inAppIds.add(1, lifetimePackageId);
    }

    /**
     * Reached only from acknowledgeLifetimePurchase. On OK it records the lifetime purchase in
     * AppState and in PurchaseManager, then leaves unless an exit is already under way. Any other
     * result changes nothing, and the screen stays open.
     */
    private void onLifetimePurchaseAcknowledged(BillingResult billingResult) {
        // 0 = OK
        if (billingResult.getResponseCode() == 0) {
            AppState.purchased = true;
            premiumManager.setLifetimePurchased(true);
            Analytics.logEvent(this, "LifeTimePurchased_ForLockFeatures_2");
            if (!exiting) onBackPressed();
        }
    }

    /**
     * Listener for purchases made through the billing flow. Purchases in any state other than
     * purchased are skipped here; onResume acknowledges them if they are purchased by a later
     * resume.
     */
    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                // 1 = purchased
                if (purchase.getPurchaseState() != 1) {
                    continue;
                }
                List<String> products = purchase.getProducts();
                // disjoint is false when the two lists share an id. The negation therefore means
                // the purchase contains at least one product from this list, and a purchase
                // matching both lists is acknowledged through both paths.
                if (!Collections.disjoint(products, subscriptionIds)) {
                    acknowledgeSubscriptionPurchase(purchase);
                }
                if (!Collections.disjoint(products, inAppIds)) {
                    acknowledgeLifetimePurchase(purchase);
                }
            }
        }
    }

    /**
     * Each select method sets every card's size, text colour, background and check icon, not just
     * the chosen card's. Tapping cards in any order therefore leaves one card highlighted at 120dp
     * and the other two at 108dp.
     */
    private void selectMonthlyPlan(View view) {

        setLayoutSize(monthlyLayout, 120);
        setLayoutSize(yearlyLayout, 108);
        setLayoutSize(lifetimeLayout, 108);
        monthlyPriceView.setTextColor(getResources().getColor(R.color.white));
        yearlyPriceView.setTextColor(getResources().getColor(R.color.black));
        lifetimePriceView.setTextColor(getResources().getColor(R.color.black));
        monthlyPackageView.setTextColor(getResources().getColor(R.color.white));
        yearlyPackageView.setTextColor(getResources().getColor(R.color.black));
        lifetimePackageView.setTextColor(getResources().getColor(R.color.black));
        yearlyLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_premium_points));
        lifetimeLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_premium_points));
        monthlyLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_premium_active44));
        yearlyCheckIcon.setImageResource(R.drawable.premium_unchecked);
        lifetimeCheckIcon.setImageResource(R.drawable.premium_unchecked);
        monthlyCheckIcon.setImageResource(R.drawable.premium_checked);
        selectedPackage = "monthly";

    }

    /**
     * Mirrors the monthly selection with the yearly card active. Only selectedPackage affects what
     * the continue button buys.
     */
    private void selectYearlyPlan(View view) {

        setLayoutSize(monthlyLayout, 108);
        setLayoutSize(yearlyLayout, 120);
        setLayoutSize(lifetimeLayout, 108);
        monthlyPriceView.setTextColor(getResources().getColor(R.color.black));
        yearlyPriceView.setTextColor(getResources().getColor(R.color.white));
        lifetimePriceView.setTextColor(getResources().getColor(R.color.black));
        monthlyPackageView.setTextColor(getResources().getColor(R.color.black));
        yearlyPackageView.setTextColor(getResources().getColor(R.color.white));
        lifetimePackageView.setTextColor(getResources().getColor(R.color.black));
        yearlyLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_premium_active44));
        lifetimeLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_premium_points));
        monthlyLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_premium_points));
        selectedPackage = "yearly";
        yearlyCheckIcon.setImageResource(R.drawable.premium_checked);
        lifetimeCheckIcon.setImageResource(R.drawable.premium_unchecked);
        monthlyCheckIcon.setImageResource(R.drawable.premium_unchecked);
    }

    private void selectLifetimePlan(View view) {
        selectedPackage = "lifetime";
        monthlyPriceView.setTextColor(getResources().getColor(R.color.black));
        yearlyPriceView.setTextColor(getResources().getColor(R.color.black));
        lifetimePriceView.setTextColor(getResources().getColor(R.color.white));
        monthlyPackageView.setTextColor(getResources().getColor(R.color.black));
        yearlyPackageView.setTextColor(getResources().getColor(R.color.black));
        lifetimePackageView.setTextColor(getResources().getColor(R.color.white));
        setLayoutSize(monthlyLayout, 108);
        setLayoutSize(yearlyLayout, 108);
        setLayoutSize(lifetimeLayout, 120);
        yearlyCheckIcon.setImageResource(R.drawable.premium_unchecked);
        lifetimeCheckIcon.setImageResource(R.drawable.premium_checked);
        monthlyCheckIcon.setImageResource(R.drawable.premium_unchecked);
        yearlyLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_premium_points));
        lifetimeLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_premium_active44));
        monthlyLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_premium_points));
    }

    /**
     * Runs from onResume with the subscriptions the store reports for the user. Only purchased,
     * not yet acknowledged ones are sent for acknowledgement, so a subscription acknowledged
     * earlier neither sets the flags nor closes the screen from here.
     */
    private void restoreSubscriptions(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == 0) {
            for (Purchase purchase : purchases) {
                // 1 = purchased
                if (purchase.getPurchaseState() == 1) {
                    if (!purchase.isAcknowledged()) {
                        acknowledgeSubscriptionPurchase(purchase);
                    }
                }
            }
        }
    }

    /**
     * Same filter for one-time products, with no check of product ids: any purchased,
     * unacknowledged in-app product of this app goes through the lifetime acknowledgement.
     */
    private void restoreInAppPurchases(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == 0) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == 1) {
                    if (!purchase.isAcknowledged()) {
                        acknowledgeLifetimePurchase(purchase);
                    }
                }
            }
        }
    }

    /**
     * Appends the result after onInAppDetailsLoaded cleared the list, then shows the formatted
     * price of entry 1. If fewer than two products came back, or entry 1 has no one-time offer,
     * the exception is caught and the label keeps its layout text.
     */
    private void showLifetimePrice(List productDetails) {
        inAppDetails.addAll(productDetails);
        try {
            lifetimePriceView.setText("" + inAppDetails.get(1).getOneTimePurchaseOfferDetails().getFormattedPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the list at once and posts the fill 20 ms later through the handler created in
     * onCreate. The list and label update therefore runs on the main thread.
     */
    private void onInAppDetailsLoaded(BillingResult t, List p) {
        inAppDetails.clear();
        handler.postDelayed(() -> showLifetimePrice(p), 20);
    }

    /**
     * The spinner is hidden and the cards shown before the price reads, so the cards appear even
     * if those reads fail. Each price comes from the first pricing phase of the first offer, so an
     * offer that opens with an intro phase shows that phase's price.
     */
    private void showSubscriptionPrices(List p) {

        loadingProgress.setVisibility(View.INVISIBLE);
        premiumTypeLayout.setVisibility(View.VISIBLE);
        subscriptionDetails.addAll(p);
        try {
            monthlyPriceView.setText("" + subscriptionDetails.get(0).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
            yearlyPriceView.setText("" + subscriptionDetails.get(1).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty result leaves the spinner running and the cards hidden, and the existing details
     * are kept.
     */
    private void onSubscriptionDetailsLoaded(BillingResult t, List p) {
        if (p.size() > 0) {
            subscriptionDetails.clear();
            handler.postDelayed(() -> showSubscriptionPrices(p), 20);
        }
    }

    private void closeAfterMonthly() {
        if (!exiting)
            onBackPressed();
    }

    /**
     * Called for both subscription products, so a monthly or a yearly purchase sets the same
     * subscribed flags and logs the same event. The exit is posted 20 ms later and checks exiting
     * again when it runs.
     */
    private void onMonthlyPurchaseAcknowledged(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            premiumManager.setSubscribed(true);
            AppState.subscribed = true;
            Analytics.logEvent(this, "MonthlySubscriptionPurchased_ForLockFeatures_2");
            handler.postDelayed(this::closeAfterMonthly, 20);
        }
    }

    private void openBlog() {
        String url = "http://developer-blog.example/";
        try {
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * An already acknowledged purchase returns here with no callback, so it neither sets the flags
     * nor closes the screen. Otherwise the token is sent, and the result goes to
     * onLifetimePurchaseAcknowledged.
     */
    void acknowledgeLifetimePurchase(Purchase purchase) {
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> onLifetimePurchaseAcknowledged(billingResult));
        }
    }

    /**
     * The details are sent without an offer token. The outcome arrives through the listener set in
     * onCreate, not through this method.
     */
    void launchLifetimeBilling(ProductDetails skuDetails) {

        ImmutableList productDetailsParamsList = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails).build());

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
                .build();
        // Launch the billing flow
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    /**
     * Subscriptions need an offer token, and this always takes the first offer's, the same offer
     * whose price is displayed. A product with no offers makes get(0) throw, which the continue
     * listener catches.
     */
    void launchSubscriptionBilling(ProductDetails skuDetails) {
        ImmutableList productDetailsParamsList = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails).setOfferToken(skuDetails.getSubscriptionOfferDetails().get(0).getOfferToken()).build());

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
        billingClient.launchBillingFlow(activity, billingFlowParams);

    }

    /**
     * Width and height get the same pixel value, so each card stays square. The cast requires the
     * card's parent to be a ConstraintLayout.
     */
    public void setLayoutSize(ConstraintLayout layout, int sizeInDp) {
        int sizeInPx = dpToPx(sizeInDp, this);
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
        params.width = sizeInPx;
        params.height = sizeInPx;
        layout.setLayoutParams(params);
    }

    /**
     * This is also the exit for the close button, the continue-limited text and every successful
     * acknowledgement. It routes by callerActivity: Choose_tv_type just pops back, the four brand
     * callers reopen the smart brand list with the matching LcdType, the two home tiles may open
     * their help screen first, and an unknown caller restarts Choose_tv_type without animation.
     */
    @Override
    public void onBackPressed() {
        // Set before any navigation, so acknowledgement callbacks that arrive afterwards skip
        // their own exit.
        exiting = true;
        if (callerActivity.equals("Choose_tv_type")) {
            super.onBackPressed();

        } else if (callerActivity.equals("themes_choose")) {
            startActivity(new Intent(this, Theme_selector_activity.class).putExtra("from", true));
            finish();
        } else if (callerActivity.equals("selectAndroidTv")) {
            Intent i = new Intent(this, UZ_Select_tv_Brands_smart.class);
            i.putExtra("LcdType", getString(R.string.AndroidTvRemotes));
            startActivity(i);
            finish();

        } else if (callerActivity.equals("selectRokuTv")) {
            Intent i = new Intent(this, UZ_Select_tv_Brands_smart.class);
            i.putExtra("LcdType", getString(R.string.RokuTvRemotes));
            startActivity(i);
            finish();

        } else if (callerActivity.equals("selectLgTv")) {
            Intent i = new Intent(this, UZ_Select_tv_Brands_smart.class);
            i.putExtra("LcdType", getString(R.string.WebOsTvRemotes));
            startActivity(i);
            finish();
        } else if (callerActivity.equals("selectSamsungTv")) {
            Intent i = new Intent(this, UZ_Select_tv_Brands_smart.class);
            i.putExtra("LcdType", getString(R.string.SamsungTvRemotes));
            startActivity(i);
            finish();

        } else if (callerActivity.equals("smart_tv_remotes_layout")) {
            // The flag reads true when unset. While it stays true, the wifi tile route opens the
            // help screen, with the extra marking a first-time visit; once false, it opens
            // ChooseTvTypeSecond.
            if (PreferenceManager2.getInstance().getBoolean("FirstTimeCheckForWifiRemotes", true, this)) {
                startActivity(new Intent(this, HowToUse_WifiRemote.class).putExtra("FirstTimeCheckForWifiRemotes", true));
                finish();
            } else {

                startActivity(new Intent(this, ChooseTvTypeSecond.class));
                finish();
            }
        } else if (callerActivity.equals("recentUsed_remotes_layout")) {

            startActivity(new Intent(this, MyRemoteActivity.class));
            finish();
        } else if (callerActivity.equals("ir_tv_remotes_layout")) {
            // Same first-run check for the IR route, under its own key.
            if (PreferenceManager2.getInstance().getBoolean("FirstTimeCheckForIrRemotes", true, this)) {
                startActivity(new Intent(this, HowToUse_IrRemote.class).putExtra("FirstTimeCheckForIrRemotes", true));
                finish();
            } else {
                startActivity(new Intent(this, UZ_Select_tv_Brands_IR.class));
                finish();
            }
        } else {
            startActivity(new Intent(this, Choose_tv_type.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(getResources().getColor(R.color.newPremium2));
        setContentView(R.layout.activity_premium_screen_for_lock_features2);
        Analytics.logEvent(this, "PremiumScreenActivity_ForLockFeatures_2");
        AppState.premiumPromptPending = false;
        callerActivity = getIntent().getStringExtra("checkActivity");
        // initViews must come before the billing client, because the listener and setup callbacks
        // read the lists it creates.
        initViews();
        // Created on the main thread in onCreate, so the delayed posts from the billing callbacks
        // run there.
        handler = new Handler();
        activity = this;
        // The listener passes every purchase update for this client to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases()
                .setListener((billingResult, purchases) -> onPurchasesUpdated(billingResult, purchases)).build();
        startBillingConnection();
        restoreTextView.setOnClickListener(this::onRestoreClick);
        privacyPolicyTextView.setOnClickListener(this::onPrivacyClick);
        continueLimitedTextView.setOnClickListener(this::onContinueLimitedClick);
        closeButton.setOnClickListener(this::onCloseClick);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch picks a details entry by position. If the details have not arrived
                // yet, get throws on the empty list, the catch swallows it, and the tap does
                // nothing.
                if (selectedPackage.equals("monthly")) {
                    try {

                        Analytics.logEvent(PremiumActivity_ScreenMirroring3.this, "btnContinue_Monthly_ForLockFeatures_2");
                        launchSubscriptionBilling(subscriptionDetails.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (selectedPackage.equals("yearly")) {
                    try {
                        Analytics.logEvent(PremiumActivity_ScreenMirroring3.this, "btnContinue_Yearly_ForLockFeatures_2");
                        launchSubscriptionBilling(subscriptionDetails.get(1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (selectedPackage.equals("lifetime")) {
                    try {
                        Analytics.logEvent(PremiumActivity_ScreenMirroring3.this, "btnContinue_LifeTime_ForLockFeatures_2");
                        launchLifetimeBilling(inAppDetails.get(1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(activity, "No Package Selected", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Card taps only restyle the cards and set selectedPackage; no purchase starts until
        // continue is pressed.
        monthlyLayout.setOnClickListener(this::selectMonthlyPlan);
        yearlyLayout.setOnClickListener(this::selectYearlyPlan);
        lifetimeLayout.setOnClickListener(this::selectLifetimePlan);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the billing flow. Both product types are
        // queried so that purchases still unacknowledged are acknowledged and unlock the app here.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType("subs").build(),
                (billingResult, purchase) -> restoreSubscriptions(billingResult, purchase));
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType("inapp").build(),
                (billingResult, purchase) -> restoreInAppPurchases(billingResult, purchase));
    }

    /**
     * Requests both one-time products in one call. The result goes to onInAppDetailsLoaded even
     * when it is empty.
     */
    void queryInAppDetails() {
        ImmutableList productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(inAppIds.get(0))
                        .setProductType("inapp")
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(inAppIds.get(1))
                        .setProductType("inapp")
                        .build());
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        billingClient.queryProductDetailsAsync(params,
                (t, p) -> onInAppDetailsLoaded(t, p)
        );

    }

    /**
     * Requests both subscriptions in one call, using the ids in subscriptionIds order.
     */
    void querySubscriptionDetails() {
        // Query ProductDetails
        ImmutableList productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(subscriptionIds.get(0))
                        .setProductType("subs")
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(subscriptionIds.get(1))
                        .setProductType("subs")
                        .build());
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        billingClient.queryProductDetailsAsync(params,
                (t, p) -> onSubscriptionDetailsLoaded(t, p)
        );
    }

    /**
     * Unlike the lifetime path, this method does not check isAcknowledged itself.
     * restoreSubscriptions checks it before calling, while onPurchasesUpdated calls it for every
     * purchased subscription it receives.
     */
    void acknowledgeSubscriptionPurchase(Purchase purchase) {

        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                billingResult -> onMonthlyPurchaseAcknowledged(billingResult));
    }

    /**
     * applyDimension scales by display density, and the cast truncates. At density 2.625, 108dp is
     * 283.5 and becomes 283px, while 120dp is exactly 315px.
     */
    public static int dpToPx(int dp, Context context) {
        float pixels = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        return (int) pixels;
    }

    private void onRestoreClick(View v) {
        openGooglePlayHelp();
    }

    private void onPrivacyClick(View v) {
        openBlog();
    }

    /**
     * The continue-limited text and the close button leave through the same routing as the system
     * back press.
     */
    private void onContinueLimitedClick(View v) {
        onBackPressed();
    }

    private void onCloseClick(View v) {
        onBackPressed();
    }

    /**
     * After an OK setup, both detail queries are sent. Any other response code sends no query, so
     * the spinner stays and the cards stay hidden; a later disconnect is not acted on here.
     */
    void startBillingConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    // Billing client is ready; load product details.
                    querySubscriptionDetails();
                    queryInAppDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

    }
}
