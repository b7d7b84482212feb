package net.selrelio

/**
 * Header lines as parsed, in order: one name and one value per line.
 */
interface RawHeaders {
    val size: Int

    fun nameAt(index: Int): CharSequence

    fun valueAt(index: Int): CharSequence

    fun get(name: String): CharSequence?

    fun getAll(name: String): Sequence<CharSequence>
}
