package enums

/**
 * Returns an [EnumEntries] list backed by the specified array.
 *
 * The list returned has effective implementations of [EnumEntries.indexOf]
 * and [EnumEntries.contains], which look an element up by its ordinal.
 */
public fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
