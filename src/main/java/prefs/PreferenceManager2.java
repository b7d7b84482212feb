package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preference store. Every preference helper (this class, config.RemoteConfig,
 * purchase.PurchaseManager, prefs.ConnectionPrefs) reads and writes the one file returned by
 * {@link #of(Context)}, because keys written through one helper are read through another.
 */
public class PreferenceManager2 {
    private static PreferenceManager2 instance;

    private PreferenceManager2() {
    }

    public static PreferenceManager2 getInstance() {
        if (instance == null) {
            instance = new PreferenceManager2();
        }
        return instance;
    }

    /** The app's single preference file (the default one, which other screens also open). */
    public static SharedPreferences of(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getBoolean(String key, boolean defValue, Context context) {
        return of(context).getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value, Context context) {
        of(context).edit().putBoolean(key, value).apply();
    }

    public void putValue(String key, boolean value, Context context) {
        putBoolean(key, value, context);
    }

    public void setValue(String key, boolean value, Context context) {
        putBoolean(key, value, context);
    }

    public int getInt(String key, int defValue, Context context) {
        return of(context).getInt(key, defValue);
    }

    public void putInt(String key, int value, Context context) {
        of(context).edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue, Context context) {
        return of(context).getString(key, defValue);
    }

    public void putString(String key, String value, Context context) {
        of(context).edit().putString(key, value).apply();
    }
}
