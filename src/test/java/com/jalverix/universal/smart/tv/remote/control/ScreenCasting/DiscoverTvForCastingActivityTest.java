/*
 * Runs the TV discovery screen against a local DIAL TV and an SSDP responder that answer with a
 * chosen Server header, then counts the devices the screen lists. The responder's target is passed
 * to discovery through the default preferences before DiscoveryManager is initialised. Discovery
 * works on real sockets, so the helper waits on the wall clock as well as idling the main looper.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenCasting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.jalverix.universal.smart.tv.remote.control.ConnectSdk.discovery.DiscoveryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.tv.DialTv;
import standin.tv.SsdpResponder;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTvForCastingActivityTest {

    /**
     * Stores the responder's target under "ssdp_target", initialises discovery, and builds the
     * screen. It waits up to 4 s for four searches plus one more second, then idles the main
     * looper so posted results reach the screen, and returns the device count. The responder
     * closes with the try block and the TV is stopped in finally, even when a step throws.
     */
    private int listedAfterDiscovery(String server) throws Exception {
        DialTv tv = new DialTv("Living Room TV", "Model X");
        try (SsdpResponder ssdp = new SsdpResponder().answer("urn:dial-multiscreen-org:service:dial:1", tv.getLocation(), server)) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("ssdp_target", ssdp.getTarget()).commit();
            DiscoveryManager.init(RuntimeEnvironment.getApplication());
            DiscoverTvForCastingActivity activity = Robolectric.buildActivity(DiscoverTvForCastingActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            long end = System.currentTimeMillis() + 4000;
            while (System.currentTimeMillis() < end && ssdp.searches.size() < 4) Thread.sleep(50);
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            return activity.devices.size();
        } finally {
            tv.stop();
        }
    }

    @Test
    public void listsOnlyChromecastDevices() throws Exception {
        // The two runs differ only in the Server header. Only the header naming Chromecast gives a
        // listed device.
        assertEquals(1, listedAfterDiscovery("Linux/3.8.13 UPnP/1.0 Chromecast/1.56.500000"));
        assertEquals(0, listedAfterDiscovery("Linux/4.9 UPnP/1.0 Cling/2.0"));
    }
}
