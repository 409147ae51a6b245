/*
 * Creates a source for an authorized caller, converting the form with the same toSourceEntity step
 * the connection test uses and then saving it through the repository.
 */
package app.webserver

import com.solvitec.tv.core.webserver.SourceFormRequest
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext
import io.ktor.http.HttpStatusCode

class SourceCreateRoute(private val server: RemoteServer) {
    suspend operator fun invoke(context: RoutingContext) {
        if (!server.isAuthorized(context.call)) {
            context.call.respond(HttpStatusCode.Unauthorized)
            return
        }
        val form = context.call.receive<SourceFormRequest>()
        val source = server.toSourceEntity(form)
        val created = server.repository.saveSource(source)
        // Replies with what saveSource returned rather than the submitted form.
        context.call.respond(created)
    }
}
