/* The size and padding modifiers for the views that carry their dp values as plain Floats. */
package app.ui

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object DpModifiers {
    /** modifier.height(height.dp). */
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    /** modifier.padding(all.dp). */
    fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    /** modifier.padding(horizontal.dp, vertical.dp). */
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

    /** padding(horizontal, vertical) with its default mask: bit 1 horizontal, bit 2 vertical (default 0.dp). */
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        modifier.padding(if (mask and 1 != 0) 0.dp else horizontal.dp, if (mask and 2 != 0) 0.dp else vertical.dp)

    /** modifier.size(size.dp). */
    fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
}
