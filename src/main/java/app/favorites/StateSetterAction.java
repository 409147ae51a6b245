/*
 * Zero-argument action that writes a preset value into a captured MutableState. Depending
 * on kind, the value is null, ScanSetting.INSTANCE, a ShellState or Screen.LIBRARY. Kind 2
 * differs: it reads the current PlaybackState and returns an altered copy to the caller instead of
 * storing anything.
 */
package app.favorites;

import app.scan.ui.ScanSetting;
import app.soundscape.ShellState;
import com.solvitec.tv.core.audio.model.PlaybackState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetterAction implements Function0 {
    public final int kind;
    public final androidx.compose.runtime.MutableState state;

    public StateSetterAction(androidx.compose.runtime.MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // kind selects which value the captured state receives
        switch (kind) {
            // Kinds 0, 1, 3 and 4 all clear the holder to null.
            case 0: { state.setValue(null); return Unit.INSTANCE; }
            case 1: { state.setValue(null); return Unit.INSTANCE; }
            // copy that replaces only the sixth property (mask 2015 keeps all others)
            case 2: { PlaybackState it = (PlaybackState) state.getValue(); return it.copy(it.getCurrentTrack(), it.getQueue(), it.getCurrentIndex(), it.isPlaying(), it.isBuffering(), 0L, it.getDurationMs(), it.getRepeatMode(), it.isShuffleEnabled(), it.getAcousticPreset(), it.getVolumePercent()); }
            case 3: { state.setValue(null); return Unit.INSTANCE; }
            case 4: { state.setValue(null); return Unit.INSTANCE; }
            // ScanSetting.INSTANCE is read from a static field, so every kind-5 call stores the
            // same reference.
            case 5: { ScanSetting setting = ScanSetting.INSTANCE; state.setValue(setting); return Unit.INSTANCE; }
            case 6: { ShellState shell = ShellState.NOW_PLAYING; state.setValue(shell); return Unit.INSTANCE; }
            case 7: { ShellState shell = ShellState.MAIN_SHELL; state.setValue(shell); return Unit.INSTANCE; }
            // Only kind 8 stores a Screen, so the holder takes values of several types across
            // kinds.
            case 8: { Screen screen = Screen.LIBRARY; state.setValue(screen); return Unit.INSTANCE; }
            case 9: { ShellState shell = ShellState.NOW_PLAYING; state.setValue(shell); return Unit.INSTANCE; }
            case 10: { ShellState shell = ShellState.NOW_PLAYING; state.setValue(shell); return Unit.INSTANCE; }
            case 11: { ShellState shell = ShellState.NOW_PLAYING; state.setValue(shell); return Unit.INSTANCE; }
            // Kinds 6 and 9 to 11, and any unlisted kind such as 12 or -1, set NOW_PLAYING; only
            // kind 7 sets MAIN_SHELL.
            default: { ShellState shell = ShellState.NOW_PLAYING; state.setValue(shell); return Unit.INSTANCE; }
        }
    }
}
