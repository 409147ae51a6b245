/*
 * Joins Composer.materializeModifier, as the decompiled layout code of app/favorites calls it, to
 * Compose UI's materializeModifier (reached through the Java holder T.a_2).
 */
package androidx.compose.ui

import androidx.compose.runtime.Composer

/** Resolves the composed parts of modifier for a layout node. */
fun Composer.materializeModifier(modifier: Modifier): Modifier = T.a_2.d(this, modifier)
