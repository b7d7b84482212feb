/*
 * Scans the local network for TVs, keeps the compatible ones, lists them, and opens the LG remote
 * screen for the one tapped. onCreate applies the remote config, stores the activity in the static
 * appContext, and starts a search. The refresh button runs the same search again. Discovery
 * results are moved onto the UI thread, filtered, and shown through a DeviceAdapter whose click
 * listener is this activity. Pressing back stops the running discovery.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.LgWebOs.lgRemote;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.DeviceAdapter;

import config.RemoteConfig;

import discovery.DeviceDiscovery;
import discovery.DeviceUtils;

import com.jalverix.universal.smart.tv.remote.control.R;

import model.Device;

import java.util.ArrayList;

public class FindTVActivity extends AppCompatActivity implements DeviceAdapter.OnDeviceClickListener {

    RecyclerView recyclerView;
    /**
     * Holds only the compatible devices from the latest batch, and it is shared statically.
     */
    static ArrayList foundDevices;
    /**
     * Set in onCreate and cleared in onDestroy, so a null value tells late discovery results that
     * the activity is gone.
     */
    static Context appContext;
    DeviceAdapter adapter;
    LinearLayout container;
    DeviceDiscovery discovery;

    /**
     * If Wi-Fi is off, this shows the empty-state view and hides the spinner without starting
     * discovery.
     */
    private void searchDevices() {
        findViewById(R.id.no_devices_found_layout).setVisibility(View.GONE);

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            container.setVisibility(View.GONE);
            findViewById(R.id.no_devices_found_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.progress_bar).setVisibility(View.GONE);
            return;
        }
        try {
            // The returned discovery is stored so onBackPressed can stop it.
            discovery = DeviceDiscovery.getInstance().discover(new DeviceDiscovery.DiscoveryListener() {

                @Override
                public void onDeviceFound(Device device) {
                }

                @Override
                public void onDevicesFound(ArrayList devices) {

                    // Results arrive off the main thread; update the views on the UI thread
                    FindTVActivity.this.runOnUiThread(() -> {
                        handleDevices(devices);
                    });
                }

                // Each batch replaces foundDevices, so a refresh drops earlier results.
                private void handleDevices(ArrayList devices) {
                    findViewById(R.id.progress_bar).setVisibility(View.GONE);
                    FindTVActivity.foundDevices = new ArrayList();
                    for (int i = 0; i < devices.size(); i++) {
                        // A device is kept only if its address, converted by DeviceUtils.toIp,
                        // passes isCompatible. For example, 3 found with 1 compatible gives a
                        // one-row list.
                        if (DeviceUtils.isCompatible(DeviceUtils.toIp(((Device) devices.get(i)).address))) {
                            FindTVActivity.foundDevices.add(devices.get(i));
                        }
                    }

                    // When no device is compatible, the empty-state view is shown instead of the
                    // list.
                    if (FindTVActivity.foundDevices.size() == 0) {
                        container.setVisibility(View.GONE);
                        findViewById(R.id.no_devices_found_layout).setVisibility(View.VISIBLE);
                    } else {
                        container.setVisibility(View.VISIBLE);
                        findViewById(R.id.no_devices_found_layout).setVisibility(View.GONE);


                    }
                    FindTVActivity.this.recyclerView.setLayoutManager(new LinearLayoutManager(FindTVActivity.this));
                    // After onDestroy, this return skips building the adapter.
                    if (FindTVActivity.appContext == null)
                        return;
                    FindTVActivity.this.adapter = new DeviceAdapter(appContext, foundDevices);
                    // The cast succeeds because appContext is this activity, which implements
                    // OnDeviceClickListener.
                    adapter.setOnDeviceClickListener((DeviceAdapter.OnDeviceClickListener) appContext);
                    FindTVActivity.this.recyclerView.setAdapter(FindTVActivity.this.adapter);
                }
            });
        } catch (Exception | IllegalAccessError e) {
            // Errors from starting discovery are reported only with a toast.
            Toast.makeText(this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {

        // Finishes first, then stops the scan so no more results arrive.
        FindTVActivity.this.finish();
        if (discovery != null)
            discovery.stop();

    }

    /**
     * Built at construction, and the config is read and applied in onCreate.
     */
    RemoteConfig remoteConfig = new RemoteConfig(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The config is applied before setContentView so the inflated layout uses it.
        remoteConfig.applyConfig(remoteConfig.readConfig());
        setContentView(R.layout.activity_find_tvactivity);
        appContext = this;
        container = findViewById(R.id.rvContatiner);
        findViewById(R.id.uzback_btn).setOnClickListener(this::onBackClicked);
        this.searchDevices();
        recyclerView = findViewById(R.id.recycler_view);
        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the old list and shows the spinner, and searchDevices then hides the
                // empty-state view.
                container.setVisibility(View.GONE);
                findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);

                searchDevices();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clearing the static reference makes pending results skip adapter setup.
        appContext = null;
        super.onDestroy();
    }

    private void onBackClicked(View view) {
        this.onBackPressed();
    }

    @Override
    public void onDeviceClick(View view, int position) {
        // Passes the tapped device's ip to mainActLG as the "tv_ip" extra.
        startActivity(new Intent(this, mainActLG.class).putExtra("tv_ip", adapter.getItem(position).ip));
    }
}
