/* Modifier.clip(shape), called with the modifier as its first argument. */
package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
