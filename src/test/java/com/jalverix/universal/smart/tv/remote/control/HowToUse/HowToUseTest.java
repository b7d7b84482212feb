/*
 * Walks the how-to screens HowToUse_FullApp, HowToUse_IrRemote and HowToUse_WifiRemote through
 * their skip and get-started buttons. Each test checks two results: the screen's first-time
 * preference is written as false, and either a next screen is started or the screen closes,
 * depending on purchase state and the intent extra.
 */
package com.jalverix.universal.smart.tv.remote.control.HowToUse;

import static com.jalverix.universal.smart.tv.remote.control.StartTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.Main.ChooseTvTypeSecond;
import com.jalverix.universal.smart.tv.remote.control.Main.Choose_tv_type;
import com.jalverix.universal.smart.tv.remote.control.PremiumActivities.PremiumActivity_TvRemote;
import com.jalverix.universal.smart.tv.remote.control.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PreferenceManager2;
import purchase.PurchaseManager;

@RunWith(RobolectricTestRunner.class)
public class HowToUseTest {
    /**
     * Reads the flag with a default of true, so a false result can only come from a stored false.
     */
    private static boolean flag(String key) {
        return PreferenceManager2.getInstance().getBoolean(key, true, RuntimeEnvironment.getApplication());
    }

    @Test
    public void appTourLastPageClearsFlagAndOpensPaywallForFreeUser() {
        // A PurchaseManager is built before the screen with no lifetime purchase set, so the tour
        // runs as it would for a free user.
        new PurchaseManager(RuntimeEnvironment.getApplication());
        HowToUse_FullApp activity = Robolectric.buildActivity(HowToUse_FullApp.class).setup().get();
        View next = activity.findViewById(R.id.next_text_id);
        next.performClick();
        next.performClick();
        // After two taps on next the get-started button is still hidden. The third tap reaches the
        // last page and shows it.
        assertEquals(View.GONE, activity.findViewById(R.id.get_started).getVisibility());
        next.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.get_started).getVisibility());
        activity.findViewById(R.id.get_started).performClick();
        assertFalse(flag("FirstTimeCheckForHowToUse"));
        // A free user is sent to the paywall, tagged with checkActivity "Splash".
        assertEquals("Splash", started(activity, PremiumActivity_TvRemote.class).getStringExtra("checkActivity"));

        // This second tour starts after the first one stored its flag. Skipping here closes the
        // screen without starting anything.
        HowToUse_FullApp again = Robolectric.buildActivity(HowToUse_FullApp.class).setup().get();
        again.findViewById(R.id.skip_text_id).performClick();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void lifetimeBuyerLeavesTheTourForHome() {
        // The tour reads AppState.isPurchased, which only the stored purchase sets (PurchaseManager joins the flags).
        PurchaseManager purchases = new PurchaseManager(RuntimeEnvironment.getApplication());
        purchases.setLifetimePurchased(true);
        HowToUse_FullApp activity = Robolectric.buildActivity(HowToUse_FullApp.class).setup().get();
        activity.findViewById(R.id.skip_text_id).performClick();
        // With the purchase stored, skipping goes straight to Choose_tv_type instead of the
        // paywall.
        assertNotNull(started(activity, Choose_tv_type.class));
        assertTrue(activity.isFinishing());
        purchases.setLifetimePurchased(false); // AppState is process-wide: later tests start from a free user
    }

    @Test
    public void irGuideSkipClearsFlagAndOpensBrandList() {
        Activity activity = Robolectric.buildActivity(HowToUse_IrRemote.class).setup().get();
        activity.findViewById(R.id.skip_text_id).performClick();
        assertFalse(flag("FirstTimeCheckForIrRemotes"));
        assertNotNull(started(activity, UZ_Select_tv_Brands_IR.class));
    }

    @Test
    public void wifiGuideFromHomeStartsThePlatformPicker() {
        Activity activity = Robolectric.buildActivity(HowToUse_WifiRemote.class).setup().get();
        // Without the FirstTimeCheckForWifiRemotes extra, the guide acts as if opened from home
        // and starts the platform picker.
        activity.findViewById(R.id.skip_text_id).performClick();
        assertFalse(flag("FirstTimeCheckForWifiRemotes"));
        assertNotNull(started(activity, ChooseTvTypeSecond.class));
    }

    @Test
    public void wifiGuideFromPickerClearsFlagAndJustCloses() {
        // The extra set to false marks the guide as opened from the picker, so skip only stores
        // the flag and finishes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HowToUse_WifiRemote.class)
                .putExtra("FirstTimeCheckForWifiRemotes", false);
        Activity activity = Robolectric.buildActivity(HowToUse_WifiRemote.class, intent).setup().get();
        activity.findViewById(R.id.skip_text_id).performClick();
        assertFalse(flag("FirstTimeCheckForWifiRemotes"));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
