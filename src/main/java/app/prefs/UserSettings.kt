/*
 * Holds every persisted preference as an immutable value, and its constructor defaults describe a
 * fresh install.
 */
package app.prefs

import app.audio.AcousticPreset

/**
 * An empty installId or pairingToken means not yet assigned, and SessionManager fills it on first
 * use. A lastTrackId of null means no session is saved, and the queue list then stays empty.
 */
data class UserSettings(
    val hasCompletedOnboarding: Boolean = false,
    val performanceMode: Boolean = false,
    val immersiveTimeoutSec: Int = 15,
    val beatGlowEnabled: Boolean = true,

    // Ajustes de Execução / Runtime
    val lyricOffsetMs: Long = 0L,
    val acousticPreset: AcousticPreset = AcousticPreset.ORIGINAL,
    val replayGainEnabled: Boolean = true,
    val hiResPassthrough: Boolean = false,
    val gaplessEnabled: Boolean = true,
    val cacheLimitMb: Int = 500,

    // Ajustes de Dados / Biblioteca
    val showDemoTracks: Boolean = true,
    val pairingToken: String = "",

    // Estado da Sessão (Restaurável/Volátil controlado)
    val lastTrackId: String? = null,
    val lastPositionMs: Long = 0L,
    val lastQueueTrackIds: List<String> = emptyList(),
    
    // Identificação do Device
    val installId: String = "",

    val telemetryEnabled: Boolean = true,
    val customUpdateManifestUrl: String = "",

    val pauseOnUnplug: Boolean = true,
    // Favourites are kept on the tracks themselves; no setting stores ids here.
    val favoriteTrackIds: Set<String> = emptySet(),
)
