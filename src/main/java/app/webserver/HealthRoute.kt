/*
 * Health-check handler that turns away calls the server does not authorize and otherwise replies
 * with a fixed ready message.
 */
package app.webserver

import com.solvitec.tv.core.webserver.GenericOkResponse
import io.ktor.http.HttpStatusCode
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext

class HealthRoute(private val server: RemoteServer) {
    suspend operator fun invoke(context: RoutingContext) {
        if (!server.isAuthorized(context.call)) {
            context.call.respond(HttpStatusCode.Unauthorized)
            // Returning here stops the handler, so no second response is sent.
            return
        }
        context.call.respond(GenericOkResponse(message = "LunaGlass Ready"))
    }
}
