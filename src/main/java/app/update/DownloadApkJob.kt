/*
 * Downloads the APK described by a manifest, trying each of its HTTP URLs in turn, and hands the
 * first file that passes verification to the installer. run clears the updates cache directory and
 * writes to a file named after the version code. It publishes Downloading, ReadyToInstall or Error
 * on updater.stateFlow and logs matching telemetry events. download streams the body in 32 KiB
 * chunks, enforces the manifest's declared size and reports progress capped at 99 percent. It then
 * calls verifyDownloadedApk; if that throws, the mirror counts as failed, just like a network
 * error.
 */
package app.update

import com.solvitec.tv.core.data.update.UpdateManifest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File

internal class DownloadApkJob(
    private val scope: CoroutineScope,
    private val manifest: UpdateManifest,
    private val updater: UpdateInstaller,
) {
    suspend fun run() {
        val urls = manifest.httpUrls()
        if (urls.isEmpty()) {
            updater.stateFlow.value = UpdateState.Error("更新清单未提供有效的 APK 下载地址")
            return
        }
        updater.telemetry.logEvent(
            "update_download_start",
            mapOf("targetCode" to manifest.versionCode.toString()),
        )
        updater.stateFlow.value = UpdateState.Downloading(manifest, 0)
        val dir = File(updater.context.cacheDir, "updates")
        dir.mkdirs()
        // Every file already in the directory is deleted first, so earlier downloads do not pile
        // up. A failed delete is ignored.
        dir.listFiles()?.forEach { runCatching { it.delete() } }
        val apk = File(dir, "lunaglass-${manifest.versionCode}.apk")
        var lastErr: String? = null
        // mirrorIndex is the zero-based position in httpUrls and is only reported on success.
        for ((mirrorIndex, url) in urls.withIndex()) {
            runCatching { download(url, apk) }
                .onSuccess {
                    updater.telemetry.logEvent(
                        "update_download_complete",
                        mapOf(
                            "targetCode" to manifest.versionCode.toString(),
                            "mirrorIndex" to mirrorIndex.toString(),
                        ),
                    )
                    updater.stateFlow.value = UpdateState.ReadyToInstall(manifest, apk)
                    // ReadyToInstall is published before launchInstaller runs on the main
                    // dispatcher. The return then skips the remaining mirrors and the failure
                    // report.
                    withContext(Dispatchers.Main) { updater.launchInstaller(apk) }
                    return
                }
                .onFailure {
                    lastErr = it.message
                    // A partial or rejected file is removed before the next mirror rewrites the
                    // same path from scratch.
                    runCatching { apk.delete() }
                }
        }
        updater.telemetry.logEvent(
            "update_download_failed",
            mapOf("targetCode" to manifest.versionCode.toString()),
        )
        updater.stateFlow.value =
            UpdateState.Error("安装包校验或下载失败：${lastErr ?: "所有线路均不可用"}")
    }

    private fun download(url: String, dest: File) {
        val req =
            Request.Builder()
                .url(url)
                .header("User-Agent", "LunaGlass-TV/${updater.currentVersionName}")
                .build()
        updater.downloadClient.value.newCall(req).execute().use { resp ->
            check(resp.isSuccessful) { "HTTP ${resp.code}" }
            val ct = resp.header("Content-Type")
            if (!ct.isNullOrBlank() &&
                ct.lowercase().contains("text/html")
            ) {
                error("下载源返回了网页而非 APK")
            }
            val body = resp.body ?: error("空响应体")
            // contentLength is -1 when the server sends no length. The denominator choice below
            // falls back to the declared size in that case.
            val total = body.contentLength()
            body.byteStream().use { input ->
                dest.outputStream().use { output ->
                    val buf = ByteArray(32 * 1024)
                    var read = 0L
                    var lastPct = -1
                    while (true) {
                        val n = input.read(buf)
                        if (n <= 0) break
                        read += n
                        // 清单声明的大小（fileSize 优先，其次 sizeBytes）作为上限
                        val contentMax = manifest.fileSize.takeIf { it > 0 }
                            ?: manifest.sizeBytes.takeIf { it > 0 }
                        // The limit is checked before the chunk is written, so no byte past the
                        // declared size reaches disk. With no positive declared size, no limit
                        // applies.
                        if (contentMax != null && read > contentMax) {
                            error("安装包超过清单声明大小")
                        }
                        output.write(buf, 0, n)
                        // Progress uses the server's length, falling back to the declared size.
                        // For example, 5,000,000 of 20,000,000 bytes gives 25. pct never exceeds
                        // 99, so 100 is never shown before verification. stateFlow is written only
                        // when the whole-number percentage changes.
                        val denom = if (total > 0) total else (contentMax ?: 0L)
                        if (denom > 0) {
                            val pct = (read * 100 / denom).toInt().coerceIn(0, 99)
                            if (pct != lastPct) {
                                lastPct = pct
                                updater.stateFlow.value = UpdateState.Downloading(manifest, pct)
                            }
                        }
                    }
                }
            }
        }
        // Verification runs after both streams are closed, so it sees the complete file. If it
        // throws, run treats this mirror as failed and deletes the file.
        updater.verifyDownloadedApk(dest, manifest)
    }
}
