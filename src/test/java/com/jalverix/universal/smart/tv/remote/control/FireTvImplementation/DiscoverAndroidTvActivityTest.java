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
import com.jalverix.universal.smart.tv.remote.control.ConnectSdk.discovery.DiscoveryManager;
import com.jalverix.universal.smart.tv.remote.control.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.tv.DialTv;
import standin.tv.SsdpResponder;

@RunWith(RobolectricTestRunner.class)
public class DiscoverAndroidTvActivityTest {
    private SsdpResponder ssdp;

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
        ssdp = new SsdpResponder();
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
        ssdp.answer("urn:dial-multiscreen-org:service:dial:1", fireTv.getLocation(), "Linux/4.9 UPnP/1.0 Cling/2.0");
        DiscoverAndroidTvActivity activity = Robolectric.buildActivity(DiscoverAndroidTvActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.androiddeviceRv);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, activity.devices.size());

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Fire TV Stick", CastContext.getSharedInstance(activity).getSessionManager()
                .getCurrentCastSession().getCastDevice().getFriendlyName());
        assertTrue(activity.isFinishing());
        fireTv.stop();
    }

    @Test
    public void showsNotFoundOnceWhenNothingAnswers() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DiscoverAndroidTvActivity activity = Robolectric.buildActivity(DiscoverAndroidTvActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, activity.devices.size());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
    }
}
