/*
 * Writes a fixed SettingsTab value into a state holder when invoked.
 */
package app.scan.ui;

public final class StateSetAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final app.ui.SettingsTab value;
    public final androidx.compose.runtime.MutableState state;

    public StateSetAction(app.ui.SettingsTab tab, androidx.compose.runtime.MutableState mutableState, int n) {
        this.kind = n;
        this.value = tab;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        androidx.compose.runtime.MutableState mutableState;
        // The default branch and case 0 run the same setValue, so kind does not change what invoke
        // does.
        switch (this.kind) {
            default: {
                mutableState = this.state;
                mutableState.setValue(this.value);
                return kotlin.Unit.INSTANCE;
            }
            case 0: 
        }
        mutableState = this.state;
        mutableState.setValue(this.value);
        return kotlin.Unit.INSTANCE;
    }
}
