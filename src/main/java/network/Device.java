package network;

import deviceinfo.DeviceInfo;

/**
 * A Roku device: its device-info fields and the ECP base URL it answers on ("http://host:port", no trailing slash).
 */
public class Device extends DeviceInfo {
    public static final Factory FACTORY = new Factory();

    private final String baseUrl;

    public Device(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public static class Factory {
        /** A Device with the same fields; its base URL is the one of the Device that info came from, if any. */
        public Device create(DeviceInfo info) {
            Device device = new Device(info instanceof Device ? ((Device) info).getBaseUrl() : "");
            device.getFields().putAll(info.getFields());
            return device;
        }
    }
}
