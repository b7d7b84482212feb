package connection;

/**
 * The ECP requests a Roku takes: queries answer with data, keypress and launch act on the device.
 */
public enum RequestType {
    query_active_app,
    query_device_info,
    query_icon,
    query_apps,
    keypress,
    launch
}
