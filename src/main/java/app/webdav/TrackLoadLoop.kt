/*
 * Enriches WebDAV tracks one at a time by fetching the first 64 KiB of each file and parsing its
 * audio header. run downloads that range with basic auth through the scanner's client, passes the
 * bytes to AudioHeaderParser, and hands each improved copy to onUpdated before pausing. Tracks
 * whose download or header fails are skipped silently, and the return value counts only updated
 * tracks.
 */
package app.webdav

import app.audio.AudioHeaderParser
import com.solvitec.tv.core.data.db.SourceEntity
import com.solvitec.tv.core.data.db.TrackEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import java.util.Locale

/** Background WebDAV header loader with rate limiting. */
internal class TrackLoadLoop(
    private val tracks: List<TrackEntity>,
    private val scanner: WebDavClient,
    private val source: SourceEntity,
    private val onUpdated: suspend (TrackEntity) -> Unit,
    private val delayMs: Long,
) {
    suspend fun run(): Int {
        var updated = 0
        for (track in tracks) {
            val enriched = withContext(Dispatchers.Default) {
                // Any exception, from building the URL to reading the body, becomes null here, so
                // one bad file never stops the loop.
                val fileBytes = runCatching {
                    val baseUrl = WebDavClient.buildBaseUrl(source.host, source.shareOrRootPath)
                    // return@withContext leaves the whole block, so an unparsable base URL or an
                    // unsuccessful response means no update for this track.
                    val baseUrlParsed = baseUrl.toHttpUrlOrNull() ?: return@withContext null
                    val fileUrl = WebDavClient.joinHrefPath(WebDavClient.hostUrl(baseUrlParsed), track.filePath)
                    val req = Request.Builder().url(fileUrl).header("Range", "bytes=0-65535")
                    WebDavClient.applyBasicAuth(req, source)
                    val resp = scanner.okHttpClient.newCall(req.get().build()).execute()
                    resp.use {
                        if (!it.isSuccessful) return@withContext null
                        val stream = it.body?.byteStream() ?: return@withContext null
                        val buf = ByteArray(65536)
                        var len = 0
                        // Fill the buffer until it is full or the stream ends
                        while (len < 65536) {
                            val read = stream.read(buf, len, 65536 - len)
                            if (read <= 0) break
                            len += read
                        }
                        if (len > 0) buf.copyOf(len) else null
                    }
                }.getOrNull()

                // Fewer than 8 bytes counts as no header.
                if (fileBytes != null && fileBytes.size >= 8) {
                    // A path with no dot gives an empty extension.
                    val ext = track.filePath.substringAfterLast('.', "").lowercase(Locale.ROOT)
                    val meta = AudioHeaderParser.parseHeader(
                        ext, fileBytes.size, fileBytes
                    )
                    // Parsed values replace stored ones only when present or positive, so a parsed
                    // duration of 0 keeps the existing durationMs.
                    track.copy(
                        title = meta.title ?: track.title,
                        artist = meta.artist ?: track.artist,
                        album = meta.album ?: track.album,
                        durationMs = meta.durationMs.takeIf { it > 0 } ?: track.durationMs,
                        bitDepth = meta.bitDepth.takeIf { it > 0 } ?: track.bitDepth,
                        sampleRateHz = meta.sampleRateHz.takeIf { it > 0 } ?: track.sampleRateHz,
                        tagsEnriched = true,
                    )
                } else null
            }
            if (enriched != null) { onUpdated(enriched); updated++ }
            // Waits delayMs milliseconds after every track, updated or not; a value of 0 or
            // less means no wait.
            if (delayMs > 0) delay(delayMs)
        }
        return updated
    }
}
