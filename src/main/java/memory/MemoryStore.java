package memory;

import java.util.Map;
import java.util.Set;

/**
 * Decoded values held in memory by key.
 */
public interface MemoryStore {
    void put(String key, Object value);

    Object get(String key);

    Set<String> keys();

    boolean contains(String key);

    Map getAll();
}
