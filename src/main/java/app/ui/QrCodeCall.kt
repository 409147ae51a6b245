/*
 * The QR image (app.qr.QrCodeImage) as the setup screen calls it: size in dp, then the composer and
 * its $changed; the call runs in a composable lambda invoked with that composer.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import app.qr.QrCodeImage

object QrCodeCall {
    fun qrCodeImage(content: String, contentDescription: String?, size: Float, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) {
        val call: @Composable () -> Unit = { QrCodeImage(content, contentDescription, size.dp) }
        @Suppress("UNCHECKED_CAST")
        (call as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
