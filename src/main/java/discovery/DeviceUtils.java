package discovery;

/**
 * Address helpers for the LG discovery: the IP out of an InetAddress text, and whether the webOS client can reach it.
 */
public abstract class DeviceUtils {

    /** "hostname/192.168.1.20" or "/192.168.1.20" gives "192.168.1.20". */
    public static String toIp(String address) {
        return address.substring(address.indexOf('/') + 1);
    }

    /** The webOS client connects to IPv4 addresses only. */
    public static boolean isCompatible(String ip) {
        return ip.matches("\\d{1,3}(\\.\\d{1,3}){3}");
    }
}
