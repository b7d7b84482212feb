/*
 * Hands out the in-JVM read/write lock and the file lock for one key. Both are reused from
 * caller-supplied maps, so every LockCache built with the same key and maps shares the same lock
 * objects.
 */
package app.filelock;

import app.storage.AppStorage;

import java.io.File;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class LockCache implements LockProvider {

	private final File lockDir;
	private final ReadWriteLock readWriteLock;
	private final Lock fileLock;

	public LockCache(String key, AppStorage paths, Map readWriteLocks, Map fileLocks) {
		this.lockDir = paths.getDirectory();
		this.readWriteLock = getReadWriteLock(key, readWriteLocks);
		this.fileLock = getFileLock(key, fileLocks);
	}

	private ReadWriteLock getReadWriteLock(String key, Map locks) {
		if(locks.containsKey(key)) {
			return (ReadWriteLock) locks.get(key);
		}

		// The true argument makes the lock fair, granting it in roughly arrival order.
		ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);
		locks.put(key, lock);

		return lock;
	}

	private Lock getFileLock(String key, Map locks) {
		if(locks.containsKey(key)) {
			return (Lock) locks.get(key);
		}

		// The lock file sits in the storage directory and is named after the key, e.g. key "index"
		// gives "index.lock".
		File lockFile = new File(this.lockDir, key + ".lock");
		FileBasedLock lock = new FileBasedLock(lockFile);

		locks.put(key, lock);

		return lock;
	}

	@Override
	public Lock readLock() {
		return this.readWriteLock.readLock();
	}

	@Override
	public Lock fileLock() {
		return this.fileLock;
	}

	@Override
	public Lock writeLock() {
		return this.readWriteLock.writeLock();
	}

}
