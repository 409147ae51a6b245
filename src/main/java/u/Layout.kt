/*
 * Joins the obfuscated foundation-layout names of package u to androidx.compose.foundation.layout
 * (scopes, Arrangement). The measure-policy and Spacer calls are the Java classes beside this file.
 */
package u

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

typealias r_2 = ColumnScope
typealias t_2 = BoxWithConstraintsScope
typealias G = MeasurePolicy

/** BoxWithConstraintsScope.constraints. */
val BoxWithConstraintsScope.b: Constraints get() = constraints

/**
 * The scope's density (a private field of the library's scope, read back here as the ratio of the
 * bounded maximum width in pixels to the same width in dp).
 */
val BoxWithConstraintsScope.a: Density
    get() = Density(if (constraints.hasBoundedWidth && maxWidth.value > 0f) constraints.maxWidth / maxWidth.value else 1f)

/** Arrangement values. */
object i_2 {
    @JvmField
    val b: Arrangement.Vertical = Arrangement.Top
    @JvmField
    val e: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween

    /** Arrangement.spacedBy(space). */
    @JvmStatic
    fun g(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}

/** Arrangement.spacedBy(space, alignment). */
fun f_2(space: Float, alignment: Alignment.Horizontal): Arrangement.Horizontal = Arrangement.spacedBy(space.dp, alignment)

/** The horizontal alignment of a spacedBy row, given by its bias (1 = end). */
fun h_2(@Suppress("UNUSED_PARAMETER") kind: Int, bias: Int): Alignment.Horizontal = BiasAlignment.Horizontal(bias.toFloat())
