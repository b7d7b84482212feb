package storage;

/**
 * One stored entry: its key and its bytes.
 */
public interface StoredEntry {
    String key();

    byte[] bytes();
}
