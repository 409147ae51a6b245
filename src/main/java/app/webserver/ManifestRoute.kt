/*
 * Answers the route by sending manifest.json through the server's shared file responder.
 */
package app.webserver

import io.ktor.server.routing.RoutingContext

class ManifestRoute(private val server: RemoteServer) {
    suspend operator fun invoke(routingContext: RoutingContext) {
        server.respondFile(routingContext.call, "manifest.json")
    }
}
