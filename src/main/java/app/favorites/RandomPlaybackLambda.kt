/*
 * Draws a single GradientCard with a fixed two-colour gradient and no modifier, passing
 * accentColor and onPlay through, and skips itself when the composer allows it.
 */
package app.favorites

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import app.ui.GradientCard

class RandomPlaybackLambda(private val accentColor: Long, private val onPlay: () -> Unit) :
    Function3<LazyGridItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyGridItemScope, composer: Composer, changed: Int) {
        // Returns without drawing only when flags masked with 17 equal 16 and the composer is
        // skipping.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        GradientCard(
            "随机漫步",
            "一键全库无损随机起播",
            listOf(Color(0xFF4F2B56), Color(0xFF1D1528)),
            accentColor,
            onPlay,
            null,
            0.0f,
            composer, 438, 96
        )
    }
}
