/*
 * Runs the lyric load in withContext on Dispatchers.IO, then publishes the lines only if that track
 * is still current.
 */
package app.player

import com.solvitec.tv.core.audio.model.AudioTrack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TrackLyricsFetcher(
    private val viewModel: PlayerViewModel,
    private val track: AudioTrack,
) {
    suspend fun fetch() {
        val lyrics = withContext(Dispatchers.IO) {
            LyricsLoader(viewModel, track).load()
        }

        // If playback moved to another track during the load, the result is dropped so stale
        // lyrics never replace the new track's.
        if (viewModel.playbackState.value.currentTrack?.id == track.id) {
            viewModel.lyrics.value = lyrics
        }
    }
}
