/*
 * The self-update state that UpdateInstaller publishes and the settings screen shows: one sealed
 * class under two names (UiState, and the alias UpdateState that the update jobs use). The settings
 * row matches the states by their short names in a `when` without else, so the three plain states
 * are top-level objects (an alias to an object does not count towards exhaustiveness) and the
 * others have top-level aliases.
 */
package app.update

import com.solvitec.tv.core.data.update.UpdateManifest
import java.io.File

sealed class UiState {
    data class Error(val message: String) : UiState()

    data class Available(val manifest: UpdateManifest) : UiState()

    data class UpToDate(val version: String) : UiState()

    /** progress is a whole percentage, at most 99 until the file is verified. */
    data class Downloading(val manifest: UpdateManifest, val progress: Int) : UiState()

    data class ReadyToInstall(val manifest: UpdateManifest, val apkFile: File) : UiState()

    /**
     * The jobs write `UpdateState.Idle`, `UpdateState.Available(m)` and so on; through an alias
     * only the companion is reachable, so it hands out the same states.
     */
    companion object {
        val Idle: UiState get() = app.update.Idle
        val NoMirrors: UiState get() = app.update.NoMirrors
        val Checking: UiState get() = app.update.Checking
        fun Error(message: String): UiState.Error = UiState.Error(message)
        fun Available(manifest: UpdateManifest): UiState.Available = UiState.Available(manifest)
        fun UpToDate(version: String): UiState.UpToDate = UiState.UpToDate(version)
        fun Downloading(manifest: UpdateManifest, progress: Int): UiState.Downloading =
            UiState.Downloading(manifest, progress)
        fun ReadyToInstall(manifest: UpdateManifest, apkFile: File): UiState.ReadyToInstall =
            UiState.ReadyToInstall(manifest, apkFile)
    }
}

/** Nothing to show: before a check, or after a silent check that found no update. */
data object Idle : UiState()

/** Neither a custom manifest URL nor an endpoint is configured. */
data object NoMirrors : UiState()

data object Checking : UiState()

typealias UpdateState = UiState
typealias Error = UiState.Error
typealias Available = UiState.Available
typealias UpToDate = UiState.UpToDate
typealias Downloading = UiState.Downloading
typealias ReadyToInstall = UiState.ReadyToInstall
