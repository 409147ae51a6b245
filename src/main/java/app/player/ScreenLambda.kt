/*
 * Builds callbacks for Compose screens: lazy list content, handling of the media permission
 * result, and a keyboard confirm action. Each callback closes over the caller's MutableState, so
 * reads and writes go back to the screen's own state.
 */
package app.player

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import app.favorites.LibraryViewModel
import app.scan.ui.EditingFieldState
import app.local.LocalMusicViewModel
import com.solvitec.tv.core.audio.model.AudioTrack

// LazyColumn content: one row per track of the current list.
internal fun trackListContent(
    tracks: MutableState<List<AudioTrack>>,
    viewModel: LocalMusicViewModel,
    selection: MutableState<AudioTrack?>,
): LazyListScope.() -> Unit = {
    val value = tracks.value
    items(value) { track -> TrackRow(track, viewModel, selection) }
}

// Result of the media permission request: scans when granted, otherwise shows a hint.
internal fun mediaPermissionResult(
    error: MutableState<String?>,
    library: LibraryViewModel,
    onScanned: () -> Unit,
): (Boolean) -> Unit = { granted ->
    if (granted) {
        // Clears any earlier denial hint before scanning begins.
        error.value = null
        // onScanned is passed through to scanMusic unchanged.
        library.scanMusic(onScanned)
    } else {
        // A denial starts no scan and only sets the hint text that the screen shows.
        error.value = "需要媒体读取权限才能扫描本地与 U 盘音乐，请在系统弹窗中允许"
    }
}

/**
 * Builds the keyboard action that passes the current text to the request's confirm callback and
 * only then dismisses, so the request receives the text before the input closes.
 */
internal fun confirmInputAction(
    text: MutableState<String>,
    request: EditingFieldState,
    onDismiss: () -> Unit,
): KeyboardActionScope.() -> Unit = {
    request.onConfirm(text.value)
    onDismiss()
}
