/*
 * After a short delay, derives a three-colour palette from hashes of the album and artist names,
 * and stores it only if no palette is set yet.
 */
package app.favorites

import androidx.compose.ui.graphics.Color
import app.ui.aura.Palette
import com.solvitec.tv.core.data.db.AlbumSummary
import kotlinx.coroutines.delay

suspend fun LibraryViewModel.generateAlbumColors(album: AlbumSummary) {
    delay(160L)
    val hashA = album.album.hashCode()
    val hashB = album.artist.hashCode()
    // Masking keeps only the low 8 bits, even for negative hashes. This gives 256 hue steps; for
    // example, 128 becomes 128/255*360 ≈ 180.7 degrees.
    val hue = ((hashA * 31 + hashB) and 0xFF) / 255f * 360f
    val palette = Palette(
        primary = Color.hsl(hue, 0.48f, 0.28f),
        secondary = Color.hsl((hue + 42f) % 360f, 0.42f, 0.20f),
        accent = Color.hsl(hue, 0.62f, 0.46f),
    )
    albumColors.compareAndSet(null, palette)
}
