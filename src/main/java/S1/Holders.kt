/* Joins the obfuscated members of the R8-merged holder S1.f_2. */
package S1

import androidx.compose.ui.graphics.vector.ImageVector

object f_2 {
    /** Cached Icons.Rounded.Repeat, built on first use. */
    @JvmStatic
    var b: ImageVector? = null
}

/** The R8-merged lambda class S1.m_2; app.util.SharedDefaults holds its kind-2 instance, which nothing invokes. */
class m_2(@JvmField val kind: Int)
