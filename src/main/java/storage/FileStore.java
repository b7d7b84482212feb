package storage;

import java.util.List;
import java.util.Set;

/**
 * Stored entries by key; lock and unlock guard a sequence of reads.
 */
public interface FileStore {
    void lock();

    void unlock();

    Set<String> keys();

    List<StoredEntry> readAll();

    StoredEntry read(String key);
}
