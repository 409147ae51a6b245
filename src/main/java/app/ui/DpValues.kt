/* Dp.toPx for a dp number, as the glow draw and (from Java) the shapes give it. */
@file:JvmName("DpValues")

package app.ui

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/** Dp.toPx() for a dp value. */
fun Density.dpToPx(dp: Float): Float = dp.dp.toPx()

/** Dp.toPx() for a dp value. */
fun Density.dpToPx(dp: Int): Float = dp.dp.toPx()
