/* Names this package's UI code gives library types and calls: F is the layout MeasurePolicy. */
package app.ui.render

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.PinnableContainer

typealias F = MeasurePolicy

/** The pinnable-container composition local (LocalPinnableContainer), as M_2.a. */
object M_2 {
    @JvmField
    val a: ProvidableCompositionLocal<PinnableContainer?> = LocalPinnableContainer
}

/** ProvidableCompositionLocal.provides(value). */
fun <T> ProvidableCompositionLocal<T>.a(value: T): ProvidedValue<T> = provides(value)
