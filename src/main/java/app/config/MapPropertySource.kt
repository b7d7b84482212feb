/*
 * Looks up string properties in a flat key map under a fixed prefix, where a path resolves to a
 * node if it has a value or a size key, and the node reads either one value or an indexed list.
 */
package app.config

open class MapPropertySource private constructor(
    private val entries: Map<String, String>,
    private val prefix: String,
) : PropertySource {
    override fun resolve(path: String): PropertyNode? {
        val fullPath = prefix.join(path)
        return when {
            fullPath in entries -> MapPropertyNode(entries, fullPath)
            // A path that has only a size key still resolves, so a list property needs no value of
            // its own.
            fullPath.join("size") in entries -> MapPropertyNode(entries, fullPath)
            else -> null
        }
    }

    protected class MapPropertyNode(private val map: Map<String, String>, private val path: String) : PropertyNode {
        override fun value(): String {
            return map[path]!!
        }

        override fun values(): List<String> {
            val sizePath = path.join("size")
            val size = map[sizePath]?.toInt() ?: throw PropertyException("Property ${path}.size not found.")
            return (0 until size).map {
                map[path.join(it.toString())]!!
            }
        }
    }

    constructor() : this(mutableMapOf(), "")
}
