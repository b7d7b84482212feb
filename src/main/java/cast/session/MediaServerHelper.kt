package cast.session

import android.content.Context
import android.net.wifi.WifiManager

/**
 * The phone's Wi-Fi IPv4 address, which the Cast receiver uses to reach the phone's file server.
 */
object MediaServerHelper {
    /** Dotted IPv4 address of the Wi-Fi connection, or null when there is none. */
    @JvmStatic
    fun getLocalIpAddress(context: Context): String? {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            ?: return null
        @Suppress("DEPRECATION")
        val ip = wifiManager.connectionInfo?.ipAddress ?: return null
        if (ip == 0) return null
        // WifiInfo holds the address little-endian.
        return "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip shr 24 and 0xff}"
    }

    @JvmStatic
    fun getIpAddress(context: Context): String? = getLocalIpAddress(context)

    @JvmStatic
    fun getAddress(context: Context): String? = getLocalIpAddress(context)
}
