/*
 * Removes a playlist by id, running the removal inside a Room database transaction.
 */
package app.favorites

import androidx.room.withTransaction

suspend fun LibraryViewModel.deletePlaylist(playlistId: String) {
    repository.database.withTransaction {
        repository.removePlaylist(playlistId)
    }
}

/** deletePlaylist as the launch block that ActionDispatcher starts. */
class DeletePlaylistJob(
    private val viewModel: LibraryViewModel,
    private val playlistId: String,
    continuation: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.deletePlaylist(playlistId)
}
