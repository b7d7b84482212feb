// Stand-in for the Google Cast framework (play-services-cast-framework) class CastState: the state constants.
package com.google.android.gms.cast.framework;

public final class CastState {
    public static final int NOT_CONNECTED = 2;
    public static final int CONNECTED = 4;

    private CastState() {
    }
}
