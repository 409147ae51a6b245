/*
 * Packs a target, a Long argument and a mode into a no-argument function; mode 0 returns the
 * result of createShader, and any other mode runs C and yields Unit.
 */
package text.paint

import androidx.compose.ui.graphics.ShaderBrush
import app.ui.layout.J_2

internal class DeferredAction(
    private val target: Any,
    private val argument: Long,
    private val mode: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> (target as ShaderBrush).createShader(argument)
            else -> {
                (target as J_2).a().K0()!!.C(argument)
                Unit
            }
        }
    }
}
