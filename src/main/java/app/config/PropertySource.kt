package app.config

/**
 * Looks up configuration properties by dotted path.
 */
interface PropertySource {
    fun resolve(path: String): PropertyNode?
}

/**
 * Joins a path prefix and a relative path with a dot; an empty prefix gives the relative path.
 */
internal fun String.join(relative: String): String = if (isEmpty()) relative else "$this.$relative"
