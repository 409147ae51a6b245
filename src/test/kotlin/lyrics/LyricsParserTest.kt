/*
 * Tests LRC parsing into timed lyric lines and LyricLineFinder's lookup of the current line's
 * index.
 */
package lyrics

import app.player.LyricLineFinder
import app.prefs.UserSettings
import com.solvitec.tv.core.audio.model.LyricLine
import com.solvitec.tv.core.audio.model.PlaybackState
import org.junit.Assert.assertEquals
import org.junit.Test

class LyricsParserTest {
    @Test
    fun parsesLrcIntoSortedLinesWithTranslationsAndOffset() {
        val lrc = """
            [ti:Song]
            [ar:Artist]
            [offset:+500]
            [00:01.00][00:21.50]Chorus
            [00:10.250]Verse
            [00:10.250]主歌
            plain text without a stamp
            [01:02]End
        """.trimIndent()
        // The +500 offset is subtracted from each stamp, so 00:01.00 (1000 ms) becomes 500 and
        // 00:10.250 becomes 9750. A second line at the same stamp becomes the translation, and
        // tags and stamp-less text are dropped.
        assertEquals(
            listOf(
                LyricLine(500, "Chorus"),
                LyricLine(9_750, "Verse", "主歌"),
                LyricLine(21_000, "Chorus"),
                LyricLine(61_500, "End"),
            ),
            LyricsParser.parse(lrc),
        )
    }

    @Test
    fun givesNothingForMissingOrUnsyncedText() {
        assertEquals(emptyList<LyricLine>(), LyricsParser.parse(null))
        assertEquals(emptyList<LyricLine>(), LyricsParser.parse("just words\nmore words"))
    }

    @Test
    fun findsTheLineAtThePositionWithTheUserOffset() {
        val lines = LyricsParser.parse("[00:00.00]one\n[00:05.00]two\n[00:09.00]three")
        fun at(positionMs: Long, offsetMs: Long = 0L) =
            LyricLineFinder(lines, PlaybackState(positionMs = positionMs), UserSettings(lyricOffsetMs = offsetMs)).find()
        // A line lasts until the next stamp, so 4999 ms is still in one and 6000 is in two. Later
        // times stay on the last line. A 500 ms offset moves 8500 to 9000, where three starts, and
        // an empty list gives -1.
        assertEquals(0, at(4_999))
        assertEquals(1, at(6_000))
        assertEquals(2, at(60_000))
        assertEquals(2, at(8_500, offsetMs = 500))
        assertEquals(-1, LyricLineFinder(emptyList(), PlaybackState(), UserSettings()).find())
    }
}
