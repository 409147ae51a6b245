/*
 * Draws the player's palette from the cover art with the palette library: the dark swatches tint
 * the background and the vibrant one becomes the accent. A swatch the image lacks keeps the
 * default track colour.
 */
package app.ui.aura

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color
import androidx.palette.graphics.Palette as CoverPalette

suspend fun buildPalette(bitmap: Bitmap): Palette {
    val colors = CoverPalette.from(bitmap).generate()
    return Palette(
        primary = Color(colors.getDarkVibrantColor(colors.getDominantColor(DEFAULT_PRIMARY))),
        secondary = Color(colors.getDarkMutedColor(DEFAULT_SECONDARY)),
        accent = Color(colors.getVibrantColor(colors.getLightVibrantColor(DEFAULT_ACCENT))),
    )
}

// The colours AudioTrack falls back to.
private const val DEFAULT_PRIMARY = 0xFF2B4C7E.toInt()
private const val DEFAULT_SECONDARY = 0xFF4A2C5A.toInt()
private const val DEFAULT_ACCENT = 0xFF1F6E6C.toInt()
