/* Joins the obfuscated names of package P4 to kotlinx.coroutines. */
package P4

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.withContext

typealias w0_2 = Job

object D_2 {
    suspend fun <T> J(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)

    /** launch with its defaults: a null context or start stands for the default. */
    fun z(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)
}

object M_2 {
    val b get() = Dispatchers.Default
}
