/* The DisposableEffect body of a pinnable item, as a lambda class whose callers pass its kind. */
package app.ui

import androidx.compose.runtime.DisposableEffectScope

/** Kind 10: the DisposableEffect body of a pinnable item, which releases its pins on dispose. */
class ReleasePinsEffect(
    private val kind: Int,
    private val payload: Any?,
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? = when (kind) {
        10 -> (scope as DisposableEffectScope).onDispose { (payload as LazyLayoutPinnableItem).onDisposed() }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
