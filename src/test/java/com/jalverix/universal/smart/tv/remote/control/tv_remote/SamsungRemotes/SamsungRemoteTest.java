/*
 * Exercises the TV list and remote screens against a local TV server that is found through an SSDP
 * responder. The first test starts the server, waits for its started latch and points discovery at
 * the responder through the ssdp_target preference. It then follows the list row to the remote
 * screen, checks the exact JSON sent for volume-up, and expects back to close the connection and
 * clear the RemoteController session. The second test selects a loopback address with no server
 * and expects a retry toast, the progress layout rather than the permission layout, and no
 * session.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.SamsungRemotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.universal.smart.tv.remote.control.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import samsung.RemoteController;
import standin.tv.SamsungTv;
import standin.tv.SsdpResponder;

@RunWith(RobolectricTestRunner.class)
public class SamsungRemoteTest {
    private SamsungTv tv;
    private SsdpResponder ssdp;

    /**
     * Each round advances the main looper by 20 ms and then sleeps 20 ms, so callbacks from socket
     * threads can land on the UI. After 15 seconds it throws AssertionError.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @After
    public void tearDown() throws Exception {
        if (tv != null) tv.stop();
        ssdp.close();
    }

    @Test
    public void listsTvConnectsSendsKeyAndBackDisconnects() throws Exception {
        tv = new SamsungTv(8001, "Bedroom Samsung");
        tv.start();
        // Blocks for up to 5 seconds on the started latch, so the server is listening before the
        // responder advertises its location and the list screen is built.
        assertTrue(tv.started.await(5, TimeUnit.SECONDS));
        ssdp = new SsdpResponder().answer("urn:samsung.com:device:RemoteControlReceiver:1", tv.getLocation(), "Samsung UPnP/1.0");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("ssdp_target", ssdp.getTarget()).commit();
        UZ_SamsungListActivity list = Robolectric.buildActivity(UZ_SamsungListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.uzRecyclerview_id);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Bedroom Samsung", ((android.widget.TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_device_name)).getText().toString());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Selecting a row starts the remote screen and finishes the list, so the started intent is
        // read only once isFinishing is true.
        waitFor(list::isFinishing);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(UZ_SamsungRemoteActivity.class.getName(), next.getComponent().getClassName());

        UZ_SamsungRemoteActivity remote = Robolectric.buildActivity(UZ_SamsungRemoteActivity.class, next).setup().get();
        remote.findViewById(R.id.uz_vol_up_id).performClick();
        waitFor(() -> tv.messages.size() == 1);
        assertEquals("{\"method\":\"ms.remote.control\",\"params\":{\"Cmd\":\"Click\",\"DataOfCmd\":\"KEY_VOLUP\","
                + "\"Option\":false,\"TypeOfRemote\":\"SendRemoteKey\"}}", tv.messages.get(0));

        remote.onBackPressed();
        // Waiting for tv.closed to reach exactly 1 ties the back press to the connection being
        // closed once, before the session is checked.
        waitFor(() -> tv.closed == 1);
        assertNull(RemoteController.instance().getSession());
    }

    @Test
    public void tvThatDoesNotAnswerShowsTryAgainAndTheListAgain() throws Exception {
        ssdp = new SsdpResponder();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("ssdp_target", ssdp.getTarget()).commit();
        UZ_SamsungListActivity list = Robolectric.buildActivity(UZ_SamsungListActivity.class).setup().get();
        // Calls the selection handler directly and skips discovery; this test starts no TV server,
        // so the connect attempt has nothing to reach and fails.
        list.onDeviceSelected("127.0.0.1");
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(list.getString(R.string.Pleasetryagainlater), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.findViewById(R.id.permission_allow_layout).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.uz_progress_layout).getVisibility());
        assertNull(RemoteController.instance().getSession());
    }
}
