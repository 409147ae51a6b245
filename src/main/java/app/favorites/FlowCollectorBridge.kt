/*
 * Helpers that push values into an untyped FlowCollector. The album helper forwards the observed
 * album summaries each time they change. The other helpers apply a
 * transform to one value or to leading array entries and emit the result, or forward every state
 * value of a StateHolder.
 */
package app.favorites

import app.state.StateHolder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun LibraryViewModel.collectAlbumSummaries(requestedAlbumId: String, collector: FlowCollector<Any?>) {
    // emitAll keeps collecting until the flow completes or the caller is cancelled.
    collector.emitAll(repository.observeAlbumSummaries(requestedAlbumId))
}

internal suspend fun FlowCollector<Any?>.collectMapped(
    value: Any?,
    transform: suspend (Any?) -> Any?,
) {
    emit(transform(value))
}

internal suspend fun FlowCollector<Any?>.collectCombined3(
    args: Array<Any?>,
    transform: suspend (Any?, Any?, Any?) -> Any?,
) {
    // args needs at least three entries; fewer throws an index exception, and extra entries are
    // ignored.
    emit(transform(args[0], args[1], args[2]))
}

internal suspend fun FlowCollector<Any?>.collectCombined2(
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
