package androidtv.remote;

/**
 * The names the remote screens use: KeyCode is RemoteMessages.KeyCode (inherited), and a press type
 * maps to the key direction of the same name.
 */
public final class RemoteCommands extends RemoteMessages {

    private RemoteCommands() {
    }

    public enum PressType {
        SHORT
    }
}
