/*
 * Loads lyric lines for a track: first the embedded text, then a file at lyricUri, then the
 * repository as a last resort.
 */
package app.player

import com.solvitec.tv.core.audio.model.AudioTrack
import com.solvitec.tv.core.audio.model.LyricLine
import lyrics.LyricsParser
import com.solvitec.tv.core.audio.model.SourceType
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.net.URI

internal class LyricsLoader(
    private val viewModel: PlayerViewModel,
    private val track: AudioTrack,
) {
    suspend fun load(): List<LyricLine> {
        var text = track.embeddedLyrics
        if (text == null) {
            text = track.lyricUri?.let { uri ->
                runCatching {
                    val file = File(URI(uri))
                    val stream = FileInputStream(file)
                    InputStreamReader(stream, Charsets.UTF_8).use { reader -> reader.readText() }
                }.getOrNull()
            }
        }
        val parsed = LyricsParser.parse(text)
        if (parsed.isNotEmpty()) return parsed
        // The repository is asked only when nothing parsed from local text and the track has the
        // one source type checked here; all other tracks get the empty result.
        if (track.sourceType != SourceType.SUBSONIC) return parsed
        val remote = viewModel.repository.loadLyrics(track)
        return LyricsParser.parse(remote)
    }
}
