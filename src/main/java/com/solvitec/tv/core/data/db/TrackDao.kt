/*
 * Room DAO for the tracks table, the single place where track rows are written, hidden, enriched
 * and read. Rows come in through upsert. setSourceOfflineHidden flips a per-source flag, and every
 * query filtered on isOfflineHidden = 0 then drops or restores those rows without deleting them.
 * Tag enrichment is a loop: getUnenrichedTracks hands out filePaths in batches, and updateTags
 * writes the tags back and sets tagsEnriched = 1, so that row leaves later batches. The Flow and
 * PagingSource queries re-emit when the table changes.
 */
package com.solvitec.tv.core.data.db

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface TrackDao {
    /** 批量写入:同主键走 upsert。 */
    @Upsert
    suspend fun upsertAll(tracks: List<TrackEntity>)

    /**
     * Upsert replaces every column of an existing row with the same id, so isFavorite and
     * tagsEnriched take the passed entity's values.
     */
    @Upsert
    suspend fun upsert(track: TrackEntity)

    /**
     * Newest first by addedAt; tracks of hidden sources are excluded.
     */
    @Query("SELECT * FROM tracks WHERE isOfflineHidden = 0 ORDER BY addedAt DESC")
    fun observeVisibleTracks(): Flow<List<TrackEntity>>

    /** 全量可见轨道的分页视图。 */
    @Query("SELECT * FROM tracks WHERE isOfflineHidden = 0 ORDER BY addedAt DESC")
    fun pagingVisibleTracks(): PagingSource<Int, TrackEntity>

    /** 只要 1 条就够判断"是否有可见轨道",避免 COUNT 全表。 */
    @Query("SELECT EXISTS(SELECT 1 FROM tracks WHERE isOfflineHidden = 0)")
    suspend fun hasVisibleTracks(): Boolean

    /** 外链(DDNS)来源的曲目数。 */
    @Query("SELECT COUNT(*) FROM tracks WHERE sourceType = 'DDNS'")
    fun observeExternalTrackCount(): Flow<Int>

    /**
     * Ascending addedAt, so this returns the oldest visible tracks, the opposite order to
     * observeVisibleTracks.
     */
    @Query("SELECT * FROM tracks WHERE isOfflineHidden = 0 ORDER BY addedAt LIMIT :limit")
    suspend fun firstVisibleTracks(limit: Int): List<TrackEntity>

    /**
     * No isOfflineHidden filter, so folder listings still include tracks of a hidden source;
     * parentFolder must match exactly.
     */
    @Query("SELECT * FROM tracks WHERE sourceId = :sourceId AND parentFolder = :folder ORDER BY title")
    suspend fun getTracksInFolder(sourceId: String, folder: String): List<TrackEntity>

    /**
     * Tracks with an empty parentFolder add no folder entry, and DISTINCT collapses many tracks
     * into one entry per folder.
     */
    @Query("SELECT DISTINCT parentFolder FROM tracks WHERE sourceId = :sourceId AND parentFolder != '' ORDER BY parentFolder")
    suspend fun getFoldersForSource(sourceId: String): List<String>

    @Query("SELECT COUNT(*) FROM tracks WHERE sourceId = :sourceId AND isOfflineHidden = 0")
    suspend fun countVisibleBySource(sourceId: String): Int

    /**
     * Rows are only flagged, not deleted, so favorites and enriched tags survive the source going
     * offline and coming back.
     */
    @Query("UPDATE tracks SET isOfflineHidden = :hidden WHERE sourceId = :sourceId")
    suspend fun setSourceOfflineHidden(sourceId: String, hidden: Boolean)

    /**
     * Favorites are not filtered by isOfflineHidden, so hidden tracks still appear here.
     */
    @Query("SELECT * FROM tracks WHERE isFavorite = 1 ORDER BY addedAt DESC")
    fun observeFavoriteTracks(): Flow<List<TrackEntity>>

    /**
     * 把解析出的 tag 写回 tracks 表(空值 / 非正数不覆盖原值),同时打 tagsEnriched=1。
     */
    @Query(
        "UPDATE tracks SET filePath = CASE WHEN :path != '' THEN :path ELSE filePath END, " +
            "title = CASE WHEN :title != '' THEN :title ELSE title END, " +
            "artist = CASE WHEN :artist NOT IN ('', '未知艺人') THEN :artist ELSE artist END, " +
            "album = CASE WHEN :album != '' THEN :album ELSE album END, " +
            "durationMs = CASE WHEN :duration > 0 THEN :duration ELSE durationMs END, " +
            "bitDepth = CASE WHEN :depth > 0 THEN :depth ELSE bitDepth END, " +
            "sampleRateHz = CASE WHEN :rate > 0 THEN :rate ELSE sampleRateHz END, " +
            "tagsEnriched = 1 WHERE id = :id",
    )
    /**
     * Example: title "Song", artist set to the placeholder name, empty path and album, duration 0,
     * depth 24, rate 96000 changes only title, bitDepth and sampleRateHz and sets tagsEnriched; an
     * unknown id updates nothing.
     */
    suspend fun updateTags(
        id: String,
        path: String,
        title: String,
        artist: String,
        album: String,
        duration: Long,
        depth: Int,
        rate: Int,
    ): Int

    /**
     * 回写已规范化为 LRC 的歌词正文。
     * 不动 tagsEnriched。
     */
    @Query("UPDATE tracks SET embeddedLyrics = :lrcContent WHERE id = :trackId")
    suspend fun updateEmbeddedLyrics(trackId: String, lrcContent: String?)

    /**
     * tagsEnriched=0 的轨道 filePath,取 filePath > [afterPath] 的下一批 [limit] 条,按 filePath ASC。
     */
    @Query(
        "SELECT filePath FROM tracks WHERE sourceId = :sourceId AND tagsEnriched = 0 " +
            "AND filePath > :afterPath ORDER BY filePath ASC LIMIT :limit",
    )
    /**
     * Keyset paging: pass the last filePath of the previous batch as afterPath, and stop when an
     * empty list comes back.
     */
    suspend fun getUnenrichedTracks(sourceId: String, afterPath: String, limit: Int): List<TrackEntity>

    /** 按 sourceId 删除全部轨道。 */
    @Query("DELETE FROM tracks WHERE sourceId = :sourceId")
    suspend fun deleteBySource(sourceId: String)

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM tracks WHERE id = :id")
    suspend fun getTrackById(id: String): TrackEntity?

    /** 取该专辑下全部轨道,按 filePath ASC 排序。 */
    @Query("SELECT * FROM tracks WHERE album = :album ORDER BY filePath ASC")
    suspend fun getTracksByAlbum(album: String): List<TrackEntity>

    /** 按 id 批量取轨道。 */
    @Query("SELECT * FROM tracks WHERE id IN (:ids) ORDER BY filePath ASC")
    suspend fun getTracksByIds(ids: List<String>): List<TrackEntity>

    /** 专辑列表:把可见 tracks 按 album 聚合,[sourceId] 为 null 时不按来源过滤。 */
    @Query(
        "SELECT album AS albumId, " +
            "       coverUri AS cover, " +
            "       artist, " +
            "       COUNT(*) AS songCount, " +
            "       SUM(durationMs) AS totalDurationMs " +
            "FROM tracks " +
            "WHERE isOfflineHidden = 0 " +
            "  AND (:sourceId IS NULL OR sourceId = :sourceId) " +
            "GROUP BY album " +
            "ORDER BY album COLLATE NOCASE ASC",
    )
    /**
     * coverUri and artist are bare columns in a GROUP BY, so SQLite takes them from one arbitrary
     * row of each album. With a null sourceId, same-named albums from different sources merge.
     * Example: durations 180000, 200000 and 0 give songCount 3 and totalDurationMs 380000.
     */
    fun observeAlbumSummaries(sourceId: String? = null): Flow<List<AlbumSummary>>

    /** 从可见轨道里随机取 [limit] 条。 */
    @Query("SELECT * FROM tracks WHERE isOfflineHidden = 0 ORDER BY RANDOM() LIMIT :limit")
    suspend fun getRandomTracks(limit: Int = 50): List<TrackEntity>

    /**
     * Unordered, unlimited substring match on three columns; % and _ typed in query act as LIKE
     * wildcards.
     */
    @Query(
        "SELECT * FROM tracks WHERE isOfflineHidden = 0 " +
            "AND (title LIKE '%' || :query || '%' OR artist LIKE '%' || :query || '%' " +
            "OR album LIKE '%' || :query || '%')",
    )
    suspend fun searchTracks(query: String): List<TrackEntity>

    /**
     * Writing the flag re-emits observeFavoriteTracks; an unknown id changes nothing.
     */
    @Query("UPDATE tracks SET isFavorite = :isFavorite WHERE id = :trackId")
    suspend fun setFavorite(trackId: String, isFavorite: Boolean)
}
