/* Joins the obfuscated unit names of package M0 to androidx.compose.ui.unit. */
package M0

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

typealias e_2 = Dp

/** A Density with Dp.toPx under R, for Java callers (which pass the dp value as a Float). */
interface b_2 : Density {
    fun R(dp: Float): Float = dp.dp.toPx()
}

/** Dp.value. */
val Dp.f: Float get() = value

/** Density.toDp(px), as a dp value. */
fun Density.D(px: Int): Float = px.toDp().value

object a_2 {
    /** Constraints.hasBoundedWidth. */
    @JvmStatic
    fun c(constraints: Constraints): Boolean = constraints.hasBoundedWidth

    /** Constraints.maxWidth. */
    @JvmStatic
    fun g(constraints: Constraints): Int = constraints.maxWidth
}
