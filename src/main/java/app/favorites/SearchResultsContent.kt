/*
 * Lays out the right-hand results pane of search mode: a one-line header, then either an
 * empty-state message or a lazily built list of track rows. Everything arrives through the
 * constructor, and draw() reads it without holding state of its own. Tapping a row sends the whole
 * result list plus that row's index back through onPlayResults.
 */
package app.favorites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.ui.theme.AuraTypography
import com.solvitec.tv.core.audio.model.AudioTrack

/**
 * Plain class, not a composable; only draw() is composable, so it must be called from inside a
 * composition.
 */
class SearchResultsContent(
    private val results: List<AudioTrack>,
    private val backgroundColor: Color,
    private val onPlayResults: (List<AudioTrack>, Int) -> Unit,
    private val styles: AuraTypography,
    private val query: String,
    private val resultCount: Int,
    private val resultsFocusRequester: FocusRequester
) {
    /**
     * 右侧结果区。
     *
     * query 为空时标题显示快捷选歌提示；结果为 0 首时显示"没有找到"。
     */
    @Composable
    fun draw() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 22.dp, vertical = 16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A blank query (empty or whitespace only) shows the library total from
                // resultCount. Otherwise the header counts the filtered list: for example, query
                // ZJL with 4 matches gives the second form with 4.
                val queryText = if (query.isBlank()) {
                    "快捷选歌（共 $resultCount 首，支持拼音首字母如 ZJL / 英文词首如 GV）"
                } else {
                    "搜索「$query」· 找到 ${results.size} 首"
                }
                // weight(1f) lets the header take the row's leftover width. With maxLines 1, a
                // long query is cut with an ellipsis instead of wrapping.
                Text(
                    text = queryText,
                    modifier = Modifier.weight(1f),
                    color = AppColors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = styles.caption
                )
            }

            Spacer(modifier = Modifier.height(12.dp))

            if (results.isEmpty()) {
                // weight(1f) makes the message box fill the column height left under the header
                // and spacer, so the text sits centred in the pane.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text("没有找到匹配「$query」的曲目", style = styles.body)
                        Text("可尝试输入拼音首字母（如 QT / ZJL）或扫码用手机全键盘搜索", style = styles.hint)
                    }
                }
            } else {
                // Weighted as well, so the list scrolls inside the remaining height instead of
                // measuring unbounded.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(4.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Rows are addressed by position. Each lambda captures its own idx, so tapping
                    // the third row calls onPlayResults(results, 2).
                    items(results.size) { idx ->
                        SearchResultRow(
                            track = results[idx],
                            backgroundColor = backgroundColor,
                            styles = styles,
                            focusRequester = resultsFocusRequester,
                            onPlay = { onPlayResults(results, idx) }
                        )
                    }
                }
            }
        }
    }
}
