/*
 * Drives the device-setup screen end to end against a local TV server and an SSDP responder on the
 * loopback interface. Each test writes the responder's search target into the default shared
 * preferences before it builds the activity, so that discovery asks the responder. The activity's
 * adapters and status text are then polled with waitFor while the main looper is advanced. The
 * found-device test checks, in order, the device list, the key and app-launch requests, and the
 * info screen built from the started intent; the not-found test checks the status message and the
 * search target the responder received.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.RokuRemote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.universal.smart.tv.remote.control.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.tv.RokuTv;
import standin.tv.SsdpResponder;

@RunWith(RobolectricTestRunner.class)
public class ConfigureDeviceActivityTest {
    private RokuTv tv;
    private SsdpResponder ssdp;

    /**
     * Polls for up to 15 seconds. Each round runs 20 ms of queued main-looper work and then sleeps
     * 20 ms, so posted UI updates and background network threads both get time. A condition still
     * false after the deadline throws AssertionError.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private void searchTarget(SsdpResponder responder) {
        // commit writes synchronously, so the target is already stored when the activity below is
        // built and starts searching.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("ssdp_target", responder.getTarget()).commit();
    }

    @After
    public void tearDown() {
        if (tv != null) tv.stop();
        // Both tests assign ssdp, so it is closed without a null check, unlike tv.
        ssdp.close();
    }

    @Test
    public void findsRokuThenKeysAndLaunchesReachItAndInfoScreenShowsIt() throws Exception {
        tv = new RokuTv();
        ssdp = new SsdpResponder().answer("roku:ecp", tv.getLocation(), "Roku/12.5.0 UPnP/1.0 Roku/12.5.0");
        searchTarget(ssdp);
        ConfigureDeviceActivity activity = Robolectric.buildActivity(ConfigureDeviceActivity.class).setup().get();
        ListView devices = activity.findViewById(R.id.roku_device_list);
        waitFor(() -> devices.getAdapter() != null);
        assertEquals("Living Room Roku", devices.getAdapter().getItem(0));

        devices.performItemClick(null, 0, 0);
        ListView apps = activity.findViewById(R.id.roku_apps_list);
        waitFor(() -> apps.getAdapter() != null);
        assertEquals("YouTube", apps.getAdapter().getItem(1));
        activity.findViewById(R.id.roku_select).performClick();
        apps.performItemClick(null, 1, 1);
        waitFor(() -> tv.requests.contains("POST /keypress/Select") && tv.requests.contains("POST /launch/837"));

        activity.findViewById(R.id.roku_device_info).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals("YH00AB123456", info.getStringExtra("serial_number"));
        DeviceInfoActivity infoActivity = Robolectric.buildActivity(DeviceInfoActivity.class, info).setup().get();
        ListView fields = infoActivity.findViewById(R.id.device_info_list);
        waitFor(() -> fields.getAdapter() != null);
        assertEquals("serial-number: YH00AB123456", fields.getAdapter().getItem(1));
    }

    @Test
    public void showsNotFoundWhenNoRokuAnswers() throws Exception {
        ssdp = new SsdpResponder();
        searchTarget(ssdp);
        ConfigureDeviceActivity activity = Robolectric.buildActivity(ConfigureDeviceActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.roku_status);
        waitFor(() -> status.getText().toString().equals(activity.getString(R.string.roku_not_found)));
        assertEquals("roku:ecp", ssdp.searches.get(0));
    }
}
