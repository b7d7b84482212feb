/*
 * Tests PIN pairing and the remote channel against a local AndroidTv server on loopback, which is
 * created before each test and closed after it. pair() builds PairingActivity and waits for the
 * TV's PIN. It checks that a short PIN is refused with a toast, enters the right one, and returns
 * the intent started for RemoteInputActivity. Later tests build that activity and wait for its own
 * configure message. Other tests cover a wrong PIN reaching the TV, a stored pairing that the TV
 * refuses, connections closing with each screen, and a raw TLS server that drops the channel.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.CodeFor6DigitPin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import androidtv.remote.RemoteSession;
import pairing.PairingStore;
import standin.tv.AndroidTv;
import ug.ClientCertificateStore;
import ug.ServerTrustManager;

/** Pairing with the stand-in TV's PIN and the remote's keys over TLS, on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class AndroidTvRemoteTest {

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
     * Each round runs every queued main-looper task and then sleeps 20 ms for the socket threads.
     * The final idle after the condition holds runs work that was posted at the same moment, so
     * assertions see the UI after the event. After 15 seconds it fails through assertTrue.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Kept in a field so that leavingThePairingScreenClosesItsConnection can drive the pairing
     * activity's lifecycle after pair() returns.
     */
    private ActivityController<PairingActivity> pairingController;

    /** Pairs through the PIN screen and returns the intent it starts for the remote. */
    private Intent pair() throws Exception {
        pairingController = Robolectric.buildActivity(PairingActivity.class,
                new Intent().putExtra("ipAddress", "127.0.0.1").putExtra("dName", "Stand-in TV")).setup();
        PairingActivity pairing = pairingController.get();
        await(() -> tv.pin() != null);
        EditText pin = pairing.findViewById(R.id.pairing_pin);

        // substring(1) drops the first digit and leaves five characters. The screen rejects this
        // with a toast that is checked right after the click, with no waiting.
        pin.setText(tv.pin().substring(1));
        pairing.findViewById(R.id.pairing_ok).performClick();
        assertEquals("enter correct pin", ShadowToast.getTextOfLatestToast());

        pin.setText(tv.pin());
        pairing.findViewById(R.id.pairing_ok).performClick();
        await(() -> shadowOf(pairing).peekNextStartedActivity() != null);
        // The TV records its pairing messages in order, and all four show that the exchange
        // completed. The configure entry shows that the pairing screen's connection also reached
        // the remote channel.
        assertEquals("[request, options, configuration, paired]", tv.pairingSteps.toString());
        assertTrue(tv.received.contains("configure 622"));
        return shadowOf(pairing).peekNextStartedActivity();
    }

    @Test
    public void pairsWithThePinTheTvShowsAndOpensTheRemote() throws Exception {
        Intent remote = pair();
        assertEquals(RemoteInputActivity.class.getName(), remote.getComponent().getClassName());
        assertEquals("127.0.0.1", remote.getStringExtra("ipAddress"));
        assertTrue(remote.getBooleanExtra("showRecent", false));
    }

    @Test
    public void wrongPinIsRefusedByTheTv() throws Exception {
        PairingActivity pairing = Robolectric.buildActivity(PairingActivity.class,
                new Intent().putExtra("ipAddress", "127.0.0.1")).setup().get();
        await(() -> tv.pin() != null);
        // Keeps the first five digits and replaces the last with "1" if it was "0", otherwise with
        // "0". For example, 482730 becomes 482731. The length stays six, so the PIN passes the
        // screen's own check and is refused by the TV as a bad secret.
        String wrong = tv.pin().substring(0, 5) + (tv.pin().endsWith("0") ? "1" : "0");
        ((EditText) pairing.findViewById(R.id.pairing_pin)).setText(wrong);
        pairing.findViewById(R.id.pairing_ok).performClick();
        await(() -> tv.pairingSteps.contains("bad secret"));
        assertFalse(tv.received.contains("configure 622"));
        assertEquals(null, shadowOf(pairing).getNextStartedActivity());
    }

    @Test
    public void keysTextAndLinksReachTheTv() throws Exception {
        Intent intent = pair();
        ActivityController<RemoteInputActivity> controller = Robolectric.buildActivity(RemoteInputActivity.class, intent).setup();
        RemoteInputActivity remote = controller.get();
        // Waits for two configure messages: one from the pairing screen's connection and one from
        // the remote screen's own. Keys are pressed only once the remote channel is ready.
        await(() -> tv.received.stream().filter("configure 622"::equals).count() == 2);

        remote.findViewById(R.id.power).performClick();
        // These are Android keycodes: 26 is power, 12 is the digit 5 and 23 is D-pad centre. A
        // down and an up 50 ms apart on the trackpad count as a tap.
        await(() -> tv.received.contains("key 26 SHORT"));
        remote.findViewById(R.id.btn_five).performClick();
        await(() -> tv.received.contains("key 12 SHORT"));
        remote.findViewById(R.id.openYoutube).performClick();
        await(() -> tv.received.contains("link https://www.youtube.com"));

        long now = SystemClock.uptimeMillis();
        remote.findViewById(R.id.trackpad).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        remote.findViewById(R.id.trackpad).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        await(() -> tv.received.contains("key 23 SHORT"));

        remote.remoteClient.sendText("hello tv");
        await(() -> tv.received.contains("text hello tv"));
        assertTrue(tv.received.contains("ping 7"));

        // The first back of a run asks for a rating instead of leaving.
        remote.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.submit) != null);
        assertFalse(remote.isFinishing());
    }

    @Test
    public void aTvThatNoLongerKnowsThePhoneMakesItForgetThePairing() throws Exception {
        // A pairing is saved first, so no PIN exchange is expected: pairingSteps must stay empty.
        // The TV logs that it refused an unpaired client, and the test waits until the store holds
        // a different address from the one saved.
        PairingStore.from(RuntimeEnvironment.getApplication()).save("127.0.0.1");
        PairingActivity pairing = Robolectric.buildActivity(PairingActivity.class,
                new Intent().putExtra("ipAddress", "127.0.0.1")).setup().get();
        await(() -> "192.168.1.1".equals(PairingStore.from(pairing).load()));
        assertEquals("oops", ShadowToast.getTextOfLatestToast());
        assertTrue(tv.received.contains("refused unpaired client"));
        assertTrue(tv.pairingSteps.isEmpty());
    }

    /** Leaving the remote closes its connection: text sent on it afterwards never reaches the TV. */
    @Test
    public void leavingTheRemoteClosesItsConnection() throws Exception {
        Intent intent = pair();
        ActivityController<RemoteInputActivity> controller = Robolectric.buildActivity(RemoteInputActivity.class, intent).setup();
        await(() -> tv.received.stream().filter("configure 622"::equals).count() == 2);
        RemoteClient client = controller.get().remoteClient;
        controller.pause().stop().destroy();
        client.sendText("after leaving");
        // A fixed one-second wait is used because there is no event to await when the message must
        // never arrive.
        Thread.sleep(1000);
        assertFalse(tv.received.contains("text after leaving"));
    }

    /** The pairing screen's connection ends with it, since the remote screen opens its own; the pairing stays. */
    @Test
    public void leavingThePairingScreenClosesItsConnection() throws Exception {
        pair();
        RemoteClient client = pairingController.get().client;
        pairingController.pause().stop().destroy();
        client.sendText("after pairing");
        Thread.sleep(1000);
        assertFalse(tv.received.contains("text after pairing"));
        assertEquals("127.0.0.1", PairingStore.from(RuntimeEnvironment.getApplication()).load());
    }

    /** A TV that closes the remote channel before it answers the client info: the session reports an error. */
    @Test
    public void aTvThatClosesBeforeItsReplyIsReported() throws Exception {
        // Builds a TLS server from ClientCertificateStore's key managers and a ServerTrustManager,
        // and requires a client certificate. RemoteSession can then finish its handshake and send
        // its first message.
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(new ClientCertificateStore(RuntimeEnvironment.getApplication()).getKeyManagers(),
                new TrustManager[]{new ServerTrustManager()}, null);
        try (SSLServerSocket server = (SSLServerSocket) context.getServerSocketFactory()
                .createServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            server.setNeedClientAuth(true);
            new Thread(() -> {
                try (SSLSocket socket = (SSLSocket) server.accept()) {
                    socket.startHandshake();
                    // read() blocks until the first byte arrives, then try-with-resources closes
                    // the socket without any reply.
                    socket.getInputStream().read(); // the client info arrives; the TV goes away
                } catch (IOException ignored) {
                }
            }).start();
            // A thread-safe list, because await reads it while the callbacks may add to it from
            // another thread.
            List<String> events = new CopyOnWriteArrayList<>();
            new RemoteSession(RuntimeEnvironment.getApplication(), "127.0.0.1", server.getLocalPort(), new RemoteSession.Callback() {
                @Override
                public void onError(String message) {
                    events.add("error");
                }

                @Override
                public void onConnected() {
                    events.add("connected");
                }

                @Override
                public void onDisconnected() {
                    events.add("disconnected");
                }
            }).start();
            await(() -> !events.isEmpty());
            // The first and only event is error, with no connected before it.
            assertEquals("[error]", events.toString());
        }
    }
}
