/* Joins the obfuscated shape names of package z to androidx.compose.foundation.shape. */
package z

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object e_2 {
    /** RoundedCornerShape(size). */
    @JvmStatic
    fun a(size: Float): RoundedCornerShape = RoundedCornerShape(size.dp)
}
