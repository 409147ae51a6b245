/* Joins app.playback.* to the player model types. */
package app.playback

typealias RepeatMode = com.solvitec.tv.core.audio.model.RepeatMode
