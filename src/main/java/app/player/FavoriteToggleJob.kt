/*
 * Sets a track's favorite flag in the track DAO, looked up by track id, to the given value rather
 * than flipping its current value.
 */
package app.player

import com.solvitec.tv.core.audio.model.AudioTrack

internal class FavoriteToggleJob(
    private val viewModel: PlayerViewModel,
    private val track: AudioTrack,
    private val favorite: Boolean,
) {
    suspend fun run() {
        viewModel.repository.trackDao.setFavorite(track.id, favorite)
    }
}
