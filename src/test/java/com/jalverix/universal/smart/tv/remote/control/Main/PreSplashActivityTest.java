/*
 * Launches the pre-splash screen with no network under Robolectric and checks its timing and what
 * it leaves behind. The splash screen starts only once 1500 ms have passed, and the activity then
 * finishes. No remote value is copied into preferences, purchase state reads as unpaid, and the
 * consent path has run once.
 */
package com.jalverix.universal.smart.tv.remote.control.Main;

import static com.jalverix.universal.smart.tv.remote.control.StartTestSupport.idle;
import static com.jalverix.universal.smart.tv.remote.control.StartTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import config.RemoteConfig;
import prefs.PreferenceManager2;
import purchase.PurchaseManager;
import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class PreSplashActivityTest {
    @Test
    public void offlineFetchKeepsDefaultsRestoresUnpaidAsksConsentAndOpensSplashAfterOneAndAHalfSeconds() {
        PreSplashActivity activity = Robolectric.buildActivity(PreSplashActivity.class).setup().get();
        // After 1400 ms nothing has started yet; 100 ms more reaches 1500 ms, when the splash
        // screen is started.
        idle(1400);
        assertNull(started(activity, SplashActivity.class));
        idle(100);
        assertNotNull(started(activity, SplashActivity.class));
        assertTrue(activity.isFinishing());

        // The failed fetch copies nothing, so every reader's own default (locks on, ads on) stands.
        assertFalse(PreferenceManager2.of(activity).contains("Lock_WebMirroring"));
        assertTrue(new RemoteConfig(activity).getBoolean("Lock_WebMirroring", true));
        PurchaseManager purchases = new PurchaseManager(activity);
        assertFalse(purchases.isSubscribed());
        assertFalse(purchases.isLifetimePurchased());
        assertFalse(AppState.isSubscribed || AppState.isLifetimePurchased);
        // First launch: the consent path ran and, for this free user, started the interstitial manager (one no-fill load).
        assertEquals(1, PreferenceManager2.getInstance().getInt("adscount", 0, activity));
    }
}
