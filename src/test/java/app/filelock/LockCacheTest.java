/*
 * Checks LockCache in two steps: holding its file lock leaves a file named after the key plus
 * ".lock" in the directory the supplier returns, and a second cache built with the same key and
 * the same two maps returns the identical file lock and write lock.
 */
package app.filelock;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LockCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fileLockTakesTheKeysLockFileAndLocksAreSharedPerKey() throws Exception {
        File dir = folder.getRoot();
        Map readWriteLocks = new HashMap();
        Map fileLocks = new HashMap();
        LockCache settings = new LockCache("settings", () -> dir, readWriteLocks, fileLocks);

        Lock fileLock = settings.fileLock();
        fileLock.lock();
        try {
            assertTrue(new File(dir, "settings.lock").exists());
        } finally {
            fileLock.unlock();
        }

        // Passing the same key and both same maps is what the assertSame checks below depend on.
        LockCache again = new LockCache("settings", () -> dir, readWriteLocks, fileLocks);
        assertSame(fileLock, again.fileLock());
        assertSame(settings.writeLock(), again.writeLock());
    }
}
