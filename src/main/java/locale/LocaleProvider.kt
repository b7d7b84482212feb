package locale

/**
 * Supplies the user's language and time zone.
 */
interface LocaleProvider {
    fun getLanguage(): String

    fun getTimeZoneId(): String
}
