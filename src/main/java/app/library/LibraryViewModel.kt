/* The library view model under the package name the player's screen callbacks import. */
package app.library

typealias LibraryViewModel = app.favorites.LibraryViewModel

/** A text input prompt (title, hint, initial text, password flag, confirm callback) as the keyboard's callbacks name it. */
typealias TextInputRequest = app.scan.ui.EditingFieldState
