/*
 * Tests that LazyCache decodes a stored value only when it is first read, while BackgroundCache
 * decodes every stored value when it is built. Both caches run over fakes whose state lives in
 * this class's fields: disk bytes, memory values, a key index and a list of decoded keys. The
 * executor runs each task at once, so BackgroundCache's decoding finishes before its constructor
 * returns. Each test roots its LockCache in a temporary folder.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.filelock.LockCache;
import executor.Completion;
import executor.TaskExecutor;
import keys.KeyIndex;
import memory.MemoryStore;
import serial.ValueCodec;
import storage.FileStore;
import storage.StoredEntry;

public class CacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Insertion order is kept, so readAll, and with it the decode order the tests check, follows
     * the order the values were put.
     */
    private final Map<String, byte[]> disk = new LinkedHashMap<>();
    private final Map<String, Object> memory = new HashMap<>();
    private final Set<String> index = new LinkedHashSet<>();
    /**
     * Keys in the order Text.decode saw them; the tests count and compare this list to tell when
     * decoding happened.
     */
    private final List<String> decoded = new ArrayList<>();

    @Test
    public void decodesAStoredValueOnlyWhenItIsFirstRead() {
        disk.put("name", "Living room".getBytes());
        disk.put("volume", "7".getBytes());
        LazyCache cache = new LazyCache(new LockCache("prefs", folder::getRoot, new HashMap(), new HashMap()),
                new Inline(), new Index(), new Memory(), new Disk(), new Text());

        assertTrue(cache.contains("volume"));
        // contains must answer from the stored keys without decoding anything.
        assertEquals(0, decoded.size());
        assertEquals("Living room", cache.get("name", "none"));
        assertEquals("none", cache.get("missing", "none"));
        // A missing key returns the default without a decode; only name was decoded, while volume
        // still waits.
        assertEquals(Arrays.asList("name"), decoded);

        Map<String, Object> all = new HashMap<>();
        all.put("name", "Living room");
        all.put("volume", "7");
        assertEquals(all, cache.getAll());
        // getAll decodes only the remaining key, volume, and does not decode name again, so the
        // list grows to exactly two.
        assertEquals(Arrays.asList("name", "volume"), decoded);
    }

    @Test
    public void backgroundCacheDecodesEverythingWhenBuilt() {
        disk.put("name", "Bedroom".getBytes());
        disk.put("input", "HDMI 2".getBytes());
        BackgroundCache cache = new BackgroundCache(new LockCache("prefs", folder::getRoot, new HashMap(), new HashMap()),
                new Inline(), new Index(), new Memory(), new Disk(), new Text());

        // Both values were decoded during construction, in disk order, before any read.
        assertEquals(Arrays.asList("name", "input"), decoded);
        assertEquals("HDMI 2", cache.get("input", "none"));
        assertEquals("none", cache.get("missing", "none"));
        assertTrue(cache.contains("name"));
        assertEquals(2, cache.getAll().size());
        // Reads and getAll after construction add no decodes; the count stays at the two made when
        // the cache was built.
        assertEquals(2, decoded.size());
    }

    /** Runs each task at once on the calling thread. */
    private static final class Inline implements TaskExecutor {
        public Completion submit(Runnable task) {
            task.run();
            // Done is already finished, so await never blocks and result is available at once.
            return new Done(null);
        }

        public Completion submit(Callable task) {
            try {
                return new Done(task.call());
            } catch (Exception e) {
                // A failing task surfaces as an unchecked exception on the calling thread, which
                // fails the test at once.
                throw new RuntimeException(e);
            }
        }
    }

    private static final class Done implements Completion {
        private final Object value;

        Done(Object value) {
            this.value = value;
        }

        public void await() {
        }

        public Object result() {
            return value;
        }

        public Object resultOr(Object defaultValue) {
            // The default is never needed: a Done exists only after its task has returned.
            return value;
        }
    }

    private final class Index implements KeyIndex {
        public void add(String key) {
            index.add(key);
        }

        public Set<String> keys() {
            return index;
        }
    }

    private final class Memory implements MemoryStore {
        public void put(String key, Object value) {
            memory.put(key, value);
        }

        public Object get(String key) {
            return memory.get(key);
        }

        public Set<String> keys() {
            // Returns a copy, so a caller iterating the keys while values are put cannot hit a
            // ConcurrentModificationException.
            return new LinkedHashSet<>(memory.keySet());
        }

        public boolean contains(String key) {
            return memory.containsKey(key);
        }

        public Map getAll() {
            return new HashMap<>(memory);
        }
    }

    private final class Disk implements FileStore {
        /**
         * Nothing to guard: every call in these tests runs on the test thread.
         */
        public void lock() {
        }

        public void unlock() {
        }

        public Set<String> keys() {
            return disk.keySet();
        }

        public List<StoredEntry> readAll() {
            List<StoredEntry> entries = new ArrayList<>();
            for (String key : disk.keySet()) {
                entries.add(read(key));
            }
            return entries;
        }

        public StoredEntry read(String key) {
            byte[] bytes = disk.get(key);
            return new StoredEntry() {
                public String key() {
                    return key;
                }

                public byte[] bytes() {
                    return bytes;
                }
            };
        }
    }

    /** Stores each value wrapped in a StringBuilder, which equals no String, so a value handed back unwrapped fails. */
    private final class Text implements ValueCodec {
        public Object decode(String key, byte[] bytes) {
            decoded.add(key);
            return new StringBuilder(new String(bytes));
        }

        public Object unwrap(Object value) {
            return value.toString();
        }
    }
}
