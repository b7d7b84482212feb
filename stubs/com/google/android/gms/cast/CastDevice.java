// Stand-in for the Google Cast SDK (play-services-cast) class CastDevice. The public constructor is NOT in the
// real SDK (there the framework makes devices from discovery): a test or a receiver discovery makes the device
// it hands to SessionManager.startSession.
package com.google.android.gms.cast;

public class CastDevice {
    private final String friendlyName;

    public CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
