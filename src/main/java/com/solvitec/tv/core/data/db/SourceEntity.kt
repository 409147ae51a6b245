/*
 * Room row for one music source (local folder or USB, SMB, WebDAV, Subsonic): where it is, how to
 * log in, whether it is online and what its last sync found.
 */
package com.solvitec.tv.core.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Serializable
@Entity(tableName = "sources")
data class SourceEntity(
    @PrimaryKey val id: String,
    val name: String,
    val type: String,   // SourceType.name
    val host: String,
    val port: Int? = null,
    val shareOrRootPath: String = "",
    val username: String = "",
    val password: String = "",
    val domain: String = "",
    val isOnline: Boolean = true,
    val trackCount: Int = 0,
    val lastSyncedAt: Long = 0L,
)
