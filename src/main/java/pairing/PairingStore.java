package pairing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The host of the TV this phone last paired with and connected to. A connect to that host skips
 * pairing.
 */
public final class PairingStore {

    private static final String PREFS = "androidtv_pairing";
    private static final String KEY_HOST = "paired_host";

    private final SharedPreferences preferences;

    private PairingStore(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static PairingStore from(Context context) {
        return new PairingStore(context);
    }

    public void save(String host) {
        preferences.edit().putString(KEY_HOST, host).apply();
    }

    /** The stored host, or "" when none is stored. */
    public String load() {
        return preferences.getString(KEY_HOST, "");
    }
}
