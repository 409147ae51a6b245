/*
 * Creates a playlist from the given tracks, then shows a confirmation with its name and track
 * count for 2.5 s.
 */
package app.player

import com.solvitec.tv.core.audio.model.AudioTrack
import kotlinx.coroutines.delay

internal class SavePlaylistJob(
    private val viewModel: PlayerViewModel,
    private val name: String,
    private val tracks: List<AudioTrack>,
) {
    suspend fun run() {
        viewModel.repository.createPlaylist(name, tracks)
        viewModel.transientMessage.value = "已保存《$name》（${tracks.size} 首）"
        delay(2500)
        // This sets null unconditionally, so a newer message shown during the wait is cleared too.
        viewModel.transientMessage.value = null
    }
}
