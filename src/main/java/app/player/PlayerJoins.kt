/*
 * Names the player's files use for members that stand elsewhere under other names: a lyric line's
 * time (timestampMs) and the engine's ExoPlayer, which one job fetches as player().
 */
package app.player

import androidx.media3.exoplayer.ExoPlayer
import app.audio.player.PlayerController
import com.solvitec.tv.core.audio.model.LyricLine

internal val LyricLine.timeMs: Long get() = timestampMs

internal fun PlayerController.player(): ExoPlayer = getPlayer()
