/*
 * Keeps released objects in a fixed-capacity array used as a stack, with size marking the first
 * free slot, so acquire returns the most recently released object.
 */
package app.pool

/**
 * A [Pool] with a fixed maximum size.
 */
open class BoundedObjectPool(maxSize: Int) : Pool<Any> {
    private val items: Array<Any?>
    private var size: Int = 0

    init {
        if (maxSize <= 0) throw IllegalArgumentException("The max pool size must be > 0")
        items = arrayOfNulls(maxSize)
    }

    private operator fun contains(instance: Any): Boolean {
        // Compares by identity, so an equal but distinct object is not a duplicate.
        for (i in 0 until size) if (items[i] === instance) return true
        return false
    }

    override fun release(instance: Any): Boolean {
        if (instance in this) throw IllegalStateException("Already in the pool!")
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        return false
    }

    override fun acquire(): Any? {
        if (size > 0) {
            size--
            val item = items[size] as Any
            // Clearing the slot drops the pool's reference to the handed-out object.
            items[size] = null
            return item
        }
        return null
    }
}
