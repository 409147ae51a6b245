/*
 * Joins the DAO calls LibrarySyncManager makes to what the shipped schema holds. The schema has
 * only the tracks, sources, playlists and history tables: artists and albums are not stored but
 * read from visible track rows (observeAlbumSummaries groups them), so an artist or album whose
 * tracks are hidden or gone already drops out and needs no hiding, and favourites are a column of
 * the track row, so they go with it. Track reads and writes go through the tracks table's own
 * queries, keeping the user's data (favourite, lyrics, added date) on rows a rescan rewrites.
 */
package app.webdav

import com.solvitec.tv.core.data.db.AuraDatabase
import com.solvitec.tv.core.data.db.PlaylistDao
import com.solvitec.tv.core.data.db.TrackDao
import com.solvitec.tv.core.data.db.TrackEntity

/** Every track of a source; each scanner files its tracks under a non-blank parent folder. */
internal suspend fun TrackDao.getTracksBySource(sourceId: String): List<TrackEntity> =
    getFoldersForSource(sourceId).flatMap { getTracksInFolder(sourceId, it) }

/** Writes a scanned track, keeping the favourite flag, stored lyrics and added date of its row. */
internal suspend fun TrackDao.insertTrack(track: TrackEntity) {
    val stored = getTrackById(track.id)
    upsert(
        if (stored == null) track else track.copy(
            isFavorite = stored.isFavorite,
            embeddedLyrics = track.embeddedLyrics ?: stored.embeddedLyrics,
            addedAt = stored.addedAt,
        ),
    )
}

/** Writes re-read tags into the track's row and marks it enriched, leaving the user's columns alone. */
internal suspend fun TrackDao.updateTrack(track: TrackEntity) {
    updateTags(track.id, track.filePath, track.title, track.artist, track.album, track.durationMs, track.bitDepth, track.sampleRateHz)
}

/** Deletes the source's rows that the latest scan ([scanned]) no longer found. */
internal suspend fun TrackDao.deleteStaleTracks(sourceId: String, scanned: List<TrackEntity>) {
    val ids = scanned.mapTo(HashSet()) { it.id }
    val stored = getTracksBySource(sourceId)
    if (stored.all { it.id in ids }) return
    deleteBySource(sourceId)
    upsertAll(stored.filter { it.id in ids })
}

internal suspend fun TrackDao.getRemainingSourceArtistIds(sourceId: String): Set<String> =
    getTracksBySource(sourceId).mapTo(HashSet()) { it.artist }

/** Playlist rows join tracks by id, so entries of deleted tracks no longer show; nothing is stored apart. */
internal suspend fun PlaylistDao.removeStaleFavoriteEntries(sourceId: String) = Unit

/** The tracks table stores no cover kind, so no row carries a user-set "TRACK" cover. */
internal val TrackEntity.coverType: String? get() = null

internal fun AuraDatabase.artistDao(): StoredArtists = StoredArtists
internal fun AuraDatabase.albumDao(): StoredAlbums = StoredAlbums

/** Artists as the schema keeps them: none stored apart from the track rows. */
internal object StoredArtists {
    suspend fun getAllArtistIds(): List<String> = emptyList()
    suspend fun countVisibleTracksForArtist(artistId: String): Int = 0
    suspend fun hideArtistsByIds(artistIds: List<String>) = Unit
    suspend fun hideArtistsWithoutVisibleTracks() = Unit
}

/** Albums as the schema keeps them: grouped from visible track rows, none stored apart. */
internal object StoredAlbums {
    suspend fun hideAlbumsWithoutVisibleTracks() = Unit
}
