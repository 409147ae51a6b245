/*
 * Renders three pieces of a TV-style music screen: an album detail panel, the header of the
 * audio-source list and an app-update row. Each is a stateless composable that draws from its
 * parameters and reports clicks through callbacks or the SettingsViewModel. The caller owns the
 * MutableState holders. SourcesHeader writes showAddSourceForm and UpdateItem writes
 * showUpdateSourceDialog, so the caller reads those flags to show the form or the dialog.
 * UpdateItem turns the current UpdateState into a message and a button label on every
 * recomposition.
 */
package app.favorites

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.covers.CoverImage
import app.prefs.UserSettings
import app.scan.ui.SettingsViewModel
import app.ui.SectionLabel
import app.ui.theme.AppColors
import app.ui.theme.AuraTypography
import app.ui.tvFocusHighlight
import app.update.UpdateState.Available
import app.update.UpdateState.Checking
import app.update.UpdateState.Downloading
import app.update.UpdateState.Error
import app.update.UpdateState.Idle
import app.update.UpdateState.NoMirrors
import app.update.UpdateState.ReadyToInstall
import app.update.UpdateState
import app.update.UpdateState.UpToDate
import com.solvitec.tv.core.data.db.AlbumSummary

/**
 * Album detail: cover, metadata and actions on the left, the track list on the right.
 */
@Composable
fun AlbumPanelSelected(
    album: AlbumSummary,
    styles: AuraTypography,
    tracks: List<*>,
    playAllFocus: FocusRequester,
    accent: Color,
    onPlayTrack: (Int) -> Unit,
    onBack: () -> Unit,
) {
    // The left column has a fixed 210dp width, and the track column takes all the remaining width
    // through weight(1f).
    Row(
        modifier = Modifier.fillMaxSize().padding(20.dp),
        horizontalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        Column(
            modifier = Modifier.width(210.dp).fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Box(
                modifier = Modifier
                    .size(132.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color.White.copy(alpha = 0.1f)),
                contentAlignment = Alignment.Center
            ) {
                // With no cover, the placeholder is album.take(1), so an empty album title shows
                // an empty box rather than failing.
                if (album.coverUri != null) {
                    CoverImage(album.coverUri, album.album, Modifier.fillMaxSize())
                } else {
                    // No cover: show the album's first letter instead
                    Text(
                        text = album.album.take(1).uppercase(),
                        color = AppColors.textPrimary,
                        style = styles.headline
                    )
                }
            }
            Text(
                text = album.album,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = styles.title
            )
            Text(
                text = album.artist,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = styles.subtitle
            )
            // Shows the larger of the loaded track count and the summary's trackCount. For
            // example, 3 loaded with trackCount 12 shows 12, and 14 loaded with trackCount 12
            // shows 14.
            val shown = tracks.size.coerceAtLeast(album.trackCount)
            Text(
                text = "$shown 首 · ${album.codec}",
                style = styles.body
            )
            // The weighted spacer takes up the free height, which pushes the two buttons to the
            // bottom of the column.
            Spacer(modifier = Modifier.weight(1f))
            // The caller's playAllFocus is attached here so it can move D-pad focus onto this
            // button. A click plays index 0, the same callback the track rows use, and does
            // nothing when the list is empty. clip comes before background so the fill is rounded,
            // and padding comes after clickable so the padded area is still clickable.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(playAllFocus)
                    .tvFocusHighlight(accent, 1.04f)
                    .clip(RoundedCornerShape(12.dp))
                    .background(accent.copy(alpha = 0.36f))
                    .clickable(onClick = { if (tracks.isNotEmpty()) onPlayTrack(0) })
                    .padding(vertical = 9.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "播放整张专辑",
                    color = AppColors.accentContent,
                    style = styles.label
                )
            }
            // The back button has no FocusRequester of its own and only calls onBack.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .tvFocusHighlight(Color.White, 1.04f)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White.copy(alpha = 0.1f))
                    .clickable(onClick = onBack)
                    .padding(vertical = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "返回曲库",
                    color = AppColors.textPrimary,
                    style = styles.body
                )
            }
        }
        Column(modifier = Modifier.weight(1f).fillMaxHeight()) {
            Text(
                text = "专辑曲目（按 OK 点播任意一首）",
                modifier = Modifier.padding(bottom = 10.dp),
                style = styles.body
            )
            // weight(1f) gives the list the height left under the heading, so long albums scroll
            // inside it instead of stretching the column.
            LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(4.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The rows receive untyped items because tracks is List<*>. Each row's click
                // passes its own position, so row 0 behaves exactly like the play-all button.
                itemsIndexed(tracks) { index, track ->
                    AlbumTrackRow(
                        index = index,
                        track = track,
                        accent = accent,
                        styles = styles,
                        onClick = { onPlayTrack(index) }
                    )
                }
            }
        }
    }
}

/**
 * Header of the source list: source count plus the add-source and local-scan buttons.
 */
@Composable
fun SourcesHeader(
    sources: MutableState<List<*>>,
    styles: AuraTypography,
    addSourceFocus: FocusRequester,
    viewModel: SettingsViewModel,
    accent: Color,
    showAddSourceForm: MutableState<Boolean>,
    onScanLocal: () -> Unit,
) {
    // SpaceBetween puts the count at the start and the button group at the end of the row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Reading sources.value here makes the header recompose whenever the caller replaces the
        // list.
        Text(
            text = "已接入音源 (${sources.value.size})",
            style = styles.title
        )
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // The label follows the current form visibility, so the same button both opens and
            // collapses the form.
            val addSourceButtonLabel = if (showAddSourceForm.value) {
                "收起表单"
            } else {
                "+ 手动添加音源"
            }
            // The form is reset before the flag flips, so both opening and collapsing leave the
            // view model's form fields cleared.
            SectionLabel(
                addSourceButtonLabel,
                accent,
                Modifier.focusRequester(addSourceFocus),
                onClick = {
                    viewModel.resetSourceForm()
                    showAddSourceForm.value = !showAddSourceForm.value
                }
            )
            // The scan action is handed straight to the caller's onScanLocal.
            SectionLabel(
                "扫描本地 / U 盘",
                accent,
                onClick = onScanLocal
            )
        }
    }
}

/**
 * App update row: describes the current update state and offers the matching action.
 */
@Composable
fun UpdateItem(
    updateState: MutableState<UpdateState>,
    settings: State<UserSettings>,
    appVersion: String,
    styles: AuraTypography,
    accent: Color,
    viewModel: SettingsViewModel,
    showUpdateSourceDialog: MutableState<Boolean>,
) {
    // The when is an expression without an else branch, so the compiler requires each UpdateState
    // case to be covered here. A new state will not compile until it gets a message.
    val message = when (val state = updateState.value) {
        // In Idle, a non-blank customUpdateManifestUrl shows the custom-source prompt. A blank or
        // whitespace-only URL shows the generic text.
        Idle -> if (!settings.value.customUpdateManifestUrl.isBlank()) {
            "已配置自定义更新源，点击立即检查新版本"
        } else {
            "支持多源自动兜底与 SHA-256 校验"
        }
        Checking -> "正在检查新版本..."
        NoMirrors -> "尚未配置更新清单地址，可点右侧填入测试源 URL"
        is UpToDate -> "当前已是最新版本（v" + state.version + "）"
        is Available -> {
            val manifest = state.manifest
            // Without a changelog, fall back to the non-empty lines of the release notes
            val highlights = manifest.changelog.ifEmpty {
                // Example: notes "  Fix A\n\n Fix B " become ["Fix A", "Fix B"]. Blank lines are
                // dropped and each line is trimmed.
                manifest.releaseNotes.lines().map { it.trim() }.filter { it.isNotEmpty() }
            }
            // When both the changelog and the notes are empty, the message falls back to a fixed
            // default line.
            val firstLine = highlights.firstOrNull() ?: "性能优化与问题修复"
            "发现新版本 v" + manifest.versionName + "：" + firstLine
        }
        is Downloading -> "正在下载 v" + state.manifest.versionName + "：" + state.progress + "%"
        is ReadyToInstall -> "v" + state.manifest.versionName + " 校验通过，点击拉起系统安装"
        is Error -> state.message
    }
    // Idle, NoMirrors, UpToDate and Error all fall to else, so each of them offers the check
    // action.
    val actionLabel = when (updateState.value) {
        Checking -> "检查中..."
        is Available -> "立即更新"
        is Downloading -> "下载中..."
        is ReadyToInstall -> "立即安装"
        else -> "检查更新"
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White.copy(alpha = 0.07f))
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = "应用更新（露娜唱片 · LunaGlass v$appVersion）",
                style = styles.label
            )
            // The message is capped at two lines, which keeps a long error or changelog line from
            // growing the row.
            Text(
                text = message,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = styles.body
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The composable passes the current state through unchanged.
            // SettingsViewModel.onUpdateButtonClick decides what a click means in each state.
            SectionLabel(
                actionLabel,
                accent,
                onClick = { viewModel.onUpdateButtonClick(updateState.value) }
            )
            SectionLabel(
                "更新源",
                Color.White,
                onClick = {
                    if (settings.value.customUpdateManifestUrl.isBlank()) {
                        viewModel.useTestUpdateSource()
                    }
                    showUpdateSourceDialog.value = true
                }
            )
        }
    }
}
