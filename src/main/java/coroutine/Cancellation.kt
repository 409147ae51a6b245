/* Joins the outlined cancel helper coroutine.Cancellation to kotlinx.coroutines. */
package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.util.concurrent.CancellationException

object Cancellation {
    /** CoroutineScope.cancel(cause). */
    @JvmStatic
    fun cancel(scope: CoroutineScope, cause: CancellationException?) = scope.cancel(cause)
}
