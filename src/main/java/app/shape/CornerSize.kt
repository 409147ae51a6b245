/* A corner's size, in pixels for a shape of a given packed size and density (foundation's CornerSize). */
package app.shape

import androidx.compose.ui.unit.Density

interface CornerSize {
    fun toPx(shapeSize: Long, density: Density): Float
}
