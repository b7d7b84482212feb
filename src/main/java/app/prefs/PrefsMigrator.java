/*
 * Moves every entry of several SharedPreferences into a BinaryPreferenceStore. migrateAll walks
 * the sources in constructor order. For each non-empty source, migratePreferences copies all keys
 * through one editor by value type. It clears the source only when that editor's commit returns
 * true, so a failed commit leaves the source intact for a later run.
 */
package app.prefs;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import prefstore.BinaryPreferenceStore;
import prefstore.PrefsEditor;

public final class PrefsMigrator {
    private final List<SharedPreferences> sources = new ArrayList<>();

    /** The preferences that migrateAll moves, in this order. */
    public PrefsMigrator(SharedPreferences... sources) {
        this.sources.addAll(Arrays.asList(sources));
    }

    private void migratePreferences(SharedPreferences src, BinaryPreferenceStore dst) {
        Map<String, ?> all = src.getAll();
        // Empty sources return here, so no editor is opened and nothing is committed.
        if (all.isEmpty()) return;

        PrefsEditor editor = dst.edit();
        for (String key : all.keySet()) {
            copyEntry(all, editor, key);
        }

        // Only wipe source if commit succeeded
        if (editor.commit()) {
            src.edit().clear().commit();
        }
    }

    /** Copies a single key from the Map into the editor by type. */
    private void copyEntry(Map<String, ?> all, PrefsEditor editor, String key) {
        Object value = all.get(key);

        // These six checks cover the value types SharedPreferences stores, and a non-null value
        // matches exactly one of them.
        if (value instanceof String)      editor.putString(key, (String) value);
        if (value instanceof Set<?>)      editor.putStringSet(key, (Set<String>) value);
        if (value instanceof Integer)     editor.putInt(key, (Integer) value);
        if (value instanceof Long)        editor.putLong(key, (Long) value);
        if (value instanceof Float)       editor.putFloat(key, (Float) value);
        if (value instanceof Boolean)     editor.putBoolean(key, (Boolean) value);
    }

    // ---------------------------------------------------------------
    // Entry points
    // ---------------------------------------------------------------

    /** Migrate all managed sources into the target store. */
    public void migrateAll(BinaryPreferenceStore target) {
        // A key that appears in two sources is written once per source, with the later source
        // written last.
        for (SharedPreferences src : sources) {
            migratePreferences(src, target);
        }
    }
}
