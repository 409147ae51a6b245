package app.webserver

import android.content.Context
import app.audio.player.PlayerController
import app.prefs.SessionManager
import app.repository.LibraryRepository
import com.solvitec.tv.core.data.db.SourceEntity
import com.solvitec.tv.core.webserver.SourceFormRequest
import com.solvitec.tv.core.webserver.WsCommand
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.request.httpMethod
import io.ktor.server.request.path
import io.ktor.server.response.respond
import io.ktor.server.response.respondBytes
import io.ktor.server.routing.RoutingCall
import io.ktor.server.routing.RoutingContext
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.websocket.CloseReason
import io.ktor.websocket.WebSocketSession
import io.ktor.websocket.close
import java.io.ByteArrayOutputStream
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

class RemoteServer(
    private val context: Context,
    internal val playbackEngine: PlayerController,
    internal val repository: LibraryRepository,
    internal val preferences: SessionManager
) {
    /**
     * Jobs launched here run on the IO dispatcher. SupervisorJob keeps one failed job from
     * cancelling the others, and the empty handler drops their uncaught exceptions instead of
     * crashing.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> })
    internal val json = Json { ignoreUnknownKeys = true }

    /**
     * Tail of the chain built by chainCallback. Each new block waits on the job stored here before
     * it runs.
     */
    private var job: Job? = null
    internal var server: EmbeddedServer<*, *>? = null
    /**
     * Default port written into the URLs that updateIpAddress publishes.
     */
    @Volatile
    internal var port: Int = 8765

    /**
     * Iterating this set needs a manual lock on it, which is why resetPairingToken copies it
     * inside synchronized.
     */
    internal val wsSessions = Collections.synchronizedSet(mutableSetOf<WebSocketSession>())

    @Volatile
    internal var pairingToken: String = ""
    private val pairingUrlState = MutableStateFlow("")
    val pairingUrlFlow = pairingUrlState.asStateFlow()
    private val ipAddressState = MutableStateFlow("")
    val ipAddressFlow = ipAddressState.asStateFlow()
    private val serverUrlState = MutableStateFlow("")
    val serverUrlFlow = serverUrlState.asStateFlow()

    /**
     * Up to four events can be buffered for slow collectors before emit suspends.
     */
    internal val eventBus = MutableSharedFlow<Unit>(extraBufferCapacity = 4)
    val events = eventBus.asSharedFlow()

    internal fun updateIpAddress() {
        val localIp = runCatching {
            // Any exception while listing interfaces falls back to loopback. It also covers the
            // case where no non-loopback IPv4 address survives the filters.
            Collections.list(NetworkInterface.getNetworkInterfaces() ?: Collections.emptyEnumeration<NetworkInterface>())
                .filter { it.isUp && !it.isLoopback && !it.isVirtual }
                .flatMap { iface ->
                    Collections.list(iface.inetAddresses)
                        .filterIsInstance<Inet4Address>()
                        .filter { !it.isLoopbackAddress }
                        .mapNotNull { address -> address.hostAddress?.let { iface.name to it } }
                }
                .map { (name, ip) ->
                    // Priority: eth* > wlan* > 192.168.x.x > 10.x.x.x > other
                    val priority = when {
                        name.startsWith("eth") -> 0
                        name.startsWith("wlan") -> 1
                        ip.startsWith("192.168.") -> 2
                        ip.startsWith("10.") -> 3
                        else -> 4
                    }
                    priority to ip
                }
                .minByOrNull { it.first }?.second ?: "127.0.0.1"
        }.getOrDefault("127.0.0.1")
        
        // All three published values are rebuilt together, so the host, port and token in them
        // always match.
        ipAddressState.value = localIp
        serverUrlState.value = "http://$localIp:$port"
        pairingUrlState.value = "http://$localIp:$port/?token=$pairingToken"
    }

    suspend fun resetPairingToken(): String {
        // The token is stored before updateIpAddress runs, so the returned URL carries the new
        // token.
        pairingToken = preferences.generatePairingCode()
        updateIpAddress()
        
        // Disconnect all active sessions to enforce new token
        val sessions = synchronized(wsSessions) {
            wsSessions.toSet()
        }
        sessions.forEach { session ->
            runCatching {
                // A failure to close one session is ignored so the rest still get closed.
                session.close(CloseReason(CloseReason.Codes.VIOLATED_POLICY, "Pairing token reset"))
            }
        }
        
        return pairingUrlState.value
    }

    // Runs the block after the previously queued job has finished
    @Synchronized
    private fun chainCallback(block: suspend () -> Unit) {
        // @Synchronized makes reading and replacing job atomic, so two callers cannot both chain
        // onto the same predecessor. join returns even if that job failed, so one failure does not
        // stop later blocks.
        val previousJob = job
        job = scope.launch {
            previousJob?.join()
            block()
        }
    }

    internal suspend fun handleMessage(jsonString: String) {
        // Malformed or unrecognized JSON is dropped silently. Unknown extra fields are accepted
        // because of ignoreUnknownKeys.
        val command = runCatching {
            json.decodeFromString(WsCommand.serializer(), jsonString)
        }.getOrNull() ?: return

        // The player is driven only from the main thread, and immediate skips a redispatch when
        // already there.
        withContext(Dispatchers.Main.immediate) {
            WsCommandHandler(command, this@RemoteServer).handle()
        }
    }

    internal fun isAuthorized(call: RoutingCall): Boolean {
        val queryToken = call.request.queryParameters["token"]
        val headerToken = call.request.headers["X-Aura-Token"]
        
        // Either the query parameter or the header is enough. Authorization always fails while
        // pairingToken is empty, as it is at construction.
        return pairingToken.isNotEmpty() && (queryToken == pairingToken || headerToken == pairingToken)
    }

    internal suspend fun respondFile(call: RoutingCall, path: String) {
        // Sanitize path to avoid directory traversal
        val cleanPath = path.replace("..", "").trim('/')
        // Example: a request for "/index.html/" loses its outer slashes and reads "web/index.html"
        // from the app assets.
        val assetPath = "web/$cleanPath"
        
        val bytes = runCatching {
            context.assets.open(assetPath).use { stream ->
                val out = ByteArrayOutputStream(Math.max(8192, stream.available()))
                val buffer = ByteArray(8192)
                var bytesRead = stream.read(buffer)
                // read returns -1 only at end of stream, so every byte read is copied before the
                // loop ends.
                while (bytesRead >= 0) {
                    out.write(buffer, 0, bytesRead)
                    bytesRead = stream.read(buffer)
                }
                out.toByteArray()
            }
        }.getOrNull()

        // A missing asset and a read error both end up here and get a 404.
        if (bytes == null) {
            call.response.status(HttpStatusCode.NotFound)
            call.respond("Asset not found: $cleanPath")
            return
        }

        // Type is chosen by file suffix only. Anything not listed is sent as a generic byte
        // stream.
        val contentType = when {
            cleanPath.endsWith(".html") -> ContentType.Text.Html
            cleanPath.endsWith(".js") -> ContentType.Application.JavaScript
            cleanPath.endsWith(".css") -> ContentType.Text.CSS
            cleanPath.endsWith(".json") -> ContentType.Application.Json
            cleanPath.endsWith(".svg") -> ContentType.Image.SVG
            cleanPath.endsWith(".png") -> ContentType.Image.PNG
            else -> ContentType.Application.OctetStream
        }

        call.respondBytes(bytes, contentType)
    }

    internal fun toSourceEntity(request: SourceFormRequest): SourceEntity {
        // Text fields are trimmed except name and password. A blank name gets a default built from
        // the raw type, while the stored type is uppercased. id and port are copied unchanged.
        return SourceEntity(
            id = request.id,
            name = request.name.takeIf { it.isNotBlank() } ?: "${request.type} 音源",
            type = request.type.uppercase(),
            host = request.host.trim(),
            port = request.port,
            shareOrRootPath = request.shareOrRootPath.trim(),
            username = request.username.trim(),
            password = request.password,
            domain = request.domain.trim()
        )
    }

    private val running = MutableStateFlow(false)

    /** True while the server answers on [port]. */
    val status = running.asStateFlow()

    /** Starts the server in the background (ServerStarter); start and stop run in call order. */
    fun start() = chainCallback {
        ServerStarter(this).start()
        running.value = server != null
    }

    /** Stops the server and frees its port; a later start() begins again. */
    fun stop() = chainCallback {
        server?.stop(500, 1_000)
        server = null
        running.value = false
    }

    /** The page and the API routes that ServerStarter hands here, by path and method. */
    internal suspend fun handle(call: RoutingCall) {
        val context = RoutingContext(call)
        when (call.request.path()) {
            "/" -> IndexPageRoute(this)(context)
            "/api/ping" -> HealthRoute(this)(context)
            "/api/library/search" -> LibrarySearchRoute(this)(context)
            "/api/sources/test" -> TestConnectionRoute(this)(context)
            "/api/sources" ->
                if (call.request.httpMethod == HttpMethod.Post) SourceCreateRoute(this)(context) else SourceListRoute(this)(context)
            "/api/lyrics/upload" -> LrcUploadRoute(this)(context)
            else -> call.respond(HttpStatusCode.NotFound)
        }
    }

    internal suspend fun handle(session: DefaultWebSocketServerSession) = WebSocketSessionHandler(this)(session)

    companion object
}
