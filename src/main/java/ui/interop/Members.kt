/* Library members under the names the lambdas of this package call them by. */
package ui.interop

import androidx.compose.runtime.Composer
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsPropertyKey

/** Composer.skipping. */
fun Composer.canSkip(): Boolean = skipping

/** The configuration's properties by key. */
val SemanticsConfiguration.props: Map<SemanticsPropertyKey<*>, Any?> get() = associate { it.key to it.value }
