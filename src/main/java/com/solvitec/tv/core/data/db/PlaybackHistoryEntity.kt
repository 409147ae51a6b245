/*
 * Room row for the last play of one track (one row per track).
 */
package com.solvitec.tv.core.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "playback_history")
data class PlaybackHistoryEntity(
    @PrimaryKey val trackId: String,
    @ColumnInfo(name = "playedAt") val playedAtMillis: Long,
    val playCount: Int = 1,
)
