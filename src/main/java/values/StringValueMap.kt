package values

/**
 * A map from names to lists of string values, such as HTTP headers.
 */
interface StringValueMap {
    val caseInsensitiveName: Boolean

    fun entries(): Set<Map.Entry<String, List<String>>>

    fun get(name: String): String?

    fun getAll(name: String): List<String>?
}
