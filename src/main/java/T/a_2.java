/* Joins the obfuscated holder T.a_2 to Compose UI. */
package T;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class a_2 {
    private a_2() {
    }

    /** materializeModifier: resolves the composed parts of a modifier for a layout node. */
    public static Modifier d(Composer composer, Modifier modifier) {
        return androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, modifier);
    }
}
