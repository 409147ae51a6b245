/*
 * Exposes the music library as Room-backed flows and suspend calls that read, search and write
 * sources, tracks, playlists and playback history. Observed entity lists are mapped to AudioTrack,
 * and tracksState also merges favourite IDs from the session settings. Saving a source upserts it,
 * emits it on refreshSignals and queues it with the sync manager, while recording playback
 * triggers a per-track sync. Several lookups fall back to DemoTracks.tracks when the database
 * returns nothing, and some of them also check the showDemoTracks setting.
 */
package app.repository

import androidx.room.withTransaction
import app.demo.DemoTracks
import com.solvitec.tv.core.audio.model.SourceType
import app.prefs.SessionManager
import util.SourceUrls
import app.webdav.LibrarySyncManager
import app.webdav.SubsonicClient
import com.solvitec.tv.core.audio.model.AudioTrack
import com.solvitec.tv.core.data.db.AlbumSummary
import com.solvitec.tv.core.data.db.AuraDatabase
import com.solvitec.tv.core.data.db.HistoryDao
import com.solvitec.tv.core.data.db.PlaybackHistoryEntity
import com.solvitec.tv.core.data.db.PlaylistDao
import com.solvitec.tv.core.data.db.PlaylistEntity
import com.solvitec.tv.core.data.db.PlaylistTrackCrossRef
import com.solvitec.tv.core.data.db.SourceDao
import com.solvitec.tv.core.data.db.SourceEntity
import com.solvitec.tv.core.data.db.TrackDao
import com.solvitec.tv.core.data.db.TrackEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.util.UUID

class LibraryRepository(
    val database: AuraDatabase,
    val sourceDao: SourceDao,
    val trackDao: TrackDao,
    val playlistDao: PlaylistDao,
    private val historyDao: HistoryDao,
    val preferences: SessionManager,
    private val subsonicClient: SubsonicClient,
    val syncManager: LibrarySyncManager,
) {
    /**
     * With no replay, an emission made while nobody collects is dropped. The buffer of 4 lets
     * tryEmit succeed without suspending while collectors catch up. Once four are pending, tryEmit
     * returns false and saveSource does not check the result.
     */
    private val refreshRequests = MutableSharedFlow<SourceEntity>(extraBufferCapacity = 4)
    val refreshSignals: Flow<SourceEntity> = refreshRequests.asSharedFlow()

    val sources: Flow<List<SourceEntity>> = sourceDao.observeAllSources()
    /**
     * Each emission is copied into a new list, so collectors never hold the list instance the DAO
     * emitted.
     */
    val sourcesState: Flow<List<SourceEntity>> = sources
        .map { it.toList() }

    val externalTrackCount: Flow<Int> = trackDao.observeExternalTrackCount()

    private val visibleTracks: Flow<List<TrackEntity>> = trackDao.observeVisibleTracks()
    /**
     * distinctUntilChanged stops settings changes that leave the favourites unchanged from
     * re-running the combine below.
     */
    private val favoriteIds: Flow<Set<String>> = preferences.settings
        .map { it.favoriteTrackIds }
        .distinctUntilChanged()

    // 仅当曲库或收藏变化时重算一次
    val tracksState: Flow<List<AudioTrack>> = combine(
        visibleTracks,
        favoriteIds,
    ) { entities, favorites ->
        entities.map { entity ->
            entity.toAudioTrack().copy(
                isFavorite = entity.id in favorites ||
                    entity.externalId in favorites ||
                    entity.sourceId in favorites,
            )
        }
    }.flowOn(Dispatchers.Default)

    /**
     * Only the 30 most recent history entries are observed.
     */
    val recentState: Flow<List<AudioTrack>> = historyDao.observeRecentTracks(30)
        .map { entities -> entities.map { it.toAudioTrack() } }

    val favoritesState: Flow<List<AudioTrack>> = trackDao.observeFavoriteTracks()
        .map { entities -> entities.map { it.toAudioTrack() } }

    val playlists: Flow<List<PlaylistEntity>> = playlistDao.observePlaylists()

    suspend fun saveSource(entity: SourceEntity): SourceEntity {
        val normalized = SourceUrls.normalize(entity)
        // A blank id gets "src_" plus the first 8 characters of a random UUID, so new sources get
        // 12-character IDs.
        val source = if (normalized.id.isBlank()) {
            normalized.copy(id = "src_" + UUID.randomUUID().toString().take(8))
        } else {
            normalized
        }
        // The row is written before the refresh signal and the sync request go out, so anything
        // they trigger can read the saved source.
        sourceDao.upsert(source)
        refreshRequests.tryEmit(source)
        syncManager.enqueueSourceSync(source)
        return source
    }

    suspend fun loadLyrics(track: AudioTrack): String? {
        if (track.sourceType != SourceType.SUBSONIC) return null
        val source = sourceDao.getSourceById(track.sourceId) ?: return null
        // For "x_sub_42" this gives "42". Without the "_sub_" marker it gives an empty string.
        val songId = track.id.substringAfter("_sub_", "")
        val fetched = subsonicClient.fetchLyrics(songId, track.title, source, track.artist)
        // Only non-blank lyrics are cached, but the fetched value is returned either way.
        if (!fetched.isNullOrBlank()) {
            trackDao.updateEmbeddedLyrics(track.id, fetched)
        }
        return fetched
    }

    suspend fun getTracksByAlbum(albumName: String): List<AudioTrack> {
        val entities = trackDao.getTracksByAlbum(albumName)
        return if (entities.isNotEmpty()) entities.map { it.toAudioTrack() }
        else DemoTracks.tracks.filter { it.album == albumName }
    }

    suspend fun getPlaylistTracks(playlistId: String): List<AudioTrack> {
        return playlistDao.getTracksForPlaylist(playlistId).map { it.toAudioTrack() }
    }

    suspend fun getRandomTracks(limit: Int): List<AudioTrack> {
        val entities = trackDao.getRandomTracks(limit)
        return if (entities.isNotEmpty()) entities.map { it.toAudioTrack() }
        else DemoTracks.tracks.shuffled()
    }

    /**
     * Returns the saved queue plus a pair of start index and position in ms, or null when no queue
     * is saved or none of its IDs resolve.
     */
    suspend fun getCurrentQueue(): Pair<List<AudioTrack>, Pair<Int, Long>>? {
        val settings = preferences.settings.first()
        if (settings.lastQueueTrackIds.isEmpty()) return null
        // Order follows lastQueueTrackIds, and a database track wins over a demo track with the
        // same ID. IDs found in neither are dropped. For IDs [a, b, c] with b missing and
        // lastTrackId c, the result is [a, c] with start index 1.
        val tracks = trackDao.getTracksByIds(settings.lastQueueTrackIds)
            .associateBy { it.id }.let { map ->
                DemoTracks.tracks.associateBy { it.id }.let { demo ->
                    settings.lastQueueTrackIds.mapNotNull { id ->
                        map[id]?.toAudioTrack() ?: demo[id]
                    }
                }
            }
        if (tracks.isEmpty()) return null
        val startIndex = tracks.indexOfFirst { it.id == settings.lastTrackId }.let {
            if (it >= 0) it else 0
        }
        return tracks to (startIndex to settings.lastPositionMs)
    }

    suspend fun resolveTrack(trackId: String): AudioTrack? {
        // A database hit ends the lookup, and a track hidden offline yields null without trying
        // the demo list.
        trackDao.getTrackById(trackId)?.let { entity ->
            return entity.takeIf { !it.isOfflineHidden }?.toAudioTrack()
        }
        // A demo track resolves only when showDemoTracks is on and the database has no visible
        // tracks.
        val demo = DemoTracks.tracks.firstOrNull { it.id == trackId } ?: return null
        val prefs = preferences.settings.first()
        if (!prefs.showDemoTracks) return null
        val hasVisible = trackDao.hasVisibleTracks()
        return demo.takeIf { !hasVisible }
    }

    suspend fun recordPlayback(trackId: String) {
        historyDao.upsertHistory(
            PlaybackHistoryEntity(
                trackId = trackId,
                playedAtMillis = System.currentTimeMillis(),
            ),
        )
        // History is written before the per-track sync is started.
        syncManager.syncTrackFromSource(trackId)
    }

    suspend fun createPlaylist(name: String, tracks: List<AudioTrack>): PlaylistEntity {
        val id = "pl_" + UUID.randomUUID().toString().take(8)
        val playlist = PlaylistEntity(id = id, name = name, coverUri = tracks.firstOrNull()?.coverUri)
        // The transaction commits the playlist row and its items together. Items get 0-based
        // positions in list order, and an empty list gives a null cover.
        database.withTransaction {
            playlistDao.upsertPlaylist(playlist)
            playlistDao.clearPlaylist(id)
            playlistDao.upsertItems(
                tracks.mapIndexed { index, track ->
                    PlaylistTrackCrossRef(playlistId = id, trackId = track.id, position = index)
                },
            )
        }
        return playlist
    }

    suspend fun searchTracks(query: String): List<AudioTrack> {
        if (query.isBlank()) {
            // A blank query lists up to 60 visible tracks. Demo tracks are used only if there are
            // none and showDemoTracks is on.
            val local = trackDao.firstVisibleTracks(60).map { it.toAudioTrack() }
            return local.ifEmpty {
                val prefs = preferences.settings.first()
                if (prefs.showDemoTracks) DemoTracks.tracks.take(60) else emptyList()
            }
        }
        val local = trackDao.searchTracks(query).map { it.toAudioTrack() }
        if (local.isNotEmpty()) return local
        // This fallback matches title, artist or album ignoring case, and it does not read
        // showDemoTracks.
        return DemoTracks.tracks.filter { track ->
            track.title.contains(query, ignoreCase = true) ||
                track.artist.contains(query, ignoreCase = true) ||
                track.album.contains(query, ignoreCase = true)
        }
    }

    // --- The demo fallbacks, and the playlist and source deletes ---

    private val showDemoTracks: Flow<Boolean> = preferences.settings
        .map { it.showDemoTracks }
        .distinctUntilChanged()

    /** Visible tracks, or the demo tracks when there are none and showDemoTracks is on (TrackListMapper). */
    @Suppress("UNCHECKED_CAST")
    val combinedTracks: Flow<List<AudioTrack>> = combine(
        visibleTracks,
        showDemoTracks,
        TrackListMapper(3, null) as suspend (List<TrackEntity>, Boolean) -> List<AudioTrack>,
    )

    /**
     * The stored album summaries of one source (a null id filters nothing); with none stored, no
     * id and showDemoTracks on, one entry per demo track (AlbumSummaryMapper).
     */
    @Suppress("UNCHECKED_CAST")
    fun observeAlbumSummaries(sourceId: String?): Flow<List<AlbumSummary>> = combine(
        trackDao.observeAlbumSummaries(sourceId),
        showDemoTracks,
        AlbumSummaryMapper(sourceId, null) as suspend (List<AlbumSummary>, Boolean) -> List<AlbumSummary>,
    )

    /** Callers run this inside database.withTransaction (DeletePlaylistJob). */
    suspend fun removePlaylist(playlistId: String) = PlaylistDeleter(this, playlistId).delete()

    /** Deletes a source and all of its tracks in one transaction. */
    suspend fun deleteSourceById(sourceId: String) = database.withTransaction {
        SourceDeleter(this, sourceId).delete()
    }
}
