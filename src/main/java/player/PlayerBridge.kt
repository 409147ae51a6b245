/* Joins the name MainActivity uses for the playback engine to the class that holds it. */
package player

typealias PlayerBridge = app.audio.player.PlayerController
