/*
 * Composer calls in the form that the hand-written layout code of the screens (PlayerOverlayContent,
 * ScanSourceContent, ScanSetupContent, FocusAuraModifier, ViewTreeUtils) uses: two members read
 * through a call, the close of a node or a replace group chosen by a flag, and Updater.set.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater

/** Composer.skipping. */
fun Composer.isSkipping(): Boolean = skipping

/** Composer.currentCompositionLocalMap. */
fun Composer.currentCompositionLocalMap(): CompositionLocalMap = currentCompositionLocalMap

/** Closes the current node (endNode) when isNode is set, else the current replace group (endReplaceGroup). */
fun Composer.endNodeOrReplaceGroup(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

/** Updater.set: writes value into the current node through block when it changed. */
@Suppress("UNCHECKED_CAST")
fun <V> updaterSet(composer: Composer, value: V, block: Function2<*, *, *>) =
    Updater<Any?>(composer).set(value, block as Any?.(V) -> Unit)
