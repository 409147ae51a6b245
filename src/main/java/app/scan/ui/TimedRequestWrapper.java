/*
 * Holds the arguments for one of two composable calls and replays that call on invoke. Kind 0
 * draws SourceEditorOverlay from an EditingFieldState, the long and a callback. Kind 1 draws
 * SourceManagementScreen from the long, a FocusRequester and a SettingsViewModel. The long stays unchanged
 * but moves from the second argument to the first depending on kind.
 */
package app.scan.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.AppUtilsKt;

public final class TimedRequestWrapper implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final long accentColor;
    public final int changedFlags;
    public final Object first;
    public final Object second;

    public TimedRequestWrapper(EditingFieldState editingFieldState, long l2, kotlin.jvm.functions.Function0 callback, int n2) {
        this.kind = 0;
        this.first = editingFieldState;
        this.accentColor = l2;
        this.second = callback;
        this.changedFlags = n2;
    }

    public TimedRequestWrapper(long l2, androidx.compose.ui.focus.FocusRequester focusRequester, SettingsViewModel settingsViewModel, int n2) {
        this.kind = 1;
        this.accentColor = l2;
        this.first = focusRequester;
        this.second = settingsViewModel;
        this.changedFlags = n2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n2;
        switch (this.kind) {
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
                ((Integer)object2).intValue();
                n2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AppUtilsKt.SourceManagementScreen(this.accentColor, (androidx.compose.ui.focus.FocusRequester)this.first, (SettingsViewModel)this.second, composer, n2);
                return kotlin.Unit.INSTANCE;
            }
            // Kind 0 has no body here and leaves the switch, reaching the SourceEditorOverlay call below;
            // every other kind takes the default branch.
            case 0: 
        }
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
        ((Integer)object2).intValue();
        n2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        AppUtilsKt.SourceEditorOverlay((EditingFieldState)this.first, this.accentColor, (kotlin.jvm.functions.Function0)this.second, composer, n2);
        return kotlin.Unit.INSTANCE;
    }
}
