/*
 * Searches tracks for the query and, if any match, plays them from the first one.
 */
package app.favorites

suspend fun LibraryViewModel.loadSearchResults(query: String, callback: StateSetterAction) {
    val results = repository.searchTracks(query)
    if (results.isNotEmpty()) {
        player.loadTracks(results, 0, 0L, autoPlay = true)
        callback()
    }
}
