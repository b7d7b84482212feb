package purchase;

import android.content.Context;
import android.content.SharedPreferences;

import prefs.PreferenceManager2;
import state.AppState;

/**
 * Keeps the Play Billing restore result (subscription, lifetime purchase) and the paywall texts
 * from Remote Config in the app's preference file. Creating it and setting a purchase also set
 * every premium flag of AppState, so screens that read a flag under another name see the stored
 * state.
 */
public class PurchaseManager {
    private static final String KEY_SUBSCRIBED = "isSubscribed";
    private static final String KEY_LIFETIME = "isLifetimePurchased";

    private final Context context;

    public PurchaseManager(Context context) {
        this.context = context;
        publish();
    }

    private SharedPreferences prefs() {
        return PreferenceManager2.of(context);
    }

    /** Copies the stored purchase state into AppState's premium flags. */
    private void publish() {
        boolean subscribed = isSubscribed();
        boolean lifetime = isLifetimePurchased();
        boolean any = subscribed || lifetime;
        AppState.isSubscribed = subscribed;
        AppState.subscribed = subscribed;
        AppState.isLifetimePurchased = lifetime;
        AppState.purchased = lifetime;
        AppState.isPurchased = lifetime;
        AppState.isPremium = any;
        AppState.premium = any;
        AppState.premiumUnlocked = any;
        AppState.isPro = any;
        AppState.isPremiumUser = any;
    }

    public boolean isSubscribed() {
        return prefs().getBoolean(KEY_SUBSCRIBED, false);
    }

    public void setSubscribed(boolean subscribed) {
        prefs().edit().putBoolean(KEY_SUBSCRIBED, subscribed).apply();
        publish();
    }

    public boolean isLifetimePurchased() {
        return prefs().getBoolean(KEY_LIFETIME, false);
    }

    public boolean isPurchased() {
        return isLifetimePurchased();
    }

    public void setLifetimePurchased(boolean purchased) {
        prefs().edit().putBoolean(KEY_LIFETIME, purchased).apply();
        publish();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
