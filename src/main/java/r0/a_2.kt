/* The R8-merged lambda class r0.a_2, with the kind its callers construct. */
package r0

import androidx.compose.runtime.DisposableEffectScope
import x.G

/** Kind 10: the DisposableEffect body of a pinnable item, which releases its pins on dispose. */
class a_2(
    private val kind: Int,
    private val payload: Any?,
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? = when (kind) {
        10 -> (scope as DisposableEffectScope).onDispose { (payload as G).onDisposed() }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
