package app.pool

/**
 * A pool of reusable instances.
 */
interface Pool<T> {
    fun acquire(): T?

    fun release(instance: T): Boolean
}
