/*
 * Serves single top-level files through the server's file responder, limited to a few icon and
 * manifest extensions; any other request gets 404.
 */
package app.webserver

import io.ktor.http.HttpStatusCode
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext

class StaticFileRoute(private val server: RemoteServer) {
    suspend operator fun invoke(routingContext: RoutingContext) {
        val file = routingContext.call.parameters["file"].orEmpty()
        // Rejecting any slash keeps the name to one path segment, so icons/a.png returns 404.
        if (file.isNotBlank() && !file.contains('/') && (file.endsWith(".png") || file.endsWith(".svg") || file.endsWith(".ico") || file.endsWith(".webmanifest"))) {
            server.respondFile(routingContext.call, file)
        } else {
            routingContext.call.respond(HttpStatusCode.NotFound)
        }
    }
}
