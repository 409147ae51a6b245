/*
 * Loads the tracks of the playlist with the given id and, if it has any, plays them from the first one.
 */
package app.favorites

suspend fun LibraryViewModel.loadSearchResults(query: String, callback: StateSetterAction) {
    val results = repository.getPlaylistTracks(query)
    if (results.isNotEmpty()) {
        player.loadTracks(results, 0, 0L, playWhenReady = true)
        callback()
    }
}

/** loadSearchResults as the launch block that ActionDispatcher starts. */
class SearchResultsLoader(
    private val viewModel: LibraryViewModel,
    private val query: String,
    private val callback: StateSetterAction,
    continuation: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.loadSearchResults(query, callback)
}
