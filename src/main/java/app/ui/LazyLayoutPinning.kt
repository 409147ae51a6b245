/*
 * The lazy-layout pinning pieces ViewTreeUtils.provideValues works with. foundation keeps
 * LazyLayoutPinnableItem and LazyLayoutPinnedItemList internal, so they are written here with the
 * members that code reads, as state objects, and with the accessors that code calls on them.
 */
package app.ui

import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.layout.PinnableContainer

/** The items of a lazy layout that are pinned at the moment (LazyLayoutPinnedItemList). */
class LazyLayoutPinnedItemList {
    @JvmField
    val items: MutableList<LazyLayoutPinnableItem> = mutableStateListOf()
}

/**
 * One lazy-layout item that can be pinned and pins its parent container while pinned
 * (LazyLayoutPinnableItem): its index, its pin count, the handle it holds on its parent and that parent.
 */
class LazyLayoutPinnableItem(
    @JvmField val key: Any?,
    private val pinnedItemList: LazyLayoutPinnedItemList,
) : PinnableContainer, PinnableContainer.PinnedHandle {
    @JvmField
    val index: MutableIntState = mutableIntStateOf(-1)

    @JvmField
    val pinsCount: MutableIntState = mutableIntStateOf(0)

    @JvmField
    val parentHandle: MutableState<Any?> = mutableStateOf(null)

    @JvmField
    val parentPinnableContainer: MutableState<Any?> = mutableStateOf(null)

    override fun pin(): PinnableContainer.PinnedHandle {
        if (pinsCount.intValue == 0) {
            pinnedItemList.items.add(this)
            parentHandle.value = (parentPinnableContainer.value as PinnableContainer?)?.pin()
        }
        pinsCount.intValue++
        return this
    }

    override fun release() {
        check(pinsCount.intValue > 0) { "Release should only be called once" }
        pinsCount.intValue--
        if (pinsCount.intValue == 0) {
            pinnedItemList.items.remove(this)
            (parentHandle.value as PinnableContainer.PinnedHandle?)?.release()
            parentHandle.value = null
        }
    }

    /** Releases every pin the item still holds when it leaves the composition. */
    fun onDisposed() {
        repeat(pinsCount.intValue) { release() }
    }
}

/** MutableIntState.intValue = value. */
fun MutableIntState.setIntValue(value: Int) {
    intValue = value
}

/** IntState.intValue. */
fun IntState.getIntValue(): Int = intValue

/** State.value. */
fun <T> State<T>.getValue(): T = value

/** MutableState.value = value. */
fun <T> MutableState<T>.setValue(value: T) {
    this.value = value
}
