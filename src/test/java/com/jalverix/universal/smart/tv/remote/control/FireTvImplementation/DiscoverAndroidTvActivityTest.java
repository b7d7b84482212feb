/*
 * Runs DiscoverAndroidTvActivity against a local SSDP responder and a DIAL TV server, so discovery
 * goes over real sockets while the UI runs on Robolectric's main looper. Each test sets the
 * responder to answer DIAL searches with the TV's location and then waits until the screen lists
 * the TV. The tests cover tapping a row, a pause and resume cycle, detaching on destroy, and a
 * single not-found message when nothing answers.
 */
package com.jalverix.universal.smart.tv.remote.control.FireTvImplementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.framework.CastContext;
import com.jalverix.universal.smart.tv.remote.control.ConnectSdk.device.ConnectableDevice;
import com.jalverix.universal.smart.tv.remote.control.ConnectSdk.discovery.DiscoveryManager;
import com.jalverix.universal.smart.tv.remote.control.ConnectSdk.discovery.DiscoveryManagerListener;
import com.jalverix.universal.smart.tv.remote.control.ConnectSdk.service.command.ServiceCommandError;
import com.jalverix.universal.smart.tv.remote.control.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.tv.DialTv;
import standin.tv.SsdpResponder;

@RunWith(RobolectricTestRunner.class)
public class DiscoverAndroidTvActivityTest {
    private SsdpResponder ssdp;

    /**
     * Polls until the condition holds, for at most 15 seconds of wall time. Each round advances
     * the main looper by 20 ms and then sleeps 20 ms of real time, so both posted UI work and the
     * background network threads make progress.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh responder, closed in tearDown, so one test's answers do not carry
        // into the next.
        ssdp = new SsdpResponder();
        // The responder's target is written to the default preferences with commit, which writes
        // synchronously, before DiscoveryManager.init runs, so it is stored before discovery is
        // set up.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("ssdp_target", ssdp.getTarget()).commit();
        DiscoveryManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ssdp.close();
    }

    @Test
    public void listsDiscoveredTvAndTapConnectsToIt() throws Exception {
        DialTv fireTv = new DialTv("Fire TV Stick", "AFTMM");
        // The responder answers DIAL service searches with the TV's description location and a
        // server header.
        ssdp.answer("urn:dial-multiscreen-org:service:dial:1", fireTv.getLocation(), "Linux/4.9 UPnP/1.0 Cling/2.0");
        DiscoverAndroidTvActivity activity = Robolectric.buildActivity(DiscoverAndroidTvActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.androiddeviceRv);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, activity.devices.size());

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap must leave a cast session whose device carries the friendly name the DIAL TV was
        // created with, and it must close the screen.
        assertEquals("Fire TV Stick", CastContext.getSharedInstance(activity).getSessionManager()
                .getCurrentCastSession().getCastDevice().getFriendlyName());
        assertTrue(activity.isFinishing());
        fireTv.stop();
    }

    @Test
    public void discoveryRestartsOnResumeAndAClosedScreenHearsNoMore() throws Exception {
        DialTv fireTv = new DialTv("Fire TV Stick", "AFTMM");
        ssdp.answer("urn:dial-multiscreen-org:service:dial:1", fireTv.getLocation(), "Linux/4.9 UPnP/1.0 Cling/2.0");
        ActivityController<DiscoverAndroidTvActivity> screen = Robolectric.buildActivity(DiscoverAndroidTvActivity.class).setup();
        DiscoverAndroidTvActivity activity = screen.get();
        waitFor(() -> activity.devices.size() == 1);

        // Paused, discovery stops; resumed, it searches again and lists the TV again.
        int searches = ssdp.searches.size();
        screen.pause().resume();
        // The search count taken before the cycle lets this wait tell a new search round from
        // earlier ones. The list must again hold exactly one device, so the TV found a second time
        // is not listed twice.
        waitFor(() -> ssdp.searches.size() > searches && activity.devices.size() == 1);

        // Closed, the screen is no listener any more: a later search round reaches only the others.
        screen.pause().stop().destroy();
        // This separate listener is added after the screen is destroyed and signals when the next
        // round reports the TV.
        CountDownLatch reported = new CountDownLatch(1);
        DiscoveryManager.getInstance().addListener(new DiscoveryManagerListener() {
            @Override
            public void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device) {
                reported.countDown();
            }

            @Override
            public void onDeviceUpdated(DiscoveryManager manager, ConnectableDevice device) {
            }

            @Override
            public void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice device) {
            }

            @Override
            public void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error) {
            }
        });
        DiscoveryManager.getInstance().start();
        assertTrue(reported.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        // The destroyed screen's list is unchanged at one entry, so the new report did not reach
        // it.
        assertEquals(1, activity.devices.size());
        fireTv.stop();
    }

    @Test
    public void showsNotFoundOnceWhenNothingAnswers() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Wi-Fi is reported as connected while the responder has no answer set, so the search runs
        // and finds nothing.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DiscoverAndroidTvActivity activity = Robolectric.buildActivity(DiscoverAndroidTvActivity.class).setup().get();
        // Advances virtual time, then waits 3.5 s of real time for the network side, then advances
        // virtual time again. One toast in total shows that the not-found message is not repeated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, activity.devices.size());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
    }
}
