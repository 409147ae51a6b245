/* Joins the obfuscated library members of the R8-merged holder Y5.h_2. */
package Y5

import android.content.Context
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.core.content.ContextCompat

object h_2 {
    /** Cached Icons.Rounded.RepeatOne, built on first use. */
    @JvmStatic
    var c: ImageVector? = null

    /** ContextCompat.checkSelfPermission(context, permission). */
    @JvmStatic
    fun i(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
}
