/*
 * A material icon's builder and path, as material-icons' materialIcon and materialPath make them,
 * for the rounded icons the player and setup screens build once (see IconCache).
 */
package app.ui

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

object MaterialIcons {
    /** The builder material icons start from: 24 x 24 dp over a 24 x 24 viewport. */
    fun iconBuilder(name: String, autoMirror: Boolean): ImageVector.Builder = ImageVector.Builder(
        name = name,
        defaultWidth = 24.0f.dp,
        defaultHeight = 24.0f.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f,
        autoMirror = autoMirror,
    )

    /** A material icon path: the nodes filled with fill, as materialPath adds them. */
    @JvmStatic
    fun addPath(builder: ImageVector.Builder, pathData: List<PathNode>, fill: Brush): ImageVector.Builder = builder.addPath(
        pathData = pathData,
        pathFillType = DefaultFillType,
        fill = fill,
        fillAlpha = 1f,
        stroke = null,
        strokeAlpha = 1f,
        strokeLineWidth = 1f,
        strokeLineCap = StrokeCap.Butt,
        strokeLineJoin = StrokeJoin.Bevel,
        strokeLineMiter = 1f,
    )
}
