/* The main shell's screens (the shell shows one of them while it is in ShellState.MAIN_SHELL). */
package app.favorites

enum class Screen {
    LIBRARY,
    FAVORITES,
    SEARCH,
    SETTINGS,
}
