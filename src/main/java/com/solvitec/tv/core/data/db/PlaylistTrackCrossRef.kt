/*
 * Room row joining a playlist to one of its tracks; the sortOrder column keeps the list order
 * (0-based).
 */
package com.solvitec.tv.core.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "playlist_tracks",
    primaryKeys = ["playlistId", "trackId"],
    indices = [Index("trackId")],
)
data class PlaylistTrackCrossRef(
    val playlistId: String,
    val trackId: String,
    @ColumnInfo(name = "sortOrder") val position: Int,
)
