/*
 * Draws title inside a padded box. The background is translucent white when highlighted and
 * transparent otherwise, and the text colour switches between AppColors.highlightText and
 * AppColors.mutedText. The box layout node is emitted directly through the composer and centres
 * its single Text child, whose style comes from typography.style.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.favorites

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.ui.theme.AuraTypography
import app.ui.Text

class GlassSurfaceLambda(
    private val highlighted: Boolean,
    private val typography: AuraTypography,
    private val title: String,
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(scope: ColumnScope, composer: Composer, flags: Int) {
        if ((flags and 17) == 16 && composer.skipping) composer.skipToGroupEnd() else {
            val highlighted = this.highlighted
            val modifier = Modifier
                .background(if (highlighted) Color.White.copy(alpha = 0.22f) else Color.Transparent)
                .padding(horizontal = 16.dp, vertical = 6.dp)
            // Centred alignment, without propagating minimum constraints to the child.
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materializeModifier(modifier)
            val factory = ComposeUiNode.Constructor
            // A node is created only while inserting; otherwise the existing one is reused until
            // endNode closes it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is set on the node only when inserting or when it changed since the
            // last composition.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                composer.updateRememberedValue(keyHash)
                composer.apply(keyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)

            val style = typography.style
            val textColor = if (highlighted) AppColors.highlightText else AppColors.mutedText
            // Only title, colour and style are supplied; the remaining positional arguments are
            // left at zero, false or null.
            Text(
                title, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                style,
                composer, 0, 0, 65530
            )
            // Closes the node opened by startReusableNode, which every run of the drawing branch
            // must reach.
            composer.endNode()
        }
    }
}
