/*
 * One-off happenings of the playback engine, sent on PlayerController.events.
 */
package app.audio.player

import com.solvitec.tv.core.audio.model.AudioTrack

sealed interface PlaybackEvent {
    /** Playback moved to [track], at [index] in the queue. */
    data class TrackChanged(val track: AudioTrack, val index: Int) : PlaybackEvent

    /** The player failed; [willRetry] tells whether the engine prepares it again by itself. */
    data class Error(val message: String, val willRetry: Boolean) : PlaybackEvent
}
