/*
 * Removes a playlist by id, running the removal inside a Room database transaction.
 */
package app.favorites

import androidx.room.withTransaction

suspend fun LibraryViewModel.deletePlaylist(playlistId: String) {
    val repository = repository
    repository.database.withTransaction {
        repository.removePlaylist(playlistId)
    }
}
