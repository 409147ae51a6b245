/*
 * Replays a stored QuickActionButton call when invoked with a composer, passing back the icon,
 * label, callback and modifier captured at construction.
 */
package app.scan.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class TextFieldComposable implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 onClick;
    public final androidx.compose.ui.Modifier modifier;
    public final String label;
    public final ImageVector icon;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * The first argument is kept in icon and the fourth in modifier. invoke
     * passes them to QuickActionButton in the same first and fourth positions.
     */
    public TextFieldComposable(ImageVector icon, String string, kotlin.jvm.functions.Function0 callback, androidx.compose.ui.Modifier modifier, int n2, int n3) {
        this.icon = icon;
        this.label = string;
        this.onClick = callback;
        this.modifier = modifier;
        this.changedFlags = n2;
        this.defaultFlags = n3;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
        int n2 = (Integer)object2;
        n2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ImageVector icon = this.icon;
        String label = this.label;
        androidx.compose.ui.Modifier modifier = this.modifier;
        int defaultFlags = this.defaultFlags;
        HomeComposablesKt.QuickActionButton(icon, label, this.onClick, modifier, composer, n2, defaultFlags);
        return kotlin.Unit.INSTANCE;
    }
}
