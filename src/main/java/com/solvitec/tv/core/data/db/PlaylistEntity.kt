/*
 * Room row for one saved playlist; its tracks are PlaylistTrackCrossRef rows.
 */
package com.solvitec.tv.core.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "playlists")
data class PlaylistEntity(
    @PrimaryKey val id: String,
    val name: String,
    val coverUri: String?,
    val createdAt: Long = System.currentTimeMillis(),
)
