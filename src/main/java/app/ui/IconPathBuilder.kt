/*
 * The vector PathBuilder as the icon code of the player and setup screens builds it: constructed with
 * the kind 2 that code passes, its node list open to additions, its path commands under their own names.
 */
package app.ui

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

/** A PathBuilder; the icons pass kind 2, which selects nothing. [nodes] is the builder's node list. */
class IconPathBuilder(@Suppress("UNUSED_PARAMETER") kind: Int) {
    private val builder = PathBuilder()

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val nodes: MutableList<PathNode> = builder.nodes as MutableList<PathNode>

    fun close() { builder.close() }
    fun curveTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) { builder.curveTo(x1, y1, x2, y2, x3, y3) }
    fun curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
        builder.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
    }
    fun horizontalLineToRelative(dx: Float) { builder.horizontalLineToRelative(dx) }
    fun lineTo(x: Float, y: Float) { builder.lineTo(x, y) }
    fun lineToRelative(dx: Float, dy: Float) { builder.lineToRelative(dx, dy) }
    fun moveTo(x: Float, y: Float) { builder.moveTo(x, y) }
    fun reflectiveCurveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float) { builder.reflectiveCurveToRelative(dx1, dy1, dx2, dy2) }
    fun verticalLineTo(y: Float) { builder.verticalLineTo(y) }
    fun verticalLineToRelative(dy: Float) { builder.verticalLineToRelative(dy) }
}
