/*
 * Matches the search keypad's letters against titles, artists and albums. The keypad has only
 * A-Z and 0-9, so a query also matches by initials: the pinyin initial of each Chinese character
 * ("ZJL" finds 周杰伦) and the first letter or digit of each Latin word ("GV" finds Good Vibrations).
 */
package app.search

import net.sourceforge.pinyin4j.PinyinHelper

class SearchMatcher(val query: String) {
    /** The query in the form [normalize] gives: lower case, letters and digits only. */
    val normalizedQuery: String = compact(query).ifEmpty { query.lowercase() }

    /** The text's letters and digits in lower case, then a space, then its initials. */
    fun normalize(text: String): String = compact(text) + " " + initials(text)

    private fun compact(text: String): String = buildString {
        for (c in text) if (c.isLetterOrDigit()) append(c.lowercaseChar())
    }

    private fun initials(text: String): String = buildString {
        var inWord = false
        for (c in text) {
            val pinyin = if (c.code >= 0x3400) PinyinHelper.toHanyuPinyinStringArray(c)?.firstOrNull() else null
            when {
                // Each character is a syllable of its own, so each gives an initial.
                !pinyin.isNullOrEmpty() -> {
                    append(pinyin[0])
                    inWord = false
                }
                c.isLetterOrDigit() -> {
                    if (!inWord) append(c.lowercaseChar())
                    inWord = true
                }
                else -> inWord = false
            }
        }
    }
}
