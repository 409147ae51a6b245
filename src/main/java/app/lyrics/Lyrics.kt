/*
 * The lyric names the player's view model imports from app.lyrics: its lines are the parser's
 * LyricLine, and LyricSearchState is the state of a lyric search, of which nothing is held yet.
 */
package app.lyrics

typealias LyricLine = com.solvitec.tv.core.audio.model.LyricLine

/** The view model's lyric search; no screen starts one, so it carries no fields. */
class LyricSearchState
