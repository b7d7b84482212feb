/*
 * Robolectric tests of TV discovery and the remote screen against local servers. An SsdpResponder
 * answers the discovery that DeviceDiscovery is pointed at, and the tv object records pairing
 * prompts, pointer connections, ssap requests and button names. FindTVActivity lists the TV that
 * answers and passes its address as "tv_ip" to mainActLG, which pairs with the TV, sends keys and
 * switches panels. Results arrive asynchronously, so waitFor polls while advancing the main
 * looper, and tearDown closes both servers.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.LgWebOs.lgRemote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

import discovery.DeviceDiscovery;
import prefs.PreferenceManager2;
import standin.tv.LgWebOsTv;
import standin.tv.SsdpResponder;

@RunWith(RobolectricTestRunner.class)
public class LgRemoteTest {
    /**
     * Each test that needs the tv starts it itself, and tearDown calls stop even in the test that
     * never started it.
     */
    private final LgWebOsTv tv = new LgWebOsTv(3000);
    private SsdpResponder ssdp;

    /**
     * Same polling as in the theme tests: up to 15 seconds, with each round advancing the main
     * looper by 20 ms and then sleeping 20 ms of real time.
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
        tv.stop();
        if (ssdp != null) ssdp.close();
    }

    @Test
    public void findsTvPairsAndSendsKeysOverWebOsThenFlipsPanels() throws Exception {
        tv.start();
        // Waiting on started for up to 5 seconds keeps discovery and pairing from racing the
        // server's startup.
        assertTrue(tv.started.await(5, TimeUnit.SECONDS));
        ssdp = new SsdpResponder().answer("urn:lge-com:service:webos-second-screen:1", "http://127.0.0.1:1944/",
                "WebOS/4.1.0 UPnP/1.0 webOSTV/1.0");
        DeviceDiscovery.getInstance().setTarget(ssdp.getTarget());
        FindTVActivity find = Robolectric.buildActivity(FindTVActivity.class).setup().get();
        RecyclerView list = find.findViewById(R.id.recycler_view);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent remote = shadowOf(find).getNextStartedActivity();
        assertEquals("127.0.0.1", remote.getStringExtra("tv_ip"));

        mainActLG activity = Robolectric.buildActivity(mainActLG.class, remote).setup().get();
        waitFor(() -> tv.pointerConnections == 1);
        // The first pairing raises exactly one prompt on the TV, and the screen asks the user by
        // toast to accept it.
        assertEquals(1, tv.prompts);
        assertEquals(activity.getString(R.string.lg_accept_on_tv), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.vol_up).performClick();
        activity.findViewById(R.id.up_btn).performClick();
        activity.findViewById(R.id.netflix).performClick();
        // Entry 0 is a request made before the clicks, so the volume and launch clicks land at 1
        // and 2, while the arrow key travels as a button over the pointer connection.
        waitFor(() -> tv.requests.size() == 3 && tv.buttons.size() == 1);
        assertEquals("ssap://audio/volumeUp", tv.requests.get(1));
        assertEquals("ssap://system.launcher/launch {\"id\":\"netflix\"}", tv.requests.get(2));
        assertEquals("UP", tv.buttons.get(0));

        activity.findViewById(R.id.flip).performClick();
        // Two seconds of looper time let the flip's delayed work finish before the visibility
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, activity.findViewById(R.id.smartTVFeatures).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.normalTVFeatures).getVisibility());

        // the client-key kept from the first pairing registers again without a prompt on the TV
        Robolectric.buildActivity(mainActLG.class, remote).setup();
        waitFor(() -> tv.pointerConnections == 2);
        assertEquals(1, tv.prompts);
    }

    @Test
    public void connectsOnDetectOnceTheTvIsOn() throws Exception {
        // a theme chosen earlier whose folder is no longer on disk
        PreferenceManager2.getInstance().putString("theme_pref_folder", "removed_theme", RuntimeEnvironment.getApplication());
        Intent remote = new Intent().putExtra("tv_ip", "127.0.0.1");
        // The screen is opened straight from a tv_ip Intent, skipping discovery, while the tv is
        // not yet started.
        mainActLG activity = Robolectric.buildActivity(mainActLG.class, remote).setup().get();
        // the TV is off: the first connection fails
        waitFor(() -> activity.getString(R.string.lg_connection_failed).equals(ShadowToast.getTextOfLatestToast()));

        tv.start();
        assertTrue(tv.started.await(5, TimeUnit.SECONDS));
        // Calling the handler with a null view retries the connection now that the tv is
        // listening.
        activity.onDetectButtonClick(null);
        waitFor(() -> tv.pointerConnections == 1);
        activity.findViewById(R.id.vol_up).performClick();
        waitFor(() -> tv.requests.contains("ssap://audio/volumeUp"));
    }

    @Test
    public void showsNoTvFoundWhenNothingAnswers() throws Exception {
        // The responder has no answer registered, so discovery ends empty, and the hidden progress
        // bar marks the end of the search.
        ssdp = new SsdpResponder();
        DeviceDiscovery.getInstance().setTarget(ssdp.getTarget());
        FindTVActivity find = Robolectric.buildActivity(FindTVActivity.class).setup().get();
        waitFor(() -> find.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, find.findViewById(R.id.no_devices_found_layout).getVisibility());
    }
}
