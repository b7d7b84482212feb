package te

/** A country of the IPTV lists: its code, flag, languages and name. */
data class CountryItem(
    val id: String,
    val flag: String,
    val languages: List<String>,
    val name: String
) {
    val countryCode: String get() = id
}
