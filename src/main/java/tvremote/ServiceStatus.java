package tvremote;

/**
 * Whether the TV's remote service is enabled.
 */
public class ServiceStatus {
    private final boolean enabled;

    public ServiceStatus(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
