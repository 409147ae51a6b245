/*
 * Room row for one track of one source; the indices back the DAO's filters on sourceId, album and
 * isFavorite, and toAudioTrack turns a row into the AudioTrack that playback uses.
 */
package com.solvitec.tv.core.data.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.solvitec.tv.core.audio.model.AudioTrack
import com.solvitec.tv.core.audio.model.SourceType

/**
 * 统一轨道索引表。
 *
 * streamUri: 播放时用的 URI。
 */
@Entity(
    tableName = "tracks",
    indices = [Index("sourceId"), Index("album"), Index("isFavorite")],
)
/**
 * tagsEnriched defaults to true, so only rows built with false reach getUnenrichedTracks; addedAt
 * is taken at construction and drives the addedAt orderings.
 */
data class TrackEntity(
    @PrimaryKey val id: String,
    val sourceId: String,
    val sourceType: String,   // SourceType.name,读取失败时按 LOCAL 处理
    val filePath: String,
    val parentFolder: String,
    val streamUri: String,
    val title: String,
    val artist: String,
    val album: String,
    val durationMs: Long,
    val coverUri: String? = null,
    val lyricUri: String? = null,
    val embeddedLyrics: String? = null,
    val codec: String = "FLAC",
    val bitDepth: Int = 16,
    val sampleRateHz: Int = 44100,
    val replayGainTrackDb: Float? = null,
    val isFavorite: Boolean = false,
    /** 所属源离线时隐藏该轨道的标记,只描述「现在能不能放」。 */
    val isOfflineHidden: Boolean = false,
    /** tag 是否已补读写回(updateTags 会置为 true)。 */
    val tagsEnriched: Boolean = true,
    val addedAt: Long = System.currentTimeMillis(),
) {
    /**
     * An unknown sourceType name makes valueOf throw, runCatching catches it and LOCAL is used;
     * parentFolder, isOfflineHidden, tagsEnriched and addedAt are not carried over.
     */
    fun toAudioTrack(): AudioTrack = AudioTrack(
        id = id,
        sourceId = sourceId,
        sourceType = runCatching { SourceType.valueOf(sourceType) }.getOrDefault(SourceType.LOCAL),
        filePath = filePath,
        streamUri = streamUri,
        title = title,
        artist = artist,
        album = album,
        durationMs = durationMs,
        coverUri = coverUri,
        lyricUri = lyricUri,
        embeddedLyrics = embeddedLyrics,
        codec = codec,
        bitDepth = bitDepth,
        sampleRateHz = sampleRateHz,
        replayGainTrackDb = replayGainTrackDb,
        isFavorite = isFavorite,
    )
}
