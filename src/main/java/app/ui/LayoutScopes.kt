/* The density of a BoxWithConstraints scope, which the library's scope keeps in a private field. */
package app.ui

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.unit.Density

/**
 * The scope's density, read back as the ratio of the bounded maximum width in pixels to the same
 * width in dp (1 when the width is unbounded).
 */
val BoxWithConstraintsScope.density: Density
    get() = Density(if (constraints.hasBoundedWidth && maxWidth.value > 0f) constraints.maxWidth / maxWidth.value else 1f)
