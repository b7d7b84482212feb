/*
 * Lists Chromecast devices found on the local network so one can be picked for casting. Discovery
 * starts 1 s after each resume and 300 ms after the connectivity observer reports a connection.
 * Each start clears the list and registers this activity again as a listener of the
 * DiscoveryManager instance. The listener callbacks add, remove and refresh entries in `devices`,
 * which the adapter displays. A single check 10 s after creation shows "Not Found" if the list is
 * still empty while Wi-Fi is up. onDestroy unregisters the observer and listener and stops
 * discovery.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenCasting;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.universal.smart.tv.remote.control.ConnectSdk.core.Util;
import com.jalverix.universal.smart.tv.remote.control.ConnectSdk.device.ConnectableDevice;
import com.jalverix.universal.smart.tv.remote.control.ConnectSdk.discovery.DiscoveryManager;
import com.jalverix.universal.smart.tv.remote.control.ConnectSdk.discovery.DiscoveryManagerListener;
import com.jalverix.universal.smart.tv.remote.control.ConnectSdk.service.command.ServiceCommandError;
import com.jalverix.universal.smart.tv.remote.control.R;

import adapters.DeviceAdapter;

import connectivity.ConnectivityObserver;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public class DiscoverTvForCastingActivity extends AppCompatActivity implements DiscoveryManagerListener {
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private DiscoveryManager discoveryManager;
    /**
     * Passed to DeviceAdapter; every change made here is followed by deviceAdapter.refresh().
     */
    public ArrayList devices = new ArrayList<>();
    RecyclerView recyclerView;
    public DeviceAdapter deviceAdapter;
    /**
     * Created in onCreate before the network observer is registered, because the observer's
     * callback posts to it.
     */
    private Handler handler;
    private final Observer networkListener = new Observer() {
        public void onConnectionChanged(Boolean connected) {
            if (connected) {
                try {
                    // This uses the activity's handler, so onPause and onDestroy cancel it. startDiscovery
                    // runs 300 ms later, never inside this callback, and any exception is ignored.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                startDiscovery();
                            } catch (Exception e) {

                            }
                        }
                    }, 300L);
                } catch (Exception e) {

                }
            }
        }

        @Override
        public void onChanged(Object obj) {
            onConnectionChanged((Boolean) obj);
        }
    };

    private void initViews() {
        recyclerView = findViewById(R.id.androiddeviceRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter = new DeviceAdapter(this, devices);
        recyclerView.setAdapter(deviceAdapter);
        deviceAdapter.refresh();

        // This uses a new Handler, not `handler`, so onPause does not cancel it. It runs once, 10
        // s after creation, and later discovery restarts do not schedule it again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null list and an empty list are treated alike. The toast appears only
                    // while Wi-Fi is connected, so with Wi-Fi off an empty list is shown with no
                    // message.
                    if (devices != null) {
                        if (devices.size() == 0) {
                            if (isWifiConnected())
                                Toast.makeText(DiscoverTvForCastingActivity.this, "Not Found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (isWifiConnected())
                            Toast.makeText(DiscoverTvForCastingActivity.this, "Not Found", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {

                }

            }
        }, 10000);

    }

    public void startDiscovery() {
        // Clearing here means each restart, for example on every resume, rebuilds the list from
        // scratch through onDeviceAdded.
        if (devices != null && devices.size() > 0) {
            devices.clear();
            deviceAdapter.refresh();
        }

        discoveryManager = DiscoveryManager.getInstance();

        discoveryManager.registerDefaultDeviceTypes();
        discoveryManager.setPairingLevel(DiscoveryManager.PairingLevel.OFF);
        // Starts come from both onResume and the network callback, so the listener is removed
        // before it is added again to avoid stacking registrations of this activity.
        discoveryManager.removeListener(this);
        discoveryManager.addListener(this);
        discoveryManager.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discover_tv_for_casting_activity);
        handler = new Handler();
        ConnectivityObserver.instance.observe(networkListener);
        initViews();

    }

    @Override
    public void onDestroy() {
        ConnectivityObserver.instance.unobserve(networkListener);
        handler.removeCallbacksAndMessages(null);
        if (discoveryManager != null) {
            discoveryManager.removeListener(this);
            discoveryManager.stop();
        }
        this.subscriptions.dispose();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This only drops work posted on `handler`. Leaving within 1 s of resuming cancels that
        // discovery start, as well as one posted by the network observer.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startDiscovery();
            }
        }, 1000L);
    }

    boolean isWifiConnected() {
        try {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. Any exception,
            // including a null NetworkInfo for Wi-Fi, counts as not connected.
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");

            NetworkInfo.State wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            if (wifiState == NetworkInfo.State.CONNECTED) {

                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onDeviceAdded(DiscoveryManager manager, final ConnectableDevice device) {
        Util.runOnUI(new Runnable() {


            @Override
            public void run() {
                // only Chromecast devices are listed for casting
                if (device.getServer().toLowerCase().contains("chromecast")) {
                    devices.add(device);
                    deviceAdapter.refresh();
                }
            }
        });
    }

    @Override
    public void onDeviceRemoved(DiscoveryManager manager, final ConnectableDevice device) {
        Util.runOnUI(new Runnable() {

            @Override
            public void run() {
                // ArrayList.remove uses equals. A device that was filtered out and never added is
                // not found, and the list stays unchanged.
                devices.remove(device);
                deviceAdapter.refresh();
            }
        });
    }

    @Override
    public void onDeviceUpdated(DiscoveryManager manager, ConnectableDevice device) {
        Util.runOnUI(new Runnable() {


            @Override
            public void run() {
                // Updated devices are not filtered again or replaced; the adapter only redraws the
                // entries it already has.
                deviceAdapter.refresh();
            }
        });
    }

    @Override
    public void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error) {
        Util.runOnUI(new Runnable() {


            @Override
            public void run() {
            }
        });
    }
}
