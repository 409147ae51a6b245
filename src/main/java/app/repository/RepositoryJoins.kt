/*
 * Names LibraryRepository calls that the classes it calls name otherwise: a track row's id on its
 * server, and the Subsonic client's lyrics lookup (LyricsFetcher).
 */
package app.repository

import app.webdav.LyricsFetcher
import app.webdav.SubsonicClient
import com.solvitec.tv.core.data.db.SourceEntity
import com.solvitec.tv.core.data.db.TrackEntity

/** The song id a Subsonic row carries after "_sub_" (as loadLyrics reads it); blank for other rows. */
internal val TrackEntity.externalId: String get() = id.substringAfter("_sub_", "")

internal suspend fun SubsonicClient.fetchLyrics(songId: String, title: String, source: SourceEntity, artist: String): String? =
    LyricsFetcher(songId, title, this, source, artist).fetch()
