package mi;

/**
 * The container a service's session lives in; nothing calls its members.
 */
public interface ServiceContainer {
}
