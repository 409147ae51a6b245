/*
 * Filters tracks by a search query off the main thread on Dispatchers.Default. A blank query
 * yields the first 40 tracks. Otherwise it yields up to 60 tracks whose title, artist or album
 * contains the query, either ignoring case or after SearchMatcher normalization.
 */
package app.favorites

import app.search.SearchMatcher
import com.solvitec.tv.core.audio.model.AudioTrack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal suspend fun filterTracks(tracks: List<AudioTrack>, query: String): List<AudioTrack> =
    withContext(Dispatchers.Default) {
        val trimmed = query.trim()
        // Whitespace-only queries skip matching; for example, "  " returns the first 40 tracks as
        // they are.
        if (trimmed.isEmpty()) tracks.take(40)
        else {
            // The sequence is lazy, so once take(60) is satisfied no further chunks are filtered.
            val matcher = SearchMatcher(trimmed)
            // Checks for cancellation once every 128 tracks.
            tracks.asSequence().chunked(128).flatMap { chunk ->
                coroutineContext.ensureActive()
                // Because || short-circuits, the normalize calls run only when all three
                // case-insensitive checks fail.
                chunk.filter { track ->
                    track.title.contains(matcher.query, ignoreCase = true) ||
                        track.artist.contains(matcher.query, ignoreCase = true) ||
                        track.album.contains(matcher.query, ignoreCase = true) ||
                        matcher.normalize(track.title).contains(matcher.normalizedQuery) ||
                        matcher.normalize(track.artist).contains(matcher.normalizedQuery) ||
                        matcher.normalize(track.album).contains(matcher.normalizedQuery)
                }
            }.take(60).toList()
        }
    }
