/* The restart lambda of ViewTreeUtils.provideValues. */
package app.ui.support

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.ui.LazyLayoutPinnedItemList
import app.ui.RuntimeCalls

/** Runs ViewTreeUtils.provideValues again with the arguments of the call it restarts. */
class ProvideValuesRestart(
    private val key: Any?,
    private val index: Int,
    private val state: LazyLayoutPinnedItemList,
    private val content: ComposableLambda,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        ViewTreeUtils.provideValues(key, index, state, content, composer, RuntimeCalls.updateChangedFlags(changed or 1))
}
