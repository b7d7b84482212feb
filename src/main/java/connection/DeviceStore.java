package connection;

import android.content.Context;
import android.preference.PreferenceManager;

import network.Device;

/**
 * Remembers the Roku devices the user chose: base URL and name by serial number.
 */
public abstract class DeviceStore {

    public static void saveDevice(Context context, Device device) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("device_url_" + device.getSerialNumber(), device.getBaseUrl())
                .putString("device_name_" + device.getSerialNumber(), device.getFriendlyName())
                .apply();
    }
}
