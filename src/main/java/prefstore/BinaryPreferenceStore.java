package prefstore;

/**
 * A preference store that is written through an editor.
 */
public interface BinaryPreferenceStore {
    PrefsEditor edit();
}
