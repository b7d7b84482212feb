// Stand-in for the Connect SDK (LG, Apache-2.0) class com.connectsdk.device.ConnectableDevice, as the app's own
// copy under ConnectSdk.device names it: a TV found by discovery, with the fields its SSDP answer and UPnP
// description give.
package com.jalverix.universal.smart.tv.remote.control.ConnectSdk.device;

public class ConnectableDevice {
    private final String ipAddress;
    private final String friendlyName;
    private final String modelName;
    private final String server;

    public ConnectableDevice(String ipAddress, String friendlyName, String modelName, String server) {
        this.ipAddress = ipAddress;
        this.friendlyName = friendlyName;
        this.modelName = modelName;
        this.server = server;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getModelName() {
        return modelName;
    }

    /** The SERVER header of the device's SSDP answer. */
    public String getServer() {
        return server;
    }

    @Override
    public String toString() {
        return friendlyName + " (" + modelName + ") " + ipAddress;
    }
}
