/*
 * Composer calls in the form that the hand-written layout code of the screens (PlayerOverlayContent,
 * ScanSourceContent, ScanSetupContent, FocusAuraModifier, ViewTreeUtils, GlassSurfaceLambda,
 * SourceListLambda) uses: two members read through a call, the close of a node or a replace group
 * chosen by a flag, the modifier materialization, Updater.set and the part of Updater.set that
 * writes a changed Int.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier

/** Composer.skipping. */
fun Composer.isSkipping(): Boolean = skipping

/** Composer.currentCompositionLocalMap. */
fun Composer.currentCompositionLocalMap(): CompositionLocalMap = currentCompositionLocalMap

/** Closes the current node (endNode) when isNode is set, else the current replace group (endReplaceGroup). */
fun Composer.endNodeOrReplaceGroup(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

/** Resolves the composed parts of modifier for a layout node (Compose UI's materializeModifier). */
fun Composer.materializeModifier(modifier: Modifier): Modifier = ComposedModifiers.materializeModifier(this, modifier)

/** Updater.set: writes value into the current node through block when it changed. */
@Suppress("UNCHECKED_CAST")
fun <V> updaterSet(composer: Composer, value: V, block: Function2<*, *, *>) =
    Updater<Any?>(composer).set(value, block as Any?.(V) -> Unit)

/**
 * The branch of Updater.set(Int, block) that writes: remembers value and applies it to the current
 * node through block. The caller has already checked inserting / rememberedValue.
 */
@Suppress("UNCHECKED_CAST")
fun rememberAndApply(value: Int, composer: Composer, key: Int, block: Function2<*, *, *>) {
    composer.updateRememberedValue(value)
    composer.apply(key, block as Any?.(Int) -> Unit)
}
