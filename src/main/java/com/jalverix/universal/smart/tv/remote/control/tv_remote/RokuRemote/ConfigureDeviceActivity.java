/*
 * Runs the Roku flow in three steps, each handing work to a worker thread and its result back to
 * the UI thread. A search fills the device list. A tap on a device saves it and fetches its apps.
 * The remote's keys and app rows then post ECP commands. Both lists are rebuilt only on the UI
 * thread, and a click's list position indexes them directly, so each adapter must be built from
 * its list in the same order. Commands are addressed through ServerUrls.getBaseUrl, while the apps
 * query uses the chosen device's own base URL.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.RokuRemote;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.ArrayList;
import java.util.List;

import app.mirroring.device.DeviceSession;
import app.mirroring.device.ServerUrls;
import app.requests.EcpRequest;
import app.requests.RequestTask;
import connection.DeviceStore;
import connection.RequestType;
import net.rentarex.RequestExecutor;
import network.Device;
import parser.DeviceParser;
import parsing.AppsParser;

/**
 * Roku set-up and remote: finds the Roku devices on the network (SSDP, sent to the "ssdp_target" setting, by default
 * the multicast group), lets the user choose one, then sends the remote's keys and app launches to it as ECP POSTs.
 */
public class ConfigureDeviceActivity extends AppCompatActivity {

    /**
     * Devices from the last search, in the same order as the names in deviceList's adapter, so a
     * click's position picks the matching Device.
     */
    private final List<Device> devices = new ArrayList<>();
    /**
     * Apps of the chosen device. Each array is read as [0], the id used in the launch path, and
     * [1], the name shown. The order matches the rows of the apps list.
     */
    private final List<String[]> apps = new ArrayList<>();
    private TextView status;
    private ListView deviceList;
    private View remoteLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_device);
        status = findViewById(R.id.roku_status);
        deviceList = findViewById(R.id.roku_device_list);
        remoteLayout = findViewById(R.id.roku_remote_layout);
        // The position maps straight into devices because showDevices builds the name list in that
        // list's order.
        deviceList.setOnItemClickListener((parent, view, position, id) -> chooseDevice(devices.get(position)));
        ((ListView) findViewById(R.id.roku_apps_list)).setOnItemClickListener((parent, view, position, id) ->
                send("/launch/" + apps.get(position)[0], RequestType.launch));
        // Opens the info screen only when DeviceSession yields a device. connectedDevice turns any
        // failure into null, and the tap then does nothing.
        findViewById(R.id.roku_device_info).setOnClickListener(v -> {
            Device device = connectedDevice();
            if (device != null) {
                startActivity(new Intent(this, DeviceInfoActivity.class)
                        .putExtra("serial_number", device.getSerialNumber()).putExtra("host", device.getBaseUrl()));
            }
        });
        // The search starts on every creation, so a recreated activity searches again.
        searchDevices();
    }

    private void searchDevices() {
        status.setText(R.string.roku_searching);
        String target = PreferenceManager.getDefaultSharedPreferences(this).getString("ssdp_target", "239.255.255.250:1900");
        // Network work runs off the main thread. The result comes back through runOnUiThread
        // because devices and the views are only touched there.
        new Thread(() -> {
            List<Device> found;
            try {
                found = DeviceParser.parse("http://" + target);
            } catch (Exception e) {
                // A failed search is shown the same way as one that finds nothing.
                found = new ArrayList<>();
            }
            // Copied into an effectively final local so the lambda can capture it.
            List<Device> result = found;
            runOnUiThread(() -> showDevices(result));
        }).start();
    }

    private void showDevices(List<Device> found) {
        // The progress view is hidden whatever the outcome, including when no device is found.
        findViewById(R.id.roku_progress).setVisibility(View.GONE);
        devices.clear();
        devices.addAll(found);
        if (devices.isEmpty()) {
            status.setText(R.string.roku_not_found);
            return;
        }
        status.setText(R.string.roku_choose_device);
        List<String> names = new ArrayList<>();
        for (Device device : devices) {
            names.add(device.getFriendlyName());
        }
        deviceList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /** Remembers the device as the connected one, shows the remote and lists the device's apps. */
    private void chooseDevice(Device device) {
        DeviceStore.saveDevice(this, device);
        DeviceSession.saveSerialNumber(this, device.getSerialNumber());
        status.setText(device.getFriendlyName());
        deviceList.setVisibility(View.GONE);
        remoteLayout.setVisibility(View.VISIBLE);
        String baseUrl = device.getBaseUrl();
        new Thread(() -> {
            List<String[]> found;
            try {
                // Queries /query/apps on the device's own base URL and lets AppsParser turn the
                // reply into the String[] rows.
                found = (List<String[]>) new RequestExecutor(new EcpRequest(baseUrl, "GET", "/query/apps"),
                        new AppsParser()).execute().getData();
            } catch (Exception e) {
                // Unlike an empty list, null tells showApps to leave the current apps list
                // untouched.
                found = null;
            }
            List<String[]> result = found;
            runOnUiThread(() -> showApps(result));
        }).start();
    }

    private void showApps(List<String[]> found) {
        if (found == null) return;
        apps.clear();
        apps.addAll(found);
        List<String> names = new ArrayList<>();
        for (String[] app : apps) {
            names.add(app[1]);
        }
        ((ListView) findViewById(R.id.roku_apps_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private Device connectedDevice() {
        try {
            return DeviceSession.getConnectedDevice(this);
        } catch (Exception e) {
            return null;
        }
    }

    /** android:onClick of the remote's keys; each key's tag is its ECP key name (Home, Select, VolumeUp, ...). */
    public void onKeyClick(View view) {
        // The tag is appended as it stands, so a key tagged Home posts to /keypress/Home.
        send("/keypress/" + view.getTag(), RequestType.keypress);
    }

    private void send(String path, RequestType type) {
        // The executor gets no parser and the task gets no callback, so the reply and any failure
        // are not reported back here.
        new RequestTask(new RequestExecutor(new EcpRequest(ServerUrls.getBaseUrl(this), "POST", path), null), null)
                .execute(new RequestType[]{type});
    }
}
