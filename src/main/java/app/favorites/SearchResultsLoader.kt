/*
 * Loads the tracks of the playlist with the given id and, if it has any, plays them from the first one.
 */
package app.favorites

suspend fun LibraryViewModel.playPlaylist(playlistId: String, callback: StateSetterAction) {
    val tracks = repository.getPlaylistTracks(playlistId)
    if (tracks.isNotEmpty()) {
        player.loadTracks(tracks, 0, 0L, playWhenReady = true)
        callback()
    }
}

/** playPlaylist as the launch block that ActionDispatcher starts. */
class PlayPlaylistJob(
    private val viewModel: LibraryViewModel,
    private val playlistId: String,
    private val callback: StateSetterAction,
    continuation: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.playPlaylist(playlistId, callback)
}
