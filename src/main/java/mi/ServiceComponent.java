package mi;

/**
 * A component of a service; nothing calls its members.
 */
public interface ServiceComponent {
}
