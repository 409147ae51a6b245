/*
 * Searches the library for an authorized caller and returns the matching tracks wrapped in a
 * response object, while unauthorized calls get 401.
 */
package app.webserver

import com.solvitec.tv.core.webserver.LibrarySearchResponse
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext
import io.ktor.http.HttpStatusCode

class LibrarySearchRoute(private val server: RemoteServer) {
    suspend operator fun invoke(context: RoutingContext) {
        if (!server.isAuthorized(context.call)) {
            context.call.respond(HttpStatusCode.Unauthorized)
            return
        }
        // A missing q parameter becomes an empty query, which is passed to searchTracks unchanged.
        val q = context.call.request.queryParameters["q"] ?: ""
        val tracks = server.repository.searchTracks(q)
        context.call.respond(LibrarySearchResponse(tracks = tracks))
    }
}
