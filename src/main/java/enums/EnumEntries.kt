package enums

/**
 * The entries of an enum class as an immutable list, in ordinal order.
 */
interface EnumEntries<E : Enum<E>> : List<E>
