/*
 * Robolectric tests of web mirroring driven from Uz_WebMirroringactivity. A click on the title
 * queues a MirroringService Intent, and the tests deliver each queued Intent to one
 * ServiceController by hand, with start ids 1, 2 and 3. They idle the main looper so the service's
 * posted work and its status messages to the screens run. A granted consent brings up a virtual
 * display and an HTTP server on the loopback address, which the tests read over real sockets.
 * AppState flags are static and shared, so tearDown resets them and destroys the service.
 */
package com.jalverix.universal.smart.tv.remote.control.WebMirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.view.Display;
import android.widget.TextView;

import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.WebMirroring.Services.MirroringService;
import com.jalverix.universal.smart.tv.remote.control.WebMirroring.Services.ServiceMessage;
import com.jalverix.universal.smart.tv.remote.control.WebMirroring.UI.Uz_WebMirroringactivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import state.AppState;

/** Web mirroring started from its screen: consent, capture display, page and MJPEG stream on this machine, status back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebMirroringTest {
    /**
     * Every request goes to the loopback address on the fixed MirroringService.PORT, so the server
     * must listen locally on that port.
     */
    private static final String BASE = "http://127.0.0.1:" + MirroringService.PORT;
    /**
     * Set only once a test has started the service, and null if a test fails before that, which
     * tearDown checks.
     */
    private ServiceController<MirroringService> service;

    @After
    public void tearDown() {
        // Destroying the service after each test means the next test starts with no server or
        // capture display left from this one.
        if (service != null) service.destroy();
        // Each test sets this static flag to true, and resetting it keeps later test classes from
        // inheriting premium status.
        AppState.isPremiumUser = false;
    }

    @Test
    public void screenStartsServiceWhichServesPageAndStreamAndReportsStatus() throws Exception {
        AppState.isPremiumUser = true;
        ActivityController<Uz_WebMirroringactivity> first = Robolectric.buildActivity(Uz_WebMirroringactivity.class).setup();
        Uz_WebMirroringactivity screen = first.get();
        ShadowActivity shadow = shadowOf(screen);
        TextView title = screen.findViewById(R.id.titleText);
        assertEquals(screen.getString(R.string.StartMirroring), title.getText().toString());

        title.performClick();
        // Robolectric does not run a started service by itself: the test pulls the Intent the
        // click queued, creates the service and delivers that Intent with start id 1.
        service = Robolectric.buildService(MirroringService.class, shadow.getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // The service asked the screen for the screen-capture consent; the user grants it.
        ShadowActivity.IntentForResult consent = shadow.getNextStartedActivityForResult();
        // The expected consent Intent comes from the system MediaProjectionManager, and only its
        // component is compared, not its extras.
        Intent captureIntent = ((MediaProjectionManager) screen.getSystemService(Activity.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
        assertEquals(captureIntent.getComponent(), consent.intent.getComponent());
        // The granted result carries the binder from grantedProjection. The screen then queues
        // another service Intent, delivered next with start id 2.
        shadow.receiveResult(consent.intent, Activity.RESULT_OK,
                new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", grantedProjection()));
        service.withIntent(shadow.getNextStartedService()).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppState.isWebMirroring);
        assertNotNull(captureDisplay(screen));
        // The page embeds the stream by a relative path, and firstStreamedFrame reads that same
        // path.
        assertTrue(get("/").contains("<img src=\"/stream.mjpeg\""));
        byte[] frame = firstStreamedFrame();
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the first part's body is an encoded
        // image and not text.
        assertEquals((byte) 0xFF, frame[0]);
        assertEquals((byte) 0xD8, frame[1]);

        // A screen opened now is told at once that mirroring runs.
        ActivityController<Uz_WebMirroringactivity> secondController = Robolectric.buildActivity(Uz_WebMirroringactivity.class).setup();
        Uz_WebMirroringactivity second = secondController.get();
        TextView secondTitle = second.findViewById(R.id.titleText);
        assertEquals(screen.getString(R.string.stop_mirroring), secondTitle.getText().toString());

        // Stopping from the screen ends the server and the capture display.
        secondTitle.performClick();
        service.withIntent(shadowOf(second).getNextStartedService()).startCommand(0, 3);
        shadowOf(Looper.getMainLooper()).idle();
        // The stop came from the second screen, yet the first screen's title returns to
        // StartMirroring, so the status reaches every open screen.
        assertEquals(screen.getString(R.string.StartMirroring), title.getText().toString());
        assertNull(captureDisplay(screen));
        // Only ConnectException counts: an HTTP error status or any other IOException would fail
        // the test, because a closed server must refuse the connection outright.
        try {
            get("/");
            throw new AssertionError("server still answers");
        } catch (ConnectException expected) {
        }
        secondController.pause().stop().destroy();
        first.pause().stop().destroy();
    }

    @Test
    public void refusedConsentStopsTheServiceAndAScreenMirroringDisplayBlocksStarting() throws Exception {
        AppState.isPremiumUser = true;
        ActivityController<Uz_WebMirroringactivity> controller = Robolectric.buildActivity(Uz_WebMirroringactivity.class).setup();
        Uz_WebMirroringactivity screen = controller.get();
        ShadowActivity shadow = shadowOf(screen);
        screen.findViewById(R.id.titleText).performClick();
        service = Robolectric.buildService(MirroringService.class, shadow.getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // Cancelling consent with null data makes the screen queue one more service Intent, and
        // MirroringService.fromIntent must parse it to the StopMirroringAction singleton.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Intent stop = shadow.getNextStartedService();
        assertEquals(MirroringService.StopMirroringAction.INSTANCE, MirroringService.fromIntent(stop));
        service.withIntent(stop).startCommand(0, 2);
        assertTrue(!AppState.isWebMirroring);
        assertEquals(screen.getString(R.string.StartMirroring), ((TextView) screen.findViewById(R.id.titleText)).getText().toString());
        assertNull(captureDisplay(screen));

        // While the OS mirrors to another display, web mirroring is refused.
        ShadowDisplayManager.addDisplay("w480dp-h800dp");
        screen.findViewById(R.id.titleText).performClick();
        assertNull(shadow.getNextStartedService());
        assertEquals(screen.getString(R.string.DisconnectWithScreenMirroringFirst), ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    @Test
    public void aScreenOpenedToStartActiveStartsMirroringOnceTheNotificationPermissionIsGranted() {
        AppState.isPremiumUser = true;
        // startActive is the launch extra that asks the screen to begin mirroring by itself.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Uz_WebMirroringactivity.class).putExtra("startActive", true);
        ActivityController<Uz_WebMirroringactivity> controller = Robolectric.buildActivity(Uz_WebMirroringactivity.class, open).setup();
        Uz_WebMirroringactivity screen = controller.get();
        ShadowActivity shadow = shadowOf(screen);

        // The service reported "not mirroring" when the screen started; the permission is granted after that.
        screen.onRequestPermissionsResult(123, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MirroringService.StartMirroringAction.INSTANCE, MirroringService.fromIntent(shadow.getNextStartedService()));
        assertEquals(screen.getString(R.string.stop_mirroring), ((TextView) screen.findViewById(R.id.titleText)).getText().toString());

        // Later statuses only update the title: the launch extra acts once.
        screen.onServiceMessage(new ServiceMessage.MirroringStatusMessage(true));
        screen.onServiceMessage(new ServiceMessage.MirroringStatusMessage(false));
        assertNull(shadow.getNextStartedService());
        controller.pause().stop().destroy();
    }

    /**
     * Finds the capture display by its name among all displays, and null means it was released or
     * never created.
     */
    private static Display captureDisplay(Activity activity) {
        for (Display display : ((DisplayManager) activity.getSystemService(Activity.DISPLAY_SERVICE)).getDisplays()) {
            if (display.getName().equals("ScreenStreamVirtualDisplay")) return display;
        }
        return null;
    }

    /**
     * A plain GET whose body is read to the end and decoded as UTF-8. When nothing listens,
     * openConnection succeeds but getInputStream throws ConnectException, which the stop check
     * relies on.
     */
    private static String get(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /** Reads the stream's first part and returns its JPEG body. */
    private static byte[] firstStreamedFrame() throws IOException {
        // The response is multipart: each part has text headers ending in a blank line, then
        // Content-Length bytes of JPEG.
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE + "/stream.mjpeg").openConnection();
        try (InputStream in = connection.getInputStream()) {
            assertTrue(connection.getContentType().startsWith("multipart/x-mixed-replace"));
            StringBuilder header = new StringBuilder();
            while (!header.toString().endsWith("\r\n\r\n")) header.append((char) in.read());
            assertTrue(header.toString().contains("Content-Type: image/jpeg"));
            // 16 is the length of "Content-Length: ", and everything after it up to the trimmed
            // end is parsed. So Content-Length must be the last header: "Content-Length:
            // 5120\r\n\r\n" gives 5120.
            String length = header.substring(header.indexOf("Content-Length: ") + 16).trim();
            byte[] frame = new byte[Integer.parseInt(length)];
            // read may return fewer bytes than asked, so this loops until the array is full; for
            // example, reads of 4096 and then 1024 bytes fill a 5120-byte frame.
            for (int read = 0; read < frame.length; ) read += in.read(frame, read, frame.length - read);
            return frame;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Copies in 4096-byte chunks until read returns -1 at the end of the stream.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** The projection token the system's consent dialog returns: a local IMediaProjection that accepts every call. */
    private static IBinder grantedProjection() throws ClassNotFoundException {
        // IMediaProjection is a hidden platform interface, so it is loaded by name and implemented
        // with a dynamic Proxy.
        Class<?> type = Class.forName("android.media.projection.IMediaProjection");
        Binder binder = new Binder() {
            // Inside the lambda, this is the enclosing Binder, so asBinder returns it. Every other
            // method returns true for boolean, 0 for int and long, and null otherwise.
            Object projection = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                if (method.getName().equals("asBinder")) return this;
                Class<?> r = method.getReturnType();
                if (r == boolean.class) return Boolean.TRUE;
                if (r == int.class) return 0;
                return r == long.class ? (Object) 0L : null;
            });

            @Override
            public IInterface queryLocalInterface(String descriptor) {
                // AIDL Stub.asInterface asks queryLocalInterface first, so code on the receiving
                // side in the same process gets the proxy directly and never makes a transaction.
                return (IInterface) projection;
            }
        };
        return binder;
    }
}
