/*
 * Upserts the playlist, then inserts one reference per track at its list position: tracks [a, b]
 * give (playlistId, a, 0) and (playlistId, b, 1), keyed by the playlistId argument rather than by
 * the entity.
 */
package app.repository

import com.solvitec.tv.core.audio.model.AudioTrack
import com.solvitec.tv.core.data.db.PlaylistEntity
import com.solvitec.tv.core.data.db.PlaylistTrackCrossRef

class PlaylistSaver(
    private val repository: LibraryRepository,
    private val playlist: PlaylistEntity,
    private val tracks: List<AudioTrack>,
    private val playlistId: String,
) {
    suspend fun save() {
        repository.playlistDao.upsertPlaylist(playlist)
        repository.playlistDao.upsertItems(
            tracks.mapIndexed { index, track ->
                PlaylistTrackCrossRef(playlistId, track.id, index)
            },
        )
    }
}
