/*
 * Stores uploaded LRC lyrics for a track: unauthorized calls get 401, otherwise the body's lyrics
 * replace the track's embedded lyrics in the library and a generic OK reply is sent.
 */
package app.webserver

import com.solvitec.tv.core.webserver.GenericOkResponse
import com.solvitec.tv.core.webserver.LrcUploadRequest
import io.ktor.http.HttpStatusCode
import io.ktor.server.plugins.CannotTransformContentToTypeException
import io.ktor.server.request.receiveNullable
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext
import kotlin.reflect.typeOf

class LrcUploadRoute(
    private val server: RemoteServer
) {
    suspend operator fun invoke(routingContext: RoutingContext) {
        val call = routingContext.call
        if (!server.isAuthorized(call)) {
            call.respond(HttpStatusCode.Unauthorized)
            return
        }
        // A missing body raises the same exception as a body that cannot be converted.
        val req = call.receiveNullable<LrcUploadRequest>() ?: throw CannotTransformContentToTypeException(typeOf<LrcUploadRequest>())
        server.repository.trackDao.updateEmbeddedLyrics(req.trackId, req.lrcContent)
        call.respond(GenericOkResponse(message = "歌词已同步至电视"))
    }
}
