/*
 * A shared empty composable, used where a content lambda is required.
 */
package app.ui.render

import androidx.compose.runtime.Composable

internal val ContentLambda: @Composable () -> Unit = {}
