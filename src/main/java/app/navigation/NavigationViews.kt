/*
 * The main shell's navigation capsule: one chip per screen of the main shell and one for the
 * player, on a glass pill at the top. The chip of the current screen is highlighted (so is the
 * player's while something plays); OK on a chip selects its screen or opens the player.
 * NavigationViews is how its restart lambda (app.favorites.PlaybackControlCall) calls it.
 */
package app.navigation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.favorites.GlassSurfaceLambda
import app.favorites.Screen
import app.ui.GlassPanel
import app.ui.GlassStyle
import app.ui.runWith
import app.ui.theme.LocalAuraTypography
import app.ui.tvFocusHighlight

/** The screens' chips, in order. */
private val tabs = listOf(
    Screen.LIBRARY to "曲库",
    Screen.FAVORITES to "收藏",
    Screen.SEARCH to "搜索",
    Screen.SETTINGS to "设置",
)

/**
 * The capsule, drawn only while visible. The current screen's chip takes tabsFocusRequester; Down
 * from a chip goes to contentFocusRequester, the screen under the capsule.
 */
@Composable
fun NavigationRail(
    visible: Boolean,
    current: Screen,
    accentColor: Color,
    playing: Boolean,
    onSelect: (Screen) -> Unit,
    onOpenPlayer: () -> Unit,
    modifier: Modifier,
    tabsFocusRequester: FocusRequester,
    contentFocusRequester: FocusRequester,
) {
    if (!visible) return
    // The screens reach under the capsule, so the D-pad's own search finds nothing below a chip.
    val down = Modifier.focusProperties { this.down = contentFocusRequester }
    val typography = LocalAuraTypography.current
    GlassPanel(modifier.padding(top = 14.dp), GlassStyle.Pill, RoundedCornerShape(999.dp)) {
        Row(Modifier.padding(horizontal = 10.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            for ((target, label) in tabs) {
                Chip(accentColor, if (target == current) down.focusRequester(tabsFocusRequester) else down, { onSelect(target) }) {
                    GlassSurfaceLambda(target == current, typography, label).invoke(this, currentComposer, 0)
                }
            }
            Chip(accentColor, down, onOpenPlayer) {
                GlassSurfaceLambda(playing, typography, "正在播放").invoke(this, currentComposer, 0)
            }
        }
    }
}

/** One chip: focus highlight, rounded ends, OK runs onClick. */
@Composable
private fun Chip(accentColor: Color, modifier: Modifier, onClick: () -> Unit, content: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit) {
    Column(
        modifier
            .tvFocusHighlight(accentColor, 1.06f, 999.dp)
            .clip(RoundedCornerShape(999.dp))
            .clickable(onClick = onClick),
        content = content,
    )
}

object NavigationViews {
    /** NavigationRail with a raw colour, run with the caller's composer. */
    @JvmStatic
    fun navigationRail(
        visible: Boolean,
        current: Screen,
        accentColor: Long,
        playing: Boolean,
        onSelect: (Screen) -> Unit,
        onOpenPlayer: () -> Unit,
        modifier: Modifier,
        tabsFocusRequester: FocusRequester,
        contentFocusRequester: FocusRequester,
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") changed: Int,
    ) {
        runWith(composer) {
            NavigationRail(visible, current, Color(accentColor.toULong()), playing, onSelect, onOpenPlayer, modifier,
                tabsFocusRequester, contentFocusRequester)
        }
    }
}
