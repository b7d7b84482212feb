/*
 * Tests UZ_RemoteActivity, which hosts the TV list, remote and drawer fragments, against local TV
 * servers on loopback. Discovery is steered by writing discovery_address through
 * PreferenceManager2 before the activity is built, and each server announces itself by mDNS. Tests
 * then poll the current fragment and the TV's received log. The v1 tests close the AndroidTv
 * started before each test so an AndroidTvV1 can take the remote port, and openV1Remote registers
 * a ClientListenerService for bindService before the host starts. Other tests cover the not-found
 * state, manual entry, the about and license screens, first run and PrefsMigrator.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.CodeFor6DigitPin.PairingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import app.prefs.PrefsMigrator;
import hub.HubListFragment;
import prefs.PreferenceManager2;
import prefstore.PrefsEditor;
import standin.tv.AndroidTv;
import standin.tv.AndroidTvV1;
import tvremote.proto.AboutFragment;
import tvremote.proto.ConnectionFragment;
import tvremote.proto.LicenseFragment;
import ug.ClientCertificateStore;
import ug.ServerTrustManager;

/** The remote host: TVs found by mDNS on the discovery address, manual entry, the drawer's screens. */
@RunWith(RobolectricTestRunner.class)
public class UZ_RemoteActivityTest {

    private AndroidTv tv;

    @Before
    public void startTv() throws Exception {
        tv = new AndroidTv();
    }

    @After
    public void stopTv() throws Exception {
        tv.close();
    }

    /**
     * Runs all queued main-looper tasks and then sleeps 20 ms until the condition holds, failing
     * through assertTrue after 20 seconds. idle() does not move the looper clock, so delayed UI
     * work needs the explicit idleFor calls used elsewhere.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void listsTheTvFoundByMdnsAndOpensPairing() throws Exception {
        PreferenceManager2.getInstance().putString("discovery_address", "127.0.0.1", RuntimeEnvironment.getApplication());
        tv.announce(InetAddress.getByName("127.0.0.1"), "Stand-in TV");
        UZ_RemoteActivity host = Robolectric.buildActivity(UZ_RemoteActivity.class).setup().get();
        // Advances 300 ms so the fragment shows its first state. The search may already have found
        // the TV by then, which is why the overlay check below runs only while the list is empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        HubListFragment hubs = (HubListFragment) host.currentFragment;
        View view = hubs.getView();
        if (hubs.hubs.isEmpty()) {
            assertEquals(View.VISIBLE, view.findViewById(R.id.no_devices_error_overlay).getVisibility());
            assertTrue(((TextView) view.findViewById(R.id.no_devices_error_status)).getText().toString().startsWith("Searching for TVs"));
        }

        await(() -> !hubs.hubs.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ListView list = view.findViewById(R.id.hubs);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Stand-in TV", ((discovery.Hub) list.getAdapter().getItem(0)).getName());

        list.performItemClick(null, 0, 0);
        Intent pairing = shadowOf(host).getNextStartedActivity();
        assertEquals(PairingActivity.class.getName(), pairing.getComponent().getClassName());
        assertEquals("127.0.0.1", pairing.getStringExtra("ipAddress"));
        assertTrue(host.isFinishing());
    }

    /** Finds the older TV by mDNS and opens its row: the host then shows the v1 remote. */
    private static UZ_RemoteActivity openV1Remote(AndroidTvV1 older) throws Exception {
        PreferenceManager2.getInstance().putString("discovery_address", "127.0.0.1", RuntimeEnvironment.getApplication());
        older.announce(InetAddress.getByName("127.0.0.1"), "Older TV");
        // Robolectric does not bind services by itself. Registering this service's binder for the
        // component makes the host's bindService receive this same instance.
        ClientListenerService service = Robolectric.setupService(ClientListenerService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ClientListenerService.class), service.onBind(null));
        UZ_RemoteActivity host = Robolectric.buildActivity(UZ_RemoteActivity.class).setup().get();
        HubListFragment hubs = (HubListFragment) host.currentFragment;
        await(() -> !hubs.hubs.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((ListView) hubs.getView().findViewById(R.id.hubs)).performItemClick(null, 0, 0);
        // Waiting for RemoteInputFragment ensures the v1 remote screen is showing before callers
        // press keys.
        await(() -> host.currentFragment instanceof RemoteInputFragment);
        return host;
    }

    /** Presses the view at time {@code at} and lifts the finger 50 ms later. */
    private static void tap(View view, long at) {
        // Both events share the down time at and the point (10,10); only the event time differs,
        // so the press lasts 50 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void olderTvFoundByMdnsGetsTheV1RemotesKeys() throws Exception {
        tv.close(); // the older TV takes the remote port
        try (AndroidTvV1 older = new AndroidTvV1()) {
            UZ_RemoteActivity host = openV1Remote(older);
            tap(host.findViewById(R.id.home_btn), SystemClock.uptimeMillis());
            // The v1 log records the keycode and then the action: 0 is a press and 1 is a release,
            // as cancelledV1ConnectStaysCancelled shows when ACTION_DOWN for Home gives "key 3 0".
            // The index check proves the press came before the release.
            await(() -> older.received.contains("key 3 1"));
            assertTrue(older.received.indexOf("key 3 0") < older.received.indexOf("key 3 1"));

            // selectItem takes a drawer position. After the switch back to position 0, power must
            // be shown again.
            host.navigationDrawer.selectItem(2); // gamepad mode hides the top keys
            host.navigationDrawer.selectItem(0); // d-pad mode shows them again
            View power = host.findViewById(R.id.power);
            assertTrue(power.isShown());
            tap(power, SystemClock.uptimeMillis());
            // Only idleFor moves the looper clock. Without these 150 ms, the delayed power release
            // ("key 26 1") would never run, because await only calls idle().
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150)); // Power is released 150 ms after the touch
            await(() -> older.received.contains("key 26 1"));
        }
    }

    @Test
    public void manageConnectionKeyOpensTheConnectionScreen() throws Exception {
        tv.close(); // the older TV takes the remote port
        try (AndroidTvV1 older = new AndroidTvV1()) {
            UZ_RemoteActivity host = openV1Remote(older);
            host.findViewById(R.id.manage_connection).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(host.currentFragment instanceof ConnectionFragment);
        }
    }

    @Test
    public void tapOnTheV1TrackpadSendsSelectDownThenUp() throws Exception {
        tv.close(); // the older TV takes the remote port
        try (AndroidTvV1 older = new AndroidTvV1()) {
            UZ_RemoteActivity host = openV1Remote(older);
            host.findViewById(R.id.touch_pad).performClick();
            View trackpad = host.findViewById(R.id.trackpad);
            long now = SystemClock.uptimeMillis();
            tap(trackpad, now);
            tap(trackpad, now + 100); // a quick double tap: two selects
            // Waits until a second "key 23 1" appears after the first. The filtered log must then
            // alternate press and release exactly twice, so the double tap neither merged into one
            // select nor lost a release.
            await(() -> older.received.lastIndexOf("key 23 1") > older.received.indexOf("key 23 1"));
            assertEquals(Arrays.asList("key 23 0", "key 23 1", "key 23 0", "key 23 1"),
                    older.received.stream().filter(p -> p.startsWith("key 23 ")).collect(Collectors.toList()));
        }
    }

    /** A joystick touch that a parent takes over (cancel) still releases the D-pad key it pressed. */
    @Test
    public void cancelledJoystickTouchReleasesItsKey() throws Exception {
        tv.close(); // the older TV takes the remote port
        try (AndroidTvV1 older = new AndroidTvV1()) {
            UZ_RemoteActivity host = openV1Remote(older);
            host.navigationDrawer.selectItem(2); // gamepad mode
            shadowOf(Looper.getMainLooper()).idle();
            View joystick = host.findViewById(R.id.gp_joystick);
            long now = SystemClock.uptimeMillis();
            joystick.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            joystick.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, 10, 10, 0));
            // The test does not fix the direction: any D-pad press from 19 to 22 counts. The
            // matching release is derived by swapping the trailing 0 for 1, so "key 21 0" becomes
            // "key 21 1".
            await(() -> older.received.stream().anyMatch(p -> p.matches("key (19|20|21|22) 0")));
            String pressed = older.received.stream().filter(p -> p.matches("key (19|20|21|22) 0")).findFirst().get();
            String released = pressed.substring(0, pressed.length() - 1) + "1";
            await(() -> older.received.contains(released));
        }
    }

    /** A connect cancelled before the TV answers stays cancelled; the next connect is the one the TV gets. */
    @Test
    public void cancelledV1ConnectStaysCancelled() throws Exception {
        tv.close(); // the older TV takes the remote port
        try (AndroidTvV1 older = new AndroidTvV1()) {
            ClientListenerService service = Robolectric.setupService(ClientListenerService.class);
            new ClientCertificateStore(service).getKeyManagers(); // the phone's certificate exists already
            // Another phone holds the TV, which answers one connection at a time.
            SSLContext context = SSLContext.getInstance("TLS");
            // No key managers are given, so this connection presents no client certificate. It
            // only has to complete a handshake and occupy the TV.
            context.init(null, new TrustManager[]{new ServerTrustManager()}, null);
            // The raw connection uses AndroidTvV1.REMOTE_PORT, the same port the older TV took
            // once tv was closed.
            SSLSocket otherPhone = (SSLSocket) context.getSocketFactory().createSocket("127.0.0.1", AndroidTvV1.REMOTE_PORT);
            otherPhone.startHandshake();

            service.connectTo("127.0.0.1");
            // The cancel happens while the TV is still busy with otherPhone. After otherPhone
            // closes and two seconds pass, the status must still be DISCONNECTED and the TV must
            // have logged nothing.
            service.cancelConnection();
            otherPhone.close(); // the TV now answers the cancelled connect
            Thread.sleep(2000);
            assertEquals(ClientListenerService.ConnectionStatus.DISCONNECTED, service.getConnectionStatus());
            assertTrue(older.received.isEmpty());

            service.connectTo("127.0.0.1");
            await(() -> service.getConnectionStatus() == ClientListenerService.ConnectionStatus.CONNECTED);
            service.sendKeyEvent(KeyEvent.KEYCODE_HOME, KeyEvent.ACTION_DOWN);
            await(() -> older.received.contains("key 3 0"));
            // The log must hold exactly "packet 0" and then the Home press, so the cancelled
            // attempt left no trace at the TV.
            assertEquals(Arrays.asList("packet 0", "key 3 0"), older.received);
        }
    }

    /** Leaving the remote screen before any TV was saved (so no service was started). */
    @Test
    public void leavingTheRemoteWithNoSavedTv() {
        ActivityController<UZ_RemoteActivity> controller = Robolectric.buildActivity(UZ_RemoteActivity.class).setup();
        controller.pause().stop().destroy();
        // Passing means pause, stop and destroy complete without an exception.
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void notFoundStateManualEntryAndTheDrawer() throws Exception {
        PreferenceManager2.getInstance().putString("discovery_address", "127.0.0.1", RuntimeEnvironment.getApplication());
        UZ_RemoteActivity host = Robolectric.buildActivity(UZ_RemoteActivity.class).setup().get();
        // The not-found layout is expected after six seconds of looper time, and the try-again
        // button after three more, so each is checked only once its time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        View view = host.currentFragment.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.layoutTvNotFound).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, view.findViewById(R.id.btnTryAgain).getVisibility());

        host.showScanFragment();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) host.findViewById(R.id.scan_address)).setText("127.0.0.1");
        host.findViewById(R.id.scan_connect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only idle() runs between the click and the check, so the fragment switch must happen
        // within the click's own looper tasks.
        assertTrue(host.currentFragment instanceof ConnectionFragment);

        host.navigationDrawer.selectItem(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.currentFragment instanceof AboutFragment);
        host.findViewById(R.id.about_licenses).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.currentFragment instanceof LicenseFragment);
        // The license view is waited for with await, not checked after a single idle.
        await(() -> host.findViewById(R.id.license).getVisibility() == View.VISIBLE);
    }

    @Test
    public void firstRunLeadsToTheRemoteOnceLocationIsAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        UZ_FirstRunActivity firstRun = Robolectric.buildActivity(UZ_FirstRunActivity.class).setup().get();
        View next = firstRun.findViewById(R.id.ask_for_permission_button);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        assertEquals(UZ_RemoteActivity.class.getName(), shadowOf(firstRun).getNextStartedActivity().getComponent().getClassName());
        assertTrue(firstRun.isFinishing());
    }

    /** The migrator moves the preferences it is given into the target store, then clears them. */
    @Test
    public void prefsMigratorMovesTheGivenPreferences() {
        SharedPreferences source = RuntimeEnvironment.getApplication().getSharedPreferences("old_remote", 0);
        source.edit().putString("discovery_address", "127.0.0.1").putInt("control_mode", 2).commit();
        Map<String, Object> moved = new TreeMap<>();
        // A dynamic proxy implements PrefsEditor. commit returns true; every other call records
        // its first two arguments as key and value and returns the proxy so calls can chain. The
        // TreeMap sorts the keys, which fixes the toString order.
        PrefsEditor editor = (PrefsEditor) Proxy.newProxyInstance(PrefsEditor.class.getClassLoader(),
                new Class<?>[]{PrefsEditor.class}, (proxy, method, args) -> {
                    if (method.getName().equals("commit")) {
                        return true;
                    }
                    moved.put((String) args[0], args[1]);
                    return proxy;
                });
        // migrateAll takes a supplier of editors, so the proxy is handed over through a lambda.
        // Afterwards the source preferences must be empty.
        new PrefsMigrator(source).migrateAll(() -> editor);
        assertEquals("{control_mode=2, discovery_address=127.0.0.1}", moved.toString());
        assertTrue(source.getAll().isEmpty());
    }
}
