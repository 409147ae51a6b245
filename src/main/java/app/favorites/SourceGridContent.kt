/*
 * Fills a lazy grid with full-width header rows, an optional filter row and then one cell per
 * source, emitted in that order. showHeader chooses between an add header plus an actions row and
 * a single header wired to onRefresh. showFooter both adds the filter row and is passed on to
 * every source cell.
 */
package app.favorites

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import com.solvitec.tv.core.data.db.SourceEntity

class SourceGridContent(
    private val showHeader: Boolean,
    private val showFooter: Boolean,
    private val sources: List<SourceEntity>,
    private val focusRequester: FocusRequester,
    private val color: Color,
    private val onAdd: () -> Unit,
    private val onRefresh: () -> Unit,
    private val title: String,
    private val onSelect: (String) -> Unit,
    private val options: List<String>,
    private val onEntryClick: (String) -> Unit,
    private val onFooterClick: (String) -> Unit,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        if (showHeader) {
            val addHeader = GridHeaderContent(focusRequester, color, onAdd, 0)
            // GridItemSpan(maxLineSpan) makes each header occupy a whole row, whatever the column
            // count.
            scope.item(span = { GridItemSpan(maxLineSpan) }) { addHeader(this) }
            val actions = GridActionsContent(color, onRefresh)
            scope.item(span = { GridItemSpan(maxLineSpan) }) { actions(this) }
        } else {
            val header = GridHeaderContent(focusRequester, color, onRefresh, 1)
            scope.item(span = { GridItemSpan(maxLineSpan) }) { header(this) }
        }
        if (showFooter) {
            val filter = GridFilterContent(title, color, onSelect, options)
            scope.item(span = { GridItemSpan(maxLineSpan) }) { filter(this) }
        }
        val itemContent = GridItemContent(sources, showFooter, color, onEntryClick, onFooterClick)
        // Cells are keyed by source id, so ids must be unique in the list; Compose rejects
        // duplicate keys in a lazy layout.
        scope.items(sources.size, key = { sources[it].id }) { index -> itemContent(this, index) }
    }
}
