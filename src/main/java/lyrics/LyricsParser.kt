/*
 * Parses LRC text into lyric lines sorted by time. A line may carry several [mm:ss.xx] stamps;
 * [offset:+/-ms] shifts every stamp (a positive offset shows the lines earlier). Two lines with the
 * same stamp form one line, the second becoming its secondary text (a translation). Lines without
 * a stamp and other tags ([ar:], [ti:] ...) are ignored, so null, blank or unsynced text gives an
 * empty list.
 */
package lyrics

import com.solvitec.tv.core.audio.model.LyricLine

object LyricsParser {
    private val stamp = Regex("""\[(\d{1,3}):(\d{1,2})(?:[.:](\d{1,3}))?]""")
    private val offsetTag = Regex("""^\s*\[offset:\s*([+-]?\d+)\s*]""", RegexOption.IGNORE_CASE)

    fun parse(text: String?): List<LyricLine> {
        if (text.isNullOrBlank()) return emptyList()
        val lines = text.lines()
        val offsetMs = lines.firstNotNullOfOrNull { offsetTag.find(it)?.groupValues?.get(1)?.toLongOrNull() } ?: 0L
        val timed = ArrayList<Pair<Long, String>>()
        for (raw in lines) {
            var rest = raw.trim()
            val times = ArrayList<Long>()
            while (true) {
                val m = stamp.matchAt(rest, 0) ?: break
                val (min, sec, frac) = m.destructured
                val fracMs = when (frac.length) {
                    0 -> 0L
                    1 -> frac.toLong() * 100
                    2 -> frac.toLong() * 10
                    else -> frac.toLong()
                }
                times += min.toLong() * 60_000 + sec.toLong() * 1_000 + fracMs
                rest = rest.substring(m.range.last + 1).trimStart()
            }
            for (t in times) timed += (t - offsetMs).coerceAtLeast(0L) to rest.trim()
        }
        val result = ArrayList<LyricLine>()
        timed.sortedBy { it.first }.forEach { (time, words) ->
            val last = result.lastOrNull()
            if (last != null && last.timestampMs == time && last.secondaryText == null && words.isNotEmpty()) {
                result[result.lastIndex] = last.copy(secondaryText = words)
            } else {
                result += LyricLine(time, words)
            }
        }
        return result
    }
}
