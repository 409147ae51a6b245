/*
 * Bundles three unrelated actions behind one no-argument callback, chosen by the constructor used.
 * Kind 0 checks the audio-reading permission and either starts the web server with an Event(5)
 * callback or requests the permission. Kind 1 unwinds back navigation through three state holders.
 * Kind 2 moves a work item into the foreground and posts its notification through
 * SystemForegroundService. The four Object fields hold different types per kind and are cast back
 * in invoke.
 */
package app.scan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;
import app.actions.Event;

import java.util.UUID;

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

    /**
     * For kind 2, owner holds the T1.n_2 updater, key the work id, info the foreground details and
     * context the Context that starts the service.
     */
    public WorkerActions(T1.n_2 updater, UUID uUID, J1.k_2 foregroundInfo, Context context) {
        this.kind = 2;
        this.owner = updater;
        this.key = uUID;
        this.info = foregroundInfo;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                Context appContext = (Context)this.context;
                int n2 = Build.VERSION.SDK_INT;
                // This is the same check as the standalone permission action: 0 means granted, and
                // the name switches to READ_MEDIA_AUDIO from API 33.
                if (Y5.h_2.i(appContext, n2 >= 33 ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                    ((androidx.compose.runtime.MutableState)this.info).setValue(null);
                    ((SettingsViewModel)this.owner).startWebServer(new Event(5));
                } else {
                    androidx.activity.result.ActivityResultLauncher launcher = (androidx.activity.result.ActivityResultLauncher)this.key;
                    launcher.launch(n2 >= 33 ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_EXTERNAL_STORAGE");
                }
                return h3.B_2.a;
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
                        ((SettingsViewModel)this.owner).cacheClearState.j(null);
                    }
                }
                return h3.B_2.a;
            }
            case 2: 
        }
        T1.n_2 listenableWorker = (T1.n_2)this.owner;
        UUID id = (UUID)this.key;
        J1.k_2 foregroundInfo = (J1.k_2)this.info;
        Context appContext = (Context)this.context;
        String workSpecId = id.toString();
        // The id string looks up the work spec through the updater's c field. A null result, or a
        // state b that A.c0_2.c accepts, ends in the exception below.
        S1.n_2 workSpec = listenableWorker.c.g(workSpecId);
        if (workSpec != null && !A.c0_2.c(workSpec.b)) {
            K1.f_2 processor = listenableWorker.b;
            // While holding processor.k, the entry for this id moves from map g to map f. The lock
            // tagged ProcessorForegroundLck is created and acquired only while field a is still
            // null.
            synchronized (processor.k) {
                J1.v_2 logger = J1.v_2.d();
                logger.e(K1.f_2.l, "Moving WorkSpec (" + workSpecId + ") to the foreground");
                K1.L_2 wrapper = (K1.L_2)processor.g.remove(workSpecId);
                // If g holds no entry for this id, nothing is moved or started here, but the
                // notify intent below is still sent.
                if (wrapper != null) {
                    if (processor.a == null) {
                        (processor.a = T1.j_2.a(processor.b, "ProcessorForegroundLck")).acquire();
                    }
                    processor.f.put(workSpecId, wrapper);
                    Context processorContext = processor.b;
                    S1.j_2 wrapperId = E5.l_2.y(wrapper.a);
                    Intent intent = R1.a_2.a(processorContext, wrapperId, foregroundInfo);
                    processor.b.startForegroundService(intent);
                }
            }
            S1.j_2 generationalId = E5.l_2.y(workSpec);
            Intent intent = new Intent(appContext, SystemForegroundService.class);
            intent.setAction("ACTION_NOTIFY");
            intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.a);
            intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.b);
            intent.putExtra("KEY_NOTIFICATION", foregroundInfo.c);
            intent.putExtra("KEY_WORKSPEC_ID", generationalId.a);
            intent.putExtra("KEY_GENERATION", generationalId.b);
            appContext.startService(intent);
            // This branch returns null, while the other kinds return h3.B_2.a.
            return null;
        }
        StringBuilder message = new StringBuilder();
        message.append("Calls ");
        message.append("to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of ");
        message.append("Result.");
        throw new IllegalStateException(message.toString());
    }
}
