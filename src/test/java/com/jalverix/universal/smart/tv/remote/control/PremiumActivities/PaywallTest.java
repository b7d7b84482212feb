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

import com.jalverix.universal.smart.tv.remote.control.Main.Choose_tv_type;
import com.jalverix.universal.smart.tv.remote.control.Main.UZ_Select_tv_Brands_smart;
import com.jalverix.universal.smart.tv.remote.control.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import purchase.PurchaseManager;
import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class PaywallTest {
    private static <T extends Activity> T open(Class<T> screen, String checkActivity) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("checkActivity", checkActivity);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(100);
        return activity;
    }

    @Test
    public void buyingStaysUnpaidAndClosingFromSplashLeadsHome() {
        PremiumActivity_TvRemote activity = open(PremiumActivity_TvRemote.class, "Splash");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadProducts).getVisibility());
        activity.findViewById(R.id.layout_premium_monthly).performClick();
        idle(1000);
        PurchaseManager purchases = new PurchaseManager(activity);
        assertFalse(purchases.isSubscribed() || purchases.isLifetimePurchased() || AppState.subscribed || AppState.purchased);

        activity.findViewById(R.id.premiumCross).performClick();
        assertTrue(started(activity, Choose_tv_type.class) != null && activity.isFinishing());
    }

    @Test
    public void closingAfterRokuPickOpensRokuBrandList() {
        PremiumActivity_TvRemote activity = open(PremiumActivity_TvRemote.class, "selectRokuTv");
        activity.findViewById(R.id.Continuewithlimitedversion).performClick();
        assertEquals(activity.getString(R.string.RokuTvRemotes),
                started(activity, UZ_Select_tv_Brands_smart.class).getStringExtra("LcdType"));
    }

    @Test
    public void mirroringPaywallFromHomeJustCloses() {
        PremiumActivity_ScreenMirroring3 activity = open(PremiumActivity_ScreenMirroring3.class, "Choose_tv_type");
        activity.findViewById(R.id.btnContinue).performClick();
        idle(100);
        activity.findViewById(R.id.premiumCross).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
