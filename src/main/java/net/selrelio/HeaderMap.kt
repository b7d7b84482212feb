/*
 * Presents a RawHeaders collection as a StringValueMap with case-insensitive names, converting
 * each name and value to String on read. entries gives one entry per raw header line, so a
 * repeated name yields several entries, each holding a single value, while getAll gathers all
 * values for a name.
 */
package net.selrelio

import values.StringValueMap

class HeaderMap(private val headers: RawHeaders) : StringValueMap {

    override val caseInsensitiveName: Boolean
        get() = true

    override fun entries(): Set<Map.Entry<String, List<String>>> =
        (0 until headers.size)
            .map { index -> HeaderEntry(index) }
            .toSet()

    private inner class HeaderEntry(private val index: Int) : Map.Entry<String, List<String>> {
        override val key: String
            get() = headers.nameAt(index).toString()

        override val value: List<String>
            get() = listOf(headers.valueAt(index).toString())
    }

    /**
     * Returns what headers.get gives for the name, as a String, or null.
     */
    override fun get(name: String): String? = headers.get(name)?.toString()

    /**
     * Built on first use in header order, with repeated names kept once; NONE mode does no
     * locking.
     */
    private val names: Set<String> by lazy(LazyThreadSafetyMode.NONE) {
        LinkedHashSet<String>(headers.size).apply {
            for (i in 0 until headers.size) {
                add(headers.nameAt(i).toString())
            }
        }
    }

    /**
     * An empty result becomes null rather than an empty list.
     */
    override fun getAll(name: String): List<String>? =
        headers.getAll(name).map { it.toString() }.toList().takeIf { it.isNotEmpty() }
}
