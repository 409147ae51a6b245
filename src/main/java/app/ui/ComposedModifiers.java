/* Compose UI's materializeModifier, which Compose UI keeps internal, for the layout code in Kotlin. */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ComposedModifiers {
    private ComposedModifiers() {
    }

    /** materializeModifier: resolves the composed parts of a modifier for a layout node. */
    public static Modifier materializeModifier(Composer composer, Modifier modifier) {
        return androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, modifier);
    }
}
