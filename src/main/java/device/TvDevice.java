package device;

/**
 * A TV chosen for the v1 remote: its name and host address.
 */
public class TvDevice {
    private final String name;
    private final String host;

    public TvDevice(String name, String host) {
        this.name = name;
        this.host = host;
    }

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }
}
