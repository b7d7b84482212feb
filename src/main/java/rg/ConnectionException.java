package rg;

/**
 * A connection to the TV could not be made or was lost.
 */
public class ConnectionException extends Exception {

    public ConnectionException(String message) {
        super(message);
    }
}
