package samsung;

/**
 * Outcome of RemoteController.connect, reported on the main thread.
 */
public interface ConnectionListener {
    void onConnected();

    void onFailed();
}
