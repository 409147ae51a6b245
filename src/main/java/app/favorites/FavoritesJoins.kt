/*
 * Names the library view model's extension functions and the favourites, search and library
 * pieces use for things that stand elsewhere under other names: the album palette
 * (app.ui.aura.Palette, whose third colour is the accent), the player's state holder (the
 * controller itself, whose playbackState is the state flow), the track type, a track's format
 * line, the playback position and duration, the editing field's submit handler, the update
 * manifest's notes and the two R8-merged callbacks the source filter builds under other names.
 */
package app.favorites

import app.audio.player.PlayerController
import app.scan.ui.EditingFieldState
import app.ui.aura.Palette
import androidx.compose.ui.graphics.Color
import com.solvitec.tv.core.audio.model.AudioTrack
import com.solvitec.tv.core.audio.model.PlaybackState
import com.solvitec.tv.core.data.update.UpdateManifest

object Color2 {
    fun Palette(primary: Color, secondary: Color, accent: Color): Palette = app.ui.aura.Palette(primary, secondary, accent)
}

internal val PlayerController.state: PlayerController get() = this

/** The search screen's name for a track. */
typealias Track = AudioTrack

/** The format line of a track row: codec, bit depth and sample rate. */
val AudioTrack.format: String get() = qualityLabel()

/** The progress ring's names for the playback position and duration. */
val PlaybackState.position: Long get() = positionMs
val PlaybackState.duration: Long get() = durationMs

/** The input dialog's name for the field's confirm handler. */
val EditingFieldState.onSubmit: (String) -> Unit get() = onConfirm

/** The update row's name for the manifest's release notes. */
val UpdateManifest.notes: String get() = releaseNotes

/** The option StateUpdater kind 10 stores: the type chosen for a new source. */
typealias SelectedOption = com.solvitec.tv.core.audio.model.SourceType

/** The source filter's "all sources" row callback: onSelect(null). */
typealias SourceItemCallback = NullableCallbackAction

/** The source filter's row callback for one source: onSelect(source.id) (PendingCallback kind 1). */
typealias SourceEntryAction = PendingCallback
