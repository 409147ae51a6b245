/*
 * Room DAO for the sources table; SourceDao_Impl holds the SQL that runs.
 */
package com.solvitec.tv.core.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SourceDao {
    /**
     * With REPLACE, a row whose id already exists is deleted and the new one inserted, so every
     * column takes the new entity's values, including the defaults isOnline true, trackCount 0 and
     * lastSyncedAt 0 when they are not given.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(sourceEntity: SourceEntity)

    /**
     * Without ORDER BY, the rows come in whatever order SQLite returns them.
     */
    @Query("SELECT * FROM sources")
    suspend fun getAllSources(): List<SourceEntity>

    /**
     * Gives null when no row has the id.
     */
    @Query("SELECT * FROM sources WHERE id = :sourceId LIMIT 1")
    suspend fun getSourceById(sourceId: String): SourceEntity?

    @Query("SELECT * FROM sources ORDER BY lastSyncedAt DESC")
    fun observeAllSources(): Flow<List<SourceEntity>>

    /**
     * An unknown id changes no row and raises no error.
     */
    @Query("UPDATE sources SET isOnline = :isOnline WHERE id = :sourceId")
    suspend fun setOnlineStatus(sourceId: String, isOnline: Boolean)

    /** Also marks the source online. */
    @Query("UPDATE sources SET trackCount = :count, lastSyncedAt = :syncedAt, isOnline = 1 WHERE id = :sourceId")
    suspend fun updateSyncStats(sourceId: String, count: Int, syncedAt: Long)

    /**
     * Deleting an id that has no row does nothing.
     */
    @Query("DELETE FROM sources WHERE id = :sourceId")
    suspend fun deleteById(sourceId: String)
}
