/*
 * Checks a source by calling the server's ping endpoint and reports the server type and version,
 * or why it failed. test normalizes the source, builds one or two host candidates and tries them
 * in order. ping throws on any failure, so test can move on to the next candidate and keep the
 * last error.
 */
package app.webdav

import com.solvitec.tv.core.data.db.SourceEntity
import util.SourceUrls
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Request

class ConnectionTester(private val source: SourceEntity, private val client: SubsonicClient) {
    suspend fun test(): Result<String> {
        val normalized = SourceUrls.normalize(source)
        val host = source.host.trim()
        // Without an explicit scheme from the user, also try the other scheme
        val candidates = if (host.startsWith("http://", ignoreCase = true) || host.startsWith("https://", ignoreCase = true) || normalized.host.isBlank()) {
            listOf(normalized.host)
        } else {
            listOf(normalized.host, if (normalized.host.startsWith("http://")) normalized.host.replace("http://", "https://") else normalized.host.replace("https://", "http://"))
        }

        var lastError: Throwable? = null
        for (candidate in candidates) {
            // copy changes only the host, so credentials and other fields carry over to each
            // attempt.
            val result = runCatching { ping(normalized.copy(host = candidate)) }
            if (result.isSuccess) return result
            lastError = result.exceptionOrNull()
        }
        return Result.failure(lastError ?: IllegalStateException("连接失败"))
    }

    private fun ping(candidate: SourceEntity): String {
        val url = SubsonicClient.buildSignedUrl(candidate, "ping", emptyMap())
        val request = Request.Builder().url(url).build()
        client.okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) error("HTTP ${response.code}")
            val body = response.body?.string().orEmpty()
            val root = client.json.decodeFromString(JsonElement.serializer(), body).jsonObject
            val subsonicResponse = root["subsonic-response"]?.jsonObject ?: error("响应不是有效的 Subsonic/Navidrome JSON")
            // Any status other than "ok" is a rejection. The server's error message is used when
            // present, and a fixed default message otherwise.
            if (subsonicResponse["status"]?.jsonPrimitive?.content != "ok") {
                val message = subsonicResponse["error"]?.jsonObject?.get("message")?.jsonPrimitive?.content ?: "用户名或密码错误"
                error(message)
            }
            val type = subsonicResponse["type"]?.jsonPrimitive?.content ?: "Subsonic"
            // A missing version becomes empty, and the message is then built with only the type.
            val version = subsonicResponse["serverVersion"]?.jsonPrimitive?.content ?: ""
            return "连接成功（$type $version）"
        }
    }
}
