/*
 * Stores the chosen device's serial number in default SharedPreferences and resolves it back to a
 * Device through DeviceRegistry. saveSerialNumber has to run first. Until then, getConnectedDevice
 * looks up a null serial and throws when no device is found.
 */
package app.mirroring.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import network.Device;

public abstract class DeviceSession {

    public static void saveSerialNumber(Context context,
                                        String serialNumber) {

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor =
                sharedPreferences.edit();

        editor.putString("serial_number", serialNumber);
        // commit writes synchronously, so a getConnectedDevice call that follows sees the new
        // serial.
        editor.commit();
    }

    public static Device getConnectedDevice(Context context) throws Exception {

        String serialNumber = PreferenceManager
                .getDefaultSharedPreferences(context)
                .getString("serial_number", null);

        Device connectedDevice = DeviceRegistry
                .findDevice(context, serialNumber);

        // A missing device is reported by exception rather than null; ServerUrls catches it and
        // falls back to an empty string.
        if (connectedDevice == null) {
            throw new Exception("Device not connected");
        }

        return connectedDevice;
    }
}
