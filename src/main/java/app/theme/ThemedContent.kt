/*
 * The shell the Compose root shows inside AppTheme. Before onboarding is done it shows the home
 * screen; leaving it marks onboarding done. The main shell shows the library screen, the favourites
 * page, the search or the settings screen under a top capsule of tabs (hidden while the library grid
 * is scrolled or an album is open), and the player takes the whole screen. Navigation follows the
 * screens' callbacks; Back leaves the player for the main shell and the other screens for the library.
 */
package app.theme

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.lifecycle.viewmodel.compose.viewModel
import app.favorites.LibraryViewModel
import app.favorites.Screen
import app.favorites.SearchKeyboard
import app.favorites.StateSetterAction
import app.favorites.generateAlbumColors
import app.favorites.loadAlbumTracks
import app.favorites.restoreQueue
import app.library.FavoritesScreen
import app.navigation.NavigationRail
import app.player.PlayerScreen
import app.player.PlayerViewModel
import app.prefs.UserSettings
import app.scan.ui.HomeScreen
import app.scan.ui.PromptAction
import app.scan.ui.SettingsViewModel
import app.soundscape.ShellState
import app.ui.LibraryScreen
import app.ui.SourceManagementScreen
import app.ui.theme.AppColors
import com.solvitec.tv.MainActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The root's content class: shows the shell with the composer it is invoked with. kind is the index
 * the root gives this content.
 */
class ThemedContent(
    private val settings: UserSettings,
    private val activity: MainActivity,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (Composer, Int) -> Unit {
    /**
     * The shell is wrapped in a composable lambda and run with the composer that AppTheme passes
     * in. The caller's changed flags are not passed on; 0 goes in their place.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val shell: @Composable () -> Unit = { AppShell(settings, activity) }
        @Suppress("UNCHECKED_CAST")
        (shell as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}

@Composable
fun AppShell(settings: UserSettings, activity: MainActivity) {
    // The start state is read from the settings snapshot only once, because of remember. A later
    // change to hasCompletedOnboarding in a new settings object does not move a shell that is
    // already shown.
    val shellState = remember {
        mutableStateOf(if (settings.hasCompletedOnboarding) ShellState.MAIN_SHELL else ShellState.ONBOARDING)
    }
    val screen = remember { mutableStateOf(Screen.LIBRARY) }
    // This effect restarts each time the shell state changes. The first move away from ONBOARDING
    // stores onboarding as done, so the next launch starts in MAIN_SHELL. A start already in
    // MAIN_SHELL with the flag set does nothing.
    LaunchedEffect(shellState.value) {
        if (shellState.value != ShellState.ONBOARDING && !settings.hasCompletedOnboarding) {
            activity.preferenceRepository.markOnboardingDone()
        }
    }
    when (shellState.value) {
        // Each HomeScreen callback builds a fresh action over the same screen and shellState
        // holders. The kind number picks what that action sets.
        ShellState.ONBOARDING -> HomeScreen(
            onOpenLibrary = { PromptAction(screen, shellState, 5).invoke() },
            onPlayDemo = { StateSetterAction(shellState, 6).invoke() },
            onOpenManualSettings = { PromptAction(screen, shellState, 6).invoke() },
        )
        ShellState.MAIN_SHELL -> MainShell(screen, shellState, activity)
        // This BackHandler exists only while the player branch is composed. So Back is caught here
        // only on the player, and the action sends it back to the shell.
        ShellState.NOW_PLAYING -> {
            BackHandler { StateSetterAction(shellState, 7).invoke() }
            // viewModel() gets the PlayerViewModel from the current ViewModelStoreOwner. Leaving
            // the player and opening it again reuses the same instance.
            PlayerScreen(viewModel<PlayerViewModel>())
        }
    }
}

@Composable
private fun MainShell(screen: MutableState<Screen>, shellState: MutableState<ShellState>, activity: MainActivity) {
    val library = viewModel<LibraryViewModel>()
    val scope = rememberCoroutineScope()
    // focusRequester is given to whichever screen is shown, and the effect below aims at it.
    // tabsFocus and contentFocus go to NavigationRail so focus can move between the tab capsule
    // and the content box.
    val focusRequester = remember { FocusRequester() }
    val tabsFocus = remember { FocusRequester() }
    val contentFocus = remember { FocusRequester() }
    // Each screen's first element takes the focus when the screen is shown, once the screen is laid
    // out (a lazy list composes its items only then).
    LaunchedEffect(screen.value) {
        // requestFocus throws while the requester is not yet attached to a laid-out node, and
        // runCatching turns that into a failure. The loop tries 120 times with 16 ms between
        // tries, about 1.9 s in all, then gives up. A screen change cancels the loop and starts a
        // new one.
        repeat(120) {
            if (runCatching { focusRequester.requestFocus() }.isSuccess) return@LaunchedEffect
            delay(16)
        }
    }
    // LibraryScreen sets this flag through onTopCapsuleVisibilityChange. The flag only matters on
    // the library screen, as the rail's visibility check shows.
    val capsuleVisible = remember { mutableStateOf(true) }
    val accent = AppColors.accent
    // All play callbacks share this one action. It switches the shell to the player after the
    // tracks are loaded.
    val toPlayer = StateSetterAction(shellState, 9)
    // The handler is disabled on the library screen, so Back there falls through to the next
    // handler or the activity. On every other screen Back returns to the library.
    BackHandler(enabled = screen.value != Screen.LIBRARY) { StateSetterAction(screen, 8).invoke() }
    Box(Modifier.fillMaxSize()) {
        Box(Modifier.fillMaxSize().focusRequester(contentFocus)) {
            when (screen.value) {
                Screen.LIBRARY -> LibraryScreen(
                    albums = library.albums.collectAsState().value,
                    sources = library.sources.collectAsState().value,
                    isSyncing = library.isSyncing.collectAsState().value,
                    statusSummary = library.statusSummary.collectAsState().value,
                    isLoadingSelectedAlbumTracks = library.isLoadingAlbumTracks.collectAsState().value,
                    selectedAlbum = library.selectedAlbum.collectAsState().value,
                    selectedAlbumTracks = library.albumTracks.collectAsState().value,
                    accentColor = accent,
                    onSelectSourceFilter = { index -> library.selectSourceFilter(index) },
                    onContinueListening = { scope.launch { library.restoreQueue(toPlayer) } },
                    onRandomWalk = {
                        scope.launch {
                            // If no tracks come back, nothing is loaded and the shell stays on the
                            // library instead of opening an empty player.
                            val tracks = library.repository.getRandomTracks(50)
                            if (tracks.isNotEmpty()) {
                                library.player.loadTracks(tracks, 0, 0L, playWhenReady = true)
                                toPlayer.invoke()
                            }
                        }
                    },
                    onAlbumFocused = { album -> scope.launch { library.generateAlbumColors(album) } },
                    onAlbumClick = { album ->
                        library.selectedAlbum.value = album
                        scope.launch { library.loadAlbumTracks(album) }
                    },
                    onCloseAlbumDetail = { library.selectedAlbum.value = null },
                    onPlayAlbumTracks = { _, track ->
                        val tracks = library.albumTracks.value
                        library.player.loadTracks(tracks, tracks.indexOf(track).coerceAtLeast(0), 0L, playWhenReady = true)
                        toPlayer.invoke()
                    },
                    onTopCapsuleVisibilityChange = { visible -> capsuleVisible.value = visible },
                    focusRequester = focusRequester,
                )
                // FavoritesScreen gets shellState itself, so it can switch to the player without
                // going through toPlayer.
                Screen.FAVORITES -> FavoritesScreen(library, shellState, accent, focusRequester)
                Screen.SEARCH -> {
                    val results = library.searchResults.collectAsState().value
                    // The arguments are, in order: query, results, track count, pairing URL,
                    // accent, focus target, then the handlers for typing a letter, deleting the
                    // last letter, clearing the query and playing a result. Deleting from an empty
                    // query leaves it empty, because dropLast does not fail.
                    SearchKeyboard.searchContent(
                        library.query.collectAsState().value,
                        results,
                        library.trackCount.collectAsState().value,
                        activity.webServer.pairingUrlFlow.collectAsState().value,
                        accent,
                        focusRequester,
                        { letter -> library.query.value += letter },
                        { library.query.value = library.query.value.dropLast(1) },
                        { library.query.value = "" },
                        { tracks, index ->
                            library.player.loadTracks(tracks, index, 0L, playWhenReady = true)
                            // The player switch happens only after loadTracks has been called with
                            // the chosen index.
                            toPlayer.invoke()
                        },
                    )
                }
                // The settings screen gets its own SettingsViewModel from the same owner, created
                // the first time this screen is shown.
                Screen.SETTINGS -> SourceManagementScreen(accent, focusRequester, viewModel<SettingsViewModel>())
            }
        }
        // The rail is visible unless the library grid has hidden the capsule. On the library with
        // capsuleVisible false, the first argument is false and the rail hides. On search it is
        // true whatever the flag says. The last argument, the playback state's isPlaying value,
        // lets the rail reflect whether something is playing.
        NavigationRail(
            capsuleVisible.value || screen.value != Screen.LIBRARY,
            screen.value,
            accent,
            library.player.playbackState.collectAsState().value.isPlaying,
            { screen.value = it },
            { toPlayer.invoke() },
            Modifier.align(Alignment.TopCenter),
            tabsFocus,
            contentFocus,
        )
    }
}
