/*
 * What the Compose root shows: the home screen before onboarding is done, the main shell with its
 * screens (app.favorites.Screen), or the player.
 */
package app.soundscape

enum class ShellState {
    ONBOARDING,
    MAIN_SHELL,
    NOW_PLAYING,
}
