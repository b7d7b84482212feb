/*
 * Shows the TV devices found on the local network in a list and keeps that list in step with
 * discovery. onResume starts discovery one second later, and onPause cancels that pending start
 * and stops the shared DiscoveryManager. The DiscoveryManagerListener callbacks add, remove or
 * redraw entries through Util.runOnUI. The devices list is handed to DeviceAdapter in setupViews
 * and then changed by these callbacks and by startDiscovery, and each change is followed by
 * notifyDataSetChanged. Ten seconds after creation, a toast reports an empty list if Wi-Fi is
 * connected, and a true value on networkLiveData restarts discovery after 300 ms.
 */
package com.jalverix.universal.smart.tv.remote.control.FireTvImplementation;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.universal.smart.tv.remote.control.ConnectSdk.core.Util;
import com.jalverix.universal.smart.tv.remote.control.ConnectSdk.device.ConnectableDevice;
import com.jalverix.universal.smart.tv.remote.control.ConnectSdk.discovery.DiscoveryManager;
import com.jalverix.universal.smart.tv.remote.control.ConnectSdk.discovery.DiscoveryManagerListener;
import com.jalverix.universal.smart.tv.remote.control.ConnectSdk.service.command.ServiceCommandError;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.ArrayList;

import adapters.DeviceAdapter;

public class DiscoverAndroidTvActivity extends AppCompatActivity implements DiscoveryManagerListener {
    RecyclerView recyclerView;
    /**
     * Observed with observeForever in onCreate and detached in onDestroy; a true value schedules
     * startDiscovery.
     */
    MutableLiveData<Boolean> networkLiveData = new MutableLiveData();
    public DeviceAdapter deviceAdapter;
    private DiscoveryManager discoveryManager;
    public ArrayList devices = new ArrayList();
    /**
     * Carries only the delayed discovery start from onResume, so onPause can cancel it with
     * removeCallbacksAndMessages(null).
     */
    private Handler handler;


    private void setupViews() {
        recyclerView = findViewById(R.id.androiddeviceRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter = new DeviceAdapter(this, devices);
        recyclerView.setAdapter(deviceAdapter);
        deviceAdapter.notifyDataSetChanged();
        // Runs once, 10 seconds after onCreate, on a separate Handler that onPause does not clear.
        // The toast appears only when the list is empty or null and Wi-Fi reports CONNECTED, so
        // being offline produces no message.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (devices != null) {
                        if (devices.size() == 0) {
                            if (isNetworkConnected()) {
                                Toast.makeText(DiscoverAndroidTvActivity.this, "Not Found", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        if (isNetworkConnected()) {
                            Toast.makeText(DiscoverAndroidTvActivity.this, "Not Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception exception) {

                }
            }
        }, 10000);
    }

    /**
     * Checks only the Wi-Fi network; if the lookup throws, for example when getNetworkInfo returns
     * null, the result stays false.
     */
    boolean isNetworkConnected() {
        boolean isConnected = false;
        try {
            NetworkInfo ni = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (ni.getState() == NetworkInfo.State.CONNECTED) {
                isConnected = true;
            }
        } catch (Exception e) {
        }
        return isConnected;
    }


    public void startDiscovery() {
        // Emptying the list before each new scan stops devices from the last scan from lingering;
        // any that are still present come back through onDeviceAdded.
        if (devices != null && devices.size() > 0) {
            devices.clear();
            deviceAdapter.notifyDataSetChanged();
        }
        discoveryManager = DiscoveryManager.getInstance();
        discoveryManager.registerDefaultDeviceTypes();
        discoveryManager.setPairingLevel(DiscoveryManager.PairingLevel.ON);
        // Removing before adding keeps this activity registered once, even when discovery is
        // started several times.
        discoveryManager.removeListener(this);
        discoveryManager.addListener(this);
        discoveryManager.start();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discover_android_tv_activity);
        networkLiveData.observeForever(networkObserver);
        setupViews();
        handler = new Handler();
    }

    public void onDestroy() {
        networkLiveData.removeObserver(networkObserver);
        if (discoveryManager != null) {
            discoveryManager.removeListener(this);
        }
        super.onDestroy();
    }


    protected void onPause() {
        super.onPause();
        // Drops a discovery start still waiting from onResume, so it cannot run after the activity
        // leaves the foreground.
        handler.removeCallbacksAndMessages(null);
        if (discoveryManager != null) {
            // The listener goes first so that later discovery events are not delivered to this
            // activity while it is paused.
            discoveryManager.removeListener(this);
            discoveryManager.stop();
        }
    }

    protected void onResume() {
        super.onResume();

        // The one-second delay is cancelled in onPause if the activity leaves before it fires.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startDiscovery();
            }
        }, 1000);
    }

    public void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device) {
        Util.runOnUI(new Runnable() {
            public void run() {
                Log.d("TAG_Robin", "run: " + device);
                // Each reported device is appended as-is, so the same device reported twice would
                // appear twice.
                devices.add(device);
                deviceAdapter.notifyDataSetChanged();
            }
        });
    }

    public void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice device) {
        Util.runOnUI(new Runnable() {
            public void run() {
                // remove relies on ConnectableDevice equality; a device that is not in the list
                // leaves it unchanged.
                devices.remove(device);
                deviceAdapter.notifyDataSetChanged();
            }
        });
    }

    public void onDeviceUpdated(DiscoveryManager manager, ConnectableDevice device) {
        Util.runOnUI(new Runnable() {
            public void run() {
                // Nothing is added or removed here; the adapter is only redrawn to reflect the
                // device's changed state.
                deviceAdapter.notifyDataSetChanged();
            }
        });
    }

    public void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error) {
        Util.runOnUI(new Runnable() {
            public void run() {

            }
        });
    }

    private final Observer<Boolean> networkObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean isConnected) {
            // isConnected is unboxed here, so only true triggers a restart, and that restart waits
            // 300 ms.
            if (isConnected) {

                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                startDiscovery();
                            } catch (Exception exception) {

                            }
                        }
                    }, 300);
                } catch (Exception exception) {

                }

            }

        }
    };

}
