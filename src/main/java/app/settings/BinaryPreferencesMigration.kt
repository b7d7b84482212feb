/*
 * Moves settings from a BinaryPreferenceStore into a DataStore Preferences object, as a
 * DataMigration run when the DataStore starts. DataStore calls shouldMigrate first, then migrate
 * only if it returned true, and finally cleanUp once the migrated data has been written. Migrate
 * reads every value through PreferenceSettings and copies each one into a fresh preferences object
 * unless it matches that key's skip value. CleanUp then removes the old on-disk directory.
 */
package app.settings

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import keys.PreferenceKeys
import app.settings.ThemeModeValues
import storage.BinaryPreferenceStore
import java.io.File

class BinaryPreferencesMigration(
    private val appContext: Context,
    private val binaryPreferences: BinaryPreferenceStore,
) : DataMigration<Preferences> {
    /**
     * Returns true only when pages is non-null and non-empty, so an empty or null store means
     * migrate is not run.
     */
    override suspend fun shouldMigrate(currentData: Preferences): Boolean {
        if (binaryPreferences.pages.isNullOrEmpty()) return false
        return true
    }

    override suspend fun migrate(currentData: Preferences): Preferences {
        val preferences =
            currentData
                .toMutablePreferences()
                .apply {
                    // Clearing drops everything currentData already held, so the result contains
                    // only keys written below and any existing DataStore values are replaced.
                    clear()
                }
        // All values are read once through this wrapper over the binary store, and each check
        // below uses that one snapshot.
        val newPreferences = PreferenceSettings(binaryPreferences)
        // Only values that differ from their defaults are written to the new store.
        if (newPreferences.themeMode != ThemeModeValues.defaultValue) {
            // When themeMode equals ThemeModeValues.defaultValue, the key stays absent and readers
            // of the DataStore must supply that value themselves.
            preferences[PreferenceKeys.themeModeKey] = newPreferences.themeMode
        }
        if (newPreferences.hapticFeedback) {
            preferences[PreferenceKeys.hapticFeedbackKey] = newPreferences.hapticFeedback
        }
        if (newPreferences.showSeconds) {
            preferences[PreferenceKeys.showSecondsKey] = newPreferences.showSeconds
        }
        if (newPreferences.showDate) {
            preferences[PreferenceKeys.showDateKey] = newPreferences.showDate
        }
        if (newPreferences.showBattery) {
            preferences[PreferenceKeys.showBatteryKey] = newPreferences.showBattery
        }
        // Some booleans are inverted: hideStatusBar, hideNavBar, rounded, blink, underline and
        // strike are written only when false. For example, hideStatusBar false stores false, while
        // true leaves the key absent.
        if (!newPreferences.hideStatusBar) {
            preferences[PreferenceKeys.hideStatusBarKey] = newPreferences.hideStatusBar
        }
        if (newPreferences.autoBrightness) {
            preferences[PreferenceKeys.autoBrightnessKey] = newPreferences.autoBrightness
        }
        if (!newPreferences.hideNavBar) {
            preferences[PreferenceKeys.hideNavBarKey] = newPreferences.hideNavBar
        }
        // Numeric keys are skipped when they equal the literal in their check. For example,
        // opacity 80 is omitted while 75 is stored.
        if (newPreferences.textColor != -0x1000000) {
            preferences[PreferenceKeys.textColorKey] = newPreferences.textColor
        }
        if (newPreferences.fontSize != 0) {
            preferences[PreferenceKeys.fontSizeKey] = newPreferences.fontSize
        }
        if (newPreferences.vibrate) {
            preferences[PreferenceKeys.vibrateKey] = newPreferences.vibrate
        }
        if (newPreferences.alignment != 0) {
            preferences[PreferenceKeys.alignmentKey] = newPreferences.alignment
        }
        if (newPreferences.marginLeft != 0) {
            preferences[PreferenceKeys.marginLeftKey] = newPreferences.marginLeft
        }
        if (newPreferences.marginTop != 0) {
            preferences[PreferenceKeys.marginTopKey] = newPreferences.marginTop
        }
        if (newPreferences.marginRight != 0) {
            preferences[PreferenceKeys.marginRightKey] = newPreferences.marginRight
        }
        if (newPreferences.bold) {
            preferences[PreferenceKeys.boldKey] = newPreferences.bold
        }
        if (newPreferences.opacity != 80) {
            preferences[PreferenceKeys.opacityKey] = newPreferences.opacity
        }
        if (newPreferences.scrollSpeed != 50) {
            preferences[PreferenceKeys.scrollSpeedKey] = newPreferences.scrollSpeed
        }
        if (newPreferences.lineSpacing != 0) {
            preferences[PreferenceKeys.lineSpacingKey] = newPreferences.lineSpacing
        }
        if (newPreferences.padding != 30) {
            preferences[PreferenceKeys.paddingKey] = newPreferences.padding
        }
        if (newPreferences.shadow) {
            preferences[PreferenceKeys.shadowKey] = newPreferences.shadow
        }
        if (!newPreferences.rounded) {
            preferences[PreferenceKeys.roundedKey] = newPreferences.rounded
        }
        if (!newPreferences.blink) {
            preferences[PreferenceKeys.blinkKey] = newPreferences.blink
        }
        if (newPreferences.italic) {
            preferences[PreferenceKeys.italicKey] = newPreferences.italic
        }
        // Kotlin's != on strings compares content, so any fontFamily other than "0000" is written.
        if (newPreferences.fontFamily != "0000") {
            preferences[PreferenceKeys.fontFamilyKey] = newPreferences.fontFamily
        }
        if (!newPreferences.underline) {
            preferences[PreferenceKeys.underlineKey] = newPreferences.underline
        }
        if (!newPreferences.strike) {
            preferences[PreferenceKeys.strikeKey] = newPreferences.strike
        }
        if (newPreferences.uppercase) {
            preferences[PreferenceKeys.uppercaseKey] = newPreferences.uppercase
        }
        if (newPreferences.lowercase) {
            preferences[PreferenceKeys.lowercaseKey] = newPreferences.lowercase
        }
        if (newPreferences.center) {
            preferences[PreferenceKeys.centerKey] = newPreferences.center
        }
        if (newPreferences.width != 8888) {
            preferences[PreferenceKeys.widthKey] = newPreferences.width
        }
        if (newPreferences.visible) {
            preferences[PreferenceKeys.visibleKey] = newPreferences.visible
        }
        // Produces an immutable Preferences from the mutable copy, and DataStore persists it as
        // the migrated data.
        return preferences.toPreferences()
    }

    override suspend fun cleanUp() {
        // Deletes the "preferences" directory under filesDir along with its contents; the Boolean
        // result of deleteRecursively is not checked.
        File(appContext.filesDir, "preferences").deleteRecursively()
    }
}
