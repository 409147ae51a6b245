/*
 * The favourites page of the library: the favourite tracks under their header, the tracks played
 * last, and the saved playlists, which open (play) on OK and are deleted after a confirmation
 * (the player's delete dialog, PlayerOverlayContent mode 2). FavoritesScreen shows it for the
 * library view model; LibraryViews is how the Java restart lambdas call it and a titled
 * header.
 */
package app.library

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import app.favorites.ItemRowContent
import app.favorites.LibraryViewModel
import app.favorites.StateSetterAction
import app.favorites.favoritesHeader
import app.favorites.trackRowContent
import app.player.PlayerOverlayContent
import app.soundscape.ShellState
import app.ui.GlassPanel
import app.ui.GlassStyle
import app.ui.aura.ActionDispatcher
import app.ui.runWith
import app.ui.section.Section
import app.ui.theme.AppColors
import app.ui.theme.LocalAuraTypography
import com.solvitec.tv.core.audio.model.AudioTrack
import com.solvitec.tv.core.data.db.PlaylistEntity
import kotlinx.coroutines.delay

/**
 * The page. OK on the favourites header hands the favourites to onOpenList and plays them from the
 * first; OK on a track plays its list from it (onPlay); OK on a playlist opens it
 * (onOpenPlaylist); its delete button asks for a confirmation, whose confirm hands the playlist to
 * onDeletePlaylist. The first favourite (the header while there is none) takes focusRequester.
 */
@Composable
fun LibraryContent(
    favorites: List<AudioTrack>,
    recent: List<AudioTrack>,
    playlists: List<PlaylistEntity>,
    accentColor: Color,
    onPlay: (List<AudioTrack>, Int) -> Unit,
    onOpenList: (List<AudioTrack>) -> Unit,
    onOpenPlaylist: (PlaylistEntity) -> Unit,
    onDeletePlaylist: (Any?) -> Any?,
    focusRequester: FocusRequester,
) {
    val typography = LocalAuraTypography.current
    // The playlist waiting for the delete confirmation (null: no dialog).
    val deleteTarget = remember { mutableStateOf<PlaylistEntity?>(null) }
    val recentFocus = remember { FocusRequester() }
    Box(Modifier.fillMaxSize()) {
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 48.dp, top = 72.dp, end = 48.dp, bottom = 40.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            val header = favoritesHeader(favorites, favorites, focusRequester, accentColor, onOpenList, onPlay)
            item(key = "favorites") { header() }
            val favoriteRow = trackRowContent(favorites, focusRequester, accentColor, onPlay, favorites, typography, 1)
            items(favorites.size, key = { "favorite:" + favorites[it].id }) { favoriteRow(it) }
            if (recent.isNotEmpty()) {
                item(key = "recent-title") { Text("最近播放", Modifier.padding(top = 12.dp), style = typography.title) }
                item(key = "recent") {
                    val card = trackRowContent(recent, recentFocus, accentColor, onPlay, recent, typography, 0)
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) { items(recent.size) { card(it) } }
                }
            }
            item(key = "playlists-title") {
                Text("我的歌单（${playlists.size}）", Modifier.padding(top = 12.dp), style = typography.title)
            }
            val playlistRow = ItemRowContent(playlists, accentColor, onOpenPlaylist, deleteTarget, typography)
            items(playlists.size, key = { "playlist:" + playlists[it].id }) { playlistRow(this, it) }
        }
        val target = deleteTarget.value
        if (target != null) {
            val dialogFocus = remember { FocusRequester() }
            // The focus group picks the button to focus by where the buttons lie, so the request
            // waits until the dialog has been laid out.
            val laidOut = remember { mutableStateOf(false) }
            LaunchedEffect(target, laidOut.value) { if (laidOut.value) runCatching { dialogFocus.requestFocus() } }
            BackHandler { deleteTarget.value = null }
            Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.72f)), contentAlignment = Alignment.Center) {
                GlassPanel(
                    Modifier.width(460.dp).focusRequester(dialogFocus).focusGroup().onGloballyPositioned { laidOut.value = true },
                    GlassStyle.Drawer,
                    RoundedCornerShape(24.dp),
                ) {
                    PlayerOverlayContent(target, typography, onDeletePlaylist, deleteTarget, 2).invoke(this, currentComposer, 0)
                }
            }
        }
    }
}

/**
 * The favourites page for the library view model: a track plays in the player, which the shell
 * then shows (shellState); a playlist opens through ActionDispatcher case 13 (its tracks play) and
 * is deleted through its playlist case, which reports "已删除歌单" for two seconds.
 */
@Composable
fun FavoritesScreen(
    library: LibraryViewModel,
    shellState: MutableState<ShellState>,
    accentColor: Color,
    focusRequester: FocusRequester,
) {
    // The message shown at the bottom and how long it stays.
    val message = remember { mutableStateOf<Pair<String, Long>?>(null) }
    val openPlaylist = remember(library, shellState) { ActionDispatcher(library, shellState, 13) }
    val deletePlaylist = remember(library) {
        ActionDispatcher(library, { text: Any?, durationMs: Any? -> message.value = text as String to durationMs as Long }, 14)
    }
    LibraryContent(
        favorites = library.favorites.collectAsState().value,
        recent = library.recentTracks.collectAsState().value,
        playlists = library.playlists.collectAsState().value,
        accentColor = accentColor,
        onPlay = { tracks, index ->
            if (tracks.isNotEmpty()) {
                library.player.loadTracks(tracks, index, 0L, playWhenReady = true)
                StateSetterAction(shellState, 9).invoke()
            }
        },
        // The favourites play from the first track at once; the list itself has nowhere else to open.
        onOpenList = {},
        onOpenPlaylist = { playlist -> openPlaylist(playlist.id) },
        onDeletePlaylist = { playlist -> deletePlaylist((playlist as PlaylistEntity).id) },
        focusRequester = focusRequester,
    )
    val shown = message.value
    if (shown != null) {
        LaunchedEffect(shown) {
            delay(shown.second)
            message.value = null
        }
        Box(Modifier.fillMaxSize().padding(bottom = 32.dp), contentAlignment = Alignment.BottomCenter) {
            GlassPanel(style = GlassStyle.Pill, shape = RoundedCornerShape(999.dp)) {
                Text(shown.first, Modifier.padding(horizontal = 22.dp, vertical = 10.dp), color = AppColors.textPrimary)
            }
        }
    }
}

/** The page and a titled header as the Java restart lambdas call them: raw colours and the caller's composer. */
object LibraryViews {
    /** A Section header; bit 16 of default leaves the modifier at its default. */
    @JvmStatic
    fun section(
        title: String,
        subtitle: String,
        color: Long,
        onClick: () -> Unit,
        modifier: Modifier,
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") changed: Int,
        default: Int,
    ) {
        runWith(composer) { Section(title, subtitle, Color(color.toULong()), onClick, if (default and 16 == 0) modifier else Modifier) }
    }

    /** LibraryContent. */
    @JvmStatic
    fun libraryContent(
        favorites: List<AudioTrack>,
        recent: List<AudioTrack>,
        playlists: List<PlaylistEntity>,
        color: Long,
        onPlay: (List<AudioTrack>, Int) -> Unit,
        onOpenList: (List<AudioTrack>) -> Unit,
        onOpenPlaylist: (PlaylistEntity) -> Unit,
        onDeletePlaylist: (Any?) -> Any?,
        focusRequester: FocusRequester,
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") changed: Int,
    ) {
        runWith(composer) {
            LibraryContent(favorites, recent, playlists, Color(color.toULong()), onPlay, onOpenList, onOpenPlaylist, onDeletePlaylist, focusRequester)
        }
    }
}
