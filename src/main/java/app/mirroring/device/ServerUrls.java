/*
 * Builds URLs for the connected device from DeviceSession. When no device is connected, each
 * method swallows the exception and returns an empty string, so callers must check for that.
 */
package app.mirroring.device;

import android.content.Context;

import network.Device;

public abstract class ServerUrls {

    public static String getBaseUrl(Context context) {

        String baseUrl = "";

        try {
            Device connectedDevice =
                    DeviceSession.getConnectedDevice(context);
            baseUrl = connectedDevice.getBaseUrl();
        } catch (Exception e) {
            //Do nothing
        }
        return baseUrl;
    }


    public static String getIconUrl(Context context,
                                    String path) {

        String iconUrl = "";

        try {
            Device connectedDevice =
                    DeviceSession.getConnectedDevice(context);

            // path is appended as given after /query/icon/, with no encoding.
            iconUrl = connectedDevice.getBaseUrl()
                    + "/query/icon/"
                    + path;
        } catch (Exception e) {
            //Do nothing
        }
        return iconUrl;
    }
}
