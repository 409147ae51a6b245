/*
 * Returns the current list of configured sources to an authorized caller, or 401 otherwise.
 */
package app.webserver

import io.ktor.http.HttpStatusCode
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext
import kotlinx.coroutines.flow.first

class SourceListRoute(private val server: RemoteServer) {
    suspend operator fun invoke(context: RoutingContext) {
        if (!server.isAuthorized(context.call)) {
            context.call.respond(HttpStatusCode.Unauthorized)
            return
        }
        // first() takes a single snapshot of the flow, suspending until it emits once.
        context.call.respond(server.repository.sources.first())
    }
}
