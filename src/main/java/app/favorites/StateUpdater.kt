/*
 * One callback class whose kind, fixed at construction, picks what it does with its argument: set
 * focus rules, draw a progress ring, or store a focus flag, text, option or boolean into the
 * shared state. Each branch casts value and state.value to the type that kind expects, so a
 * mismatched pairing throws ClassCastException.
 */
package app.favorites

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import app.ui.theme.Dimens
import com.solvitec.tv.core.audio.model.PlaybackState
import com.solvitec.tv.core.audio.model.SourceType
import com.solvitec.tv.core.data.db.PlaylistEntity

class StateUpdater(private val state: MutableState<Any?>, private val kind: Int) : (Any?) -> Unit {
    /**
     * 按 kind 分派：0/1 设置焦点属性，2 绘制播放进度环，3 写回焦点状态，
     * 4/5/7/8 写回去除首尾空白的文本，6/9 原样写回文本，10 写回选项，其余写回布尔值。
     */
    override fun invoke(value: Any?) {
        when (kind) {
            // Focus is allowed only while state holds no PlaylistEntity.
            0 -> (value as FocusProperties).canFocus = (state.value as PlaylistEntity?) == null
            // Here state holds a Boolean, and focus is allowed only while it is false.
            1 -> (value as FocusProperties).canFocus = !(state.value as Boolean)
            2 -> {
                with(value as DrawScope) {
                    val strokeWidth = Dimens.progressRingStroke.toPx()
                    val base = Color.White
                    // A faint full circle forms the track under the progress arc.
                    drawCircle(color = base.copy(alpha = 0.14f), style = Stroke(width = strokeWidth))
                    val progressColor = base.copy(alpha = 0.9f)
                    val playback = state.value as PlaybackState
                    val duration = playback.durationMs
                    // Playback fraction, clamped to 0..1 and turned into degrees. For example,
                    // position 30000 of duration 120000 gives 0.25, a 90 degree arc; a zero or
                    // negative duration draws no arc. A start angle of -90 begins the arc at the
                    // top.
                    val sweep = (if (duration > 0L) (playback.positionMs.toFloat() / duration).coerceIn(0f, 1f) else 0f) * 360f
                    drawArc(
                        color = progressColor,
                        startAngle = -90f,
                        sweepAngle = sweep,
                        useCenter = false,
                        style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
                    )
                }
            }
            3 -> state.value = (value as FocusState).isFocused
            4 -> state.value = (value as String).trim()
            5 -> state.value = (value as String).trim()
            6 -> state.value = value as String
            7 -> state.value = (value as String).trim()
            8 -> state.value = (value as String).trim()
            9 -> state.value = value as String
            10 -> state.value = value as SourceType
            else -> state.value = value as Boolean
        }
    }
}
