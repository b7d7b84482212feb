/*
 * Reads hotspot-related state from the system. readArpTable parses the kernel ARP table into
 * ArpEntry objects, probing each entry for reachability. getApState calls WifiManager's
 * getWifiApState by reflection and maps the integer onto WifiApStates, and isApEnabled, which
 * NetworkMonitor uses, compares its result. Failures are logged and turned into a partial list or
 * WIFI_AP_STATE_FAILED.
 */
package app.mirroring.device;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;

import network.ArpEntry;

public class WifiHotspot {

    private Context context;
    private final WifiManager wifiManager;

    public WifiHotspot(Context context) {

        this.context = context;

        wifiManager = (WifiManager)
                context.getSystemService(Context.WIFI_SERVICE);
    }

    public ArrayList readArpTable(final boolean onlyFetchReachableDevices, final int reachabilityTimeout) {

        BufferedReader br = null;
        ArrayList result = new ArrayList();
        try {
            br = new BufferedReader( new FileReader("/proc/net/arp"));
            String line;
            while( ( line = br.readLine() ) != null ) {
                // Columns are split on runs of spaces: IP address, HW type, flags, MAC, mask,
                // device. The header line fails the MAC pattern and is skipped.
                String[] splitted = line.split(" +");
                if (splitted != null && splitted.length >= 4) {
                    // Basic sanity check
                    String mac = splitted[3];
                    if (mac.matches("..:..:..:..:..:..")) {
                        // isReachable can block for up to reachabilityTimeout ms per entry, so a
                        // scan of many entries takes correspondingly long.
                        boolean isReachable = InetAddress.getByName(splitted[0]).isReachable(reachabilityTimeout);
                        if (!onlyFetchReachableDevices || isReachable) {
                            // Any exception in the loop stops reading, and the entries collected
                            // before it are still returned.
                            result.add(new ArpEntry(splitted[0], splitted[3], splitted[5], isReachable));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(this.getClass().toString(), e.toString());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Log.e(this.getClass().toString(), e.getMessage());
                }
            }
        }
        return result;
    }

    public WifiApStates.WifiApState getApState() {

        try {
            Method method = wifiManager.getClass()
                    .getMethod("getWifiApState");

            int tmp = (Integer) method.invoke(wifiManager);

            // Some devices report the state offset by 10
            if (tmp >= 10) {
                tmp = tmp - 10;
            }

            // tmp indexes the enum in declaration order; for example, 13 becomes 3, which is
            // WIFI_AP_STATE_ENABLED. An out-of-range value throws and falls into the catch, which
            // returns FAILED.
            return WifiApStates.WifiApState.class.getEnumConstants()[tmp];
        } catch (Exception e) {
            Log.e(this.getClass().toString(), "", e);

            return WifiApStates.WifiApState.WIFI_AP_STATE_FAILED;
        }
    }


    public boolean isApEnabled() {
        return getApState() == WifiApStates.WifiApState.WIFI_AP_STATE_ENABLED;
    }
}
