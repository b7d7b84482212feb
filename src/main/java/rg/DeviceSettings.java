package rg;

import android.os.Build;

/**
 * Process-wide settings of the TV link: the host of the TV being connected, and the model and vendor
 * this phone reports to it.
 */
public final class DeviceSettings {

    private static final DeviceSettings INSTANCE = new DeviceSettings();

    private volatile String host;

    private DeviceSettings() {
    }

    public static DeviceSettings getInstance() {
        return INSTANCE;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getVendor() {
        return Build.MANUFACTURER;
    }
}
