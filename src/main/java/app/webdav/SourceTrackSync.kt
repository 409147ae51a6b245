/*
 * Stores a source's scanned tracks in chunks, keeping favorites, added date and stored lyrics for
 * the same file, then saves and returns the source's visible track count with a sync timestamp.
 */
package app.webdav

import com.solvitec.tv.core.data.db.SourceEntity
import com.solvitec.tv.core.data.db.TrackEntity

private suspend fun LibrarySyncManager.syncTrackGroups(source: SourceEntity, tracks: List<TrackEntity>): Int? {
    // Null means the stored source row changed or vanished since the scan, and nothing is written.
    if (sourceDao.getSourceById(source.id) != source) return null
    if (tracks.isNotEmpty()) {
        trackDao.setSourceOfflineHidden(source.id, false)
        tracks.asSequence().chunked(400).forEach { group ->
            val existing = trackDao.getTracksByIds(group.map { it.id }).associateBy { it.id }
            // Keep user data (favorite, lyrics, added date) when the same file is scanned again
            val preserved = group.mapNotNull { track ->
                existing[track.id]?.takeIf { it.sourceId == track.sourceId && it.filePath == track.filePath }?.let {
                    track.copy(
                        isFavorite = it.isFavorite,
                        embeddedLyrics = track.embeddedLyrics ?: it.embeddedLyrics,
                        addedAt = it.addedAt,
                    )
                } ?: track
            }.filter { it != existing[it.id] }
            if (preserved.isNotEmpty()) trackDao.upsertAll(preserved)
        }
    }
    val count = trackDao.countVisibleBySource(source.id)
    sourceDao.updateSyncStats(source.id, count, System.currentTimeMillis())
    return count
}
