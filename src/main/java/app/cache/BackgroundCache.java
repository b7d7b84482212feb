/*
 * Implements Cache by decoding every stored entry into memory up front, so that reads never touch
 * storage. The constructor takes the provider's read lock and runs loadAll on the executor,
 * waiting for it to finish. loadAll holds the storage lock, returns early when memory already has
 * every stored key, and otherwise decodes each entry into memory and registers its key in the key
 * index. After that, get, contains and getAll read only memory under the read lock and pass values
 * through the codec's unwrap.
 */
package app.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import app.filelock.LockProvider;
import executor.TaskExecutor;
import keys.KeyIndex;
import memory.MemoryStore;
import serial.ValueCodec;
import storage.FileStore;
import storage.StoredEntry;

public final class BackgroundCache implements Cache {

    private final Lock lock;

    private final TaskExecutor executor;

    private final KeyIndex keyIndex;

    private final MemoryStore memory;

    private final FileStore storage;

    private final ValueCodec codec;

    public BackgroundCache(LockProvider lockProvider, TaskExecutor executor, KeyIndex keyIndex, MemoryStore memory, FileStore storage, ValueCodec codec) {
        // Every operation shares this single read lock; no write lock is taken anywhere in the
        // class.
        this.lock = lockProvider.readLock();
        this.executor = executor;
        this.keyIndex = keyIndex;
        this.memory = memory;
        this.storage = storage;
        this.codec = codec;
        // Runs last, after every field is set, because loadAll uses them; the constructor returns
        // only once loading is done.
        preloadAll();
    }

    // Runs the full load on the executor and waits for it to finish.
    private void preloadAll() {
        this.lock.lock();
        try {
            this.executor.submit(new Runnable() {
                @Override
                public void run() {
                    BackgroundCache.this.loadAll();
                }
            }).await();
        } finally {
            this.lock.unlock();
        }
    }

    // Decodes every stored entry into memory unless all of them are already there.
    private void loadAll() {
        this.storage.lock();
        try {
            // If storage is empty, or every stored key is already in memory, nothing is decoded.
            if (!hasUnloadedEntries()) {
                return;
            }
            // Once any key is missing, every entry is decoded again, and keys already in memory
            // get their value put again.
            for (StoredEntry entry : (List<StoredEntry>) this.storage.readAll()) {
                String key = entry.key();
                byte[] bytes = entry.bytes();
                Object value = this.codec.decode(key, bytes);
                this.memory.put(key, value);
                this.keyIndex.add(key);
            }
        } finally {
            this.storage.unlock();
        }
    }

    private boolean hasUnloadedEntries() {
        // containsAll on an empty storage key set is true, so an empty store counts as fully
        // loaded.
        return !this.memory.keys().containsAll(this.storage.keys());
    }

    @Override
    public Object get(String key, Object defaultValue) {
        this.lock.lock();
        try {
            Object cached = this.memory.get(key);
            // A null from memory means the default is returned as given, without passing through
            // unwrap.
            if (cached == null) {
                return defaultValue;
            }
            return this.codec.unwrap(cached);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public boolean contains(String key) {
        this.lock.lock();
        try {
            // Checks memory only; keys that exist only in storage are not reported.
            return this.memory.contains(key);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public Map getAll() {
        this.lock.lock();
        try {
            Map allFrom = this.memory.getAll();
            // Copies into a new map so that the result is unwrapped and does not reflect later
            // changes to memory.
            HashMap map = new HashMap(allFrom.size());
            for (String key : (Set<String>) allFrom.keySet()) {
                Object value = allFrom.get(key);
                map.put(key, this.codec.unwrap(value));
            }
            return Collections.unmodifiableMap(map);
        } finally {
            this.lock.unlock();
        }
    }
}
