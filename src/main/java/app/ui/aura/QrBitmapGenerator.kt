/*
 * Encodes content with ZXing's QRCodeWriter, margin 1 and UTF-8, into a 512x512 bit matrix, then
 * copies it into an ARGB_8888 bitmap returned inside an ImageBitmap.
 */
package app.ui.aura

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Encodes the content as a 512x512 black-and-white QR code bitmap.
 */
class QrBitmapGenerator(private val content: String) 
{
    fun generate(): ImageBitmap 
    {
        val hints = mapOf(Pair(EncodeHintType.MARGIN, 1), Pair(EncodeHintType.CHARACTER_SET, "UTF-8"))
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 512, 512, hints)
        val width = 512
        val height = 512
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // 512 * 512 ints in row-major order, so pixel (x, y) sits at index y * 512 + x.
        val pixels = IntArray(width * height)
        for (y in 0 until height) 
        {
            val offset = y * width
            for (x in 0 until width) 
            {
                // Set modules become 0xFF000000, opaque black; clear ones become 0xFFFFFFFF,
                // opaque white.
                pixels[offset + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap.asImageBitmap()
    }
}
