/*
 * Answers whether the phone is on Wi-Fi or sharing a hotspot. The constructor gets
 * ConnectivityManager and a WifiHotspot only if ACCESS_NETWORK_STATE is already granted. Otherwise
 * it requests the permission and leaves both null. Both queries return false while their helper is
 * null, so a monitor built before the grant keeps answering false even after the user approves; a
 * new instance is needed.
 */
package app.mirroring.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class NetworkMonitor {

    private ConnectivityManager connectivity;
    private WifiHotspot wifiHelper;

    public NetworkMonitor(Activity activity, int permissionCode) {

        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_NETWORK_STATE)
                != PackageManager.PERMISSION_GRANTED) {

            // The result of the request is delivered to the activity's onRequestPermissionsResult
            // under permissionCode.
            requestNetworkPermission(activity, permissionCode);
        } else {
            this.connectivity = (ConnectivityManager) activity.
                    getSystemService(Context.CONNECTIVITY_SERVICE);

            this.wifiHelper = new WifiHotspot(activity);
        }
    }

    private void requestNetworkPermission(Activity activity,
                                          int permissionCode) {

        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_NETWORK_STATE)
                != PackageManager.PERMISSION_GRANTED) {

            // When the system says a rationale should be shown, no request is made here and no
            // dialog appears.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.ACCESS_NETWORK_STATE)) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_NETWORK_STATE},
                        permissionCode);
            }
        }
    }

    public boolean isWifiConnected() {
        if (this.connectivity == null) {
            return false;
        }

        NetworkInfo activeNetwork = this.connectivity.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();

        // A network that is still connecting counts as connected. Any active network that is not
        // Wi-Fi, such as mobile data, returns false.
        return isConnected && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public boolean isHotspotOn() {
        if (this.wifiHelper == null) {
            return false;
        }

        return this.wifiHelper.isApEnabled();
    }
}
