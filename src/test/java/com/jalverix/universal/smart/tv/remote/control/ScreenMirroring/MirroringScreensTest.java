/*
 * Tests of the mirroring hub and its start and stop screens: what they show from the attached
 * displays, which system settings screen they open, and when they show the premium lock. setUp
 * clears the static AppState subscription flags and makes the package manager resolve the cast
 * settings action, so each test starts as a free user on a phone offering cast settings. Tests
 * then flip isPremium, add displays, or change which settings actions resolve, and assert the
 * started intent's action, the dialog shown, or that the screen finishes.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenMirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.TextView;

import com.jalverix.universal.smart.tv.remote.control.PremiumActivities.PremiumActivity_ScreenMirroring3;
import com.jalverix.universal.smart.tv.remote.control.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPackageManager;

import state.AppState;

/** The mirroring hub and its start/stop screens: state read from the displays, system settings, locks. */
@RunWith(RobolectricTestRunner.class)
public class MirroringScreensTest {
    /**
     * System settings actions; the tests compare started intents' actions against these two
     * strings.
     */
    private static final String WIFI_DISPLAY = "android.settings.WIFI_DISPLAY_SETTINGS";
    private static final String CAST = "android.settings.CAST_SETTINGS";

    @Before
    public void setUp() {
        // These flags are static and persist between tests in the same run, so each test resets
        // them before it sets its own.
        AppState.isPremium = false;
        AppState.isPro = false;
        AppState.isSubscribed = false;
        AppState.isWebMirroring = false;
        // The phone offers the cast settings screen (the screens check for it first).
        ResolveInfo cast = new ResolveInfo();
        cast.activityInfo = new ActivityInfo();
        cast.activityInfo.packageName = "com.android.settings";
        cast.activityInfo.name = "CastSettings";
        // Makes PackageManager queries for the cast action resolve to a settings activity, as they
        // would on a phone that offers it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(CAST), cast);
    }

    @After
    public void tearDown() {
        // setUp resets the other flags, and isPremium is the one the tests set to true.
        AppState.isPremium = false;
    }

    @Test
    public void hubShowsTheStateReadFromTheDisplays() {
        // No display is added, so the hub shows the connect prompt and leaves isMirroring false.
        ActivityController<ScreenMirroring_MainActivity> hub = Robolectric.buildActivity(ScreenMirroring_MainActivity.class).setup();
        TextView label = hub.get().findViewById(R.id.textViewDevice);
        assertEquals(hub.get().getString(R.string.Tapheretoconnect), label.getText().toString());
        assertTrue(!AppState.isMirroring);

        ShadowDisplayManager.addDisplay("w480dp-h800dp");
        // Resume makes the hub read the displays again, which sets isMirroring and switches the
        // label to the disconnect prompt.
        hub.pause().resume();
        assertTrue(AppState.isMirroring);
        assertEquals(hub.get().getString(R.string.TapheretoDisconnect), label.getText().toString());
    }

    @Test
    public void freeUserMeetsTheLockAndPremiumUserGetsTheWirelessDisplaySettings() {
        ScreenMirroring_MainActivity hub = Robolectric.buildActivity(ScreenMirroring_MainActivity.class).setup().get();
        // As a free user the tap shows the lock dialog instead of opening settings.
        hub.findViewById(R.id.layoutDeviceConnection).performClick();
        Dialog locked = ShadowDialog.getLatestDialog();
        locked.findViewById(R.id.btnGetPremium).performClick();
        Intent paywall = shadowOf(hub).getNextStartedActivity();
        assertEquals(PremiumActivity_ScreenMirroring3.class.getName(), paywall.getComponent().getClassName());
        // The paywall intent names the screen to go to afterwards in the checkActivity extra.
        assertEquals("Choose_tv_type", paywall.getStringExtra("checkActivity"));

        AppState.isPremium = true;
        // Once premium, the same tap opens the wireless-display settings directly.
        hub.findViewById(R.id.layoutDeviceConnection).performClick();
        assertEquals(WIFI_DISPLAY, shadowOf(hub).getNextStartedActivity().getAction());
    }

    @Test
    public void startScreenFallsBackToTheCastSettings() {
        AppState.isPremium = true;
        // Only the cast settings screen exists on this phone, so opening the wireless-display settings fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        StartScreenMirroringActivity start = Robolectric.buildActivity(StartScreenMirroringActivity.class).setup().get();
        start.findViewById(R.id.buttonStartMirroring).performClick();
        assertEquals(CAST, shadowOf(start).getNextStartedActivity().getAction());
        // The start screen finishes itself after handing off to the settings screen.
        assertTrue(start.isFinishing());
    }

    @Test
    public void stopScreenKeepsTheConnectionOrLocksTheDisconnect() {
        // As a free user, disconnecting shows the watch-ad lock dialog and starts nothing.
        Activity stop = Robolectric.buildActivity(StopScreenMirroringActivity.class).setup().get();
        stop.findViewById(R.id.buttonDisconnect).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnWatchAd));
        assertNull(shadowOf(stop).getNextStartedActivity());

        stop.findViewById(R.id.buttonKeepMeConnected).performClick();
        // Runs posted work so the finish triggered by the click has happened before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stop.isFinishing());
    }

    @Test
    public void aPhoneWithOnlyTheWirelessDisplaySettingsGetsThem() {
        AppState.isPremium = true;
        // This phone has the wireless-display settings screen and no cast settings screen; it is on Wi-Fi.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.removeResolveInfosForIntent(new Intent(CAST), "com.android.settings");
        ResolveInfo wifiDisplay = new ResolveInfo();
        wifiDisplay.activityInfo = new ActivityInfo();
        wifiDisplay.activityInfo.packageName = "com.android.settings";
        wifiDisplay.activityInfo.name = "WifiDisplaySettings";
        packages.addResolveInfoForIntent(new Intent(WIFI_DISPLAY), wifiDisplay);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Attaches the Wi-Fi capabilities to the active network, so a check of the active network
        // sees Wi-Fi.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);

        Activity stop = Robolectric.buildActivity(StopScreenMirroringActivity.class).setup().get();
        stop.findViewById(R.id.buttonDisconnect).performClick();
        // A premium disconnect opens the wireless-display settings and closes the stop screen.
        assertEquals(WIFI_DISPLAY, shadowOf(stop).getNextStartedActivity().getAction());
        assertTrue(stop.isFinishing());

        // The start screen and the hub are checked on the same phone setup: both also open the
        // wireless-display settings.
        StartScreenMirroringActivity start = Robolectric.buildActivity(StartScreenMirroringActivity.class).setup().get();
        start.findViewById(R.id.buttonStartMirroring).performClick();
        assertEquals(WIFI_DISPLAY, shadowOf(start).getNextStartedActivity().getAction());
        ScreenMirroring_MainActivity hub = Robolectric.buildActivity(ScreenMirroring_MainActivity.class).setup().get();
        hub.findViewById(R.id.layoutDeviceConnection).performClick();
        assertEquals(WIFI_DISPLAY, shadowOf(hub).getNextStartedActivity().getAction());
    }
}
