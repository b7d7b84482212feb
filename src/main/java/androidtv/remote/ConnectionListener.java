/*
 * Receives one notice when the reader first sees a confirmation.
 */
package androidtv.remote;

public interface ConnectionListener {
    void onConnected();
}
