/*
 * Read access to keyed values: lookup with a default, a membership test, and a full map.
 */
package app.cache;

import java.util.Map;

public interface Cache {
    Object get(String key, Object defaultValue);

    boolean contains(String key);

    Map getAll();
}
