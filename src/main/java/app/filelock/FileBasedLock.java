/*
 * Wraps an exclusive operating-system lock on a file in the Lock interface, so the lock file can
 * serialize access across processes. lock() opens the file, blocks on its channel until the lock
 * is granted, and keeps the file, channel and lock in fields. unlock() releases the lock and
 * closes both handles, so calls must alternate lock then unlock.
 */
package app.filelock;

import app.errors.WrappedRuntimeException;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

final class FileBasedLock implements Lock {

	private final File lockFile;

	private RandomAccessFile randomAccessFile;
	private FileChannel fileChannel;

	private FileLock heldLock;

	FileBasedLock(File lockFile) {
		this.lockFile = lockFile;
	}

	@Override
	public void lock() {
		try {
			// Mode "rwd" creates the file if it is absent, and each call replaces the handles left
			// by any earlier call.
			this.randomAccessFile = new RandomAccessFile(this.lockFile, "rwd");
			this.fileChannel = randomAccessFile.getChannel();
			heldLock = fileChannel.lock();
		} catch (Exception e) {
			// On failure, the handles opened so far are closed, close errors are ignored, and the
			// original cause is rethrown wrapped.
			try {
				if (this.randomAccessFile != null) {
					this.randomAccessFile.close();
				}
				if (this.fileChannel != null) {
					this.fileChannel.close();
				}
			} catch (Exception noop) {
			}
			throw new WrappedRuntimeException(e);
		}
	}

	@Override
	public void lockInterruptibly() {
		throw new UnsupportedOperationException("Not implemented!");
	}

	@Override
	public boolean tryLock() {
		throw new UnsupportedOperationException("Not implemented!");
	}

	@Override
	public boolean tryLock(long l, TimeUnit timeUnit) {
		throw new UnsupportedOperationException("Not implemented!");
	}

	@Override
	public void unlock() {
		try {
			// After release the lock reports invalid, so a repeated unlock skips the release and
			// only closes the handles again.
			if (this.heldLock != null && this.heldLock.isValid()) {
				this.heldLock.release();
			}
		} catch (Exception e) {
			throw new WrappedRuntimeException(e);
		} finally {
			try {
				if (this.randomAccessFile != null) {
					this.randomAccessFile.close();
				}
				if (this.fileChannel != null) {
					this.fileChannel.close();
				}
			} catch (Exception noop) {
			}
		}
	}

	@Override
	public Condition newCondition() {
		throw new UnsupportedOperationException("Not implemented!");
	}

}
