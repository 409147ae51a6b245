/* The interop handle and request LambdaTask's kinds 7 and 8 work on: a handle owns a coroutine scope, a request a pending value. */
package ui.interop

import kotlinx.coroutines.CoroutineScope

class InteropHandle(@JvmField val scope: CoroutineScope)

class InteropRequest {
    @JvmField
    var pending: Any? = null
}
