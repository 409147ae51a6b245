/*
 * Deletes a playlist's track references, then the playlist row itself, both keyed by the same id.
 */
package app.repository

// --- Playlists ---

class PlaylistDeleter(
    private val database: LibraryRepository,
    private val playlistId: String,
) {
    suspend fun delete() {
        database.playlistDao.deleteRefs(playlistId)
        database.playlistDao.deletePlaylist(playlistId)
    }
}
