/* The library view model under the package name the player's screen callbacks import. */
package app.library

typealias LibraryViewModel = app.favorites.LibraryViewModel
