/*
 * Holds the shared OkHttpClient, the PROPFIND body, the audio extension set and the regexes that
 * CollectTracks uses to read multistatus XML. It also provides helpers that build request URLs and
 * the Basic auth header.
 */
package app.webdav

import android.net.Uri
import app.network.toBaseUrl
import com.solvitec.tv.core.data.db.SourceEntity
import com.solvitec.tv.core.data.db.TrackEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.nio.charset.StandardCharsets
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.ByteString.Companion.toByteString

/**
 * WebDAV 源扫描客户端。
 */
class WebDavClient(@JvmField val okHttpClient: OkHttpClient) {

    /**
     * Matched against lowercased file extensions.
     */
    val audioExtensions = setOf("flac", "wav", "mp3", "m4a", "aac", "ogg", "opus", "alac", "dsf", "dff", "ape")

    /**
     * The namespace prefix is optional, and the lazy body match stops at the first closing
     * response tag, so each element gives one match.
     */
    val responseRegex = "<[^:>]*:?response\\b[^>]*>([\\s\\S]*?)</[^:>]*:?response>".toRegex()
    val hrefRegex = "<[^:>]*:?href[^>]*>([^<]+)</[^:>]*:?href>".toRegex()
    /**
     * Detects a collection element inside resourcetype, which marks the href as a directory.
     */
    val collectionRegex = "<[^:>]*:?collection\\b".toRegex()

    /**
     * Asks only for resourcetype, the one property the scan reads.
     */
    @JvmField
    val propfindBody = """
<?xml version="1.0" encoding="utf-8" ?>
<D:propfind xmlns:D="DAV:">
  <D:prop><D:resourcetype/></D:prop>
</D:propfind>
    """.trimIndent()

    /** A four-digit year in a tag or folder name; group 1 holds it. */
    val yearRegex = "(?<!\\d)((?:19|20)\\d{2})(?!\\d)".toRegex()

    /** Any Chinese, Japanese or Korean character. */
    val cjkPattern = "[\\u3040-\\u30ff\\u3400-\\u9fff\\uac00-\\ud7af]".toRegex()

    /** Walks the share breadth-first and returns its audio files as tracks (CollectTracks). */
    suspend fun scanLibrary(source: SourceEntity, reporter: (Int, String) -> Unit): List<TrackEntity> =
        coroutineScope { CollectTracks(this, this@WebDavClient, source, reporter).collect() }

    /** Checks the source's root answers a Depth 0 PROPFIND (WebDavConnectionTest). */
    @Suppress("UNCHECKED_CAST")
    @JvmName("probe")
    suspend fun probe(source: SourceEntity): Result<String> =
        withContext(Dispatchers.IO, WebDavConnectionTest(this, source, null) as suspend CoroutineScope.() -> Result<String>)

    /**
     * Re-reads the tags of [tracks] from their files' first 64 KiB, 20 ms apart (TrackLoadLoop), and
     * hands each track read to [onProgress] with "SCAN_SUCCESS".
     */
    suspend fun runScan(source: SourceEntity, tracks: List<TrackEntity>, onProgress: (TrackScanProgress) -> Unit) {
        TrackLoadLoop(tracks, this, source, { onProgress(TrackScanProgress(it, "SCAN_SUCCESS")) }, 20L).run()
    }

    companion object {
        @JvmStatic
        @JvmName("applyBasicAuth")
        internal fun applyBasicAuth(request: Request.Builder, source: SourceEntity) {
            // No header is added for a blank username. The password may be empty.
            if (source.username.isNotBlank()) {
                val auth = "${source.username}:${source.password}"
                request.header("Authorization", "Basic ${auth.toByteArray(StandardCharsets.ISO_8859_1).toByteString().base64()}")
            }
        }

        /**
         * 构造 WebDAV 根 URL：host 基址加上去掉首部斜杠的路径。
         */
        @JvmStatic
        @JvmName("buildBaseUrl")
        internal fun buildBaseUrl(host: String, pathAfter: String): String {
            val baseUrl = host.toBaseUrl(setOf(443, 5006))
            // For example, " /music/ " becomes "music/", which is appended after a single slash.
            val pathClean = pathAfter.trim().trimStart('/')
            return if (pathClean.isNotEmpty()) "$baseUrl/$pathClean" else baseUrl
        }

        /** 从 URL 中抽取 scheme://host[:port] 部分 */
        internal fun hostUrl(url: HttpUrl): String {
            val scheme = url.scheme
            val defaultPort = if (scheme.equals("https", ignoreCase = true)) 443 else 80
            val host = url.host
            val port = url.port
            return if (port == defaultPort) "$scheme://$host" else "$scheme://$host:$port"
        }

        /** 把路径按段拼接到 host URL，保证以斜杠开头 */
        internal fun joinHrefPath(hostUrl: String, pathAfter: String): String {
            // "/music/a b.flac" becomes "/music/a%20b.flac", and a relative "x" becomes "/x".
            val pathClean = pathAfter.split("/").joinToString("/") { Uri.encode(it) }.let {
                if (!it.startsWith("/")) "/$it" else it
            }
            return "$hostUrl$pathClean"
        }
    }
}
