/*
 * Applies animated scale, alpha and vertical offset through graphicsLayer. The State values are
 * read inside the layer block, so changes update the layer without recomposing the caller.
 */
package app.player

import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp

internal fun Modifier.scaleAndFade(
    scale: State<Float>,
    alpha: State<Float>,
): Modifier =
    graphicsLayer {
        scaleX = scale.value
        scaleY = scale.value
        this.alpha = alpha.value
    }

internal fun Modifier.liftAndScale(
    offset: State<Dp>,
    scale: State<Float>,
): Modifier =
    graphicsLayer {
        // The block runs with density available, which converts the Dp offset to pixels for
        // translationY.
        translationY = offset.value.toPx()
        scaleX = scale.value
        scaleY = scale.value
    }
