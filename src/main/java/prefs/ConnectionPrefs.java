package prefs;

import android.content.Context;

/** Connection settings of the Android TV remote, kept in the app's preference file. */
public class ConnectionPrefs {
    private static ConnectionPrefs instance;
    private final Context context;

    private ConnectionPrefs(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ConnectionPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectionPrefs(context);
        }
        return instance;
    }

    /** The address of the interface on which TVs are discovered; empty means the Wi-Fi address. */
    public String getDiscoveryAddress() {
        return PreferenceManager2.getInstance().getString("discovery_address", "", context);
    }

    public boolean isAutoConnectEnabled() {
        return PreferenceManager2.getInstance().getBoolean("auto_connect", false, context);
    }
}
