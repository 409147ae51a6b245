/*
 * Keeps the per-install identity and the restorable playback session in the shared preferences
 * store. Identity values are read once from the settings flow and written only when blank.
 * Playback saves and clears touch only the last-track, position and queue keys, so other settings
 * stay intact.
 */
package app.prefs

import android.content.Context

import androidx.datastore.preferences.core.edit

import com.solvitec.tv.core.audio.model.PlaybackState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

import java.security.SecureRandom
import java.util.UUID

class SessionManager(val context: Context) {
    private val dataStore = AuraStore.getAuraDataStore(context)

    /** The stored settings; every read of the settings goes through this one flow. */
    val settings = SettingsRepository(dataStore)

    /** The cover cache limit in MB, as stored in cacheLimitMb. */
    val coverCacheLimitMb: Flow<Int> get() = settings.map { it.cacheLimitMb }

    /**
     * Returna o ID de instalação atual ou cria um novo se não existir.
     */
    suspend fun ensureInstallId(): String {
        // Only the first emission is taken, so the call waits for the stored values to load and
        // then stops collecting.
        val settings = this.settings.first()
        if (settings.installId.isBlank()) {
            val newId = UUID.randomUUID().toString()
            dataStore.edit { prefs ->
                prefs[SettingsKeys.installId] = newId
            }
            return newId
        }
        return settings.installId
    }

    /**
     * Retorna o código/token de pareamento existente ou cria um novo.
     */
    suspend fun ensurePairingToken(): String {
        val settings = this.settings.first()
        if (settings.pairingToken.isBlank()) {
            // A blank token counts as missing, and generatePairingCode both creates and persists
            // the replacement.
            return generatePairingCode()
        }
        return settings.pairingToken
    }

    /**
     * Gera um novo código de pareamento seguro.
     */
    suspend fun generatePairingCode(): String {
        val charset = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789abcdefghijkmnpqrstuvwxyz"
        val secureRandom = SecureRandom()
        val sb = StringBuilder(12)
        // Each of the 12 characters is drawn uniformly from charset with SecureRandom, and the
        // result overwrites any stored token.
        for (i in 0 until 12) {
            sb.append(charset[secureRandom.nextInt(charset.length)])
        }
        val newCode = sb.toString()
        dataStore.edit { prefs ->
            prefs[SettingsKeys.pairingToken] = newCode
        }
        return newCode
    }

    /**
     * Persiste o último estado de reprodução (sessão restaurável).
     */
    suspend fun savePlaybackState(state: PlaybackState) {
        // With no current track the method returns before editing, so the previously saved session
        // is kept.
        val currentTrackId = state.currentTrack?.id ?: return
        dataStore.edit { prefs ->
            prefs[SettingsKeys.lastTrackId] = currentTrackId
            prefs[SettingsKeys.lastPositionMs] = state.positionMs
            
            // Limita a fila salva a até 200 itens em torno da posição atual
            val currentIndex = state.currentIndex
            val maxQueueSaved = 200
            // The saved window holds at most 200 items. An index below 200 starts it at 0.
            // Otherwise it starts 100 before the index, but never so late that the window would
            // run past the queue end. For example, index 250 with size 400 gives 150 to 350, and
            // index 350 with size 400 gives 200 to 400.
            val startIndex = if (currentIndex >= maxQueueSaved) (currentIndex - maxQueueSaved / 2).coerceAtMost((state.queue.size - maxQueueSaved).coerceAtLeast(0)) else 0
            val endIndex = (startIndex + maxQueueSaved).coerceAtMost(state.queue.size)
            
            val savedIds = state.queue.subList(startIndex, endIndex).map { it.id }
            prefs[SettingsKeys.lastQueueIds] = savedIds.joinToString(",")
        }
    }

    /**
     * Limpa dados de sessão/histórico mantendo configurações.
     */
    suspend fun clearData(@Suppress("UNUSED_PARAMETER") force: Boolean = false) {
        dataStore.edit { prefs ->
            prefs.remove(SettingsKeys.lastTrackId)
            prefs.remove(SettingsKeys.lastPositionMs)
            prefs.remove(SettingsKeys.lastQueueIds)
        }
    }

    /** Marks the first start as done; telemetry waits for it and the low-RAM check stops. */
    suspend fun markOnboardingDone() {
        dataStore.edit(PutOnboardingDoneAction())
    }

    suspend fun setBeatGlow(enabled: Boolean) {
        dataStore.edit(PutBeatGlowAction(enabled))
    }

    suspend fun setGaplessEnabled(enabled: Boolean) {
        dataStore.edit(PutGaplessAction(enabled))
    }

    suspend fun setHiResPassthrough(enabled: Boolean) {
        dataStore.edit { prefs -> prefs[SettingsKeys.hiresPassthrough] = enabled }
    }

    /** Stored between 10 and 60 seconds. */
    suspend fun setImmersiveTimeout(seconds: Int) {
        dataStore.edit(PutImmersiveTimeoutAction(seconds))
    }

    suspend fun setPauseOnUnplug(enabled: Boolean) {
        dataStore.edit { prefs -> prefs[SettingsKeys.pauseOnUnplug] = enabled }
    }

    suspend fun setPerformanceMode(enabled: Boolean) {
        dataStore.edit(PutPerformanceModeAction(enabled))
    }

    suspend fun setReplayGain(enabled: Boolean) {
        dataStore.edit(PutReplayGainAction(enabled))
    }
}
