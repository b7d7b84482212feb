/*
 * Answers Bluetooth questions from the system BluetoothManager's adapter, treating a missing
 * manager or adapter as no Bluetooth.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/**
 * Whether the phone has Bluetooth, and whether it is switched on.
 */
public final class BluetoothUtils {

    private BluetoothUtils() {
    }

    private static BluetoothAdapter adapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Null means no Bluetooth: either there is no BluetoothManager service or it has no
        // adapter.
        return manager == null ? null : manager.getAdapter();
    }

    public static boolean isSupported(Context context) {
        return adapter(context) != null;
    }

    public static boolean isEnabled(Context context) {
        BluetoothAdapter adapter = adapter(context);
        // A phone without an adapter counts as not enabled rather than failing.
        return adapter != null && adapter.isEnabled();
    }
}
