/*
 * Snapshot of the player: the current track and queue, transport flags, position, repeat and
 * shuffle, the acoustic preset and the system music volume in percent.
 */
package com.solvitec.tv.core.audio.model

import app.audio.AcousticPreset
import kotlinx.serialization.Serializable

@Serializable
data class PlaybackState(
    val currentTrack: AudioTrack? = null,
    val queue: List<AudioTrack> = emptyList(),
    val currentIndex: Int = -1,
    val isPlaying: Boolean = false,
    val isBuffering: Boolean = false,
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
    val repeatMode: RepeatMode = RepeatMode.ALL,
    val isShuffleEnabled: Boolean = false,
    val acousticPreset: AcousticPreset = AcousticPreset.ORIGINAL,
    val volumePercent: Int = 100,
)

@Serializable
enum class RepeatMode { OFF, ALL, ONE }
