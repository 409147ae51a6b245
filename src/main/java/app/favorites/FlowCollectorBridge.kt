/*
 * Helpers that push values into an untyped FlowCollector. The album helper combines observed album
 * summaries with the parental max rating and re-filters whenever either changes. The rating stream
 * is deduplicated, so repeated equal ratings trigger no recomputation. The other helpers apply a
 * transform to one value or to leading array entries and emit the result, or forward every state
 * value of a StateHolder.
 */
package app.favorites

import app.state.StateHolder
import com.solvitec.tv.core.data.db.AlbumSummary
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

internal suspend fun LibraryViewModel.collectAlbumSummaries(requestedAlbumId: String, state: FlowCollector<Any?>) {
    // emitAll keeps collecting until the combined flow completes or the caller is cancelled.
    state.emitAll(
        combine(
            repository.albumDao.observeAlbumSummaries(requestedAlbumId),
            repository.preferences.parentalControlsFlow.map { it.maxRating }.distinctUntilChanged(),
        ) { albums, maxRating ->
            albums.map(AlbumSummary::coerceToParentalControlRating).filterTracksToParentalRating(maxRating)
        }
    )
}

internal suspend fun FlowCollector<Any?>.collectMapped(
    value: Any?,
    transform: suspend (Any?) -> Any?,
) {
    emit(transform(value))
}

internal suspend fun FlowCollector<Any?>.collectLyricLine(
    args: Array<Any?>,
    transform: suspend (Any?, Any?, Any?) -> Any?,
) {
    // args needs at least three entries; fewer throws an index exception, and extra entries are
    // ignored.
    emit(transform(args[0], args[1], args[2]))
}

internal suspend fun FlowCollector<Any?>.collectRendered(
    args: Array<Any?>,
    build: suspend (Any?, Any?) -> Any?,
) {
    // Only the first two entries are passed to build.
    emit(build(args[0], args[1]))
}

internal suspend fun FlowCollector<Any?>.collectSource(source: StateHolder) {
    // Emits each state value downstream in order and suspends for as long as source.state keeps
    // emitting.
    source.state.collect(this)
}
