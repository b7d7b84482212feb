// Stand-in for the Samsung Smart View (MultiScreen) SDK's Device (com.samsung.multiscreen.Device), which the app had
// as obfuscated wd.a_2.
package com.samsung.multiscreen;

public class Device {
    private final String ip;

    Device(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }
}
