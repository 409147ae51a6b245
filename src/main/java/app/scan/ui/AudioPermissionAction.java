/*
 * Starts the media scan through viewModel with onGranted when the audio-reading permission is
 * already held, and otherwise asks launcher to request it. The permission name depends on the
 * platform: READ_MEDIA_AUDIO from API 33 up, READ_EXTERNAL_STORAGE below.
 */
package app.scan.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class AudioPermissionAction
implements kotlin.jvm.functions.Function0 {

    public final Context context;
    public final kotlin.jvm.functions.Function0 onGranted;
    public final SettingsViewModel viewModel;
    public final androidx.activity.result.ActivityResultLauncher launcher;
    public final androidx.compose.runtime.MutableState pendingState;

    public AudioPermissionAction(Context context, SettingsViewModel viewModel, kotlin.jvm.functions.Function0 callback,
                          androidx.activity.result.ActivityResultLauncher launcher, androidx.compose.runtime.MutableState mutableState) {
        this.context = context;
        this.viewModel = viewModel;
        this.onGranted = callback;
        this.launcher = launcher;
        this.pendingState = mutableState;
    }

    @Override
    public final Object invoke() {
        int sdkInt = Build.VERSION.SDK_INT;
        // A result of 0 is Android's PERMISSION_GRANTED. pendingState is cleared to null only on
        // this path; the request path leaves it as it is.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this.context, sdkInt >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            pendingState.setValue(null);
            viewModel.startMediaScan(onGranted);
        } else {
            launcher.launch(sdkInt >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_EXTERNAL_STORAGE");
        }
        return kotlin.Unit.INSTANCE;
    }
}
