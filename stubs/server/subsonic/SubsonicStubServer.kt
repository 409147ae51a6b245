/*
 * Stand-in for a Subsonic (Navidrome) server, which cannot be had here: a small working replacement
 * that serves a folder of audio files through the Subsonic REST calls the app's client makes
 * (ping, getAlbumList2, getAlbum, stream, getCoverArt, getLyricsBySongId, getLyrics), JSON only.
 * Every call checks Subsonic token authentication: u is the user and t = md5(password + s).
 *
 * The folder is read as Artist/Album/Title.ext; an album folder's cover.jpg or cover.png is its
 * cover art, and a Title.lrc beside a song holds its lyrics. A song's duration (whole seconds, as a
 * Subsonic server sends it) is read from the file's header by jaudiotagger. Built on the JDK's HTTP
 * server; tests start it on a free localhost port and close it afterwards.
 */
package stubs.subsonic

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.jaudiotagger.audio.AudioFileIO
import java.io.Closeable
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.logging.Level
import java.util.logging.Logger

class SubsonicStubServer(
    private val musicDir: File,
    private val user: String,
    private val password: String,
) : Closeable {
    private val audioExtensions = setOf("flac", "mp3", "m4a", "wav", "ogg", "opus")

    /** jaudiotagger logs every chunk it reads; only its warnings are kept. */
    private val tagLog = Logger.getLogger("org.jaudiotagger").apply { level = Level.WARNING }

    private class Song(val id: String, val file: File, val artist: String, val album: String, val albumId: String)
    private class Album(val id: String, val name: String, val artist: String, val dir: File, val songs: List<Song>) {
        val cover: File? get() = listOf("cover.jpg", "cover.png").map { File(dir, it) }.firstOrNull { it.isFile }
    }

    private val albums: List<Album> = musicDir.listFiles().orEmpty().filter { it.isDirectory }.sortedBy { it.name }
        .flatMap { artistDir -> artistDir.listFiles().orEmpty().filter { it.isDirectory }.map { artistDir to it } }
        .sortedBy { it.second.name }
        .mapIndexed { index, (artistDir, albumDir) ->
            val albumId = "al-$index"
            val songs = albumDir.listFiles().orEmpty()
                .filter { it.isFile && it.extension.lowercase() in audioExtensions }.sortedBy { it.name }
                .mapIndexed { n, f -> Song("$albumId-$n", f, artistDir.name, albumDir.name, albumId) }
            Album(albumId, albumDir.name, artistDir.name, albumDir, songs)
        }

    private val http: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/rest/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
        start()
    }

    val port: Int get() = http.address.port
    val address: String get() = "127.0.0.1:$port"

    override fun close() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        val params = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        val call = exchange.requestURI.path.removePrefix("/rest/").removeSuffix(".view")
        val salt = params["s"].orEmpty()
        // Only token authentication is accepted here; a real Subsonic server also takes the
        // password as p (plain or enc:-prefixed hex), which this stub answers with error 40.
        if (params["u"] != user || salt.isEmpty() || params["t"] != md5(password + salt)) {
            return respond(exchange, envelope("failed") { putJsonObject("error") { put("code", 40); put("message", "Wrong username or password") } })
        }
        val song = params["id"]?.let { id -> albums.flatMap { it.songs }.firstOrNull { it.id == id } }
        when (call) {
            "ping" -> respond(exchange, envelope("ok") {})
            "getAlbumList2" -> {
                // The type parameter is ignored and albums always come in folder-name order,
                // unlike the real getAlbumList2, where type is required and picks the ordering
                // (newest, random, alphabeticalByName and so on).
                val offset = params["offset"]?.toIntOrNull() ?: 0
                val size = params["size"]?.toIntOrNull() ?: 10
                respond(exchange, envelope("ok") {
                    putJsonObject("albumList2") {
                        put("album", buildJsonArray { albums.drop(offset).take(size).forEach { add(albumJson(it)) } })
                    }
                })
            }
            "getAlbum" -> {
                val album = albums.firstOrNull { it.id == params["id"] } ?: return notFound(exchange)
                respond(exchange, envelope("ok") {
                    put("album", JsonObject(albumJson(album) + ("song" to buildJsonArray { album.songs.forEach { add(songJson(it)) } })))
                })
            }
            "stream" -> song?.let { sendFile(exchange, it.file, "audio/" + it.file.extension.lowercase()) } ?: notFound(exchange)
            "getCoverArt" -> albums.firstOrNull { it.id == params["id"] }?.cover?.let { sendFile(exchange, it, "image/jpeg") } ?: notFound(exchange)
            "getLyricsBySongId" -> {
                val lines = song?.let { lrcLines(it) } ?: emptyList()
                respond(exchange, envelope("ok") {
                    putJsonObject("lyricsList") {
                        put("structuredLyrics", buildJsonArray {
                            if (lines.isNotEmpty()) add(buildJsonObject {
                                put("lang", "xxx")
                                put("synced", lines.all { it.first != null })
                                put("line", buildJsonArray {
                                    lines.forEach { (start, text) -> add(buildJsonObject { start?.let { put("start", it) }; put("value", text) }) }
                                })
                            })
                        })
                    }
                })
            }
            "getLyrics" -> {
                val match = albums.flatMap { it.songs }.firstOrNull {
                    it.file.nameWithoutExtension == params["title"] && (params["artist"] == null || it.artist == params["artist"])
                }
                respond(exchange, envelope("ok") {
                    putJsonObject("lyrics") {
                        match?.let { put("artist", it.artist); put("title", it.file.nameWithoutExtension) }
                        put("value", match?.let { lrcLines(it) }.orEmpty().joinToString("\n") { it.second })
                    }
                })
            }
            else -> respond(exchange, envelope("failed") { putJsonObject("error") { put("code", 0); put("message", "Unknown call $call") } })
        }
    }

    private fun albumJson(album: Album) = buildJsonObject {
        put("id", album.id)
        put("name", album.name)
        put("artist", album.artist)
        put("songCount", album.songs.size)
        if (album.cover != null) put("coverArt", album.id)
    }

    private fun songJson(song: Song) = buildJsonObject {
        put("id", song.id)
        put("parent", song.albumId)
        put("title", song.file.nameWithoutExtension)
        put("album", song.album)
        put("artist", song.artist)
        put("path", song.file.relativeTo(musicDir).invariantSeparatorsPath)
        put("suffix", song.file.extension.lowercase())
        put("size", song.file.length())
        runCatching { AudioFileIO.read(song.file).audioHeader.trackLength }.onSuccess { put("duration", it) }
        if (albums.first { it.id == song.albumId }.cover != null) put("coverArt", song.albumId)
    }

    /** The song's .lrc lines as (start in ms or null, text). */
    private fun lrcLines(song: Song): List<Pair<Long?, String>> {
        val lrc = File(song.file.parentFile, song.file.nameWithoutExtension + ".lrc")
        if (!lrc.isFile) return emptyList()
        val stamp = Regex("""^\[(\d+):(\d+)(?:\.(\d+))?]""")
        return lrc.readLines().mapNotNull { line ->
            val m = stamp.find(line)
            val text = (if (m != null) line.substring(m.range.last + 1) else line).trim()
            if (text.isEmpty() || (m == null && line.trim().startsWith("["))) return@mapNotNull null
            val start = m?.let {
                val frac = it.groupValues[3].padEnd(3, '0').take(3).ifEmpty { "0" }.toLong()
                (it.groupValues[1].toLong() * 60 + it.groupValues[2].toLong()) * 1000 + frac
            }
            start to text
        }
    }

    private fun envelope(status: String, body: JsonObjectBuilder.() -> Unit) = buildJsonObject {
        putJsonObject("subsonic-response") {
            put("status", status)
            put("version", "1.16.1")
            put("type", "navidrome")
            put("serverVersion", "stub")
            put("openSubsonic", true)
            body()
        }
    }

    private fun respond(exchange: HttpExchange, json: JsonObject) {
        val bytes = json.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun sendFile(exchange: HttpExchange, file: File, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        // The raw file is always sent whole: format and maxBitRate are ignored and Range requests
        // are not honoured, whereas a Subsonic server can transcode on stream.
        exchange.sendResponseHeaders(200, file.length())
        file.inputStream().use { it.copyTo(exchange.responseBody) }
    }

    /**
     * An unknown id gives a bare HTTP 404 in this stub, unlike Subsonic, which answers 200 with a
     * failed envelope carrying error code 70 (requested data was not found).
     */
    private fun notFound(exchange: HttpExchange) = exchange.sendResponseHeaders(404, -1)

    private fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
