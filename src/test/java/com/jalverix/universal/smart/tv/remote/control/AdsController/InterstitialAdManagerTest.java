/*
 * Tests the pacing rules of the InterstitialAdManager singleton, which live in static fields.
 * AppState.adCounter counts calls toward AppState.remoteButtonsInterstitialCounter. The
 * fullScreenAllowed and interstitialAllowed flags alternate, so every other turn is skipped. Each
 * test checks that the continuation passed in still runs, counted by the closed field, whether an
 * ad is tried, skipped or switched off.
 */
package com.jalverix.universal.smart.tv.remote.control.AdsController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import listeners.AdClosedListener;
import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    private AppCompatActivity activity;
    private InterstitialAdManager manager;
    private int closed;
    private final AdClosedListener onClosed = () -> closed++;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // This state is process-wide, so the singleton and every static flag are reset before each
        // test. An interval of 2 makes the third call the ad's turn.
        InterstitialAdManager.getInstance().reset();
        manager = InterstitialAdManager.getInstance();
        InterstitialAdManager.fullScreenAllowed = true;
        InterstitialAdManager.interstitialAllowed = true;
        AppState.adsDisabled = false;
        AppState.adCounter = 0;
        AppState.remoteButtonsInterstitialCounter = 2;
    }

    @Test
    public void remoteButtonsShowAnAdEveryIntervalAndAlwaysGoOn() {
        manager.showAdAtInterval(true, activity, onClosed);
        manager.showAdAtInterval(true, activity, onClosed);
        assertEquals(2, AppState.adCounter);

        // The counter reached the interval: this call is the ad's turn and restarts the count.
        manager.showAdAtInterval(true, activity, onClosed);
        assertEquals(0, AppState.adCounter);
        // Runs whatever the attempted ad queued on the main looper before the counts are read.
        shadowOf(Looper.getMainLooper()).idle();

        // No ad was ready (the stand-in answers "no fill"), yet every call went on, and no ad
        // counts as on screen (app-open ads and the screens' locks read this flag).
        assertEquals(3, closed);
        assertFalse(AppState.isInterstitialShowing);
    }

    @Test
    public void aFullScreenTurnSkipsTheNextOne() {
        // The first full-screen call takes the turn and clears fullScreenAllowed. The second is
        // skipped and sets the flag back.
        manager.showFullScreenAd(true, activity, onClosed);
        assertFalse(InterstitialAdManager.fullScreenAllowed);
        manager.showFullScreenAd(true, activity, onClosed);
        assertTrue(InterstitialAdManager.fullScreenAllowed);
        // No looper idling happens in this test, so all three continuations ran during the calls:
        // the two full-screen ones and this action.
        manager.showInterstitialAndRun(false, activity, () -> closed++);
        assertEquals(3, closed);
    }

    @Test
    public void anInterstitialTurnSkipsTheNextInterstitialOnly() {
        manager.showInterstitialAd(true, activity, onClosed);
        assertFalse(InterstitialAdManager.interstitialAllowed);
        // An interstitial turn leaves the full-screen flag alone.
        assertTrue(InterstitialAdManager.fullScreenAllowed);
        manager.showInterstitialAd(true, activity, onClosed);
        assertTrue(InterstitialAdManager.interstitialAllowed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, closed);
    }

    @Test
    public void adsSwitchedOffGoOnAtOnce() {
        AppState.adsDisabled = true;
        manager.showAdAtInterval(true, activity, onClosed);
        assertEquals(1, closed);
        assertEquals(0, AppState.adCounter);
        AppState.adsDisabled = false;
    }
}
