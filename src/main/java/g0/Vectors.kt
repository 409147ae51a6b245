/*
 * Joins the obfuscated vector names of package g0 to androidx.compose.ui.graphics.vector: the
 * ImageVector builder as material-icons uses it (materialIcon / materialPath) and the path nodes.
 */
package g0

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

typealias e_2 = ImageVector
typealias i_2 = PathNode.CurveTo
typealias j_2 = PathNode.HorizontalTo
typealias k_2 = PathNode.LineTo
typealias l_2 = PathNode.MoveTo
typealias n_2 = PathNode.RelativeCurveTo
typealias p_2 = PathNode.RelativeLineTo
typealias r_2 = PathNode.RelativeVerticalTo

/** PathNode.Close. */
object h_2 {
    @JvmField
    val b: PathNode = PathNode.Close
}

/** The default path fill type. */
object y_2 {
    val a: PathFillType = DefaultFillType
}

/** ImageVector.Builder.build(). */
fun ImageVector.Builder.b(): ImageVector = build()

object d_2 {
    /** The builder material icons start from: 24 x 24 dp over a 24 x 24 viewport. */
    operator fun invoke(name: String, autoMirror: Boolean): ImageVector.Builder = ImageVector.Builder(
        name = name,
        defaultWidth = 24.0f.dp,
        defaultHeight = 24.0f.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f,
        autoMirror = autoMirror,
    )

    /** A material icon path: the nodes filled with fill, as materialPath adds them. */
    @JvmStatic
    fun a(builder: ImageVector.Builder, pathData: List<PathNode>, fill: Brush): ImageVector.Builder = builder.addPath(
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
