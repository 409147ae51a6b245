/*
 * Applies one WsCommand to the playback engine and repository held by RemoteServer, with the
 * branch chosen by the action string. For queue edits, engine.queue and the player's media items
 * are changed at the same index so they stay aligned. Afterwards, playbackState is updated with a
 * copy of the queue. An unknown action, or a command missing the field its branch needs, does
 * nothing.
 */
package app.webserver

import android.media.AudioManager
import com.solvitec.tv.core.webserver.WsCommand
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal class WsCommandHandler(private val command: WsCommand, private val server: RemoteServer) {

    suspend fun handle() {
        val engine = server.playbackEngine
        val repo = server.repository
        val state = engine.playbackState
        // Each branch reads only the fields it needs, and a null field skips the branch through
        // ?.let.
        when (command.action) {
                "toggle" -> engine.togglePlayPause()
                "next" -> engine.skipToNext()
                "prev" -> engine.skipToPrevious()
                "seek" -> command.positionMs?.let(engine::seekTo)
                "volume" -> command.volumePercent?.let { pct ->
                    val clamp = pct.coerceIn(0, 100)
                    // Scale the percentage onto the music stream's volume range.
                    val am = engine.audioManager
                    // For example, max 15 and pct 40 give 0.4 × 15 = 6, and pct 150 is clamped to
                    // 100 and maps to 15. A reported maximum below 1 is treated as 1.
                    val max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC).takeIf { it >= 1 } ?: 1
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, (clamp / 100f * max).toInt().coerceIn(0, max), 0)
                    // The state stores the clamped percentage that was requested, not a value read
                    // back from the stream.
                    state.update { it.copy(volumePercent = clamp) }
                }
                "immersive" -> server.eventBus.emit(Unit)
                // Queue control — the queue list and the player are changed together; an index
                // outside the queue is ignored.
                "queueSkip" -> command.queueIndex?.let { idx ->
                    if (idx in engine.queue.indices) {
                        // Jumps to the start of the chosen queue item and then starts playback.
                        engine.getPlayer().seekTo(idx, 0)
                        engine.play()
                    }
                }
                "queueRemove" -> command.queueIndex?.let { idx ->
                    if (idx in engine.queue.indices) {
                        engine.queue.removeAt(idx)
                        engine.getPlayer().removeMediaItem(idx)
                        // The player's index after the removal picks currentTrack, and getOrNull
                        // yields null if that index is past the end of the queue.
                        val currentIndex = engine.getPlayer().currentMediaItemIndex
                        state.update {
                            it.copy(
                                queue = engine.queue.toList(),
                                currentIndex = currentIndex,
                                currentTrack = engine.queue.getOrNull(currentIndex),
                            )
                        }
                    }
                }
                "queueMove" -> {
                    // For example, from 0 to 2 on [A,B,C] removes A to leave [B,C], then inserting
                    // at 2 gives [B,C,A], which matches moveMediaItem(0, 2).
                    val from = command.fromIndex; val to = command.toIndex
                    if (from != null && to != null && from in engine.queue.indices && to in engine.queue.indices && from != to) {
                        val item = engine.queue.removeAt(from)
                        engine.queue.add(to, item)
                        engine.getPlayer().moveMediaItem(from, to)
                        state.update { it.copy(queue = engine.queue.toList(), currentIndex = engine.getPlayer().currentMediaItemIndex) }
                    }
                }
                // Insert the track right after the current one, or play it outright if the
                // queue is empty.
                "enqueueNext" -> command.trackId?.let { id ->
                    val track = repo.resolveTrack(id) ?: return@let
                    if (engine.queue.isEmpty()) {
                        // With an empty queue, the single track is loaded at index 0, position 0,
                        // and plays immediately.
                        engine.loadTracks(listOf(track), 0, 0, playWhenReady = true)
                    } else {
                        // For example, current index 2 with queue size 3 gives insertAt 3, the
                        // end, and coerceAtMost keeps the index no larger than the size.
                        val insertAt = (engine.getPlayer().currentMediaItemIndex + 1).coerceAtMost(engine.queue.size)
                        engine.queue.add(insertAt, track)
                        engine.getPlayer().addMediaItem(insertAt, engine.toMediaItem(track))
                        state.update { it.copy(queue = engine.queue.toList()) }
                    }
                }
                // Save the current queue as a playlist under the given name, or a default name
                // if none is given.
                "savePlaylist" -> {
                    // A missing or blank name falls back to a fixed default name, and the queue is
                    // taken from the read-only state snapshot.
                    val name = command.playlistName?.takeIf { it.isNotBlank() } ?: "手机遥控歌单"
                    repo.createPlaylist(name, engine.readOnlyPlaybackState.value.queue)
                }
                // Play the whole combined library, starting at the requested track.
                "playTrack" -> command.trackId?.let { id ->
                    val all = repo.combinedTracks.first()
                    // first() takes the current combined track list. An unknown id yields -1 and
                    // does nothing, otherwise the whole list loads starting at that track.
                    all.indexOfFirst { it.id == id }.takeIf { it >= 0 }?.let { i ->
                        engine.loadTracks(all, i, 0, playWhenReady = true)
                    }
                }
            }
    }
}
