/*
 * Builds a full-width column of SettingRow entries. The first is a 全部音源 row, selected when
 * selectedId is null. After it comes one row per source, selected when its id equals selectedId.
 * The column node is emitted directly through the composer. Each row's click callback is
 * remembered in its own replace group and rebuilt only when onSelect changes or, for source rows,
 * the source instance changes.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.favorites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.ui.SettingRow
import app.ui.MeasurePolicies
import com.solvitec.tv.core.data.db.SourceEntity

class SourceListLambda(
    private val selectedId: String?,
    private val accentColor: Long,
    private val onSelect: (Any?) -> Unit,
    private val sources: List<SourceEntity>,
) : Function3<LazyGridItemScope, Composer, Int, Unit> {

    override fun invoke(scope: LazyGridItemScope, composer: Composer, flags: Int) {
        if ((flags and 17) == 16 && composer.skipping) composer.skipToGroupEnd() else {
            val spacing = Arrangement.spacedBy(10.dp)
            val modifier = Modifier.fillMaxWidth(1.0f)
            // Rows sit 10dp apart and are centred horizontally.
            val measurePolicy = MeasurePolicies.column(spacing, Alignment.CenterHorizontally, composer, 6)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materializeModifier(modifier)
            val factory = ComposeUiNode.Constructor
            // A node is created only while inserting; otherwise the existing one is reused. This
            // call must be paired with the endNode at the end of the branch.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The composite key hash is written to the node only when inserting or when it differs
            // from the remembered value, which avoids a redundant node update.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                composer.updateRememberedValue(keyHash)
                composer.apply(keyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)

            val selected = selectedId
            val allSelected = selected == null
            composer.startReplaceGroup(-1578671231)
            val onSelect = this.onSelect
            val selectChanged = composer.changed(onSelect)
            var allCallback = composer.rememberedValue()
            val empty = Composer.Empty
            // Composer.Empty marks a slot with nothing remembered yet, so the first composition
            // always creates the callback.
            if (selectChanged || allCallback === empty) {
                allCallback = NullableCallbackAction(0, onSelect)
                composer.updateRememberedValue(allCallback)
            }
            composer.endReplaceGroup()
            SettingRow("全部音源", allSelected, accentColor, allCallback as () -> Unit, composer, 6)

            composer.startReplaceGroup(-1578668042)
            // Every iteration opens a group with the same key, so remembered callbacks line up by
            // position. If sources are reordered, changedInstance sees a different source and the
            // callback is rebuilt.
            for (source in sources) {
                val name = source.name
                // Selection is decided by == on ids, not by object identity.
                val isSelected = selected == source.id
                composer.startReplaceGroup(-1290356862)
                val invalid = composer.changed(onSelect) or composer.changedInstance(source)
                var callback = composer.rememberedValue()
                if (invalid || callback === empty) {
                    callback = PendingCallback(onSelect, 1, source)
                    composer.updateRememberedValue(callback)
                }
                composer.endReplaceGroup()
                SettingRow(name, isSelected, accentColor, callback as () -> Unit, composer, 0)
            }
            composer.endReplaceGroup()
            composer.endNode()
        }
    }
}
