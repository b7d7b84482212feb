/*
 * Wraps an enum array as a read-only list that finds elements by ordinal: one counts as present
 * only when the slot at its ordinal holds that same instance.
 */
package enums

import java.io.Serializable
import kotlin.collections.AbstractList

internal class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(), EnumEntries<E>, Serializable {
    override val size: Int get() = entries.size
    override fun get(index: Int): E {
        checkElementIndex(index, entries.size)
        return entries[index]
    }

    override fun contains(element: E): Boolean {
        return entries.getOrNull(element.ordinal) === element
    }

    /**
     * Example: ordinal 2 gives 2 if entries[2] is that constant; a shorter array or another
     * constant there gives -1.
     */
    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    override fun lastIndexOf(element: E): Int {
        return indexOf(element)
    }
}

private fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}
