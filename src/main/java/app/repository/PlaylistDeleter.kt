/*
 * Deletes a playlist's track references, then the playlist row itself, both keyed by the same id.
 */
package app.repository

// --- Playlists ---

class PlaylistDeleter(
    private val repository: LibraryRepository,
    private val playlistId: String,
) {
    suspend fun delete() {
        repository.playlistDao.clearPlaylist(playlistId)
        repository.playlistDao.deletePlaylist(playlistId)
    }
}
