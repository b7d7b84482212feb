package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import prefs.PreferenceManager2;

/**
 * The Remote Config flags that the start screen copied into the app's preference file, and the
 * saved app language. Screens create it in field initializers, before the activity has a base
 * context, so the preference file is opened only on first use.
 *
 * Every screen applies the saved language before setContentView through a pair "apply(get())";
 * the pairs carry different names across screens and all are {@link #setLocale(String)} of
 * {@link #getLanguage()}.
 */
public class RemoteConfig {
    private static final String KEY_LANGUAGE = "language_code";
    private static final String KEY_FLAG = "language_flag";
    private static final String KEY_SWITCH = "language_switch";
    private static final String DEFAULT_LANGUAGE = "en";

    private final Context context;

    public RemoteConfig(Context context) {
        this.context = context;
    }

    private SharedPreferences prefs() {
        return PreferenceManager2.of(context);
    }

    // Remote Config flags.

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public boolean isEnabled(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public boolean getRemoteFlag(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    // The language screen.

    /** The saved language code ("en" until one is chosen). */
    public String getLanguage() {
        return prefs().getString(KEY_LANGUAGE, DEFAULT_LANGUAGE);
    }

    /** Stores the chosen language's code. */
    public void setLanguageName(String code) {
        prefs().edit().putString(KEY_LANGUAGE, code).apply();
    }

    public int getSelectedFlag() {
        return prefs().getInt(KEY_FLAG, 0);
    }

    public void setSelectedFlag(int flagRes) {
        prefs().edit().putInt(KEY_FLAG, flagRes).apply();
    }

    public boolean isSwitchOn() {
        return prefs().getBoolean(KEY_SWITCH, false);
    }

    public void setSwitchState(boolean on) {
        prefs().edit().putBoolean(KEY_SWITCH, on).apply();
    }

    /** The language screen opens while no language has been chosen, or while its switch is on. */
    public boolean shouldShowLanguageScreen() {
        return !prefs().contains(KEY_LANGUAGE) || isSwitchOn();
    }

    /** Makes the code's locale the default and the context's resources' locale. */
    public void setLocale(String code) {
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    // The same pair under the names the screens use.

    public String getLocale() {
        return getLanguage();
    }

    public String getLanguageCode() {
        return getLanguage();
    }

    public void applyLanguage(String code) {
        setLocale(code);
    }

    public void applyLocale(String code) {
        setLocale(code);
    }

    public String getCache() {
        return getLanguage();
    }

    public void applyCache(String code) {
        setLocale(code);
    }

    public String getValue() {
        return getLanguage();
    }

    public String currentValue() {
        return getLanguage();
    }

    public String readValue() {
        return getLanguage();
    }

    public void applyValue(String code) {
        setLocale(code);
    }

    public String getConfig() {
        return getLanguage();
    }

    public String getAppConfig() {
        return getLanguage();
    }

    public String readConfig() {
        return getLanguage();
    }

    public String loadConfig() {
        return getLanguage();
    }

    public void applyConfig(String code) {
        setLocale(code);
    }

    public void setConfig(String code) {
        setLocale(code);
    }

    public String loadSettings() {
        return getLanguage();
    }

    public String readSettings() {
        return getLanguage();
    }

    public void applySettings(String code) {
        setLocale(code);
    }

    public String getSavedState() {
        return getLanguage();
    }

    public void applyState(String code) {
        setLocale(code);
    }

    public String load() {
        return getLanguage();
    }

    public String getSettings() {
        return getLanguage();
    }

    public void setup(String code) {
        setLocale(code);
    }

    public String source() {
        return getLanguage();
    }

    public void attach(String code) {
        setLocale(code);
    }

    public String fetch() {
        return getLanguage();
    }

    public void update(String code) {
        setLocale(code);
    }

    public String getCurrent() {
        return getLanguage();
    }

    public void apply(String code) {
        setLocale(code);
    }

    public String fetchValues() {
        return getLanguage();
    }

    public String getValues() {
        return getLanguage();
    }

    public void setValues(String code) {
        setLocale(code);
    }

    public String loadPreference() {
        return getLanguage();
    }

    public void applyPreference(String code) {
        setLocale(code);
    }
}
