/*
 * A CoroutineScope that is also AutoCloseable. Closing it cancels its context's Job, and with it
 * every coroutine launched in the scope.
 */
package app.ui.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class CloseableCoroutineScope(coroutineContext: CoroutineContext) :
    AutoCloseable,
    CoroutineScope {
    override val coroutineContext: CoroutineContext = coroutineContext

    override fun close() {
        coroutineContext.cancel()
    }
}
