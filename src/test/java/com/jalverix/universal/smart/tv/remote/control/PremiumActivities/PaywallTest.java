/*
 * Exercises both paywalls with a billing setup that never completes a purchase: tapping a plan
 * must leave every paid flag unset. Closing must route by the "checkActivity" extra, which names
 * where the paywall was opened from. The TV remote paywall buys on a tile tap, while the mirroring
 * paywall selects a tile and buys through Continue.
 */
package com.jalverix.universal.smart.tv.remote.control.PremiumActivities;

import static com.jalverix.universal.smart.tv.remote.control.StartTestSupport.idle;
import static com.jalverix.universal.smart.tv.remote.control.StartTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalverix.universal.smart.tv.remote.control.Main.Choose_tv_type;
import com.jalverix.universal.smart.tv.remote.control.Main.UZ_Select_tv_Brands_smart;
import com.jalverix.universal.smart.tv.remote.control.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import purchase.PurchaseManager;
import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class PaywallTest {
    /**
     * Each screen is built with its origin extra already in the intent, because the route on close
     * is chosen from it. The helper idles afterwards so setup work finishes before tiles are
     * tapped.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> screen, String checkActivity) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("checkActivity", checkActivity);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle(100);
        return controller;
    }

    /** Taps a plan tile (it must be shown and enabled) and returns the price it shows. */
    private static String pick(Activity activity, int tile, int price) {
        assertTrue(shadowOf(activity.<View>findViewById(tile)).checkedPerformClick());
        return ((TextView) activity.findViewById(price)).getText().toString();
    }

    private static void assertUnpaidAfterBuying(Activity activity) {
        // The longer idle lets any purchase callback finish. Both the stored PurchaseManager state
        // and the in-memory AppState flags are checked, so a purchase recorded in either place
        // fails the test.
        idle(1000);
        PurchaseManager purchases = new PurchaseManager(activity);
        assertFalse(purchases.isSubscribed() || purchases.isLifetimePurchased() || AppState.subscribed || AppState.purchased);
    }

    @Test
    public void buyingStaysUnpaidAndClosingFromSplashLeadsHome() {
        ActivityController<PremiumActivity_TvRemote> controller = open(PremiumActivity_TvRemote.class, "Splash");
        PremiumActivity_TvRemote activity = controller.get();
        // The loading view is expected to be hidden once setup and idling are done.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loadProducts).getVisibility());
        // Here a tile is its own buy button; the store's sheet covers the paywall, and its tiles come back on resume.
        assertEquals("PRICE/Year", pick(activity, R.id.layout_premium_yearly, R.id.tvNewYearlyPrice));
        assertUnpaidAfterBuying(activity);
        // The lifetime tile is tapped only after this pause and resume, which is the point where
        // the tiles come back.
        controller.pause().resume();
        assertEquals("PRICE/Lifetime", pick(activity, R.id.layout_premium_lifetime, R.id.tvNewLifetimePrice));
        assertUnpaidAfterBuying(activity);

        activity.findViewById(R.id.premiumCross).performClick();
        // Opened from "Splash", closing goes on to the home screen and finishes, instead of only
        // closing.
        assertTrue(started(activity, Choose_tv_type.class) != null && activity.isFinishing());
    }

    @Test
    public void closingAfterRokuPickOpensRokuBrandList() {
        PremiumActivity_TvRemote activity = open(PremiumActivity_TvRemote.class, "selectRokuTv").get();
        // With "selectRokuTv" as the origin, the limited-version option carries on with the user's
        // pick and opens the Roku brand list.
        activity.findViewById(R.id.Continuewithlimitedversion).performClick();
        assertEquals(activity.getString(R.string.RokuTvRemotes),
                started(activity, UZ_Select_tv_Brands_smart.class).getStringExtra("LcdType"));
    }

    @Test
    public void mirroringBuyingStaysUnpaidAndFromHomeJustCloses() {
        PremiumActivity_ScreenMirroring3 activity = open(PremiumActivity_ScreenMirroring3.class, "Choose_tv_type").get();
        // Here a tile only selects the plan and shows its price. Continue starts the purchase,
        // which must still leave everything unpaid.
        assertEquals("PRICE", pick(activity, R.id.layout_premium_monthly, R.id.tvNewMonthlyPrice));
        activity.findViewById(R.id.btnContinue).performClick();
        assertUnpaidAfterBuying(activity);
        assertEquals("PRICE", pick(activity, R.id.layout_premium_lifetime, R.id.tvNewLifetimePrice));
        activity.findViewById(R.id.btnContinue).performClick();
        assertUnpaidAfterBuying(activity);
        activity.findViewById(R.id.premiumCross).performClick();
        assertTrue(activity.isFinishing());
        // Opened from the home screen, closing only finishes and starts nothing, so the screen
        // underneath shows again.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
