/*
 * How the Java-facing views and joins run a composable with the composer their callers hand in (as
 * QrCodeCall and the Text of MaterialText.kt do inline).
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** Runs content with the caller's composer. */
fun runWith(composer: Composer, content: @Composable () -> Unit) {
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}
