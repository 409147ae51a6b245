/*
 * The item bodies SourceGridContent places in a lazy grid of sources: the header (add a source, or
 * refresh them), the actions row, the filter row and one cell per source. Each reports a press
 * through the callback it was built with.
 */
package app.favorites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.components.Button
import app.ui.components.ListEntryItem
import app.ui.theme.AppColors
import app.ui.theme.LocalAuraTypography
import com.solvitec.tv.core.data.db.SourceEntity

/** The grid's header: kind 0 offers adding a source, any other kind refreshing them; it takes the first focus. */
class GridHeaderContent(
    private val focusRequester: FocusRequester,
    private val color: Color,
    private val onClick: () -> Unit,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("已接入音源", style = LocalAuraTypography.current.title)
            Button(if (kind == 0) "+ 手动添加音源" else "刷新全部音源", color, Modifier.focusRequester(focusRequester), onClick)
        }
    }
}

/** The actions row under the add header: refresh every source. */
class GridActionsContent(private val color: Color, private val onRefresh: () -> Unit) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            Button("刷新全部音源", color, Modifier, onRefresh)
        }
    }
}

/** The filter row: its title, then one button per option; a press hands the option to onSelect. */
class GridFilterContent(
    private val title: String,
    private val color: Color,
    private val onSelect: (String) -> Unit,
    private val options: List<String>,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(title, color = AppColors.mutedText, style = LocalAuraTypography.current.label)
            for (option in options) {
                Button(option, color, Modifier) { onSelect(option) }
            }
        }
    }
}

/**
 * One source's cell: its name with its type and track count; a press hands its id to onEntry. With
 * showFooter a refresh button under it hands the id to onFooter.
 */
class GridItemContent(
    private val sources: List<SourceEntity>,
    private val showFooter: Boolean,
    private val color: Color,
    private val onEntry: (String) -> Unit,
    private val onFooter: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val source = sources[index]
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            ListEntryItem(source.name, "${source.type} · ${source.trackCount} 首", color) { onEntry(source.id) }
            if (showFooter) Button("刷新", color, Modifier) { onFooter(source.id) }
        }
    }
}
