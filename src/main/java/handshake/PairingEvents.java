package handshake;

/**
 * Steps of a PairingSession, reported from its thread.
 */
public interface PairingEvents {
    void onPinRequested();

    void onSessionCreated();

    void onPaired();
}
