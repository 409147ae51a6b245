/*
 * Bundles two unrelated actions behind one no-argument callback, chosen by the constructor used.
 * Kind 0 checks the audio-reading permission and either starts the media scan with an ActionLambda(5)
 * callback or requests the permission. Kind 1 unwinds back navigation through three state holders.
 * The four Object fields hold different types per kind and are cast back in invoke.
 */
package app.scan.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import app.ui.actions.ActionLambda;

public final class WorkerActions implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object owner;
    public final Object context;
    public final Object key;
    public final Object info;

    /**
     * For kind 0 the launcher is stored in key and the state holder in info.
     */
    public WorkerActions(Context context, SettingsViewModel settingsViewModel, androidx.activity.result.ActivityResultLauncher permissionLauncher, androidx.compose.runtime.MutableState mutableState) {
        this.kind = 0;
        this.context = context;
        this.owner = settingsViewModel;
        this.key = permissionLauncher;
        this.info = mutableState;
    }

    /**
     * For kind 1 the holders go to info, context and key in that order, which is the order invoke
     * checks and sets them.
     */
    public WorkerActions(SettingsViewModel settingsViewModel, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3) {
        this.kind = 1;
        this.owner = settingsViewModel;
        this.info = mutableState;
        this.context = mutableState2;
        this.key = mutableState3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                Context appContext = (Context)this.context;
                int sdkInt = Build.VERSION.SDK_INT;
                // This is the same check as the standalone permission action: 0 means granted, and
                // the name switches to READ_MEDIA_AUDIO from API 33.
                if (androidx.core.content.ContextCompat.checkSelfPermission(appContext, sdkInt >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    ((androidx.compose.runtime.MutableState)this.info).setValue(null);
                    ((SettingsViewModel)this.owner).startMediaScan(new ActionLambda(5));
                } else {
                    androidx.activity.result.ActivityResultLauncher launcher = (androidx.activity.result.ActivityResultLauncher)this.key;
                    launcher.launch(sdkInt >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_EXTERNAL_STORAGE");
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                // Back press: close the editing dialog first, then the other dialog, else leave the screen
                androidx.compose.runtime.MutableState mutableState = (androidx.compose.runtime.MutableState)this.info;
                if (mutableState.getValue() != null) {
                    mutableState.setValue(null);
                } else {
                    androidx.compose.runtime.MutableState dialogState = (androidx.compose.runtime.MutableState)this.context;
                    if (dialogState.getValue() != null) {
                        dialogState.setValue(null);
                    } else {
                        ((androidx.compose.runtime.MutableState)this.key).setValue(Boolean.FALSE);
                        ((SettingsViewModel)this.owner).getStatusMessageState().setValue(null);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
