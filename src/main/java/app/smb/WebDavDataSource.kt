/*
 * Streams a file from a WebDAV server to Media3 as a network DataSource. open looks up stored
 * credentials by the data URI's host and sends an HTTP GET to the stored base URL with the URI's
 * path, optional Basic auth and a Range header. It then checks the reply and works out how many
 * bytes to expect, read pulls from the response body while counting that number down, and close
 * releases the body and response. Calls follow open, then read until end of input, then close. A
 * failed open closes itself before throwing, and transfer listeners see a start only after a
 * successful open and one end on close.
 */
package app.smb

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSpec
import app.repository.SourceDaoHolder
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import kotlin.math.min
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.ByteString.Companion.encode

class WebDavDataSource(
    private val okHttpClient: OkHttpClient,
    private val credentialProvider: SourceDaoHolder
) : BaseDataSource(true) {

    /**
     * Held from a successful execute until close, which closes it together with its body stream.
     */
    private var response: Response? = null
    private var stream: InputStream? = null
    private var uri: Uri? = null
    private var transferring = false
    /**
     * Bytes still to deliver; C.LENGTH_UNSET means the length is unknown, and read then stops only
     * when the stream ends.
     */
    private var bytesRemaining: Long = C.LENGTH_UNSET.toLong()

    override fun getUri(): Uri? = uri

    override fun open(dataSpec: DataSpec): Long {
        uri = dataSpec.uri
        transferInitializing(dataSpec)
        // The data URI's host serves as the key for the stored credentials, and runBlocking blocks
        // the calling thread until that lookup finishes.
        val sourceId = dataSpec.uri.host ?: throw IOException("Missing WebDAV sourceId: ${dataSpec.uri}")
        val credentials = runBlocking { credentialProvider.sourceDao.getNetworkCredentials(sourceId) }
            ?: throw IOException("No WebDAV credentials found for sourceId=$sourceId")
        val base = credentials.url.trim().trimEnd('/')
        val url = if (base.startsWith("http://", true) || base.startsWith("https://", true)) base else "http://$base"
        val builder = url.toHttpUrl().newBuilder()
        val relativePath = dataSpec.uri.encodedPath.orEmpty()
        // The request path is the data URI's encoded path, which replaces any path in the stored
        // base URL.
        builder.encodedPath(relativePath)
        val httpUrl = builder.build()
        val requestBuilder = Request.Builder()
            .url(httpUrl)
            .header("Accept-Encoding", "identity")
        if (credentials.username.isNotBlank()) {
            // Basic auth is sent only when a username is set; username:password is encoded as
            // ISO-8859-1 and then Base64.
            val token = "${credentials.username}:${credentials.password}".encode(StandardCharsets.ISO_8859_1).base64()
            requestBuilder.header("Authorization", "Basic $token")
        }
        val start = dataSpec.position
        // Range is sent only for a nonzero start or a bounded length: position 100 with length 50
        // gives bytes=100-149, and position 100 with no length gives bytes=100-.
        if (start > 0L || dataSpec.length != C.LENGTH_UNSET.toLong()) {
            val end = if (dataSpec.length != C.LENGTH_UNSET.toLong()) {
                (start + dataSpec.length - 1).toString()
            } else {
                ""
            }
            requestBuilder.header("Range", "bytes=$start-$end")
        }
        @Suppress("TooGenericExceptionCaught")
        val httpResponse = try {
            // Stored at once so that close() can release the response if a later check throws.
            okHttpClient.newCall(requestBuilder.build()).execute().also { response = it }
        } catch (e: Exception) {
            close()
            throw IOException("WebDAV open failed: ${e.message}", e)
        }
        try {
            val code = httpResponse.code
            if (!httpResponse.isSuccessful && code != 206) {
                throw IOException("WebDAV HTTP $code for $httpUrl")
            }
            val body = httpResponse.body ?: throw IOException("Empty WebDAV response body")
            val input = body.byteStream()
            stream = input
            // A 200 answer ignored the Range header, so the start offset is skipped locally.
            val skipBytes = if (code == 200) dataSpec.position else 0L
            val totalBodyLength = body.contentLength()
            var skipRemaining = skipBytes
            // Fails early when the body length is known and shorter than the bytes to skip.
            if (totalBodyLength >= 0L && skipRemaining > totalBodyLength) {
                throw IOException("WebDAV seek beyond end of file")
            }
            // skip may return 0 before the end, so one byte is read instead to tell a stall from
            // the end of the stream.
            while (skipRemaining > 0L) {
                val skipped = input.skip(skipRemaining)
                if (skipped > 0L) {
                    skipRemaining -= skipped
                } else if (input.read() == -1) {
                    throw IOException("Incomplete WebDAV response")
                } else {
                    skipRemaining--
                }
            }
            // Example: a 200 reply of 5000 bytes for position 1000 with no length gives 4000, and
            // a 206 reply of 500 bytes for length 500 gives min(500, 500) = 500. With no
            // Content-Length the requested length, possibly unset, is used.
            val expectedContentLength = if (totalBodyLength >= 0L) {
                if (dataSpec.length < 0L) {
                    totalBodyLength - skipBytes
                } else {
                    min(totalBodyLength - skipBytes, dataSpec.length)
                }
            } else {
                dataSpec.length
            }
            bytesRemaining = expectedContentLength
            // transferring is set before transferStarted so that close() pairs the start with
            // transferEnded.
            transferring = true
            transferStarted(dataSpec)
            return bytesRemaining
        } catch (e: Exception) {
            close()
            throw IOException("WebDAV open failed: ${e.message}", e)
        }
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        // A zero-length request returns 0 without touching the stream, as the DataSource read
        // contract expects.
        if (length == 0) return 0
        if (bytesRemaining == 0L) return C.RESULT_END_OF_INPUT
        val input = stream ?: throw IOException("WebDAV stream closed")
        // With an unknown length each read takes as much as the buffer allows; otherwise it is
        // capped at bytesRemaining.
        val bytesToRead = if (bytesRemaining == C.LENGTH_UNSET.toLong()) {
            length
        } else {
            min(length.toLong(), bytesRemaining).toInt()
        }
        val read = input.read(buffer, offset, bytesToRead)
        if (read == -1) return C.RESULT_END_OF_INPUT
        if (bytesRemaining != C.LENGTH_UNSET.toLong()) bytesRemaining -= read.toLong()
        bytesTransferred(read)
        return read
    }

    override fun close() {
        // Close errors are ignored, so both resources are attempted and both fields are cleared.
        runCatching { stream?.close() }
        runCatching { response?.close() }
        stream = null
        response = null
        // transferEnded fires only for a transfer that reached transferStarted, and only once,
        // because the flag is cleared first.
        if (transferring) {
            transferring = false
            transferEnded()
        }
    }

}
