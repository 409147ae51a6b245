/*
 * Value holder for one album's artist, cover, codec, source type and track count.
 */
package com.solvitec.tv.core.data.db

data class AlbumSummary(
    val album: String,
    val artist: String,
    val coverUri: String?,
    val trackCount: Int,
    val codec: String,
    val sourceType: String,
    val firstTrackId: String,
)
