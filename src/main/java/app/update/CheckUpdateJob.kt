/*
 * Checks for a newer version by fetching an update manifest from a list of URLs, then publishes
 * the result to updater.stateFlow and also returns it. run gathers the custom manifest URL and
 * updater.endpoints, removes duplicates, and tries fetchManifest on each URL in order until
 * one succeeds. It compares that manifest against the package name, the device SDK and
 * updater.currentVersionCode. When silent is true, Checking is never shown and every outcome except
 * Available becomes Idle.
 */
package app.update

import com.solvitec.tv.core.data.update.UpdateManifest
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import okhttp3.Request

/** 拉取更新清单并更新 [Available] / 错误状态。 */
internal class CheckUpdateJob(
    private val scope: CoroutineScope,
    private val updater: UpdateInstaller,
    private val silent: Boolean,
) {
    suspend fun run(): UpdateState {
        val sources = mutableListOf<String>()
        val settings = updater.preferences.settings.first()
        // Only values starting with "http" are used, so an empty setting adds nothing. The custom
        // URL goes in first, so it is tried before any other.
        if (settings.customUpdateManifestUrl.startsWith("http")) {
            sources += settings.customUpdateManifestUrl
        }
        sources += updater.endpoints
        // distinct keeps the first occurrence of each value, so a custom URL that is also in
        // endpoints is still tried first and only once.
        val urls = sources.distinct()
        if (urls.isEmpty()) {
            val state = if (silent) UpdateState.Idle else UpdateState.NoMirrors
            updater.stateFlow.value = state
            return state
        }
        if (!silent) updater.stateFlow.value = UpdateState.Checking

        var lastError: String? = null
        var manifest: UpdateManifest? = null
        // Any exception moves on to the next URL, whether it is an HTTP failure, an HTML content
        // type or a parse error. lastError keeps only the latest message.
        for (url in urls) {
            val r = runCatching { fetchManifest(url) }
            if (r.isSuccess) {
                manifest = r.getOrNull()
                break
            }
            lastError = r.exceptionOrNull()?.message
        }
        val m = manifest
        if (m == null) {
            updater.telemetry.logEvent("update_check", mapOf("result" to "error"))
            val state =
                if (silent) UpdateState.Idle else UpdateState.Error("检查更新失败：${lastError ?: "网络不可达"}")
            updater.stateFlow.value = state
            return state
        }

        val pkg = updater.context.packageName
        val current = updater.currentVersionCode
        val sdk = Build.VERSION.SDK_INT
        // A blank packageName or a minSdk of 0 or less skips that check. For example, versionCode
        // 42 with currentVersionCode 41 on SDK 30 and minSdk 26 counts as available only if the manifest
        // lists at least one HTTP URL. Otherwise the result is up to date.
        val available =
            (m.packageName.isBlank() || m.packageName.trim() == pkg) &&
                (m.minSdk <= 0 || sdk >= m.minSdk) &&
                m.versionCode > current &&
                m.httpUrls().isNotEmpty()

        if (available) {
            updater.telemetry.logEvent(
                "update_check",
                mapOf("result" to "available", "targetCode" to m.versionCode.toString()),
            )
            val state = UpdateState.Available(m)
            updater.stateFlow.value = state
            return state
        } else {
            updater.telemetry.logEvent("update_check", mapOf("result" to "up_to_date"))
            val state =
                if (silent) UpdateState.Idle
                else UpdateState.UpToDate(updater.currentVersionName)
            updater.stateFlow.value = state
            return state
        }
    }

    private fun fetchManifest(url: String): UpdateManifest {
        val req =
            Request.Builder()
                .url(url)
                .header("User-Agent", "LunaGlass-TV/${updater.currentVersionName}")
                .header("Cache-Control", "no-cache")
                .build()
        // execute is synchronous, so this blocks the calling thread. use closes the response on
        // every path, including when check or error throws.
        updater.manifestClient.value.newCall(req).execute().use { resp ->
            check(resp.isSuccessful) { "HTTP ${resp.code}" }
            val ct = resp.header("Content-Type")
            if (!ct.isNullOrBlank() &&
                ct.lowercase().contains("text/html")
            ) {
                error("HTML response (blocked or login wall)")
            }
            // A missing body is passed on as an empty string. getOrThrow rethrows a parse failure,
            // so run's runCatching moves on to the next URL.
            val body = resp.body?.string().orEmpty()
            return parseUpdateManifest(body).getOrThrow()
        }
    }
}
