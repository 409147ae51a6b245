/*
 * Finds the index of the lyric line to highlight for the playback position shifted by the user's
 * lyric offset, or -1 when there are no lines.
 */
package app.player

import com.solvitec.tv.core.audio.model.LyricLine
import com.solvitec.tv.core.audio.model.PlaybackState
import app.prefs.UserSettings

internal class LyricLineFinder(
    val lyrics: List<LyricLine>,
    val playbackState: PlaybackState,
    val settings: UserSettings,
) {
    fun find(): Int {
        val list = lyrics
        val targetPos = playbackState.positionMs + settings.lyricOffsetMs

        if (list.isEmpty()) return -1

        // binary search for the last line starting at or before the target position
        var result = 0
        // A target before the first timestamp keeps result 0, so the first line shows early. Lines
        // must be sorted by timestampMs; for example, timestamps 0, 5000 and 9000 with a target of
        // 6000 give index 1.
        if (targetPos >= list.first().timestampMs) {
            var low = 0
            var high = list.lastIndex
            while (low <= high) {
                val mid = (low + high) ushr 1
                if (list[mid].timestampMs <= targetPos) {
                    result = mid
                    low = mid + 1
                } else {
                    high = mid - 1
                }
            }
        }
        return result
    }
}
