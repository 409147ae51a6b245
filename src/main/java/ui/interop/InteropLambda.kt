/*
 * Four singleton callbacks share one class: a comparator of semantic nodes, a composable body that
 * may skip, and two copiers that write a layer's or a view's matrix into a target Matrix.
 */
package ui.interop

import android.graphics.Matrix
import android.graphics.RenderNode
import android.view.View
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties

// Shared implementation of several two-argument lambdas, selected by [variant].
class InteropLambda(arity: Int, @JvmField val variant: Int) : Lambda<Any>(arity), (Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?): Any {
        when (variant) {
            0 -> {
                val first = p1 as SemanticsNode
                val second = p2 as SemanticsNode
                val config = first.config
                val key = SemanticsProperties.TraversalIndex
                // A missing traversal index counts as 0, so 1.5 against an absent value gives a
                // positive result and the first node sorts later.
                val firstValue = ((config.props[key] ?: 0f) as Number).toFloat()
                val secondValue = ((second.config.props[key] ?: 0f) as Number).toFloat()
                return firstValue.compareTo(secondValue)
            }
            1 -> {
                val composer = p1 as Composer
                // Skipping happens only when the low two bits equal 2 and the composer allows it;
                // for example, 6 and 3 is 2, while 3 and 3 is 3, and then nothing happens.
                if (((p2 as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                (p1 as RenderNode).getMatrix(p2 as Matrix)
                return Unit
            }
            else -> {
                val view = p1 as View
                (p2 as Matrix).set(view.matrix)
                return Unit
            }
        }
    }

    companion object {
        /**
         * arity reaches only Lambda, since invoke always takes two arguments; variants above 2
         * behave like VIEW_MATRIX.
         */
        @JvmField val TRAVERSAL_INDEX_ORDER = InteropLambda(2, 0)
        @JvmField val EMPTY_CONTENT = InteropLambda(2, 1)
        @JvmField val LAYER_MATRIX = InteropLambda(2, 2)
        @JvmField val VIEW_MATRIX = InteropLambda(2, 3)
    }
}
