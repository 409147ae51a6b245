/* Joins playback.* to the player model types. */
package playback

typealias AcousticPreset = app.audio.AcousticPreset
typealias RepeatMode = com.solvitec.tv.core.audio.model.RepeatMode
