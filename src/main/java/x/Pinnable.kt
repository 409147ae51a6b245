/*
 * The lazy-layout pinning pieces the decompiled ViewTreeUtils.provideValues works with, in the package
 * it names. foundation keeps LazyLayoutPinnableItem and LazyLayoutPinnedItemList internal, so they are
 * written here with the members that code reads: G is a pinnable item (c its index, d its pin count,
 * e the handle it holds on its parent, f the parent container), H_2 the list of pinned items and
 * y_2 the restart lambda of provideValues.
 */
package x

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.Composer
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.layout.PinnableContainer
import app.ui.support.ViewTreeUtils

/** The items of a lazy layout that are pinned at the moment (LazyLayoutPinnedItemList). */
class H_2 {
    @JvmField
    val items: MutableList<G> = mutableStateListOf()
}

/** One lazy-layout item that can be pinned and pins its parent container while pinned (LazyLayoutPinnableItem). */
class G(
    @JvmField val key: Any?,
    private val pinnedItemList: H_2,
) : PinnableContainer, PinnableContainer.PinnedHandle {
    @JvmField
    val c: MutableIntState = mutableIntStateOf(-1)

    @JvmField
    val d: MutableIntState = mutableIntStateOf(0)

    @JvmField
    val e: MutableState<Any?> = mutableStateOf(null)

    @JvmField
    val f: MutableState<Any?> = mutableStateOf(null)

    override fun pin(): PinnableContainer.PinnedHandle {
        if (d.intValue == 0) {
            pinnedItemList.items.add(this)
            e.value = (f.value as PinnableContainer?)?.pin()
        }
        d.intValue++
        return this
    }

    override fun release() {
        check(d.intValue > 0) { "Release should only be called once" }
        d.intValue--
        if (d.intValue == 0) {
            pinnedItemList.items.remove(this)
            (e.value as PinnableContainer.PinnedHandle?)?.release()
            e.value = null
        }
    }

    /** pin(). */
    fun a(): PinnableContainer.PinnedHandle = pin()

    /** release(). */
    fun b() = release()

    /** Releases every pin the item still holds when it leaves the composition. */
    fun onDisposed() {
        repeat(d.intValue) { release() }
    }
}

/** Restart lambda of ViewTreeUtils.provideValues. */
class y_2(
    private val key: Any?,
    private val index: Int,
    private val state: H_2,
    private val content: ComposableLambda,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        ViewTreeUtils.provideValues(key, index, state, content, composer, app.ui.RuntimeCalls.updateChangedFlags(changed or 1))
}

/** MutableIntState.setIntValue(value). */
fun MutableIntState.h(value: Int) {
    intValue = value
}

/** IntState.getIntValue(). */
fun IntState.g(): Int = intValue

/** State.getValue(). */
fun <T> State<T>.getValue(): T = value

/** MutableState.setValue(value). */
fun <T> MutableState<T>.setValue(value: T) {
    this.value = value
}
