/* Joins the obfuscated geometry names of package Z to androidx.compose.ui.geometry. */
package Z

import androidx.compose.ui.geometry.Size

/** Size's width (d) and height (b). */
object f_2 {
    @JvmStatic
    fun d(size: Size): Float = size.width

    @JvmStatic
    fun b(size: Size): Float = size.height
}
