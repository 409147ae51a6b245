/* Column's measure policy for the layout code that calls it with its composer and $changed. */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

/** Column's measure policy, through the Java holder u.u_2 (the library declares it internal). */
fun columnMeasurePolicy(
    verticalArrangement: Arrangement.Vertical,
    horizontalAlignment: Alignment.Horizontal,
    composer: Composer,
    changed: Int,
): MeasurePolicy = u.u_2.a(verticalArrangement, horizontalAlignment, composer, changed)
