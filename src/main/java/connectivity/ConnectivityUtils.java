/*
 * Static checks on the active network and on the default Bluetooth adapter. Every network check
 * goes through activeNetwork, which returns the active NetworkInfo only while it is connected.
 * While the device is disconnected, the Wi-Fi and Ethernet type checks therefore return false.
 */
package connectivity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Checks of the active network (ConnectivityManager) and of the Bluetooth adapter. */
public class ConnectivityUtils {
    private ConnectivityUtils() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and an absent active network both end as null rather than
        // an exception.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    /** True when a network is connected. */
    public static boolean isNetworkConnected(Context context) {
        return activeNetwork(context) != null;
    }

    public static boolean hasConnectivity(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A connected mobile network gives false here and in isEthernetConnected, while
        // isNetworkConnected gives true.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isEthernetConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_ETHERNET;
    }

    public static boolean isBluetoothSupported(Context context) {
        // Support is judged only by whether a default adapter exists.
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public static boolean isBluetoothEnabled(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter the answer is false; with one, its on state decides.
        return adapter != null && adapter.isEnabled();
    }
}
