/*
 * Answers the route by sending index.html through the server's shared file responder.
 */
package app.webserver

import io.ktor.server.routing.RoutingContext

class IndexPageRoute(private val server: RemoteServer) {
    suspend operator fun invoke(routingContext: RoutingContext) {
        server.respondFile(routingContext.call, "index.html")
    }
}
