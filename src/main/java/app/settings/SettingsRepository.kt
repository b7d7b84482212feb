/*
 * Each stored setting is exposed as a Flow that reads one key from the DataStore's preferences
 * stream and falls back to a fixed default when the key is absent. All flows are built by
 * createFlow, which also maps an IOException on read to empty preferences, so every collector then
 * sees the defaults. Writes go through saveSetting, and savePinCode writes the same key that
 * getPinCode reads.
 */
package app.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class SettingsRepository(
    private val dataStore: DataStore<Preferences>
) : SettingsKeys {

    /**
     * Initializers run in declaration order during construction, after dataStore is set by the
     * constructor. Each flow is cold, so each collector starts its own read of dataStore.data.
     */
    override val getNotifications = createFlow(SettingsKeys.Keys.notificationsKey(), false)
    override val getVibrate: Flow<Boolean> = createFlow(SettingsKeys.Keys.vibrateKey(), true)
    override val getShowHints = createFlow(SettingsKeys.Keys.showHintsKey(), false)
    override val getSound = createFlow(SettingsKeys.Keys.soundKey(), true)
    /**
     * The literal exceeds Int.MAX_VALUE and so is a Long; toInt() keeps its low 32 bits, giving a
     * negative Int and a Flow<Int>.
     */
    override val getAccentColor = createFlow(SettingsKeys.Keys.accentColorKey(), 0xFF000000.toInt())
    override val getRetryCount = createFlow(SettingsKeys.Keys.retryCountKey(), 0)

    override val getBiometric = createFlow(SettingsKeys.Keys.biometricKey(), false)
    override val getPageCount = createFlow(SettingsKeys.Keys.pageCountKey(), 0)
    override val getBatchSize = createFlow(SettingsKeys.Keys.batchSizeKey(), 0)
    override val getCacheLimit = createFlow(SettingsKeys.Keys.cacheLimitKey(), 0)
    override val getMaxRetries = createFlow(SettingsKeys.Keys.maxRetriesKey(), 0)
    override val getAnalytics = createFlow(SettingsKeys.Keys.analyticsKey(), false)
    override val getTimeout = createFlow(SettingsKeys.Keys.timeoutKey(), 80)
    override val getBrightness = createFlow(SettingsKeys.Keys.brightnessKey(), 50)
    override val getOffset = createFlow(SettingsKeys.Keys.offsetKey(), 0)
    override val getPollInterval = createFlow(SettingsKeys.Keys.pollIntervalKey(), 30)

    override val getDarkMode: Flow<Boolean> = createFlow(SettingsKeys.Keys.darkModeKey(), false)
    private val autoplay = createFlow(SettingsKeys.Keys.autoplayKey(), true)
    override val getHaptics = createFlow(SettingsKeys.Keys.hapticsKey(), true)
    override val getRemember = createFlow(SettingsKeys.Keys.rememberKey(), false)
    override val getPinCode = createFlow(SettingsKeys.Keys.pinCodeKey(), "0000")

    override val isOnboarded = createFlow(SettingsKeys.Keys.onboardedKey(), true)
    override val isTutorialShown = createFlow(SettingsKeys.Keys.tutorialShownKey(), true)
    override val isLocked = createFlow(SettingsKeys.Keys.lockedKey(), false)

    override val isDebug = createFlow(SettingsKeys.Keys.debugKey(), false)
    override val isCrashReporting = createFlow(SettingsKeys.Keys.crashReportingKey(), false)
    override val getServerPort = createFlow(SettingsKeys.Keys.serverPortKey(), 8888)
    private val verbose = createFlow(SettingsKeys.Keys.verboseKey(), false)
    private val lastUpdated = createFlow(SettingsKeys.Keys.lastUpdatedKey(), 0L)

    override val getAutoSave = createFlow(SettingsKeys.Keys.autoSaveKey(), false)
    override val getWifiOnly: Flow<Boolean> = createFlow(SettingsKeys.Keys.wifiOnlyKey(), false)
    override val getCellularSync = createFlow(SettingsKeys.Keys.cellularSyncKey(), false)

    private val language = createFlow(SettingsKeys.Keys.languageKey(), SettingsKeys.ThemeModeValues.defaultMode())

    /**
     * T comes from the key, so the default must match its type. If the key is missing, prefs[key]
     * is null and the default is emitted; for example, getTimeout emits 80.
     */
    private fun <T> createFlow(key: Preferences.Key<T>, defaultValue: T): Flow<T> {
        return dataStore.data
            .catch { exception ->
                if (exception is IOException) emit(emptyPreferences())
                else throw exception
            }
            .map { prefs -> prefs[key] ?: defaultValue }
    }

    /**
     * edit suspends until the change is written. An IOException is swallowed, so callers cannot
     * tell whether the value was saved; other exceptions still reach the caller.
     */
    private suspend fun <T> saveSetting(key: Preferences.Key<T>, value: T) {
        try {
            dataStore.edit { prefs ->
                prefs[key] = value
            }
        } catch (e: IOException) {
            // Write failures are ignored
        }
    }

    /**
     * Until this has been called, getPinCode emits "0000". After a write, active collectors of
     * getPinCode receive the new pin.
     */
    override suspend fun savePinCode(pin: String) {
        saveSetting(SettingsKeys.Keys.pinCodeKey(), pin)
    }
}
