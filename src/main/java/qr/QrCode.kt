/*
 * Joins qr.QrCode.render, the QR image as decompiled code calls it (size in dp, then the composer and
 * its $changed), to app.qr.QrCodeImage: the call runs in a composable lambda invoked with that composer.
 */
package qr

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import app.qr.QrCodeImage

object QrCode {
    @JvmStatic
    fun render(content: String, contentDescription: String?, size: Float, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) {
        val call: @Composable () -> Unit = { QrCodeImage(content, contentDescription, size.dp) }
        @Suppress("UNCHECKED_CAST")
        (call as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
