/*
 * Synchronises music sources into the Room database and reports progress through a shared state
 * flow. enqueueSourceSync launches syncSource on a background scope. syncSource picks a scanner by
 * the source's type, writes the returned tracks in one transaction, then removes stale rows and
 * hides artists and albums left without visible tracks. For WebDAV sources, a successful sync or a
 * call to syncTrackFromSource schedules a second pass that re-scans untagged tracks in batches.
 * Two concurrent key sets allow one sync per source and one enrichment job per source id at a
 * time.
 */
package app.webdav

import com.solvitec.tv.core.audio.model.SourceType
import util.SourceUrls

import androidx.room.withTransaction

import com.solvitec.tv.core.data.db.AuraDatabase
import com.solvitec.tv.core.data.db.SourceDao
import com.solvitec.tv.core.data.db.SourceEntity
import com.solvitec.tv.core.data.db.TrackDao
import com.solvitec.tv.core.data.db.TrackEntity
import com.solvitec.tv.core.data.scanner.ScanProgress
import com.solvitec.tv.core.data.scanner.TagEnrichmentProgress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

class LibrarySyncManager(
    internal val database: AuraDatabase,
    internal val sourceDao: SourceDao,
    internal val trackDao: TrackDao,
    private val localScanner: LocalScanner,
    private val subsonicClient: SubsonicClient,
    private val smbScanner: SmbTrackScanner,
    private val webDavScanner: WebDavClient,
) {
    /**
     * SupervisorJob keeps a failure in one launched sync or enrichment job from cancelling the
     * other jobs running in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Holds a single latest state for whichever source reported most recently, so concurrent syncs
     * of different sources overwrite each other's values.
     */
    private val _scanProgress = MutableStateFlow(ScanProgress())
    val scanProgress: StateFlow<ScanProgress> = _scanProgress.asStateFlow()

    /**
     * Written by enrichUnenrichedTracks with per-batch counts, then with a final state whose
     * pendingCount is 0.
     */
    private val _enrichProgress = MutableStateFlow(TagEnrichmentProgress())

    internal val mutex = Mutex()

    /**
     * Membership uses SourceEntity equality, so a false result from add means an equal source is
     * already being synced.
     */
    internal val activeSources = ConcurrentHashMap.newKeySet<SourceEntity>()

    /**
     * Holds the ids of sources whose enrichment job is queued or running; each job removes its id
     * in finally, so a later request can queue it again.
     */
    internal val webDavQueuedIds = ConcurrentHashMap.newKeySet<String>()

    fun enqueueSourceSync(source: SourceEntity) {
        // add is atomic, so two racing calls for the same source launch only one job.
        if (!activeSources.add(source)) return
        scope.launch {
            try {
                syncSource(source)
            } finally {
                // Removed in finally so the source can be enqueued again even after syncSource
                // throws or the job is cancelled.
                activeSources.remove(source)
            }
        }
    }

    /**
     * Schedules tag enrichment for the WebDAV source that owns the given track,
     * if that track has not been tag-enriched yet.
     * A source that is already queued (see [webDavQueuedIds]) is not queued again.
     * Errors are ignored.
     */
    suspend fun syncTrackFromSource(trackId: String) {
        // Each early return leaves only the runCatching block; the function then returns without
        // scheduling anything, and DAO failures never reach the caller.
        runCatching {
            val track = trackDao.getTrackById(trackId) ?: return@runCatching
            if (track.sourceType != SourceType.WEBDAV.name) return@runCatching
            // Already enriched → no need to re-scan.
            if (track.tagsEnriched) return@runCatching
            val source = sourceDao.getSourceById(track.sourceId) ?: return@runCatching
            // scheduleWebDavRefresh checks the type again and removes duplicates by source id, so
            // calls for many tracks of one source queue at most one job.
            scheduleWebDavRefresh(source)
        }
    }

    /**
     * Enriches tags for tracks in this source that haven't been tagged yet.
     * Pages through the unenriched tracks by file path, [batchSize] at a time,
     * until no more unenriched tracks remain.
     */
    internal suspend fun enrichUnenrichedTracks(source: SourceEntity, batchSize: Int) {
        var lastProcessedFilePath = ""
        // Counts rows actually written, so a batch in which the scanner reports no successes adds
        // nothing.
        var totalEnriched = 0
        try {
            while (true) {
                // Returns up to batchSize tracks of this source that still lack tags, positioned
                // by the file-path cursor; the loop ends only when the list is empty.
                val tracks = trackDao.getUnenrichedTracks(source.id, lastProcessedFilePath, batchSize)
                if (tracks.isEmpty()) break

                // Move the cursor to this batch's last file path
                lastProcessedFilePath = tracks.last().filePath

                // pendingCount is the size of the current batch, not the total still remaining; a
                // full batch shows 200.
                _enrichProgress.value = TagEnrichmentProgress(
                    sourceId = source.id,
                    enrichedCount = totalEnriched,
                    pendingCount = tracks.size,
                    isEnriching = true,
                )

                // Re-scan these tracks to get tags
                val tagEnrichedTracks = mutableListOf<TrackEntity>()
                // Keeps only results whose error field holds the success marker and that carry a
                // track; tracks that failed stay unenriched.
                webDavScanner.runScan(source, tracks) { progress ->
                    val scannedTrack = progress.track
                    if (progress.error == "SCAN_SUCCESS" && scannedTrack != null) {
                        tagEnrichedTracks.add(scannedTrack)
                    }
                }

                if (tagEnrichedTracks.isNotEmpty()) {
                    // One transaction per batch, so a batch is marked fully or not at all. The
                    // block returns the batch size, which is added to the total: batches with 200
                    // and 150 successes give 350.
                    totalEnriched += database.withTransaction {
                        for (enrichedTrack in tagEnrichedTracks) {
                            trackDao.updateTrack(enrichedTrack.copy(tagsEnriched = true))
                        }
                        tagEnrichedTracks.size
                    }
                }
            }
        } catch (cause: CancellationException) {
            // Cancellation is rethrown so the coroutine really stops; the finally block still
            // publishes the last state.
            throw cause
        } catch (cause: Exception) {
            // Failures are ignored; the final progress is still published below.
        } finally {
            // Runs however the loop ended; isEnriching is not set here.
            _enrichProgress.value = TagEnrichmentProgress(
                sourceId = source.id,
                enrichedCount = totalEnriched,
                pendingCount = 0,
            )
        }
    }

    suspend fun syncSource(source: SourceEntity) {
        // Published before connecting, so observers see the scan start at once.
        _scanProgress.value = ScanProgress(
            sourceId = source.id,
            sourceName = source.name,
            isScanning = true,
            scannedCount = 0,
            currentItem = "正在连接音源...",
        )

        // Zero means nothing has been reported yet, which lets the first callback through without
        // throttling.
        var lastProgressReportNanos = 0L

        /** Reports scan progress at most once every 80 ms. */
        fun reportThrottledProgress(
            scannedCount: Int,
            currentItem: String,
        ) {
            val now = System.nanoTime()
            // With a report at time t, a call at t+50 ms is dropped and one at t+90 ms publishes
            // and restarts the window. Dropped calls are never sent later.
            if (lastProgressReportNanos == 0L || now - lastProgressReportNanos >= PROGRESS_THROTTLE_NANOS) {
                lastProgressReportNanos = now
                _scanProgress.value = ScanProgress(
                    sourceId = source.id,
                    sourceName = source.name,
                    isScanning = true,
                    scannedCount = scannedCount,
                    currentItem = currentItem,
                )
            }
        }

        // Set once the scan has produced its track list; later failures skip hiding the source's content.
        var scanFinished = false
        try {
            // valueOf throws for an unknown type string; that exception reaches the generic catch
            // below with scanFinished still false.
            val tracks: List<TrackEntity> = when (SourceType.valueOf(source.type)) {
                SourceType.LOCAL -> withContext(Dispatchers.IO) {
                    localScanner.scanDirectory(source) { scannedCount, currentItem ->
                        reportThrottledProgress(scannedCount, currentItem)
                    }
                }

                SourceType.SUBSONIC -> withContext(Dispatchers.IO) {
                    subsonicClient.scanLibrary(source) { scannedCount, currentItem ->
                        reportThrottledProgress(scannedCount, currentItem)
                    }
                }

                SourceType.SMB -> withContext(Dispatchers.IO) {
                    smbScanner.scanSource(source) { scannedCount, currentItem ->
                        reportThrottledProgress(scannedCount, currentItem)
                    }
                }

                SourceType.WEBDAV -> withContext(Dispatchers.IO) {
                    webDavScanner.scanLibrary(source) { scannedCount, currentItem ->
                        reportThrottledProgress(scannedCount, currentItem)
                    }
                }

                // Yields no tracks, so the null check on persistedCount below resets progress and
                // returns.
                SourceType.DEMO -> emptyList()
            }

            scanFinished = true
            // Inserts, stale cleanup and hiding share one transaction, so a failure inside it
            // rolls all of them back.
            val persistedCount = database.withTransaction {
                // Fetch existing tracks so that user-edited TRACK covers
                // are never overwritten by sync operations.
                val existingTracks = database.trackDao().getTracksBySource(source.id).associateBy { it.id }

                tracks.forEach { track ->
                    // Preserve user-set TRACK covers.
                    val existing = existingTracks[track.id]
                    // For example, a stored row with coverType TRACK keeps its coverUrl and, when
                    // that is not null, its bitDepth; every other field comes from the fresh scan.
                    val toWrite = if (existing?.coverType == "TRACK") {
                        track.copy(
                            coverUri = existing.coverUri,
                            bitDepth = existing.bitDepth ?: track.bitDepth,
                        )
                    } else {
                        // Use the cleaned cover URL when there is one.
                        val cleanedUrl = track.coverUri?.let { CoverExtractor.cleanCoverUrl(it) }
                        if (cleanedUrl != null) {
                            track.copy(coverUri = cleanedUrl)
                        } else {
                            track
                        }
                    }
                    database.trackDao().insertTrack(toWrite)
                }

                // Remove stale tracks and favourites, then hide artists and albums
                // that no longer have visible tracks.
                database.trackDao().deleteStaleTracks(source.id, tracks)

                database.playlistDao().removeStaleFavoriteEntries(source.id)

                // Read after the stale delete, so it holds only artist ids still referenced by
                // this source's remaining tracks.
                val remainingSourceArtists = database.trackDao().getRemainingSourceArtistIds(source.id)

                val allCachedArtistIds = database.artistDao().getAllArtistIds()
                // An artist is hidden only when this source no longer references it and it has no
                // visible tracks left, so other sources' artists stay; because && short-circuits,
                // the per-artist count query runs only for ids not in remainingSourceArtists.
                val orphanedArtistIds = allCachedArtistIds.filter { id ->
                    id !in remainingSourceArtists && database.artistDao().countVisibleTracksForArtist(id) == 0
                }
                if (orphanedArtistIds.isNotEmpty()) {
                    database.artistDao().hideArtistsByIds(orphanedArtistIds)
                }

                // Runs after the stale delete, so albums whose last tracks were removed are
                // caught.
                database.albumDao().hideAlbumsWithoutVisibleTracks()

                sourceDao.updateSyncStats(source.id, trackDao.countVisibleBySource(source.id), System.currentTimeMillis())
                // Null when nothing was persisted.
                tracks.size.takeIf { it > 0 }
            }

            if (persistedCount == null) {
                // Clears progress only if no other source has since taken over the shared flow, so
                // another scan's state is not wiped.
                if (_scanProgress.value.sourceId == source.id) {
                    _scanProgress.value = ScanProgress()
                }
                return
            }

            // scannedCount here is the number of tracks persisted, which can differ from the last
            // throttled count.
            _scanProgress.value = ScanProgress(
                sourceId = source.id,
                sourceName = source.name,
                isScanning = false,
                scannedCount = persistedCount,
                currentItem = "扫描完成",
            )

            // Enrichment starts only after a successful persist.
            if (SourceType.valueOf(source.type) == SourceType.WEBDAV) {
                scheduleWebDavRefresh(source)
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Exception) {
            // Only a failure before the track list exists (unreachable source, unknown type) hides
            // the source's tracks instead of deleting them, and hides albums and artists left
            // without visible tracks.
            if (!scanFinished) {
                try {
                    database.withTransaction {
                        database.playlistDao().removeStaleFavoriteEntries(
                            sourceId = source.id,
                        )
                        SourceHider(this, source).hide()

                        database.albumDao().hideAlbumsWithoutVisibleTracks()
                        database.artistDao().hideArtistsWithoutVisibleTracks()
                    }
                } catch (hideError: CancellationException) {
                    throw hideError
                } catch (hideError: Exception) {
                    // Ignored; the scan error is still reported below.
                }
            }

            // Published on every failure path; a fixed text is used when the exception has no
            // message.
            _scanProgress.value = ScanProgress(
                sourceId = source.id,
                sourceName = source.name,
                isScanning = false,
                lastError = cause.message ?: "曲库同步失败，请检查音源或存储空间",
            )
        }
    }

    /**
     * Checks whether a source is currently reachable.
     * Returns a status message on success, or a failure if the source is not available.
     */
    @JvmName("checkSourceAvailability")
    suspend fun checkSourceAvailability(source: SourceEntity): Result<String> {
        // The type and host checked below are those of the resolved source, not the stored one.
        val resolvedSource = SourceUrls.resolve(source)
        // A type string that cannot be parsed maps to null and is treated like DEMO, so it reports
        // success.
        return when (runCatching { SourceType.valueOf(resolvedSource.type) }.getOrNull()) {
            SourceType.WEBDAV -> webDavScanner.probe(resolvedSource)
            SourceType.SMB -> smbScanner.testConnection(resolvedSource)
            SourceType.SUBSONIC -> subsonicClient.fetch(resolvedSource)
            SourceType.LOCAL -> {
                // This marker host is reported as available without touching the file system.
                if (resolvedSource.host == "AUTO_LOCAL_AND_USB") {
                    Result.success("本机与外接 U 盘可用")
                } else {
                    // Any other host is treated as a path, which must exist and be a directory.
                    val dir = File(resolvedSource.host)
                    if (dir.exists() && dir.isDirectory) Result.success("本地目录可用") else Result.failure(IllegalStateException("目录不存在"))
                }
            }
            SourceType.DEMO -> Result.success("内置试听曲库可用")
            null -> Result.success("内置试听曲库可用")
        }
    }

    private fun scheduleWebDavRefresh(source: SourceEntity) {
        // Callers do not need to check the type, since syncTrackFromSource and syncSource both
        // pass through the same type check and per-id deduplication here.
        if (runCatching { SourceType.valueOf(source.type) }.getOrNull() != SourceType.WEBDAV) return
        if (!webDavQueuedIds.add(source.id)) return

        scope.launch {
            try {
                // Each batch of 200 tracks is one query, one scanner run and one transaction.
                enrichUnenrichedTracks(source, batchSize = 200)
            } finally {
                webDavQueuedIds.remove(source.id)
            }
        }
    }

    /**
     * Runs the scanner for the source's type and returns what it found, without storing it;
     * progress counts on from [startCount] through the shared throttled report.
     */
    suspend fun scanSource(source: SourceEntity, startCount: Int): List<TrackEntity> {
        val lastReport = Ref.LongRef()
        val onProgress: (Int, String) -> Unit = { count, item -> report(lastReport, this, source, startCount + count, item) }
        return withContext(Dispatchers.IO) {
            when (SourceType.valueOf(source.type)) {
                SourceType.LOCAL -> localScanner.scanDirectory(source, onProgress)
                SourceType.SUBSONIC -> subsonicClient.scanLibrary(source, onProgress)
                SourceType.SMB -> smbScanner.scanSource(source, onProgress)
                SourceType.WEBDAV -> webDavScanner.scanLibrary(source, onProgress)
                SourceType.DEMO -> emptyList()
            }
        }
    }

    companion object {
        /**
         * Holds 80 ms in nanoseconds, compared against differences of System.nanoTime values.
         */
        private const val PROGRESS_THROTTLE_NANOS = 80_000_000L

        /**
         * Publishes scan progress for [source] at most once every 80 ms; [lastReportNanos] holds the
         * time of the last report, 0 before the first.
         */
        internal fun report(lastReportNanos: Ref.LongRef, manager: LibrarySyncManager, source: SourceEntity, scannedCount: Int, currentItem: String) {
            val now = System.nanoTime()
            if (lastReportNanos.element == 0L || now - lastReportNanos.element >= PROGRESS_THROTTLE_NANOS) {
                lastReportNanos.element = now
                manager._scanProgress.value = ScanProgress(
                    sourceId = source.id,
                    sourceName = source.name,
                    isScanning = true,
                    scannedCount = scannedCount,
                    currentItem = currentItem,
                )
            }
        }
    }
}
