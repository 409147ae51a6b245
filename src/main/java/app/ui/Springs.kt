/* Compose animation's spring with the default mask of its callers. */
package app.ui

import androidx.compose.animation.core.SpringSpec

object Springs {
    /** spring(dampingRatio, stiffness, visibilityThreshold); mask bit 4 selects the default threshold (null). */
    @JvmStatic
    fun spring(dampingRatio: Float, stiffness: Float, visibilityThreshold: Float?, mask: Int): SpringSpec<Float> =
        androidx.compose.animation.core.spring(dampingRatio, stiffness, if (mask and 4 != 0) null else visibilityThreshold)
}
