/* Joins presets.* to the player model types. */
package presets

typealias AcousticPreset = app.audio.AcousticPreset
