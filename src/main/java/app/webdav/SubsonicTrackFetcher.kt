/*
 * Builds signed Subsonic request URLs and checks that a source's server answers a ping with its
 * stored credentials. testConnection signs a "ping" URL through the companion's buildSignedUrl,
 * makes a blocking call on the Default dispatcher, and reads the "subsonic-response" envelope.
 * Other code also calls buildSignedUrl directly to sign every endpoint it requests.
 */
package app.webdav

import util.SourceUrls
import com.solvitec.tv.core.data.db.SourceEntity
import com.solvitec.tv.core.data.db.TrackEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.*
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import java.security.MessageDigest
import java.util.UUID

/** Subsonic protocol client: signed URL building and connection testing. */
class SubsonicClient(
    val okHttpClient: OkHttpClient,
) {
    val json: Json = Json { ignoreUnknownKeys = true }

    /** Every song of the server as tracks, album by album (SubsonicTrackFetcher). */
    suspend fun scanLibrary(source: SourceEntity, onTrack: (Int, String) -> Unit): List<TrackEntity> =
        SubsonicTrackFetcher(this, source, onTrack).fetchAll()

    /** Pings the server with the source's credentials; the message names server and version (ConnectionTester). */
    @JvmName("fetch")
    suspend fun fetch(source: SourceEntity): Result<String> =
        withContext(Dispatchers.IO) { ConnectionTester(source, this@SubsonicClient).test() }

    /** The song's lyrics as LRC or plain text, null when the server has none (LyricsFetcher). */
    suspend fun fetchLyrics(songId: String, title: String, source: SourceEntity, artist: String): String? =
        withContext(Dispatchers.IO) { LyricsFetcher(songId, title, this@SubsonicClient, source, artist).fetch() }

    /**
     * runCatching turns transport and parsing exceptions into a failed Result. An HTTP error, an
     * empty body, a missing envelope or a non-"ok" status instead return a successful Result
     * holding TestResult.Failure, with the server's error message and numeric code passed through
     * when present.
     */
    suspend fun testConnection(source: SourceEntity): Result<TestResult> = withContext(Dispatchers.Default) {
        runCatching {
            val url = buildSignedUrl(source, "ping", emptyMap())
            val request = Request.Builder().url(url).build()
            okHttpClient.newCall(request).execute().use { resp ->
                if (!resp.isSuccessful) return@runCatching TestResult.Failure("HTTP ${resp.code}")
                val body = resp.body?.string() ?: return@runCatching TestResult.Failure("空响应")
                val root = json.parseToJsonElement(body).jsonObject["subsonic-response"]?.jsonObject
                    ?: return@runCatching TestResult.Failure("无效响应")
                val status = root["status"]?.jsonPrimitive?.contentOrNull
                if (status == "ok") TestResult.Success(null)
                else {
                    val err = root["error"]?.jsonObject
                    val msg = err?.get("message")?.jsonPrimitive?.contentOrNull ?: "认证失败"
                    val code = err?.get("code")?.jsonPrimitive?.intOrNull?.toString()
                    TestResult.Failure(msg, code)
                }
            }
        }
    }

    companion object {
        fun buildSignedUrl(source: SourceEntity, endpoint: String, params: Map<String, String>): String {
            val resolved = SourceUrls.resolve(source)

            // Subsonic spec: t = MD5(password + salt).
            val host = resolved.host.trimEnd('/')
            // The salt is eight characters of a random UUID, so every call yields a new s and t
            // pair, even for the same endpoint.
            val salt = UUID.randomUUID().toString().take(8)
            val tokenInput = resolved.password + salt
            val md5 = MessageDigest.getInstance("MD5")
                .digest(tokenInput.toByteArray())
                .joinToString("") { "%02x".format(it) }

            // An address with no scheme, or one that is not a valid HTTP URL, fails to parse and
            // is reported as IllegalArgumentException.
            val builder = "$host/rest/$endpoint.view".toHttpUrlOrNull()?.newBuilder()
                ?: throw IllegalArgumentException("无法识别的服务地址：$host（示例：192.168.5.145:14533）")

            builder
                .addQueryParameter("u", resolved.username)
                .addQueryParameter("t", md5)
                .addQueryParameter("s", salt)
                .addQueryParameter("v", "1.16.1")
                .addQueryParameter("c", "ExamplePlayer")
                .addQueryParameter("f", "json")

            // Caller parameters follow the auth ones, and a repeated key is appended, not
            // replaced.
            params.forEach { (k, v) -> builder.addQueryParameter(k, v) }

            return builder.build().toString()
        }
    }
}
