/*
 * Joins the obfuscated holder androidx.compose.foundation.layout.a_2 to the size and padding modifiers,
 * and columnMeasurePolicy as the decompiled layout code calls it (with its composer and $changed).
 */
package androidx.compose.foundation.layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object a_2 {
    /** Modifier.fillMaxSize(). */
    @JvmField
    val c: Modifier = Modifier.fillMaxSize()

    /** fillMaxHeight(fraction). */
    @JvmStatic
    fun e(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxHeight(fraction)

    /** fillMaxWidth(fraction). */
    @JvmStatic
    fun f(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    /** height(dp). */
    @JvmStatic
    fun g(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    /** height(dp), as the player's control bar passes it (Dimens.controlBarPadding). */
    @JvmStatic
    fun g(modifier: Modifier, height: Dp): Modifier = modifier.height(height)

    /** padding(all). */
    @JvmStatic
    fun i(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    /** padding(horizontal, vertical). */
    @JvmStatic
    fun j(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

    /** padding(horizontal, vertical) with its default mask: bit 1 horizontal, bit 2 vertical (default 0.dp). */
    @JvmStatic
    fun k(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        modifier.padding(if (mask and 1 != 0) 0.dp else horizontal.dp, if (mask and 2 != 0) 0.dp else vertical.dp)

    /** size(dp). */
    @JvmStatic
    fun n(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
}

/** Column's measure policy, through app.ui.MeasurePolicies (the library declares it internal). */
fun columnMeasurePolicy(
    verticalArrangement: Arrangement.Vertical,
    horizontalAlignment: Alignment.Horizontal,
    composer: Composer,
    changed: Int,
): MeasurePolicy = app.ui.MeasurePolicies.column(verticalArrangement, horizontalAlignment, composer, changed)
