/* Joins the obfuscated names of package P4 to kotlinx.coroutines. */
package P4

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

typealias w0_2 = Job

object D_2 {
    suspend fun <T> J(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)
}

object M_2 {
    val b get() = Dispatchers.Default
}
