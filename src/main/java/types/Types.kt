/* Joins types.* to the player model types. */
package types

typealias AcousticPreset = app.audio.AcousticPreset
