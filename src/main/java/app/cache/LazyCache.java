/*
 * Implements Cache by decoding stored values only on demand. The constructor just registers the
 * stored keys in the key index. get returns a value from memory, or loads a known key from storage
 * on the executor, or else returns the default. getAll decodes every indexed key missing from
 * memory in one executor task and merges the results with memory. contains answers from the key
 * index, so a key counts as present before its value is decoded. Reads of the index and memory
 * happen under the provider's read lock, and loads run while the caller still holds it.
 */
package app.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

import app.filelock.LockProvider;
import executor.TaskExecutor;
import keys.KeyIndex;
import memory.MemoryStore;
import serial.ValueCodec;
import storage.FileStore;

public final class LazyCache implements Cache {

    private final Lock lock;

    private final TaskExecutor executor;

    private final KeyIndex keyIndex;

    private final MemoryStore memory;

    private final FileStore storage;

    private final ValueCodec codec;

    public LazyCache(LockProvider lockProvider, TaskExecutor executor, KeyIndex keyIndex, MemoryStore memory, FileStore storage, ValueCodec codec) {
        // Every caller-facing path takes this read lock; storage access is guarded separately by
        // storage.lock.
        this.lock = lockProvider.readLock();
        this.executor = executor;
        this.keyIndex = keyIndex;
        this.memory = memory;
        this.storage = storage;
        this.codec = codec;
        indexStoredKeys();
    }

    /**
     * Answers from the key index, so it never triggers a load and is true for stored keys not yet
     * in memory.
     */
    private boolean isKnownKey(String key) {
        this.lock.lock();
        try {
            return this.keyIndex.keys().contains(key);
        } finally {
            this.lock.unlock();
        }
    }

    // Registers every stored key without decoding its value.
    private void indexStoredKeys() {
        this.lock.lock();
        try {
            Iterator it = this.storage.keys().iterator();
            while (it.hasNext()) {
                this.keyIndex.add((String) it.next());
            }
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Keys in loadedKeys are skipped. For example, with keys {a, b} and loadedKeys {a}, only b is
     * decoded, and load also puts b into memory.
     */
    private Map loadMissing(Set<String> keys, Set<String> loadedKeys) {
        this.storage.lock();
        try {
            HashMap map = new HashMap();
            for (String keyToLoad : keys) {
                if (!loadedKeys.contains(keyToLoad)) {
                    Object value = load(keyToLoad);
                    map.put(keyToLoad, value);
                }
            }
            return map;
        } finally {
            this.storage.unlock();
        }
    }

    /**
     * Runs loadMissing on the executor and blocks the caller until result is available.
     */
    private Map loadMissingAsync(Set<String> keys, Set<String> loadedKeys) {
        return (Map) this.executor.submit(new Callable<Map>() {
            @Override
            public Map call() {
                return LazyCache.this.loadMissing(keys, loadedKeys);
            }
        }).result();
    }

    // Decodes a stored entry and puts it into memory.
    private Object load(String key) {
        // Assumes the key exists in storage; callers pass only keys taken from the key index.
        byte[] bytes = this.storage.read(key).bytes();
        Object value = this.codec.decode(key, bytes);
        this.memory.put(key, value);
        return value;
    }

    private Object loadLocked(String key) {
        this.storage.lock();
        try {
            return load(key);
        } finally {
            this.storage.unlock();
        }
    }

    private Map snapshot() {
        this.lock.lock();
        try {
            Set<String> knownKeys = this.keyIndex.keys();
            Set<String> loadedKeys = this.memory.keys();
            Map all = this.memory.getAll();
            // Fast path: when memory already covers every known key, nothing is loaded.
            if (loadedKeys.containsAll(knownKeys)) {
                return Collections.unmodifiableMap(unwrapAll(all));
            }
            Map loaded = loadMissingAsync(knownKeys, loadedKeys);
            // mergeMaps puts the memory map second, so on a duplicate key the value already in
            // memory wins over the freshly loaded one.
            return Collections.unmodifiableMap(unwrapAll(mergeMaps(loaded, all)));
        } finally {
            this.lock.unlock();
        }
    }

    // Returns the value in memory, else loads a known key from storage, else the default.
    private Object find(final String key, Object defaultValue) {
        // Returns the codec's wrapped value; getValue unwraps it afterwards.
        Object cached = this.memory.get(key);
        if (cached != null) {
            return cached;
        }
        // Keys absent from the index are never read from storage.
        if (!this.keyIndex.keys().contains(key)) {
            return defaultValue;
        }
        return this.executor.submit(new Callable() {
            @Override
            public Object call() {
                return LazyCache.this.loadLocked(key);
            }
        }).resultOr(defaultValue);
    }

    private Object getValue(String key, Object defaultValue) {
        this.lock.lock();
        try {
            // The default also passes through codec.unwrap, just like a found value.
            return this.codec.unwrap(find(key, defaultValue));
        } finally {
            this.lock.unlock();
        }
    }

    // Memory holds the codec's wrappers; each value is unwrapped, as get does.
    private Map unwrapAll(Map map) {
        HashMap unwrapped = new HashMap(map.size());
        for (String key : (Set<String>) map.keySet()) {
            unwrapped.put(key, this.codec.unwrap(map.get(key)));
        }
        return unwrapped;
    }

    private Map mergeMaps(Map first, Map second) {
        // Presizes for the sum of both sizes; duplicate keys only make this larger than needed.
        int size = first.size() + second.size();
        HashMap merged = new HashMap(size);
        merged.putAll(first);
        merged.putAll(second);
        return merged;
    }

    @Override
    public Object get(String key, Object defaultValue) {
        return getValue(key, defaultValue);
    }

    @Override
    public boolean contains(String key) {
        return isKnownKey(key);
    }

    @Override
    public Map getAll() {
        return snapshot();
    }
}
