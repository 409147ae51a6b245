/*
 * The self-update state that UpdateInstaller publishes and the settings screen shows. The settings
 * row matches the states by their short names (imported from here) in a `when` without else.
 */
package app.update

import com.solvitec.tv.core.data.update.UpdateManifest
import java.io.File

sealed class UpdateState {
    data class Error(val message: String) : UpdateState()

    data class Available(val manifest: UpdateManifest) : UpdateState()

    data class UpToDate(val version: String) : UpdateState()

    /** progress is a whole percentage, at most 99 until the file is verified. */
    data class Downloading(val manifest: UpdateManifest, val progress: Int) : UpdateState()

    data class ReadyToInstall(val manifest: UpdateManifest, val apkFile: File) : UpdateState()

    /** Nothing to show: before a check, or after a silent check that found no update. */
    data object Idle : UpdateState()

    /** Neither a custom manifest URL nor an endpoint is configured. */
    data object NoMirrors : UpdateState()

    data object Checking : UpdateState()
}
