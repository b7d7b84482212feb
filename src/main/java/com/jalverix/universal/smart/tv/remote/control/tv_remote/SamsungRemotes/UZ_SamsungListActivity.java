/*
 * Finds Samsung TVs on the local network with the MultiScreen search, lists the first one found,
 * and connects to the TV the user picks through the shared RemoteController before opening
 * UZ_SamsungRemoteActivity. onCreate binds the views and builds the adapter before it starts
 * discovery, because onFound writes into both. After a successful connect this screen finishes, so
 * the remote screen keeps the connection from then on. Pressing back here disconnects it instead.
 * The connecting flag stops one connect from opening the remote screen more than once.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.SamsungRemotes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.SamsungDeviceAdapter;
import base.BaseActivity;
import config.RemoteConfig;
import samsung.ConnectionListener;
import samsung.RemoteController;
import com.samsung.multiscreen.Device;
import com.samsung.multiscreen.Error;
import com.samsung.multiscreen.Result;
import com.samsung.multiscreen.Search;
import com.samsung.multiscreen.Service;

public class UZ_SamsungListActivity extends BaseActivity implements SamsungDeviceAdapter.OnDeviceSelectedListener {

    private RecyclerView recyclerView;
    private SamsungDeviceAdapter adapter;
    private List devices;
    private RelativeLayout progressLayout;
    private RelativeLayout permissionLayout;
    private Search search;
    /**
     * Built with this activity when the object is constructed; its stored config is applied in
     * onCreate before the layout is inflated.
     */
    RemoteConfig remoteConfig=new RemoteConfig(UZ_SamsungListActivity.this);

    /**
     * Set once onConnected has started the remote screen. onFailed clears it, and so does onResume
     * when at least one device is listed.
     */
    boolean connecting = false;

    private void bindViews() {
        recyclerView = findViewById(R.id.uzRecyclerview_id);
        progressLayout = findViewById(R.id.uz_progress_layout);
        permissionLayout = findViewById(R.id.permission_allow_layout);
    }

    private void startDiscovery() {

        // The Search is kept in a field so that onFound and onDestroy can stop it.
        search = Service.search(this);

        search.setOnServiceFoundListener(new Search.OnServiceFoundListener() {
            @Override
            public void onFound(Service device) {

                Log.d("TAG", "onSuccess : ID_Main " + device.getUri().getHost());
                progressLayout.setVisibility(View.GONE);
                // Each found device gets a fresh one-entry map of host to its name.
                HashMap map = new HashMap();
                map.put(device.getUri().getHost(), device.getName());
                adapter.setDevices(map);

                // only the first found TV is listed
                search.stop();


                device.getDeviceInfo(new Result() {
                    @Override
                    public void onError(Error error) {
                        // A failed info request brings the spinner back, although the device stays
                        // in the list.
                        progressLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(Object result) {

                        Log.d("TAG", "onSuccess : IP_Device " + ((Device) result).getIp());

                    }
                });


            }
        });
        search.setOnServiceLostListener(new Search.OnServiceLostListener() {
            @Override
            public void onLost(Service device) {


                Log.d("TAG", "onSuccess : Lost ");

            }
        });
        search.start();


    }

    /**
     * Must run before startDiscovery, because onFound calls adapter.setDevices and adapter is null
     * until this method sets it.
     */
    private void setupList() {

        devices = new ArrayList();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SamsungDeviceAdapter(this, devices);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // RemoteController is one shared instance, so leaving the list drops any connection made
        // from here.
        RemoteController.instance().disconnect();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        remoteConfig.applyConfig(remoteConfig.loadConfig());
        setContentView(R.layout.activity_samsung_list);
        // getSupportActionBar returns null when the theme has no action bar; the catch swallows
        // the resulting exception so that onCreate carries on.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {

        }
        bindViews();
        setupList();
        startDiscovery();

        findViewById(R.id.uz_back_btn_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.uz_no_wifi_error_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Not every device has a Wi-Fi settings screen; when nothing handles that intent,
                // the general settings screen opens instead.
                try {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen with at least one listed device hides the spinner and allows
        // another connect.
        if (adapter != null && adapter.getCount() > 0) {
            progressLayout.setVisibility(View.GONE);
            connecting = false;
        }
    }

    @Override
    public void onDeviceSelected(String ip) {
        permissionLayout.setVisibility(View.VISIBLE);

        RemoteController.instance().connect(this, ip, new ConnectionListener() {
            @Override
            public void onConnected() {
                // Stops a second onConnected from starting the remote screen twice.
                if (!connecting) {
                    connecting = true;
                    permissionLayout.setVisibility(View.GONE);
                    Intent intent = new Intent(UZ_SamsungListActivity.this, UZ_SamsungRemoteActivity.class);
                    startActivity(intent);
                    // Finishing here does not go through onBackPressed, so the connection made
                    // above stays open for the remote screen.
                    finish();
                }
            }

            @Override
            public void onFailed() {
                // A failed connect brings the spinner back and clears the flag, so another device
                // can be picked.
                permissionLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                connecting = false;
                Toast.makeText(UZ_SamsungListActivity.this, getString(R.string.Pleasetryagainlater), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void hideVisibleLayout() {
        findViewById(R.id.new_visible_layout).setVisibility(View.GONE);
    }

    @Override
    protected void showVisibleLayout() {
        findViewById(R.id.new_visible_layout).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // search is null if discovery never started. Stopping it here covers a screen that closes
        // before any TV was found.
        if (search != null) {
            search.stop();
        }
        super.onDestroy();
    }
}
