/*
 * Records plays and lists the tracks played most recently.
 */
package com.solvitec.tv.core.data.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface HistoryDao {

    /**
     * Keyed by trackId, so each track keeps one history row.
     */
    @Upsert
    suspend fun upsertHistory(entry: PlaybackHistoryEntity)

    @Query(
        """
        SELECT t.* FROM tracks t
        INNER JOIN playback_history h ON h.trackId = t.id
        ORDER BY h.playedAt DESC
        LIMIT :limit
        """,
    )
    /**
     * Returns the newest plays first; history rows without a matching track are left out by the
     * inner join.
     */
    fun observeRecentTracks(limit: Int = 30): Flow<List<TrackEntity>>
}
