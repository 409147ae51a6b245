/* Joins the obfuscated library members of the R8-merged holder a.a_2. */
package a

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.ui.components.ControlButton
import app.ui.runWith

object a_2 {
    /** Cached Icons.Rounded.Shuffle, built on first use. */
    @JvmStatic
    var a: ImageVector? = null

    /** value.coerceAtLeast(minimumValue). */
    @JvmStatic
    fun r(value: Float, minimumValue: Float): Float = value.coerceAtLeast(minimumValue)

    /** value.coerceIn(minimumValue, maximumValue). */
    @JvmStatic
    fun w(value: Float, minimumValue: Float, maximumValue: Float): Float = value.coerceIn(minimumValue, maximumValue)

    /**
     * The player's control button (app.ui.components.ControlButton) with explicit composer
     * arguments: icon, description, tint, onClick, modifier, size in dp, selected, then the composer,
     * $changed and the $default mask (16 = modifier, 32 = size, 64 = selected left at their defaults).
     */
    @JvmStatic
    fun b(
        icon: ImageVector, description: String, tint: Color, onClick: () -> Any?, modifier: Modifier?, size: Float,
        selected: Boolean, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int, default: Int,
    ) {
        runWith(composer) {
            ControlButton(
                icon, description, tint, { onClick() },
                if (default and 16 != 0 || modifier == null) Modifier else modifier,
                if (default and 32 != 0) 28.dp else size.dp,
                if (default and 64 != 0) false else selected,
            )
        }
    }
}
