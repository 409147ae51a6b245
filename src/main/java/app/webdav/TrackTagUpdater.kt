/*
 * Writes each track's tag fields to TrackDao.updateTags one by one and returns the sum of the
 * counts it reports.
 */
package app.webdav

import com.solvitec.tv.core.data.db.TrackEntity

/** 将解析出的标签批量写回 TrackDao。*/
internal class TrackTagUpdater(
    private val tracks: List<TrackEntity>,
    private val syncManager: LibrarySyncManager
) {
    /**
     * Tracks are processed in order. An empty list returns 0.
     */
    suspend fun update(): Int {
        var changed = 0
        tracks.forEach { track ->
            val affected = syncManager.trackDao.updateTags(
                track.id,
                track.filePath,
                track.title,
                track.artist,
                track.album,
                track.durationMs,
                track.bitDepth,
                track.sampleRateHz
            )
            changed += affected
        }
        return changed
    }
}
