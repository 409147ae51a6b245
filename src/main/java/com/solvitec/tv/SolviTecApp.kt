/*
 * Sets up process-wide state at startup: it stores a start timestamp, gives the injected telemetry
 * queue and update installer their version and source settings, and runs a migration in the
 * background. It also acts as Coil's single image loader factory.
 */
package com.solvitec.tv

import android.app.Application
import android.os.SystemClock
import coil3.ImageLoader
import coil3.PlatformContext
import coil3.SingletonImageLoader
import coil3.request.crossfade
import app.cover.cache.CoverCache
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.prefs.SessionManager
import app.telemetry.TelemetryQueue
import app.update.UpdateInstaller
import app.soundscape.AppContainer

/**
 * Hilt 应用入口。
 *
 * @HiltAndroidApp 负责在进程启动时创建全局 DI 容器。
 *
 * 实现 SingletonImageLoader.Factory 接口，为整个 app 提供统一的 Coil ImageLoader。
 */
@HiltAndroidApp
class SolviTecApp : Application(), SingletonImageLoader.Factory {

    @Inject lateinit var coverCacheManager: CoverCache
    @Inject lateinit var preferences: SessionManager
    @Inject lateinit var telemetryTracker: TelemetryQueue
    @Inject lateinit var appUpdateManager: UpdateInstaller

    /**
     * SupervisorJob keeps one failed child, such as the migration, from cancelling the scope, and
     * the IO dispatcher keeps that work off the main thread.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()
        // The program's container takes Hilt's place: it builds each service once and sets the
        // @Inject fields.
        container = AppContainer(this)
        container.inject(this)
        appStartTimeMs = SystemClock.elapsedRealtime()

        // 遥测：初始化版本信息和端点
        telemetryTracker.apply {
            versionCode = 115
            versionName = "1.1.5-4k"
            endpoint = "https://service.example/api/telemetry".trim()
        }

        // 自更新：初始化版本信息和更新源地址（只保留 http/https 地址）
        appUpdateManager.apply {
            currentVersionCode = 115
            currentVersionName = "1.1.5-4k"
            endpoints = "https://service.example/latest.json".split(",", "\n", ";")
                .map { it.trim() }
                .filter { it.startsWith("http://") || it.startsWith("https://") }
                .toList()
        }

        appScope.launch {
            AppMigrationManager.migrate(this@SolviTecApp, preferences)
        }
    }

    /**
     * Coil3 ImageLoader 配置。
     *
     * 缓存大小取自设置并限制在 200–1024 MB，作为磁盘缓存上限；内存缓存与磁盘缓存
     * 均由 [CoverCache] 提供。图片切换使用 200 ms 淡入。
     */
    override fun newImageLoader(context: PlatformContext): ImageLoader {
        // Waits for the first stored cache size, because the builder needs the byte limit before
        // it returns.
        val cacheMb = runBlocking {
            preferences.coverCacheLimitMb.first()
        }
        // For example, a stored 100 is raised to 200, giving 200 × 1024 × 1024 = 209,715,200
        // bytes, while 2048 is cut down to 1024.
        val diskCacheBytes = cacheMb.coerceIn(200, 1024) * 1024L * 1024L

        return ImageLoader.Builder(coverCacheManager.context)
            .memoryCache { coverCacheManager.createMemoryCache() }
            .diskCache { coverCacheManager.createDiskCache(diskCacheBytes) }
            .crossfade(200)
            .build()
    }

    companion object {
        /**
         * Volatile, so the value written in onCreate is visible to readers on other threads.
         */
        @Volatile
        var appStartTimeMs: Long = 0L

        /** The container of the running Application, which the view-model factory builds from. */
        lateinit var container: AppContainer
    }
}
