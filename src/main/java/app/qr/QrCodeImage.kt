/*
 * A QR code of content, size dp square on a white tile. QrCodeLoader encodes it off the main thread
 * (again when content changes); the tile stays blank until the bitmap is ready or when content is
 * blank.
 */
package app.qr

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.aura.QrCodeLoader

@Composable
fun QrCodeImage(content: String, contentDescription: String?, size: Dp, modifier: Modifier = Modifier) {
    val bitmap = remember(content) { mutableStateOf<ImageBitmap?>(null) }
    LaunchedEffect(content) { QrCodeLoader(content, bitmap).load() }
    Box(modifier.size(size).clip(RoundedCornerShape(10.dp)).background(Color.White).padding(4.dp)) {
        val image = bitmap.value
        if (image != null) {
            // Nearest-neighbour scaling keeps the modules sharp.
            Image(image, contentDescription, Modifier.fillMaxSize(), filterQuality = FilterQuality.None)
        }
    }
}
