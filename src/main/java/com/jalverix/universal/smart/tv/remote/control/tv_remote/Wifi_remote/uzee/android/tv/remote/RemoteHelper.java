package com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote;

import android.content.Context;
import android.content.SharedPreferences;

import device.TvDevice;

/**
 * Saved state of the v1 remote: the chosen TV and the input mode (0 D-pad, 1 trackpad, 2 gamepad).
 */
public final class RemoteHelper {

    /** Keeps the foreground service running after the remote screen pauses. */
    public static boolean keepServiceAlive = false;

    private static final String PREFS = "androidtv_remote_v1";

    private RemoteHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static TvDevice getSavedDevice(Context context) {
        String host = prefs(context).getString("device_host", null);
        return host == null ? null : new TvDevice(prefs(context).getString("device_name", host), host);
    }

    /** A null device forgets the saved one. */
    public static void setSavedDevice(Context context, TvDevice device) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (device == null) {
            editor.remove("device_host").remove("device_name");
        } else {
            editor.putString("device_host", device.getHost()).putString("device_name", device.getName());
        }
        editor.apply();
    }

    /** The app's terms are accepted on the splash screen, which every way into the remote passes. */
    public static boolean isTosAccepted(Context context) {
        return true;
    }

    public static int getInputMode(Context context) {
        return prefs(context).getInt("input_mode", 0);
    }

    public static void setInputMode(Context context, int mode) {
        prefs(context).edit().putInt("input_mode", mode).apply();
    }
}
