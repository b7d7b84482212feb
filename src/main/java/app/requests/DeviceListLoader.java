/*
 * Fetches the device list from the server base URL kept for the given context, and falls back to
 * an empty list when the request fails with an IOException.
 */
package app.requests;

import android.content.Context;

import app.mirroring.device.ServerUrls;
import network.Device;
import parser.DeviceParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class DeviceListLoader implements Callable<List<Device>> {
    private Context context;

    public DeviceListLoader(Context context) {
        this.context = context;
    }

    @Override
    public List<Device> call() {
        List<Device> devices;
        try {
            String baseUrl = ServerUrls.getBaseUrl(context);
            devices = DeviceParser.parse(baseUrl);
        } catch (IOException e) {
            e.printStackTrace();
            // An empty list lets callers loop over the result without a separate failure check.
            devices = new ArrayList<>();
        }

        return devices;
    }
}
