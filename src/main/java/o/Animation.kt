/* Joins the obfuscated animation names of package o to androidx.compose.animation.core. o.g is the Java class beside this file. */
package o

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring

object d_2 {
    /** spring(dampingRatio, stiffness, visibilityThreshold); mask bit 4 selects the default threshold (null). */
    @JvmStatic
    fun i(dampingRatio: Float, stiffness: Float, visibilityThreshold: Float?, mask: Int): SpringSpec<Float> =
        spring(dampingRatio, stiffness, if (mask and 4 != 0) null else visibilityThreshold)
}
