/*
 * The parts of the library screen (LibraryScreen, AlbumDetailSheet) that stand beside them: the
 * album grid's columns, its fade at the top and bottom edges, its items (albumGridItems: the
 * "continue listening" and "random walk" cards, the sync status line, the source filter and one
 * tile per album, each drawn by the item bodies of app.favorites) and the album sheet's content,
 * and the library composables as those item bodies call them (with a raw colour
 * and the caller's composer).
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp
import app.favorites.AlbumListItemLambda
import app.favorites.AlbumPanelSelected
import app.favorites.ComposableItemLambda
import app.favorites.RandomPlaybackLambda
import app.favorites.SourceListLambda
import app.ui.theme.AuraTypography
import app.ui.theme.LocalAuraTypography
import com.solvitec.tv.core.audio.model.AudioTrack
import com.solvitec.tv.core.data.db.AlbumSummary
import com.solvitec.tv.core.data.db.SourceEntity

/** As many columns of at least 140dp as the width holds. */
fun AlbumGridCells(): GridCells = GridCells.Adaptive(140.dp)

/** Draws the grid, fading it out over its top and bottom 40dp (the grid is drawn offscreen for this). */
fun ContentDrawScope.drawGridFadeEdges() {
  drawContent()
  val fade = (40.dp.toPx() / size.height).coerceIn(0f, 0.5f)
  drawRect(
      Brush.verticalGradient(
          0f to Color.Transparent,
          fade to Color.Black,
          1f - fade to Color.Black,
          1f to Color.Transparent,
      ),
      blendMode = BlendMode.DstIn,
  )
}

/**
 * The grid's focus callback. The grid keeps nothing of its own focus: the album sheet takes the
 * focus itself when an album opens, and the tiles report their own focus.
 */
@Suppress("UNUSED_PARAMETER")
fun onGridFocusChanged(focusState: FocusState, selectedAlbum: AlbumSummary?) = Unit

/**
 * The library grid's items, in order: the "continue listening" and "random walk" cards (continue
 * listening takes focusRequester), the sync line while a scan runs or the last one left a problem,
 * a line while the open album's tracks load, the source filter (all sources, then one row per
 * source; the index of the chosen row goes to onSelectSourceFilter) and one tile per album. A
 * focused tile reports through onAlbumFocused, a pressed one through onAlbumClick.
 */
fun LazyGridScope.albumGridItems(
    isLoadingSelectedAlbumTracks: Boolean,
    isSyncing: Boolean,
    albums: List<AlbumSummary>,
    focusRequester: FocusRequester,
    accentColor: Color,
    onContinueListening: () -> Unit,
    onRandomWalk: () -> Unit,
    statusSummary: String,
    onSelectSourceFilter: (Int) -> Unit,
    sources: List<SourceEntity>,
    onAlbumFocused: (AlbumSummary) -> Unit,
    onAlbumClick: (AlbumSummary) -> Unit,
) {
  val accent = accentColor.value.toLong()
  item(key = "cards", span = { GridItemSpan(maxLineSpan) }) {
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
      Box(Modifier.weight(1f)) {
        ComposableItemLambda(focusRequester, accent, onContinueListening, 0).invoke(this, currentComposer, 0)
      }
      Box(Modifier.weight(1f)) {
        // With albums below, the card also points at them; an empty library gets the plain card.
        if (albums.isEmpty()) {
          RandomPlaybackLambda(accent, onRandomWalk).invoke(this@item, currentComposer, 0)
        } else {
          val randomFocus = remember { FocusRequester() }
          ComposableItemLambda(randomFocus, accent, onRandomWalk, 1).invoke(this, currentComposer, 0)
        }
      }
    }
  }
  if (isSyncing || statusSummary.isNotBlank()) {
    item(key = "status", span = { GridItemSpan(maxLineSpan) }) { StatusLine(statusSummary, accentColor) }
  }
  if (isLoadingSelectedAlbumTracks) {
    item(key = "loading", span = { GridItemSpan(maxLineSpan) }) { StatusLine("正在读取专辑曲目…", accentColor) }
  }
  if (sources.isNotEmpty()) {
    item(key = "filter", span = { GridItemSpan(maxLineSpan) }) {
      val selectedId = remember { mutableStateOf<String?>(null) }
      val onSelect: (Any?) -> Unit = { id ->
        selectedId.value = id as String?
        onSelectSourceFilter(sources.indexOfFirst { it.id == id } + 1)
      }
      SourceListLambda(selectedId.value, accent, onSelect, sources).invoke(this, currentComposer, 0)
    }
  }
  val onFocused: (Any?) -> Unit = { onAlbumFocused(it as AlbumSummary) }
  val onClick: (Any?) -> Unit = { onAlbumClick(it as AlbumSummary) }
  val tile = AlbumListItemLambda(albums, sources.size > 1, accent, onFocused, onClick)
  items(albums.size, key = { "album:" + albums[it].album + "\u0000" + albums[it].artist }) { index ->
    tile.invoke(this, index, currentComposer, 0)
  }
}

/** One line of status text above the albums. */
@Composable
private fun StatusLine(text: String, accentColor: Color) {
  Text(text, Modifier.fillMaxWidth().padding(horizontal = 4.dp), color = accentColor, style = LocalAuraTypography.current.label)
}

/**
 * The album sheet's content: the album panel (cover, title, "play the whole album", back, and the
 * track list); a track row or the play button hands that track to onPlay.
 */
@Composable
fun AlbumDetailContent(
    album: AlbumSummary,
    typography: AuraTypography,
    tracks: List<AudioTrack>,
    focusRequester: FocusRequester,
    accentColor: Color,
    onPlay: (AudioTrack) -> Unit,
    onClose: () -> Unit,
) {
  AlbumPanelSelected(album, typography, tracks, focusRequester, accentColor, { index -> onPlay(tracks[index]) }, onClose)
}

/**
 * GradientCard with a raw colour, run with the caller's composer. Bits 32 and 64 of default leave
 * the modifier and the height at their defaults.
 */
fun GradientCard(
    title: String,
    subtitle: String,
    gradientColors: List<Color>,
    accentColor: Long,
    onClick: () -> Unit,
    modifier: Modifier?,
    height: Float,
    composer: Composer,
    @Suppress("UNUSED_PARAMETER") changed: Int,
    default: Int,
) {
  runWith(composer) {
    val color = Color(accentColor.toULong())
    val badgeModifier = if (default and 32 == 0 && modifier != null) modifier else Modifier
    if (default and 64 == 0) {
      GradientCard(title, subtitle, gradientColors, color, onClick, badgeModifier, height.dp)
    } else {
      GradientCard(title, subtitle, gradientColors, color, onClick, badgeModifier)
    }
  }
}

/** AlbumTile with a raw colour, run with the caller's composer. */
fun AlbumTile(
    album: AlbumSummary,
    showSourceType: Boolean,
    accentColor: Long,
    onFocused: () -> Unit,
    onClick: () -> Unit,
    composer: Composer,
    @Suppress("UNUSED_PARAMETER") changed: Int,
) {
  runWith(composer) { AlbumTile(album, showSourceType, Color(accentColor.toULong()), onFocused, onClick) }
}

/**
 * AlbumDetailSheet with a raw colour, run with the caller's composer. The caller's play
 * callback takes the track's index in tracks, so the track the sheet plays is handed on as that index.
 */
fun AlbumDetailSheet(
    album: AlbumSummary,
    tracks: List<Any?>,
    accentColor: Long,
    onPlay: (Any?) -> Unit,
    onClose: () -> Unit,
    composer: Composer,
    @Suppress("UNUSED_PARAMETER") changed: Int,
) {
  runWith(composer) {
    @Suppress("UNCHECKED_CAST")
    AlbumDetailSheet(album, tracks as List<AudioTrack>, Color(accentColor.toULong()), { track -> onPlay(tracks.indexOf(track)) }, onClose)
  }
}
