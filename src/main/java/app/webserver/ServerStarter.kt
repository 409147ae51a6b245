/*
 * Starts an embedded CIO Ktor server for the given RemoteServer and stores the engine, chosen port
 * and pairing token back on that object. start() ensures a pairing token exists, then probes ports
 * 8765..8769 by trial-binding each one. It records the first free port, then installs JSON content
 * negotiation, CORS and WebSockets and registers the routes. The root page, most API routes and
 * the socket delegate to server.handle. The delete and scan-progress routes check isAuthorized
 * themselves, and the manifest, assets and allowlisted files need no check. Startup failures are
 * logged, never thrown.
 */
package app.webserver

import android.util.Log
import com.solvitec.tv.core.webserver.GenericOkResponse
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.plugins.cors.routing.CORS
import io.ktor.server.response.respond
import io.ktor.server.response.respondBytes
import io.ktor.server.response.respondText
import io.ktor.server.routing.delete
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.routing
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Starts the phone-remote Ktor server on the first free port in 8765..8769.
 */
internal class ServerStarter(private val server: RemoteServer) {

    suspend fun start() {
            // Returns early once an engine has been stored, so repeated calls do not start a
            // second server.
            if (server.server != null) return
            // Load (or create) the pairing token before serving anything.
            server.pairingToken = server.preferences.ensurePairingToken()
            // A port counts as free if a socket can bind it on all interfaces.
            val chosen = (8765..8769).firstOrNull { port ->
                runCatching {
                    // use closes the probe socket before the lambda returns, so the port is
                    // released again for the real server to bind.
                    ServerSocket().use { socket ->
                        socket.reuseAddress = true
                        // A backlog of 1 is enough because the socket only tests binding. Any bind
                        // exception, such as the port already being in use, is caught by
                        // runCatching and becomes false, so the search moves on to the next port.
                        socket.bind(InetSocketAddress("0.0.0.0", port), 1)
                    }
                    true
                }.getOrDefault(false)
            }
            // No free port: stay offline instead of throwing.
            if (chosen == null) {
                Log.w("AuraWebServer", "No free port in 8765..8769; phone remote stays offline")
                return
            }
            // The port must be stored before embeddedServer reads server.port below.
            server.port = chosen
            server.updateIpAddress()

            // If construction or start throws, the assignment never happens, so server.server
            // stays null and a later start() call can retry.
            try {
                // Bind 0.0.0.0 so other devices on the network can reach the server.
                server.server = embeddedServer(CIO, port = server.port, host = "0.0.0.0") {
                    // Objects passed to respond, such as GenericOkResponse and the scan progress
                    // value, are serialized with the shared server.json instance.
                    install(ContentNegotiation) { json(server.json) }
                    install(CORS) {
                        // anyHost lets pages from any origin call these routes, and Content-Type
                        // is the only extra request header allowed.
                        anyHost()
                        allowHeader("Content-Type")
                    }
                    install(WebSockets) {
                        // A ping goes out every 15 s, and a session that does not answer within 15
                        // s is closed.
                        pingPeriodMillis = 15_000
                        timeoutMillis = 15_000
                    }
                    routing {
                    get("/") { server.handle(call) }

                    // Web app manifest, served without the pairing check.
                    get("/manifest.json") { ManifestRoute(server)(this) }

                    // Bundled web assets under web/assets/, served without the pairing check.
                    get("/assets/{path...}") { AssetRoute(server)(this) }

                    // Single-segment icon and manifest files; anything else is a plain 404.
                    get("/{file}") { StaticFileRoute(server)(this) }

                    // --- API routes ---
                    get("/api/ping") { server.handle(call) }
                    get("/api/library/search") { server.handle(call) }

                    // Sync source CRUD
                    get("/api/sources") { server.handle(call) }
                    post("/api/sources/test") { server.handle(call) }
                    post("/api/sources") { server.handle(call) }

                    // Delete a source by id.
                    delete("/api/sources/{id}") {
                        // This route checks authorization inline and answers 401 before touching
                        // the repository.
                        if (!server.isAuthorized(call)) {
                            call.respond(HttpStatusCode.Unauthorized)
                            return@delete
                        }
                        val id = call.parameters["id"].orEmpty()
                        // The deletion runs in the repository's database context rather than on
                        // the request handler's own dispatcher.
                        withContext(server.repository.database.queryExecutor.asCoroutineDispatcher()) {
                            server.repository.deleteSourceById(id)
                        }
                        // After deletion the route replies with an OK body whose message is empty.
                        call.respond(GenericOkResponse(""))
                    }
                    // Current scan progress (StateFlow value as JSON).
                    get("/api/scan/progress") {
                        if (!server.isAuthorized(call)) {
                            call.respond(HttpStatusCode.Unauthorized)
                            return@get
                        }
                        // The reply is the current snapshot of the progress StateFlow at the time
                        // of the request.
                        call.respond(server.repository.syncManager.scanProgress.value)
                    }
                    // Phone LRC upload.
                    post("/api/lyrics/upload") { server.handle(call) }

                    // WebSocket — command ingress
                    webSocket("/ws") { server.handle(this); }
                }
                }.start(wait = false)
            } catch (e: Throwable) {
                Log.e("AuraWebServer", "Failed to start Ktor server: ${e.message}", e)
            }
        }

}
