/*
 * Turns one of several fixed choices, selected by kind, into state changes on two holders. Kinds 0
 * to 4 build an EditingFieldState from a title, a hint, the String currently in source and a
 * StateUpdater over source with a per-kind code, then store it in target. Kind 5, and any kind
 * without its own case, puts a Screen into source and ShellState.MAIN_SHELL into target.
 */
package app.scan.ui;

import app.favorites.Screen;
import app.favorites.StateUpdater;
import app.soundscape.ShellState;

public final class PromptAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final androidx.compose.runtime.MutableState source;
    public final androidx.compose.runtime.MutableState target;

    /**
     * The holders are taken in the order source, then target. The int selects the branch in
     * invoke.
     */
    public PromptAction(androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, int n) {
        this.kind = n;
        this.source = mutableState;
        this.target = mutableState2;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 4 cast source's value to String, so for them source must hold a String or
        // null or a ClassCastException is thrown. Kind 5 and the default overwrite source with a
        // Screen instead.
        switch (this.kind) {
            // Any kind without its own case, for example 6, lands here and selects the settings
            // screen.
            default: {
                Screen screen = Screen.SETTINGS;
                this.source.setValue(screen);
                ShellState shellState = ShellState.MAIN_SHELL;
                this.target.setValue(shellState);
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                Screen screen = Screen.LIBRARY;
                this.source.setValue(screen);
                ShellState shellState = ShellState.MAIN_SHELL;
                this.target.setValue(shellState);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                StateUpdater stateUpdater;
                EditingFieldState editingFieldState = new EditingFieldState("\u8f93\u5165\u97f3\u6e90\u5907\u6ce8\u540d", "\u4f8b\u5982 \u5ba2\u5385 Navidrome", (String) this.source.getValue(), false, stateUpdater = new StateUpdater(this.source, 7));
                this.target.setValue(editingFieldState);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                StateUpdater stateUpdater;
                // Only this prompt passes true as the fourth argument, where the others pass
                // false. Its updater code is 6, while the other prompts use 4, 5, 7 and 8.
                EditingFieldState editingFieldState = new EditingFieldState("\u8f93\u5165\u5bc6\u7801", "\u8f93\u5165\u767b\u5f55\u5bc6\u7801", (String) this.source.getValue(), true, stateUpdater = new StateUpdater(this.source, 6));
                this.target.setValue(editingFieldState);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                StateUpdater stateUpdater;
                EditingFieldState editingFieldState = new EditingFieldState("\u8f93\u5165\u7528\u6237\u540d", "\u53ef\u7559\u7a7a", (String) this.source.getValue(), false, stateUpdater = new StateUpdater(this.source, 5));
                this.target.setValue(editingFieldState);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                StateUpdater stateUpdater;
                EditingFieldState editingFieldState = new EditingFieldState("\u8f93\u5165 SMB \u5171\u4eab\u76ee\u5f55\u540d", "\u4f8b\u5982 music", (String) this.source.getValue(), false, stateUpdater = new StateUpdater(this.source, 8));
                this.target.setValue(editingFieldState);
                return kotlin.Unit.INSTANCE;
            }
            // Case 0 has no body and leaves the switch, so the code after it handles that kind
            // with updater code 4.
            case 0: 
        }
        StateUpdater stateUpdater = new StateUpdater(this.source, 4);
        EditingFieldState editingFieldState = new EditingFieldState("\u8f93\u5165\u670d\u52a1\u5668\u5730\u5740\uff08\u65e0\u9700 http://\uff09", "\u4f8b\u5982 192.168.5.145:14533", (String) this.source.getValue(), false, stateUpdater);
        this.target.setValue(editingFieldState);
        return kotlin.Unit.INSTANCE;
    }
}
