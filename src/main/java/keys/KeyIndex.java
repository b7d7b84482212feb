package keys;

import java.util.Set;

/**
 * The keys a store holds.
 */
public interface KeyIndex {
    void add(String key);

    Set<String> keys();
}
