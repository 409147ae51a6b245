/* Joins the obfuscated library members of the R8-merged holder a.a_2. */
package a

import androidx.compose.ui.graphics.vector.ImageVector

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
}
