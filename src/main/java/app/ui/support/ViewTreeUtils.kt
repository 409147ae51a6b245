/*
 * provideValues remembers one LazyLayoutPinnableItem per key and state, stores index in it, keeps
 * its parent link in step with the item read from LocalPinnableContainer, and hands
 * local.provides(item) together with content to CompositionLocalProvider.
 * findComponent uses ViewLookup's parent and tag steps to find a ViewModelOwner for a view.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.support

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.ui.RuntimeCalls
import app.ui.SnapshotCalls
import app.ui.isSkipping
import app.ui.readObserver
import androidx.compose.ui.layout.LocalPinnableContainer
import callback.Callback1
import app.ui.LazyLayoutPinnableItem
import app.ui.LazyLayoutPinnedItemList
import app.ui.ReleasePinsEffect
import app.ui.getIntValue
import app.ui.getValue
import app.ui.setIntValue
import app.ui.setValue

object ViewTreeUtils {
    @JvmStatic
    fun provideValues(
        key: Any?,
        index: Int,
        state: LazyLayoutPinnedItemList,
        content: ComposableLambda,
        composer: Composer,
        changed: Int,
    ) {
        composer.startRestartGroup(-2079116560)
        var dirty: Int
        // Each parameter has a slot in changed (key 0x6, index 0x30, state 0x180, content 0xc00);
        // an empty slot gets the high code (4, 32, 256, 2048) when the composer check is true and
        // the low one (2, 16, 128, 1024) otherwise.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changedInstance(key)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changedInstance(state)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changedInstance(content)) 2048 else 1024)
        }
        // Only all-low slots give 1170 (2 + 16 + 128 + 1024) under mask 0x493; with isSkipping() also
        // true, the body is left to skipToGroupEnd().
        if ((dirty and 0x493) == 1170 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val invalid = composer.changed(key) or composer.changed(state)
            var remembered = composer.rememberedValue()
            val empty = Composer.Empty
            // The item is rebuilt only when key or state reports a change or nothing is stored yet.
            if (invalid || remembered === empty) {
                remembered = LazyLayoutPinnableItem(key, state)
                composer.updateRememberedValue(remembered)
            }
            val item = remembered as LazyLayoutPinnableItem
            val indexState = item.index
            val parentHandle = item.parentHandle
            val parentContainer = item.parentPinnableContainer
            indexState.setIntValue(index)
            val local = LocalPinnableContainer
            var parent = composer.consume(local) as LazyLayoutPinnableItem?

            // Update the parent without observing the reads in the current snapshot.
            val snapshot = SnapshotCalls.currentThreadSnapshot()
            val readObserver = if (snapshot != null) snapshot.readObserver() else null
            val previous = SnapshotCalls.makeCurrentNonObservable(snapshot)
            try {
                // The handles move only when the parent item changes and its pinsCount is positive:
                // the old holder gets release() and the new parent gets pin().
                if (parent !== parentContainer.getValue() as LazyLayoutPinnableItem?) {
                    parentContainer.setValue(parent)
                    if (item.pinsCount.getIntValue() > 0) {
                        val value = parentHandle.getValue() as LazyLayoutPinnableItem?
                        if (value != null) {
                            value.release()
                        }
                        if (parent != null) {
                            parent.pin()
                        } else {
                            parent = null
                        }
                        parentHandle.setValue(parent)
                    }
                }
            } finally {
                SnapshotCalls.restoreNonObservable(snapshot, previous, readObserver)
            }

            val itemChanged = composer.changed(item)
            var effect = composer.rememberedValue()
            if (itemChanged || effect === empty) {
                effect = ReleasePinsEffect(10, item)
                composer.updateRememberedValue(effect)
            }
            @Suppress("UNCHECKED_CAST")
            RuntimeCalls.disposableEffect(item, effect as Callback1, composer)
            // (dirty shr 6) and 0x70 moves content's slot to the second position: dirty 1170 gives
            // 16, which becomes 24 with the added 8.
            RuntimeCalls.compositionLocalProvider(local.provides(item), content, composer, ((dirty shr 6) and 0x70) or 8)
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope(ProvideValuesRestart(key, index, state, content, changed))
        }
    }

    @JvmStatic
    fun findComponent(view: android.view.View): ViewModelOwner? =
        generateSequence<Any>(view, ViewLookup.parentFinder)
            .mapNotNull(ViewLookup.tagFinder)
            .firstOrNull() as ViewModelOwner?
}
