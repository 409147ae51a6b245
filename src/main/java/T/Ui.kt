/* Joins the obfuscated Compose UI names of package T (Modifier, Alignment) to androidx.compose.ui. T.a_2 is the Java class beside this file. */
package T

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

typealias o_2 = Modifier
typealias g = Alignment

/** The Modifier companion, the empty modifier chains start from. */
object l_2 {
    @JvmField
    val b: Modifier = Modifier
}

/** Alignment's companion values. */
object b_2 {
    @JvmField
    val f: Alignment = Alignment.Center
    @JvmField
    val j: Alignment = Alignment.TopStart
    @JvmField
    val o: Alignment.Vertical = Alignment.Top
    @JvmField
    val p: Alignment.Vertical = Alignment.CenterVertically
    @JvmField
    val q: Alignment.Horizontal = Alignment.Start
    @JvmField
    val r: Alignment.Horizontal = Alignment.CenterHorizontally
}
