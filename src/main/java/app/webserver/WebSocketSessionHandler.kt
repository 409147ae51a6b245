/*
 * Serves one WebSocket client whose token query parameter matches the pairing token: the session
 * is registered, a coroutine pushes the playback state to it, and text frames go to the
 * server's message handler; the finally block stops that coroutine and unregisters the session
 * however the loop ends.
 */
package app.webserver

import app.common.PlaybackProgressState
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText
import kotlinx.coroutines.launch

class WebSocketSessionHandler(
    private val server: RemoteServer
) {
    suspend operator fun invoke(session: DefaultWebSocketServerSession) {
        val token = session.call.request.queryParameters["token"].orEmpty()
        // A blank token is refused even if the pairing token is itself blank.
        if (token.isBlank() || token != server.pairingToken) {
            session.close(CloseReason(CloseReason.Codes.VIOLATED_POLICY, "Invalid token"))
            return
        }
        server.wsSessions.add(session)
        val playbackState = PlaybackProgressState(
            json = server.json,
            progressOnly = session.call.request.queryParameters["progress"] == "1",
        )
        val playbackEventJob = session.launch {
            server.playbackEngine.readOnlyPlaybackState.collect(PlaybackStateEmitter(session, playbackState))
        }

        try {
            // The token is rechecked only as each frame arrives, so a silent client keeps
            // receiving state after the token changes.
            for (frame in session.incoming) {
                // Stop serving once the pairing token has been changed
                if (token != server.pairingToken) break
                when (frame) {
                    is Frame.Text -> {
                        val text = frame.readText()
                        server.handleMessage(text)
                    }

                    else -> Unit
                }
            }
        } finally {
            playbackEventJob.cancel()
            server.wsSessions.remove(session)
        }
    }
}
