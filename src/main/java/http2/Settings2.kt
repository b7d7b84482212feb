package http2

/**
 * Up to ten integer settings, each of which is marked once a value has been assigned to it.
 */
class Settings2 {
    private var set = 0
    private val values = IntArray(10)

    /** Writes `other` into this. If any setting is populated by this and `other`, the value of `other` wins.  */
    fun mergeFrom(other: Settings2) {
        for (i in 0..9) {
            if (other.isSet(i)) set(i, other[i])
        }
    }

    /**
     * Updates this with the setting `value`. Any value previously set for the given `id`
     * will be replaced. Ids outside the table are ignored.
     *
     * @param id number of the setting.
     * @param value value of the setting.
     *
     * @return same instance for builder-pattern chaining
     */
    operator fun set(id: Int, value: Int): Settings2 {
        if (id >= 0 && id < values.size) {
            // Bit id of set marks the id as assigned, so mergeFrom copies only assigned ids.
            set = set or (1 shl id)
            values[id] = value
        }
        return this
    }

    /** Returns the value for this `id`, or 0 if no value has been assigned.  */
    operator fun get(id: Int): Int {
        // No range or assignment check; an unassigned id reads as 0 because IntArray starts
        // zeroed.
        return values[id]
    }

    /**
     * Mask 2 is bit 1, the flag for id 1; -1 means not assigned.
     */
    val enablePush: Int
        get() = if (set and 2 != 0) values[1] else -1

    /** Returns the initial window size, or 65535 if it has not been assigned.  */
    val initialWindowSize: Int
        get() = if (set and 128 != 0) values[7] else 65535

    /**
     * Mask 16 is bit 4, the flag for id 4; unassigned means no limit, Int.MAX_VALUE.
     */
    val maxFrameSize: Int
        get() = if (set and 16 != 0) values[4] else Int.MAX_VALUE

    /** Returns the value of setting 5, or [defaultValue] if it has not been assigned.  */
    fun headerTableSize(defaultValue: Int): Int {
        return if (set and 32 != 0) values[5] else defaultValue
    }

    /** Returns true if a value has been assigned for this `id`. */
    fun isSet(id: Int): Boolean {
        val bit = 1 shl id
        return set and bit != 0
    }

    /**
     * Returns the number of settings with values.
     */
    fun size(): Int {
        // One bit per assigned id, e.g. ids 1 and 7 give set = 130 and size 2.
        return Integer.bitCount(set)
    }

    companion object
}
