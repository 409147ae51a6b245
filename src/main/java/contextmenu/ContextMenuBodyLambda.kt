/*
 * Holds the three invoke bodies of one lambda class, picked by variant. Each of the three Any
 * fields holds a different type per variant, fixed by the casts in invoke, so what the creating
 * code passes must match those casts. Variants 0 and 2 are composable bodies that take a Composer
 * and changed flags. Variant 1 is a scroll animation step that takes the animated float value.
 */
package contextmenu

import androidx.compose.runtime.internal.ComposableLambda
import app.ui.ComposableLambdas
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.ui.ScrollAnimationTarget
import app.ui.ScrollingLogic
import ui.interop.CommonCompositionLocals
import ui.interop.AndroidOwner
import shared.MenuColumnLambda
import shared.MenuContent

// Lambda group: menu column content (0), a scroll animation step (1) and a nested composable (2).
class ContextMenuBodyLambda(
    val anchorTop: Any,
    val viewportHeightPx: Any,
    val density: Any,
    val variant: Int
) : Lambda<Unit>(2), (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (variant) {
            0 -> {
                val composer = p1 as Composer
                // When the low two bits of the changed flags equal 2 and the composer allows
                // skipping, the whole group is skipped instead of emitted again.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val colors = anchorTop as ContextMenuColors
                    val body = ComposableLambdas.rememberComposableLambda(1156688164, MenuColumnLambda(density as MenuContent, colors, 3), composer)
                    ContextMenuLayout.column(colors, viewportHeightPx as Modifier, body, composer, 384)
                }
            }
            1 -> {
                val value = (p1 as Number).toFloat()
                val previous = anchorTop as Ref.FloatRef
                // Example: previous 10 and value 25 give a delta of 15; if the scroll consumes
                // only 12, previous becomes 22, so the next step's delta also carries the 3
                // unconsumed pixels.
                val delta = value - previous.element
                val logic = viewportHeightPx as ScrollingLogic
                val offset = logic.toOffset(logic.reverseIfNeeded(delta))
                val target = (density as ScrollAnimationTarget).node
                // reverseIfNeeded is applied on the way in and again on the way out, so consumed
                // is in the same direction as value.
                val consumed = logic.reverseIfNeeded(logic.toFloat(ScrollingLogic.performRawScroll(target, target.scrollingLogic, offset, 1)))
                previous.element += consumed
            }
            else -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Runs the captured composable with the composition locals that
                    // CommonCompositionLocals.provide sets up from the owner and the URI handler.
                    CommonCompositionLocals.provide(anchorTop as AndroidOwner, viewportHeightPx as UriHandler, density as ComposableLambda, composer, 0)
                }
            }
        }
    }
}
