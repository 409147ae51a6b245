/*
 * The lyric search state the player's view model holds: the state of a lyric search, of which
 * nothing is held yet.
 */
package app.lyrics

/** The view model's lyric search; no screen starts one, so it carries no fields. */
class LyricSearchState
