/*
 * The colours a screen is tinted with: three background glows (primary, secondary, tertiary) and
 * the colour drawn on top of them. The player takes one from the current track's fallback colours
 * at each track change, then replaces it with one drawn from the loaded cover art.
 */
package app.ui.aura

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color
import androidx.palette.graphics.Palette as CoverPalette

data class Palette(
    val primary: Color,
    val secondary: Color,
    val tertiary: Color,
    val contentColor: Color = Color.White,
) {
    /** The highlight colour (focus glow, selected tab): the third colour. */
    val accent: Color get() = tertiary
}

/**
 * Draws a palette from [bitmap] with the palette library: the dark swatches tint the background,
 * the vibrant one becomes the accent. A swatch the image lacks keeps the default colour.
 */
suspend fun PaletteBuilderSuspend(bitmap: Bitmap): Palette {
    val colors = CoverPalette.from(bitmap).generate()
    return Palette(
        primary = Color(colors.getDarkVibrantColor(colors.getDominantColor(DEFAULT_PRIMARY))),
        secondary = Color(colors.getDarkMutedColor(DEFAULT_SECONDARY)),
        tertiary = Color(colors.getVibrantColor(colors.getLightVibrantColor(DEFAULT_ACCENT))),
    )
}

// The colours AudioTrack falls back to.
private const val DEFAULT_PRIMARY = 0xFF2B4C7E.toInt()
private const val DEFAULT_SECONDARY = 0xFF4A2C5A.toInt()
private const val DEFAULT_ACCENT = 0xFF1F6E6C.toInt()
