/* The library view model under the name the track-list callbacks (app.player.trackListContent) give it. */
package app.local

typealias LocalMusicViewModel = app.favorites.LibraryViewModel
