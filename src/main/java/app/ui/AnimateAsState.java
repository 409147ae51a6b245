/* Compose animation's animateFloatAsState composable, for Kotlin code that holds a composer. */
package app.ui;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

public final class AnimateAsState {
    private AnimateAsState() {
    }

    /**
     * animateFloatAsState(targetValue, animationSpec, label) with the default visibility threshold and
     * no finished listener ($default bits 4 and 16), called with the caller's composer and $changed.
     */
    public static State<Float> animateFloatAsState(float targetValue, AnimationSpec<Float> animationSpec, String label, Composer composer, int changed) {
        return androidx.compose.animation.core.AnimateAsStateKt.animateFloatAsState(targetValue, animationSpec, 0f, label, null, composer, changed, 20);
    }
}
