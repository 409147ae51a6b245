/*
 * Turns a string-only callback into an indexed one by incrementing the shared counter before each
 * call, so a counter starting at 0 passes 1 first; both branches do the same.
 */
package app.webdav

import kotlin.jvm.internal.Ref

class IndexedCallback(val index: Ref.IntRef, val callback: (Int, String) -> Unit, val type: Int) : (String) -> Unit {
    override fun invoke(parent: String) {
        when (type) {
            0 -> {
                val idx = ++index.element
                callback.invoke(idx, parent)
            }
            else -> {
                val idx = ++index.element
                callback.invoke(idx, parent)
            }
        }
    }
}
