package app.filelock;

import java.util.concurrent.locks.Lock;

/**
 * The locks that guard access to a file-backed store.
 */
public interface LockProvider {

	/**
	 * Locks against writes from other threads in-JVM, but allows reads from other threads.
	 *
	 * @return the read lock
	 */
	Lock readLock();

	/**
	 * Holds an exclusive lock on the store's lock file while acquired.
	 *
	 * @return the file lock
	 */
	Lock fileLock();

	/**
	 * Locks reads and writes from other threads in-JVM.
	 *
	 * @return the write lock
	 */
	Lock writeLock();

}
