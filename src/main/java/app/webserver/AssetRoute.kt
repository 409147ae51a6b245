/*
 * Serves files under assets/ by joining the path parameter's segments with slashes; with no
 * segments it asks for assets/ alone.
 */
package app.webserver

import io.ktor.server.routing.RoutingContext

class AssetRoute(private val server: RemoteServer) {
    suspend operator fun invoke(routingContext: RoutingContext) {
        val rel = routingContext.call.parameters.getAll("path")?.joinToString("/").orEmpty()
        server.respondFile(routingContext.call, "assets/$rel")
    }
}
