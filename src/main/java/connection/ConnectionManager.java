package connection;

import android.content.Context;

import pairing.PairingStore;

/**
 * The remote address of the paired TV, as the remote screen sees it: the same stored host that
 * pairing writes, so setting another address makes the next connect pair again.
 */
public final class ConnectionManager {

    private final Context context;

    private ConnectionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ConnectionManager getInstance(Context context) {
        return new ConnectionManager(context);
    }

    public void setRemoteAddress(String address) {
        PairingStore.from(context).save(address);
    }
}
