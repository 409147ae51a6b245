/*
 * Composable item body whose type picks one of three rows. Types 0 and 1 draw a GradientCard
 * with a fixed two-colour gradient and fixed texts. Any other type draws a sleep-timer row through
 * ListEntryItem. The data field is read per branch: as a FocusRequester for types 0 and 1, and
 * as a nullable minute count otherwise.
 */
package app.favorites

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import app.ui.ButtonCalls
import app.ui.GradientCard

class ComposableItemLambda(
    private val data: Any?,
    private val accentColor: Long,
    private val onClick: () -> Unit,
    private val type: Int,
) : Function3<Any, Composer, Int, Unit> {

    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        when (type) {
            0 -> {
                // Skips only when the flags masked with 17 equal exactly 16 and the composer
                // allows skipping; any other flag value redraws the card.
                if ((changed and 17) == 16 && composer.skipping) composer.skipToGroupEnd() else {
                    val colors = listOf(Color(0xFF284B6E), Color(0xFF152233))
                    // The cast throws ClassCastException unless data is a FocusRequester.
                    val modifier = Modifier.focusRequester(data as FocusRequester)
                    GradientCard(
                        "继续聆听",
                        "接续上次客厅黑胶队列与断点进度",
                        colors,
                        accentColor,
                        onClick,
                        modifier,
                        0.0f,
                        composer, 438, 64
                    )
                }
            }
            1 -> {
                if ((changed and 17) == 16 && composer.skipping) composer.skipToGroupEnd() else {
                    val colors = listOf(Color(0xFF4F2B56), Color(0xFF1D1528))
                    val modifier = Modifier.focusRequester(data as FocusRequester)
                    GradientCard(
                        "随机漫步",
                        "一键全库无损随机起播 · 点击下方专辑可查看全部曲目并点播",
                        colors,
                        accentColor,
                        onClick,
                        modifier,
                        76f,
                        composer, 1573302, 0
                    )
                }
            }
            else -> {
                if ((changed and 17) == 16 && composer.skipping) composer.skipToGroupEnd() else {
                    // data must be an Int or null. Null shows 关闭, and for example 30 becomes "30
                    // 分钟".
                    val minutes = data as Int?
                    val value = minutes?.let { "$it 分钟" } ?: "关闭"
                    ButtonCalls.listEntryItem("睡眠定时", value, accentColor, onClick, composer, 6)
                }
            }
        }
    }
}
