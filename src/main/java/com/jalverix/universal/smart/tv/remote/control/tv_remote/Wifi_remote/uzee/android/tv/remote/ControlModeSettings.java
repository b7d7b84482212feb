package com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote;

import android.app.Activity;

/**
 * The remote's control mode (0 D-pad, 1 trackpad, 2 gamepad), the input mode the remote screen saves.
 */
public final class ControlModeSettings {

    private ControlModeSettings() {
    }

    public static int getControlMode(Activity activity) {
        return RemoteHelper.getInputMode(activity);
    }
}
