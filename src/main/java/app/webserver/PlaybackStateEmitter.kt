/*
 * Sends each collected playback state to one WebSocket session as a JSON text frame and remembers
 * it in the shared progress state; when only position or duration changed and the client asked for
 * progress-only updates, a small progress frame replaces the full event.
 */
package app.webserver

import app.common.PlaybackProgressState
import com.solvitec.tv.core.audio.model.PlaybackState
import com.solvitec.tv.core.webserver.ProgressFrame
import com.solvitec.tv.core.webserver.WsServerEvent
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.websocket.Frame
import kotlinx.coroutines.flow.FlowCollector

class PlaybackStateEmitter(
    private val session: DefaultWebSocketServerSession,
    private val state: PlaybackProgressState,
) : FlowCollector<PlaybackState> {
    override suspend fun emit(value: PlaybackState) {
        val prevState = state.lastState
        state.lastState = value
        // Only position/duration changed: a lightweight progress frame is enough
        val useProgress = state.progressOnly && prevState != null &&
            prevState.currentIndex == value.currentIndex &&
            prevState.copy(positionMs = value.positionMs, durationMs = value.durationMs) == value
        val text = if (useProgress) {
            state.json.encodeToString(
                ProgressFrame.serializer(),
                ProgressFrame(value.positionMs, value.durationMs),
            )
        } else {
            state.json.encodeToString(
                WsServerEvent.serializer(),
                WsServerEvent(type = "playback_state", data = value),
            )
        }
        session.send(Frame.Text(text))
    }
}
