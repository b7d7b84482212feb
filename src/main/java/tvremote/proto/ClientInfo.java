package tvremote.proto;

/**
 * The client a command came from, as InputServiceCallback reports it; nothing reads its members.
 */
public interface ClientInfo {
}
