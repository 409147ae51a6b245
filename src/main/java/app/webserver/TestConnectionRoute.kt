/*
 * Checks whether a source described by a submitted form is reachable, without saving it: the form
 * is turned into a source entity and passed to the sync manager's availability check, whose result
 * becomes the response.
 */
package app.webserver

import com.solvitec.tv.core.webserver.SourceFormRequest
import com.solvitec.tv.core.webserver.TestConnectionResponse
import io.ktor.http.HttpStatusCode
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext

class TestConnectionRoute(private val server: RemoteServer) {
    suspend operator fun invoke(context: RoutingContext) {
        if (!server.isAuthorized(context.call)) {
            context.call.respond(HttpStatusCode.Unauthorized)
            return
        }
        val form = context.call.receive<SourceFormRequest>()
        val source = server.toSourceEntity(form)
        val result = server.repository.syncManager.checkSourceAvailability(source)
        val resp = TestConnectionResponse(
            success = result.isSuccess,
            message = result.fold(onSuccess = { it }, onFailure = { it.message ?: "连接失败" }),
        )
        context.call.respond(resp)
    }
}
