/*
 * Describes one serializable track: identity, source, location, tags, duration, optional art and
 * lyrics, format and fallback colors, plus a format-based quality label.
 */
package com.solvitec.tv.core.audio.model

import kotlinx.serialization.Serializable
import java.util.Locale
import com.solvitec.tv.core.audio.model.SourceType

@Serializable
data class AudioTrack(
    val id: String,
    val sourceId: String,
    val sourceType: SourceType,
    val filePath: String,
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
    val sampleRateHz: Int = 44_100,
    val replayGainTrackDb: Float? = null,
    val isFavorite: Boolean = false,
    val fallbackPrimaryColor: Long = 0xFF2B4C7E,
    val fallbackSecondaryColor: Long = 0xFF4A2C5A,
    val fallbackAccentColor: Long = 0xFF1F6E6C
) {
    fun qualityLabel(): String {
        // Whole kilohertz values drop decimals (48000 gives 48kHz); others get one decimal in the
        // default locale, so 44100 gives 44.1kHz.
        val khz = if (sampleRateHz % 1000 == 0) "${sampleRateHz / 1000}kHz" else String.format(Locale.getDefault(), "%.1fkHz", sampleRateHz / 1000f)
        // A non-positive bit depth or sample rate shows only the codec.
        return if (bitDepth > 0 && sampleRateHz > 0) "$codec · ${bitDepth}bit/$khz" else codec
    }
}
