package lyrics

import com.solvitec.tv.core.audio.model.LyricLine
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
}
