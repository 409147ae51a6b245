/*
 * Per-session memory of one WebSocket client: the JSON codec, whether it asked for progress-only
 * frames, and the last state it was sent.
 */
package app.common

import com.solvitec.tv.core.audio.model.PlaybackState
import kotlinx.serialization.json.Json

class PlaybackProgressState(
    val json: Json,
    val progressOnly: Boolean,
) {
    var lastState: PlaybackState? = null
}
