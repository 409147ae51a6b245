/*
 * Builds the phone remote's server on localhost from a real Room database, library repository,
 * sync manager and player, and exercises its HTTP API and WebSocket with OkHttp. Before each test
 * the server is started, and the test waits for its status flow to report it running before
 * reading the port and the pairing token. After each test the server is stopped, the player
 * released and any running sync allowed to finish, all before the database closes. The HTTP calls
 * pass the token in the X-Aura-Token header or in the token query parameter. Socket tests compare
 * the engine's queue with the player's media items after each command.
 */
package app.webserver

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.audio.player.ClockedAudioTrack
import app.audio.player.PlayerController
import app.audio.player.RobolectricAudio
import app.audio.player.RobolectricAudio.runUntil
import app.cover.cache.CoverCache
import app.prefs.SessionManager
import app.repository.LibraryRepository
import app.repository.SourceDaoHolder
import app.soundscape.isSyncing
import app.soundscape.settle
import app.webdav.LibrarySyncManager
import app.webdav.LocalScanner
import app.webdav.SmbTrackScanner
import app.webdav.SubsonicClient
import app.webdav.WebDavClient
import com.solvitec.tv.core.data.db.AuraDatabase
import com.solvitec.tv.core.data.db.TrackEntity
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The phone remote on localhost, built as the container's binding 4 builds it and started as MainActivity starts it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ClockedAudioTrack::class])
class RemoteServerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * This is a file-backed database under the app's real name, so the sync started by creating a
     * source keeps using it until stop() lets that sync settle.
     */
    private val db = Room.databaseBuilder(context, AuraDatabase::class.java, "solvitec_tv.db")
        .fallbackToDestructiveMigration().build()
    private val session = SessionManager(context)
    private val http = OkHttpClient()
    private val subsonic = SubsonicClient(http)
    private val sync = LibrarySyncManager(db, db.sourceDao(), db.trackDao(), LocalScanner(context, CoverCache(context)),
        subsonic, SmbTrackScanner(), WebDavClient(http))
    private val repo = LibraryRepository(db, db.sourceDao(), db.trackDao(), db.playlistDao(), db.historyDao(), session, subsonic, sync)
    private val engine = PlayerController(context, http, SourceDaoHolder(db.sourceDao()))
    private val server = RemoteServer(context, engine, repo, session)
    /**
     * Both values are known only after the server has started, so start() assigns them.
     */
    private lateinit var base: String
    private lateinit var token: String

    @Before
    fun start() = runBlocking {
        RobolectricAudio.installPassThroughDecoders()
        server.start()
        // Suspends for up to 10 s until the status flow emits true; until then the server may not
        // have a port.
        withTimeout(10_000) { server.status.first { it } }
        base = "http://127.0.0.1:${server.port}"
        token = session.ensurePairingToken()
    }

    @After
    fun stop() = runBlocking {
        server.stop()
        // Waits for the status flow to report the server as stopped before the player and the
        // database are torn down.
        withTimeout(10_000) { server.status.first { !it } }
        engine.getPlayer().release()
        // The sync that creating a source started finishes before the database closes.
        settle(context) { sync.isSyncing }
        db.close()
    }

    /**
     * Sends the token header unless withToken is false, and sends a JSON body only when one is
     * given. OkHttp rejects a body on GET and requires one on POST, so callers pass a body only
     * for POST. use closes the response and returns its code and text.
     */
    private fun call(method: String, path: String, body: String? = null, withToken: Boolean = true): Pair<Int, String> {
        val request = Request.Builder().url(base + path).apply {
            if (withToken) header("X-Aura-Token", token)
            method(method, body?.toRequestBody("application/json".toMediaType()))
        }.build()
        return http.newCall(request).execute().use { it.code to it.body!!.string() }
    }

    private fun json(text: String) = Json.parseToJsonElement(text)

    /**
     * Every test track belongs to source s1, is of type LOCAL, lives at /m/<id>.flac and lasts
     * 1000 ms.
     */
    private fun track(id: String, title: String) =
        TrackEntity(id, "s1", "LOCAL", "/m/$id.flac", "/m", "file:///m/$id.flac", title, "Artist", "Album", 1000L)

    @Test
    fun pageAndPingAnswerAndTheApiRefusesCallsWithoutTheToken() {
        // The page itself is served with only the query token, and it must link the socket at
        // /ws?.
        val (pageCode, page) = call("GET", "/?token=$token", withToken = false)
        assertEquals(200, pageCode)
        assertTrue(page.contains("/ws?"))
        assertEquals(200, call("GET", "/manifest.json", withToken = false).first)
        assertEquals(200, call("GET", "/assets/aura-icon-192.png", withToken = false).first)

        // The API answers 401 when the token is missing or wrong, and accepts the token from the
        // query string as well as from the header.
        assertEquals(401, call("GET", "/api/ping", withToken = false).first)
        assertEquals(401, call("GET", "/api/ping?token=wrong", withToken = false).first)
        val (code, body) = call("GET", "/api/ping?token=$token", withToken = false)
        assertEquals(200, code)
        assertEquals("LunaGlass Ready", json(body).jsonObject["message"]!!.jsonPrimitive.content)
    }

    @Test
    fun searchFindsLibraryTracks() = runBlocking {
        db.trackDao().upsertAll(listOf(track("t1", "Lovesong"), track("t2", "Rain")))
        // The query "love" matches "Lovesong" but not "Rain", so matching here ignores case.
        val (code, body) = call("GET", "/api/library/search?q=love")
        assertEquals(200, code)
        assertEquals(listOf("t1"), json(body).jsonObject["tracks"]!!.jsonArray.map { it.jsonObject["id"]!!.jsonPrimitive.content })
    }

    @Test
    fun sourceIsCreatedListedAndDeleted() {
        val folder = File(context.filesDir, "music").apply { mkdirs() }
        val (code, created) = call("POST", "/api/sources", """{"name":"本地","type":"local","host":"${folder.path}"}""")
        assertEquals(200, code)
        val id = json(created).jsonObject["id"]!!.jsonPrimitive.content
        // The type is sent in lowercase and stored and returned as "LOCAL".
        assertEquals("LOCAL", json(created).jsonObject["type"]!!.jsonPrimitive.content)

        val listed = json(call("GET", "/api/sources").second).jsonArray.map { it.jsonObject["id"]!!.jsonPrimitive.content }
        assertEquals(listOf(id), listed)
        assertEquals(200, call("DELETE", "/api/sources/$id").first)
        // Once the only source is deleted, the list is serialized as an empty JSON array.
        assertEquals("[]", call("GET", "/api/sources").second)
    }

    @Test
    fun uploadedLyricsAreStoredForTheirTrack() = runBlocking {
        db.trackDao().upsertAll(listOf(track("t1", "Song")))
        val lrc = "[00:01.00]第一行"
        // The LRC text is spliced straight into the JSON. That works because it contains no quotes
        // or backslashes.
        val (code, _) = call("POST", "/api/lyrics/upload", """{"trackId":"t1","lrcContent":"$lrc"}""")
        assertEquals(200, code)
        assertEquals(lrc, db.trackDao().getTrackById("t1")!!.embeddedLyrics)
    }

    /**
     * Each text frame is parsed into a JsonObject on OkHttp's listener thread and handed through
     * the blocking queue to the test thread, which polls or scans it.
     */
    private fun openSocket(frames: LinkedBlockingQueue<JsonObject>): WebSocket = http.newWebSocket(
        Request.Builder().url("ws://127.0.0.1:${server.port}/ws?token=$token").build(),
        object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                frames.add(json(text).jsonObject)
            }
        },
    )

    @Test
    fun queueCommandsKeepTheQueueAndThePlayerInStepAndPlaylistsAndTracksComeFromTheLibrary() = runBlocking {
        // There are four 1000 ms WAVs, but the next line loads only the first three into the
        // player, so q3 exists only in the library until enqueueNext or playTrack brings it in.
        val files = (0..3).map { RobolectricAudio.writeWav(File(context.filesDir, "q$it.wav"), 1000) }
        db.trackDao().upsertAll(files.mapIndexed { i, f ->
            TrackEntity("q$i", "s1", "LOCAL", f.path, "/m", f.toURI().toString(), "Song $i", "Artist", "Album", 1000L)
        })
        engine.loadTracks(files.take(3).mapIndexed { i, f -> RobolectricAudio.track("q$i", f, 1000L) }, 0, 0L, playWhenReady = false)
        val socket = openSocket(LinkedBlockingQueue())
        fun queue() = engine.queue.map { it.id }
        fun playerItems() = (0 until engine.getPlayer().mediaItemCount).map { engine.getPlayer().getMediaItemAt(it).mediaId }
        // Sends one command, lets the looper run until the condition holds, and then requires the
        // queue and the player's items to be in the same order.
        fun send(command: String, done: () -> Boolean) {
            socket.send(command)
            runUntil(condition = done)
            assertEquals(queue(), playerItems())
        }

        // Moving index 0 to index 2 turns [q0, q1, q2] into [q1, q2, q0].
        send("""{"action":"queueMove","fromIndex":0,"toIndex":2}""") { queue() == listOf("q1", "q2", "q0") }
        // Removing index 0 turns [q1, q2, q0] into [q2, q0].
        send("""{"action":"queueRemove","queueIndex":0}""") { queue() == listOf("q2", "q0") }
        send("""{"action":"enqueueNext","trackId":"q3"}""") { queue().size == 3 }
        // enqueueNext puts q3 directly after the item that is playing.
        assertEquals("q3", queue()[engine.getPlayer().currentMediaItemIndex + 1])
        socket.send("""{"action":"savePlaylist","playlistName":"Mix"}""")
        // The runUntil condition is a plain Boolean lambda, so the suspending DAO read is wrapped
        // in runBlocking.
        runUntil { runBlocking { db.playlistDao().observePlaylists().first().isNotEmpty() } }
        val playlist = db.playlistDao().observePlaylists().first().single()
        assertEquals("Mix", playlist.name)
        // The saved playlist keeps the queue's order.
        assertEquals(engine.playbackState.value.queue.map { it.id }, db.playlistDao().getTracksForPlaylist(playlist.id).map { it.id })
        // playTrack plays the whole library from the chosen track.
        send("""{"action":"playTrack","trackId":"q3"}""") { queue().size == 4 && engine.getPlayer().playWhenReady }
        assertEquals("q3", engine.playbackState.value.currentTrack?.id)
        socket.close(1000, null)
        // socket.close returns a Boolean, so without this line the runBlocking body would make the
        // test method return a value, and JUnit requires test methods to return void.
        Unit
    }

    @Test
    fun webSocketCommandDrivesThePlayerAndStateFramesComeBack() {
        val file = RobolectricAudio.writeWav(File(context.filesDir, "t0.wav"), 2000)
        engine.loadTracks(listOf(RobolectricAudio.track("t0", file, 2000L)), 0, 0L, playWhenReady = false)

        val frames = LinkedBlockingQueue<JsonObject>()
        val socket = openSocket(frames)
        // The state on connect: the loaded track, not playing.
        val first = frames.poll(10, TimeUnit.SECONDS)!!
        assertEquals("playback_state", first["type"]!!.jsonPrimitive.content)
        assertEquals("t0", first["data"]!!.jsonObject["currentTrack"]!!.jsonObject["id"]!!.jsonPrimitive.content)

        socket.send("""{"action":"toggle"}""")
        runUntil { engine.playbackState.value.isPlaying }
        // Frames sent before the toggle took effect may report isPlaying false, so this scans
        // every frame received for one that reports playing.
        runUntil {
            frames.any { it["type"]!!.jsonPrimitive.content == "playback_state" && it["data"]!!.jsonObject["isPlaying"]?.jsonPrimitive?.boolean == true }
        }
        socket.close(1000, null)
    }
}
