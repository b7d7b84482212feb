/*
 * Runs each pool call under one private lock, so the duplicate check and the push in release
 * happen together across threads.
 */
package app.pool

/**
 * A thread-safe [BoundedObjectPool].
 */
open class SynchronizedObjectPool(maxSize: Int) : BoundedObjectPool(maxSize) {
    private val lock = Object()

    override fun release(instance: Any): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }

    override fun acquire(): Any? {
        synchronized(lock) {
            return super.acquire()
        }
    }
}
