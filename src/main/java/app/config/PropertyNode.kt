package app.config

/**
 * A resolved property: a single value or a list of values.
 */
interface PropertyNode {
    fun value(): String

    fun values(): List<String>
}
