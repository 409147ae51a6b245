/*
 * Adapts two composable calls to one two-argument callback, chosen by kind. Kind 0 renders
 * HomeScreen from three callbacks and a SettingsViewModel, and kind 1 renders ConfirmDialog from two
 * strings and two callbacks. The shared fields first and second hold different types per kind and
 * invoke casts them back, so the constructor used decides which casts succeed.
 */
package app.scan.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.AppUtilsKt;

public final class DialogContentWrapper implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final int flags;
    public final Object first;
    public final Object second;
    public final kotlin.jvm.functions.Function0 firstCallback;
    public final kotlin.jvm.functions.Function0 secondCallback;

    public DialogContentWrapper(String string, String string2, kotlin.jvm.functions.Function0 callback, kotlin.jvm.functions.Function0 callback2, int n) {
        this.kind = 1;
        this.first = string;
        this.second = string2;
        this.firstCallback = callback;
        this.secondCallback = callback2;
        this.flags = n;
    }

    public DialogContentWrapper(kotlin.jvm.functions.Function0 callback, kotlin.jvm.functions.Function0 callback2, kotlin.jvm.functions.Function0 callback3, SettingsViewModel settingsViewModel, int n) {
        this.kind = 0;
        this.firstCallback = callback;
        this.secondCallback = callback2;
        this.first = callback3;
        this.second = settingsViewModel;
        this.flags = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
                ((Integer)object2).intValue();
                // The stored flags get bit 0 forced on before updateChangedFlags; for example 6 becomes 7,
                // and 7 stays 7.
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                HomeComposablesKt.HomeScreen(this.firstCallback, this.secondCallback, (kotlin.jvm.functions.Function0)this.first, (SettingsViewModel)this.second, composer, n, 0);
                return kotlin.Unit.INSTANCE;
            }
            case 1: 
        }
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
        ((Integer)object2).intValue();
        int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        AppUtilsKt.ConfirmDialog((String)this.first, (String)this.second, this.firstCallback, this.secondCallback, composer, n);
        return kotlin.Unit.INSTANCE;
    }
}
