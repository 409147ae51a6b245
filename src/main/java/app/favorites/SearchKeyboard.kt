/*
 * Builds the search screen from two glass panels. The left one has a fixed width and holds a 6 by
 * 6 letter-and-digit keypad, backspace and clear keys, and the pairing text; the right one draws
 * SearchResultsContent. The keypad only reports presses through onAppendChar, onBackspace and
 * onClear. The caller owns the query and the result list and passes them back in on the next
 * composition. keyButton draws every key, and searchContent places the keys row by row with equal
 * weights.
 */
package app.favorites

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.GlassPanel
import app.ui.GlassStyle
import app.ui.theme.AppColors
import app.ui.theme.LocalAuraTypography
import app.ui.tvFocusHighlight
import com.solvitec.tv.core.audio.model.AudioTrack

/**
 * SearchKeyboard 负责 UI 组装与绘制调度。
 */
object SearchKeyboard {

    /** 6 行 × 6 列虚拟键盘布局（纯 A–Z + 0–9）。 */
    val keyboardRows = listOf(
        listOf("A", "B", "C", "D", "E", "F"),
        listOf("G", "H", "I", "J", "K", "L"),
        listOf("M", "N", "O", "P", "Q", "R"),
        listOf("S", "T", "U", "V", "W", "X"),
        listOf("Y", "Z", "0", "1", "2", "3"),
        listOf("4", "5", "6", "7", "8", "9")
    )

    /**
     * 单个虚拟键。
     *
     * @param key   键名（显示文本）。
     * @param backgroundColor 键的强调色，用于焦点高亮与半透明底色。
     * @param modifier 父级传入的布局修饰。
     * @param onClick 按下此键。
     */
    @Composable
    @JvmStatic
    @JvmName("keyButton")
    fun keyButton(key: String, backgroundColor: Color, modifier: Modifier, onClick: () -> Unit) {
        // Text styles come from the composition local, so keys follow whatever AuraTypography the
        // surrounding tree provides.
        val styles = LocalAuraTypography.current
        // clip comes before background and clickable, so the translucent fill and the press area
        // both follow the 8dp rounded corners. The 0.22 alpha keeps the accent colour faint under
        // the label.
        Box(
            modifier = modifier
                .height(28.dp)
                .tvFocusHighlight(backgroundColor, 1.04f, 8.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(backgroundColor.copy(alpha = 0.22f))
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = key,
                color = AppColors.textPrimary,
                style = styles.label
            )
        }
    }

    /**
     * 搜索模式主内容：左侧虚拟键盘面板 + 右侧对应当前 query 的曲目结果列表。
     * 结果为 0 首时显示"没有找到"。
     */
    @Composable
    fun searchContent(
        query: String,
        results: List<AudioTrack>,
        resultCount: Int,
        pairingUrl: String,
        backgroundColor: Color,
        focusRequester: FocusRequester?,
        onAppendChar: (Char) -> Unit,
        onBackspace: () -> Unit,
        onClear: () -> Unit,
        onPlayResults: (List<AudioTrack>, Int) -> Unit
    ) {
        val styles = LocalAuraTypography.current
        // remember keeps one FocusRequester across recompositions. It is created here and handed
        // to the results pane rather than taken from the caller.
        val resultsFocusRequester = remember { FocusRequester() }

        // The 52dp top padding leaves space above both panels. The left panel is fixed at 344dp
        // and the right one takes the remaining width through weight(1f).
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 52.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // 左侧：虚拟键盘面板
            GlassPanel(
                Modifier
                    .width(344.dp)
                    .fillMaxHeight(),
                GlassStyle.Drawer,
                RoundedCornerShape(22.dp)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Echoes the current query above the keys; it changes only when the caller
                    // recomposes with a new query.
                    Text(text = query, color = AppColors.textPrimary, style = styles.caption)
                    keyboardRows.forEachIndexed { rowIndex, row ->
                        Row(modifier = Modifier.fillMaxWidth()) {
                            // Only the first key, A at row 0 column 0, is bound to the caller's
                            // focusRequester, and only when one is given, so the caller can move
                            // focus onto the keypad. Every key gets weight(1f), so the six keys
                            // share the row width equally.
                            row.forEachIndexed { columnIndex, key ->
                                val keyModifier = if (rowIndex == 0 && columnIndex == 0 && focusRequester != null) {
                                    Modifier
                                        .weight(1f)
                                        .focusRequester(focusRequester)
                                } else {
                                    Modifier.weight(1f)
                                }
                                // Every label in keyboardRows is a single character, so key[0] is
                                // exactly the Char to append.
                                keyButton(key, backgroundColor, keyModifier) { onAppendChar(key[0]) }
                            }
                        }
                    }
                    // Backspace and clear sit in a two-key row under the grid, each taking half
                    // the width.
                    Row(modifier = Modifier.fillMaxWidth()) {
                        keyButton("⌫", backgroundColor, Modifier.weight(1f), onBackspace)
                        keyButton("✕", backgroundColor, Modifier.weight(1f), onClear)
                    }
                    // pairingUrl is shown as plain hint text below the keys.
                    Text(text = pairingUrl, style = styles.hint)
                }
            }

            // 右侧：搜索结果
            GlassPanel(
                Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                GlassStyle.Drawer,
                RoundedCornerShape(22.dp)
            ) {
                // A new SearchResultsContent is built from the current arguments on every
                // composition and drawn at once; it keeps nothing between compositions.
                SearchResultsContent(
                    results = results,
                    backgroundColor = backgroundColor,
                    onPlayResults = onPlayResults,
                    styles = styles,
                    query = query,
                    resultCount = resultCount,
                    resultsFocusRequester = resultsFocusRequester
                ).draw()
            }
        }
    }

    /** searchContent as its restart lambda (PlayerScreenCall) calls it: a raw colour and the caller's composer. */
    @JvmStatic
    fun searchContent(
        query: String,
        results: List<AudioTrack>,
        resultCount: Int,
        pairingUrl: String,
        backgroundColor: Long,
        focusRequester: FocusRequester?,
        onAppendChar: (Char) -> Unit,
        onBackspace: () -> Unit,
        onClear: () -> Unit,
        onPlayResults: (List<AudioTrack>, Int) -> Unit,
        composer: androidx.compose.runtime.Composer,
        @Suppress("UNUSED_PARAMETER") changed: Int,
    ) {
        val content: @Composable () -> Unit = {
            searchContent(query, results, resultCount, pairingUrl, Color(backgroundColor.toULong()), focusRequester,
                onAppendChar, onBackspace, onClear, onPlayResults)
        }
        @Suppress("UNCHECKED_CAST")
        (content as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 0)
    }
}
