/*
 * Packs a target, a Long argument and a mode into a no-argument function; mode 0 returns the
 * result of createShader, and any other mode measures the target's lookahead delegate with the
 * argument and yields Unit.
 */
package text.paint

import androidx.compose.ui.graphics.ShaderBrush
import app.ui.layout.LayoutNodeLayoutDelegate

internal class DeferredAction(
    private val target: Any,
    private val argument: Long,
    private val mode: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> (target as ShaderBrush).createShader(argument)
            else -> {
                (target as LayoutNodeLayoutDelegate).outerCoordinator().lookaheadDelegate()!!.measure(argument)
                Unit
            }
        }
    }
}
