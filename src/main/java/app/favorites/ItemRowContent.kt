/*
 * Renders one row of a lazy list in one of three layouts, fixed by which public constructor built
 * the object. Each constructor forwards a variant number to the private one and reuses two loosely
 * typed fields: handler holds a callback or a SettingsViewModel, and state holds a
 * delete-target state or the PlaybackState. invoke casts them back per variant, so a field's
 * meaning depends on the constructor used.
 */
package app.favorites

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.scan.ui.SettingsViewModel
import app.ui.components.ListEntryItem
import app.ui.SectionLabel
import app.ui.theme.AppColors
import app.ui.theme.AuraTypography
import app.ui.tvFocusHighlight
import com.solvitec.tv.core.audio.model.AudioTrack
import com.solvitec.tv.core.audio.model.PlaybackState
import com.solvitec.tv.core.data.db.PlaylistEntity
import com.solvitec.tv.core.data.db.SourceEntity

/** Lazy list item content: playlists (variant 0), the play queue (variant 1) and sources (variant 2). */
class ItemRowContent private constructor(
    private val variant: Int,
    private val items: List<*>,
    private val accentColor: Color,
    private val handler: Any?,
    private val state: Any?,
    private val textStyles: AuraTypography,
) {
    /**
     * Playlist variant: deleteTarget is stored in the state field, and handler must
     * accept a PlaylistEntity.
     */
    constructor(
        items: List<*>,
        accentColor: Color,
        onItemClick: Function1<*, *>,
        deleteTarget: MutableState<*>,
        textStyles: AuraTypography,
    ) : this(0, items, accentColor, onItemClick, deleteTarget, textStyles)

    /**
     * Source variant, with textStyles as the second parameter; the view model travels in the
     * handler field for the refresh button.
     */
    constructor(
        items: List<*>,
        textStyles: AuraTypography,
        accentColor: Color,
        viewModel: SettingsViewModel,
        deleteTarget: MutableState<*>,
    ) : this(2, items, accentColor, viewModel, deleteTarget, textStyles)

    /**
     * Queue variant; onItemClick is later called with the row index, so it must take an Int.
     */
    constructor(
        items: List<*>,
        playbackState: PlaybackState,
        accentColor: Color,
        onItemClick: Function1<*, *>,
        textStyles: AuraTypography,
    ) : this(1, items, accentColor, onItemClick, playbackState, textStyles)

    /**
     * index must lie in 0 until items.size, and items must hold the variant's element type,
     * otherwise the lookup or the cast throws.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when (variant) {
            0 -> {
                val entity = items[index] as PlaylistEntity
                val onOpen = handler as (PlaylistEntity) -> Unit
                // Tapping delete only stores this entity in deleteTarget; nothing is removed here,
                // so what follows depends on whoever reads that state.
                val deleteTarget = state as MutableState<PlaylistEntity?>
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    ListEntryItem(entity.name, "自建歌单", accentColor, { onOpen(entity) })
                    val cornerRadius = 10.dp
                    // clip precedes background so the translucent danger fill follows the 10.dp
                    // corners, and padding follows clickable so the whole padded box is tappable.
                    Box(
                        modifier = Modifier
                            .tvFocusHighlight(AppColors.danger, 1.06f, cornerRadius)
                            .clip(RoundedCornerShape(cornerRadius))
                            .background(AppColors.danger.copy(alpha = 0.22f))
                            .clickable { deleteTarget.value = entity }
                            .padding(horizontal = 16.dp, vertical = 5.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text("删除歌单", color = AppColors.dangerText, style = textStyles.body)
                    }
                }
            }
            1 -> {
                val item = items[index] as AudioTrack
                // A row is current by position only: with currentIndex 2, only row 2 gets the ▶
                // prefix and the 0.16-alpha white background, even if the same track sits
                // elsewhere in the queue.
                val isCurrent = index == (state as PlaybackState).currentIndex
                val onSelect = handler as (Int) -> Unit
                val cornerRadius = 12.dp
                val backgroundColor = if (isCurrent) Color.White.copy(alpha = 0.16f) else Color.Transparent
                // Horizontal padding reuses cornerRadius, so changing the radius also changes the
                // text inset.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .tvFocusHighlight(accentColor, 1.03f, cornerRadius)
                        .clip(RoundedCornerShape(cornerRadius))
                        .background(backgroundColor)
                        .clickable { onSelect(index) }
                        .padding(horizontal = cornerRadius, vertical = 8.dp),
                ) {
                    // Both lines are capped at one line with an ellipsis, so long metadata never
                    // wraps.
                    Text(
                        if (isCurrent) "▶ ${item.title}" else item.title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyles.title,
                    )
                    Text(
                        "${item.artist} · ${item.codec}",
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyles.body,
                    )
                }
            }
            else -> {
                // Every variant other than 0 and 1 lands here, and the public constructors only
                // produce 2; handler holds the view model and state holds the
                // delete-target state.
                val source = items[index] as SourceEntity
                val viewModel = handler as SettingsViewModel
                val deleteTarget = state as MutableState<SourceEntity?>
                val cornerRadius = 14.dp
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(cornerRadius))
                        .background(Color.White.copy(alpha = 0.07f))
                        .padding(cornerRadius),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the text column all the width the buttons leave, so the
                    // buttons stay at the right edge and long names are ellipsized instead of
                    // pushing them out.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        Text(
                            source.name + " (" + (if (source.isOnline) "在线" else "离线软隐藏") + ")",
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = textStyles.title,
                        )
                        Text(
                            source.type + " · " + source.trackCount + " 首 · " + source.host,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = textStyles.body,
                        )
                    }
                    // Refresh passes the source straight to refreshSource; delete only records it
                    // in deleteTarget, as the playlist variant does.
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        SectionLabel(
                            text = "刷新",
                            accentColor = accentColor,
                            onClick = { viewModel.refreshSource(source) },
                        )
                        SectionLabel(
                            text = "删除",
                            accentColor = AppColors.danger,
                            onClick = { deleteTarget.value = source },
                        )
                    }
                }
            }
        }
    }
}
