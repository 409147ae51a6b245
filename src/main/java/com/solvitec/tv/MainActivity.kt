/*
 * Hosts the app's only screen and ties its lifecycle to shared services. Creation starts the
 * embedded web server, listens for storage mount changes, resumes the last session, logs a launch
 * event and checks for updates, then shows the Compose root. Stopping uploads telemetry and saves
 * playback, and destroying unregisters the receiver and stops the server.
 */
package com.solvitec.tv

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.repository.LibraryRepository
import app.audio.player.PlayerController
import app.prefs.SessionManager
import receiver.MediaMountReceiver
import app.telemetry.TelemetryQueue
import app.update.UpdateInstaller
import app.webserver.RemoteServer
import androidx.lifecycle.ViewModelProvider
import app.soundscape.MainContent
import app.soundscape.PlaybackRestoreJob
import app.soundscape.UsbPathHandler
import app.ui.viewmodel.ViewModelFactory
import kotlinx.coroutines.Dispatchers

/**
 * 唯一 Activity。
 *
 * ## 职责
 * 1. `onCreate` 启动内置 Web 服务器、注册存储挂载广播、上报启动指标。
 * 2. `setContent` 启动 Compose 根。
 * 3. `onStop` 触发遥测上传并保存当前播放状态。
 */
@UnstableApi
@AndroidEntryPoint
class MainActivity : ComponentActivity() {

    @Inject lateinit var webServer: RemoteServer
    @Inject lateinit var playbackEngine: PlayerController
    @Inject lateinit var libraryRepository: LibraryRepository
    @Inject lateinit var preferenceRepository: SessionManager
    @Inject lateinit var telemetry: TelemetryQueue
    @Inject lateinit var appUpdateManager: UpdateInstaller

    /** 存储挂载 / 卸载广播接收器。 */
    private var mediaMountReceiver: MediaMountReceiver? = null

    /** hiltViewModel() lookups become plain viewModel() ones, built by the program's container. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = ViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        SolviTecApp.container.inject(this)
        super.onCreate(savedInstanceState)
        webServer.start()

        // A mount event tells the library repository that storage arrived, and eject, unmount and
        // removal all count as removal. The file scheme is required because these broadcasts carry
        // a file URI, and a filter with no data scheme would not match them.
        mediaMountReceiver = MediaMountReceiver(
            onMounted = UsbPathHandler(this, 0),
            onEjected = UsbPathHandler(this, 1),
        ).also { receiver ->
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_MEDIA_MOUNTED)
                addAction(Intent.ACTION_MEDIA_EJECT)
                addAction(Intent.ACTION_MEDIA_UNMOUNTED)
                addAction(Intent.ACTION_MEDIA_REMOVED)
                addDataScheme("file")
            }
            // On API 33 and later the receiver is registered directly with the not-exported flag.
            // On older versions ContextCompat applies the same flag, so broadcasts from other apps
            // are not delivered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, null, null, Context.RECEIVER_NOT_EXPORTED)
            } else {
                ContextCompat.registerReceiver(
                    this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED
                )
            }
        }

        // 冷启动续播
        lifecycleScope.launch {
            PlaybackRestoreJob(this@MainActivity).run()
        }

        // 启动上报指标 (coldStartMs, screen, model, api)
        val launchCostMs = (SystemClock.elapsedRealtime() - SolviTecApp.appStartTimeMs).coerceAtLeast(0L)
        val metrics = resources.displayMetrics
        // Launch time is measured from the application's onCreate timestamp and clamped at zero.
        // For example, a start of 1,000 ms and a current time of 1,850 ms gives 850.
        telemetry.logEvent(
            "app_launch",
            mapOf(
                "coldStartMs" to launchCostMs.coerceAtLeast(0L).toString(),
                "screen" to "${metrics.widthPixels}x${metrics.heightPixels}",
                "model" to "${Build.MANUFACTURER} ${Build.MODEL}".trim(),
                "api" to Build.VERSION.SDK_INT.toString(),
            ),
        )

        // 静默自更新检查
        lifecycleScope.launch {
            appUpdateManager.checkForUpdate()
        }

        setContent { MainContent(this) }
    }

    override fun onDestroy() {
        // unregisterReceiver throws if the receiver is not registered, so the call is wrapped in
        // runCatching.
        mediaMountReceiver?.let {
            runCatching { unregisterReceiver(it) }
        }
        webServer.stop()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        lifecycleScope.launch(Dispatchers.IO) { telemetry.triggerUpload() }

        // 退后台保存当前播放状态
        val snap = playbackEngine.playbackState.value
        if (snap.currentTrack != null) {
            lifecycleScope.launch { preferenceRepository.savePlaybackState(snap) }
        }
    }
}
