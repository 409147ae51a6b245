/*
 * Collects every track on a Subsonic server as TrackEntity rows. fetchAll pages through the album
 * list sorted by name, fetches the song list of each new album, and maps each song to an entity
 * whose stream and cover URLs are signed by SubsonicClient.buildSignedUrl. onTrack reports
 * progress once per album. The seen set spans all pages, so repeated album IDs are skipped and a
 * page with nothing new ends paging.
 */
package app.webdav

import com.solvitec.tv.core.data.db.SourceEntity
import com.solvitec.tv.core.data.db.TrackEntity
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import okhttp3.Request

internal class SubsonicTrackFetcher(
    private val client: SubsonicClient,
    private val source: SourceEntity,
    private val onTrack: (Int, String) -> Unit,
) {
    suspend fun fetchAll(): List<TrackEntity> {
        val tracks = mutableListOf<TrackEntity>()
        val seen = HashSet<String>()
        var offset = 0
        val albumSize = 100

        // Throws on a non-2xx status, so a failed album-list page aborts the whole fetch instead
        // of returning partial results.
        suspend fun fetchBody(url: String): String {
            val request = Request.Builder().url(url).build()
            client.okHttpClient.newCall(request).execute().use { resp ->
                if (!resp.isSuccessful) throw IllegalStateException("Subsonic HTTP ${resp.code}")
                return resp.body?.string() ?: ""
            }
        }

        while (true) {
            val params = mapOf("type" to "alphabeticalByName", "size" to "$albumSize", "offset" to "$offset")
            val albumsUrl = SubsonicClient.buildSignedUrl(source, "getAlbumList2", params)
            val body = fetchBody(albumsUrl)
            // A missing envelope, albumList2 object or album array ends paging without error and
            // returns the tracks collected so far.
            val albumListRoot = client.json.parseToJsonElement(body).jsonObject["subsonic-response"]
                ?.jsonObject ?: break
            val albumList = albumListRoot["albumList2"]?.jsonObject ?: break
            val albums = albumList["album"]?.jsonArray ?: break

            if (albums.isEmpty()) break
            // This snapshot lets the check below tell whether the page added any album not seen
            // before.
            val prevSeen = seen.size

            for (albumElement in albums) {
                val albumObject = albumElement.jsonObject
                val albumId = albumObject["id"]?.jsonPrimitive?.contentOrNull ?: continue
                if (!seen.add(albumId)) continue

                val albumName = albumObject["name"]?.jsonPrimitive?.contentOrNull ?: "未知专辑"
                // Gets the number of tracks collected so far and the name of the album about to be
                // requested, before that request is made.
                onTrack(tracks.size, albumName)

                val albumReq = Request.Builder()
                    .url(SubsonicClient.buildSignedUrl(source, "getAlbum", mapOf("id" to albumId)))
                    .build()
                val albumBody = client.okHttpClient.newCall(albumReq).execute().body?.string() ?: ""
                val songs = client.json.parseToJsonElement(albumBody).jsonObject["subsonic-response"]
                    ?.jsonObject?.get("album")?.jsonObject?.get("song")?.jsonArray ?: continue

                for (songElement in songs) {
                    val song = songElement.jsonObject
                    // A song without an id still gets an entry, with path "/" and an ID ending in
                    // "_sub_".
                    val songId = song["id"]?.jsonPrimitive?.contentOrNull ?: ""
                    val path = song["path"]?.jsonPrimitive?.contentOrNull ?: "/$songId"
                    val coverArt = song["coverArt"]?.jsonPrimitive?.contentOrNull
                    val streamUrl = SubsonicClient.buildSignedUrl(source, "stream", mapOf("id" to songId))
                    val coverUrl = coverArt?.let { SubsonicClient.buildSignedUrl(source, "getCoverArt", mapOf("id" to it, "size" to "1024")) }

                    tracks.add(
                        TrackEntity(
                            id = "${source.id}_sub_${songId}",
                            sourceId = source.id,
                            sourceType = "SUBSONIC",
                            filePath = path,
                            parentFolder = path.replace("/", "/"),
                            streamUri = streamUrl,
                            title = song["title"]?.jsonPrimitive?.contentOrNull ?: "未知曲目",
                            artist = song["artist"]?.jsonPrimitive?.contentOrNull ?: "未知艺术家",
                            album = song["album"]?.jsonPrimitive?.contentOrNull ?: "未知专辑",
                            durationMs = (song["duration"]?.jsonPrimitive?.longOrNull ?: 0L) * 1000,
                            coverUri = coverUrl,
                            codec = song["suffix"]?.jsonPrimitive?.contentOrNull?.uppercase() ?: "FLAC",
                            bitDepth = song["bitDepth"]?.jsonPrimitive?.intOrNull ?: 16,
                            sampleRateHz = song["samplingRate"]?.jsonPrimitive?.intOrNull ?: 44100,
                            tagsEnriched = true,
                        )
                    )
                }
            }
            // With 250 albums the pages hold 100, 100 and 50, and the short third page ends the
            // loop. The seen check also stops a server that ignores offset and keeps returning the
            // same page.
            if (albums.size < albumSize || seen.size == prevSeen) break
            offset += albumSize
        }
        return tracks
    }
}
