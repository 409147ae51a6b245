/*
 * Names the library view model's extension functions use for things that stand elsewhere under
 * other names: the album palette (app.ui.aura.Palette, whose third colour is the accent) and the
 * player's state holder (the controller itself, whose playbackState is the state flow).
 */
package app.favorites

import app.audio.player.PlayerController
import app.ui.aura.Palette
import androidx.compose.ui.graphics.Color

object Color2 {
    fun Palette(primary: Color, secondary: Color, accent: Color): Palette = app.ui.aura.Palette(primary, secondary, accent)
}

internal val PlayerController.state: PlayerController get() = this
