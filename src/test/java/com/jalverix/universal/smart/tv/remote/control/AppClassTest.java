package com.jalverix.universal.smart.tv.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.StrictMode;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.jalverix.universal.smart.tv.remote.control.ConnectSdk.discovery.DiscoveryManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application that the manifest names: what its onCreate sets up before any screen starts. */
@RunWith(RobolectricTestRunner.class)
public class AppClassTest {
    @Test
    public void onCreateSetsPoliciesDiscoveryAndAppOpenAds() {
        AppClass app = (AppClass) RuntimeEnvironment.getApplication();
        assertSame(app, AppClass.Companion.getContext());
        // configureStrictMode ran: thread, VM and fragment policies are no longer the lax defaults
        assertEquals("on", System.getProperty("kotlinx.coroutines.debug"));
        assertNotEquals(StrictMode.ThreadPolicy.LAX.toString(), StrictMode.getThreadPolicy().toString());
        assertNotEquals(StrictMode.VmPolicy.LAX.toString(), StrictMode.getVmPolicy().toString());
        assertNotEquals(FragmentStrictMode.Policy.LAX, FragmentStrictMode.INSTANCE.getDefaultPolicy());
        assertNotNull(DiscoveryManager.getInstance());
        // OpenAdd_Manager observes the process lifecycle that the manifest's start-up provider drives;
        // Robolectric creates manifest providers on first lookup, where Android creates them at start
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".androidx-startup").close();
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        assertTrue(process.getCurrentState().isAtLeast(Lifecycle.State.CREATED));
        assertTrue(process.getObserverCount() >= 1);
    }
}
