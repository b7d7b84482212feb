/*
 * Declares a chained editor for a BinaryPreferenceStore: each put method returns an editor, so
 * several changes can be queued in one expression before commit.
 */
package prefstore;

import java.util.Set;

/**
 * Collects changes to a BinaryPreferenceStore; commit writes them.
 */
public interface PrefsEditor {
    /**
     * Returning PrefsEditor lets calls chain, as in edit().putString(k, v).putInt(k2, n).commit().
     */
    PrefsEditor putString(String key, String value);

    PrefsEditor putStringSet(String key, Set<String> value);

    PrefsEditor putInt(String key, int value);

    PrefsEditor putLong(String key, long value);

    PrefsEditor putFloat(String key, float value);

    PrefsEditor putBoolean(String key, boolean value);

    boolean commit();
}
