package client;

/**
 * The TV at the other end of a v1 session; its build info arrives once the TV reports it.
 */
public class RemoteDevice {
    private final String host;
    private volatile String buildInfo;

    public RemoteDevice(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public String getBuildInfo() {
        return buildInfo;
    }

    public void setBuildInfo(String buildInfo) {
        this.buildInfo = buildInfo;
    }
}
