/*
 * Reads the JVM's current default locale language and default time zone ID on every call, without
 * caching.
 */
package locale

import java.util.Locale
import java.util.TimeZone

class SystemLocaleProvider : LocaleProvider {

    override fun getLanguage(): String {
        return Locale.getDefault().language
    }

    override fun getTimeZoneId(): String {
        return TimeZone.getDefault().id
    }
}
