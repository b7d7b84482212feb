package pairing;

/**
 * What PairingActivity hears from RemoteClient while pairing and connecting.
 */
public interface PairingCallback {
    void onError(String error);

    void onConnected();

    void onSecretRequested();
}
