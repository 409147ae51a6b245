/*
 * Fetches lyrics for one song from a Subsonic-style server. It first asks the song-id endpoint for
 * structured lyrics and turns timed lines into LRC text. If that gives nothing, it falls back to a
 * title and artist lookup that returns plain text. Both requests use signed URLs from the client
 * and run blocking calls on its HTTP client and JSON parser.
 */
package app.webdav

import com.solvitec.tv.core.data.db.SourceEntity
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import okhttp3.Request

class LyricsFetcher(
    private val songId: String,
    private val title: String,
    private val client: SubsonicClient,
    private val source: SourceEntity,
    private val artist: String,
) {
    /**
     * Returns null for an error or for no lyrics. runCatching turns every exception into null. The
     * id lookup is skipped when the id is blank, and a blank result falls through to the plain
     * lookup, which needs a title.
     */
    suspend fun fetch(): String? {
        if (songId.isNotBlank()) {
            runCatching { fetchSyncedLyrics() }
                .getOrNull()
                ?.takeIf { it.isNotBlank() }
                ?.let { return it }
        }
        if (title.isBlank()) return null
        return runCatching { fetchPlainLyrics() }.getOrNull()
    }

    private fun fetchSyncedLyrics(): String? {
        val url = SubsonicClient.buildSignedUrl(source, "getLyricsBySongId", mapOf("id" to songId))
        val request = Request.Builder().url(url).build()
        // use closes the response on every early return below.
        client.okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return null
            val body = response.body?.string().orEmpty()
            val root = client.json.decodeFromString(JsonElement.serializer(), body).jsonObject
            val subsonicResponse = root["subsonic-response"]?.jsonObject ?: return null
            val lyricsList = subsonicResponse["lyricsList"]?.jsonObject ?: return null
            // Only the first structuredLyrics entry is read; any other entries are ignored.
            val structured = lyricsList["structuredLyrics"]?.jsonArray?.firstOrNull()?.jsonObject ?: return null
            val lines = structured["line"]?.jsonArray ?: return null
            if (lines.isEmpty()) return null
            // A JSON boolean true and the string "true" both give the content "true", so either
            // form counts as synced.
            val synced = structured["synced"]?.jsonPrimitive?.content == "true"
            return buildString {
                lines.forEach { line ->
                    val obj = line.jsonObject
                    val text = obj["value"]?.jsonPrimitive?.content?.trim().orEmpty()
                    if (text.isEmpty()) return@forEach
                    val start = obj["start"]?.jsonPrimitive?.longOrNull
                    // A line that has no start value or a negative one, or any line when the
                    // lyrics are unsynced, is written without a timestamp, so the output can mix
                    // both kinds.
                    if (synced && start != null && start >= 0) {
                        // LRC timestamp: [mm:ss.cc]
                        val m = start / 1000 / 60
                        // For start = 83456 ms: m = 1, s = 23, and hundredths = 456 / 10 = 45,
                        // which gives [01:23.45]. Leftover milliseconds are truncated.
                        val s = start / 1000 % 60
                        val hundredths = (start % 1000) / 10
                        append("[%02d:%02d.%02d]%s\n".format(m, s, hundredths, text))
                    } else {
                        append(text).append('\n')
                    }
                }
            }.trim().ifBlank { null }
        }
    }

    private fun fetchPlainLyrics(): String? {
        val params = buildMap {
            // A blank artist is left out, so the lookup goes by title alone.
            if (artist.isNotBlank()) put("artist", artist)
            put("title", title)
        }
        val url = SubsonicClient.buildSignedUrl(source, "getLyrics", params)
        val request = Request.Builder().url(url).build()
        client.okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return null
            val body = response.body?.string().orEmpty()
            val root = client.json.decodeFromString(JsonElement.serializer(), body).jsonObject
            val subsonicResponse = root["subsonic-response"]?.jsonObject ?: return null
            val lyrics = subsonicResponse["lyrics"]?.jsonObject ?: return null
            val value = lyrics["value"]?.jsonPrimitive?.content ?: return null
            // Whitespace-only lyrics become null, so they count as no lyrics.
            return value.trim().ifBlank { null }
        }
    }
}
