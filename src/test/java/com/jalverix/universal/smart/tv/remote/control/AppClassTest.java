package com.jalverix.universal.smart.tv.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.startup.InitializationProvider;
import androidx.fragment.app.strictmode.FragmentStrictMode;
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
    public void onCreateSetsPoliciesDiscoveryAndAppOpenAds() throws Exception {
        AppClass app = (AppClass) RuntimeEnvironment.getApplication();
        assertSame(app, AppClass.Companion.getContext());
        // configureStrictMode ran: thread, VM and fragment policies are no longer the lax defaults
        assertEquals("on", System.getProperty("kotlinx.coroutines.debug"));
        assertNotEquals(StrictMode.ThreadPolicy.LAX.toString(), StrictMode.getThreadPolicy().toString());
        assertNotEquals(StrictMode.VmPolicy.LAX.toString(), StrictMode.getVmPolicy().toString());
        assertNotEquals(FragmentStrictMode.Policy.LAX, FragmentStrictMode.INSTANCE.getDefaultPolicy());
        assertNotNull(DiscoveryManager.getInstance());
        // OpenAdd_Manager observes the process lifecycle; the manifest's start-up provider (Android creates it at
        // start, Robolectric only on lookup) drives that lifecycle and initializes WorkManager
        Bundle startUp = app.getPackageManager().getProviderInfo(
                new ComponentName(app, InitializationProvider.class), PackageManager.GET_META_DATA).metaData;
        assertEquals("androidx.startup", startUp.getString("androidx.lifecycle.ProcessLifecycleInitializer"));
        assertEquals("androidx.startup", startUp.getString("androidx.work.WorkManagerInitializer"));
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        assertTrue(process.getObserverCount() >= 1);
    }
}
