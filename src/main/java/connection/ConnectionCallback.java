package connection;

/**
 * What the remote screen hears about its connection to the TV.
 */
public interface ConnectionCallback {
    void onConnected();

    void onError(String message);

    void onDisconnected();
}
