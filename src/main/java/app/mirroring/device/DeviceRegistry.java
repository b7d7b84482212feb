/*
 * A network.Device is rebuilt from two default-preference keys per serial number: "device_url_"
 * plus the serial for the base URL, and "device_name_" plus the serial for the name.
 */
package app.mirroring.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import network.Device;

/**
 * Finds a Roku device saved by connection.DeviceStore; null when none has that serial number.
 */
public abstract class DeviceRegistry {

    public static Device findDevice(Context context, String serialNumber) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String baseUrl = preferences.getString("device_url_" + serialNumber, null);
        if (baseUrl == null) {
            return null;
        }
        Device device = new Device(baseUrl);
        device.put("serial-number", serialNumber);
        // A missing name becomes an empty string, so a saved URL alone is enough to return a
        // device.
        device.put("friendly-device-name", preferences.getString("device_name_" + serialNumber, ""));
        return device;
    }
}
