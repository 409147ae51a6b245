/*
 * Room DAO for playlists and their ordered track rows; PlaylistDao_Impl holds the SQL that runs.
 */
package com.solvitec.tv.core.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface PlaylistDao {
    /**
     * Newest first; the Flow re-runs the query whenever the playlists table changes.
     */
    @Query("SELECT * FROM playlists ORDER BY createdAt DESC")
    fun observePlaylists(): Flow<List<PlaylistEntity>>

    /**
     * The inner join drops entries whose track row is gone, and sortOrder, written from each
     * entry's position, sets the order.
     */
    @Query(
        "SELECT t.* FROM tracks t INNER JOIN playlist_tracks p ON p.trackId = t.id " +
            "WHERE p.playlistId = :playlistId ORDER BY p.sortOrder ASC",
    )
    suspend fun getTracksForPlaylist(playlistId: String): List<TrackEntity>

    /**
     * INSERT OR REPLACE overwrites a playlist with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertPlaylist(playlist: PlaylistEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertItems(items: List<PlaylistTrackCrossRef>)

    /**
     * Removes only the entries; the playlist row stays for upsertItems to refill.
     */
    @Query("DELETE FROM playlist_tracks WHERE playlistId = :playlistId")
    suspend fun clearPlaylist(playlistId: String)

    /**
     * Deletes only the playlist row; clearPlaylist removes its entries.
     */
    @Query("DELETE FROM playlists WHERE id = :playlistId")
    suspend fun deletePlaylist(playlistId: String)
}
