/*
 * Reads the settings store as UserSettings. The repository is itself the settings flow: each
 * stored change emits a new value, and keys never written keep the UserSettings defaults.
 */
package app.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.audio.AcousticPreset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SettingsRepository(
    private val dataStore: DataStore<Preferences>,
) : Flow<UserSettings> by dataStore.data.map({ it.toUserSettings() })

private fun Preferences.toUserSettings(): UserSettings {
    val defaults = UserSettings()
    return UserSettings(
        hasCompletedOnboarding = this[SettingsKeys.onboardingDone] ?: defaults.hasCompletedOnboarding,
        performanceMode = this[SettingsKeys.performanceMode] ?: defaults.performanceMode,
        immersiveTimeoutSec = this[SettingsKeys.immersiveTimeoutSec] ?: defaults.immersiveTimeoutSec,
        beatGlowEnabled = this[SettingsKeys.beatGlowEnabled] ?: defaults.beatGlowEnabled,
        lyricOffsetMs = this[SettingsKeys.lyricOffsetMs] ?: defaults.lyricOffsetMs,
        // A stored name that is no longer a preset falls back to the default.
        acousticPreset = this[SettingsKeys.acousticPreset]
            ?.let { name -> AcousticPreset.entries.firstOrNull { it.name == name } }
            ?: defaults.acousticPreset,
        replayGainEnabled = this[SettingsKeys.replayGain] ?: defaults.replayGainEnabled,
        hiResPassthrough = this[SettingsKeys.hiresPassthrough] ?: defaults.hiResPassthrough,
        gaplessEnabled = this[SettingsKeys.gapless] ?: defaults.gaplessEnabled,
        cacheLimitMb = this[SettingsKeys.cacheLimitMb] ?: defaults.cacheLimitMb,
        showDemoTracks = this[SettingsKeys.showDemoTracks] ?: defaults.showDemoTracks,
        pairingToken = this[SettingsKeys.pairingToken] ?: defaults.pairingToken,
        lastTrackId = this[SettingsKeys.lastTrackId],
        lastPositionMs = this[SettingsKeys.lastPositionMs] ?: defaults.lastPositionMs,
        // The queue window is stored comma-joined; an empty string is an empty queue.
        lastQueueTrackIds = this[SettingsKeys.lastQueueIds]
            ?.split(",")
            ?.filter { it.isNotEmpty() }
            ?: defaults.lastQueueTrackIds,
        installId = this[SettingsKeys.installId] ?: defaults.installId,
        telemetryEnabled = this[SettingsKeys.telemetryEnabled] ?: defaults.telemetryEnabled,
        customUpdateManifestUrl = this[SettingsKeys.customUpdateManifestUrl] ?: defaults.customUpdateManifestUrl,
        pauseOnUnplug = this[SettingsKeys.pauseOnUnplug] ?: defaults.pauseOnUnplug,
    )
}
