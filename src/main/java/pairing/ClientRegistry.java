package pairing;

/**
 * Held by each RemoteClient; made through create().
 */
public final class ClientRegistry {

    private ClientRegistry() {
    }

    public static ClientRegistry create() {
        return new ClientRegistry();
    }
}
