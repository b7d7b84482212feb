package tvremote.proto;

/**
 * A status report of the input service, as InputServiceCallback reports it; nothing reads its
 * members.
 */
public interface StatusUpdate {
}
