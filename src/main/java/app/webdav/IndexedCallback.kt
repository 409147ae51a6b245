/*
 * Turns a string-only callback into an indexed one by incrementing the shared counter before each
 * call, so a counter starting at 0 passes 1 first; both branches do the same.
 */
package app.webdav

import kotlin.jvm.internal.Ref

class IndexedCallback(val counter: Ref.IntRef, val callback: (Int, String) -> Unit, val type: Int) : (String) -> Unit {
    override fun invoke(name: String) {
        when (type) {
            0 -> {
                val count = ++counter.element
                callback.invoke(count, name)
            }
            else -> {
                val count = ++counter.element
                callback.invoke(count, name)
            }
        }
    }
}
