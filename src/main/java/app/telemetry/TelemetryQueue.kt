/*
 * Keeps telemetry events as one JSON line each in an app-private file and sends them in batches
 * over HTTPS. logEvent cleans its input, then on an IO coroutine appends under queueMutex,
 * trimming to a cap while leaving the in-flight batch's lines at the head; reaching the trigger
 * count starts triggerUpload. uploadIfNeeded builds a request from the head lines under the lock,
 * runs it unlocked, then re-locks to drop those lines. queueMutex guards the file and
 * activeUploadBatch; uploadMutex allows one upload at a time.
 */
package app.telemetry

import android.content.Context
import android.os.Build
import androidx.datastore.preferences.core.edit
import app.prefs.PutTelemetryEnabledAction
import app.prefs.SessionManager
import app.prefs.AuraStore
import com.solvitec.tv.core.data.telemetry.TelemetryBatchPayload
import com.solvitec.tv.core.data.telemetry.TelemetryEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TelemetryQueue(
    private val context: Context,
    private val preferences: SessionManager,
) {
    /**
     * Batch being sent; its size tells logEvent how many head lines to keep, and its identity lets
     * the upload detect a reset. Touched only under queueMutex.
     */
    private var activeUploadBatch: UploadBatch? = null

    /**
     * Read from IO coroutines, so volatile; the same holds for versionName and endpoint.
     */
    @Volatile
    var versionCode: Int = 0

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later events.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val queueMutex = Mutex()
    private val uploadMutex = Mutex()
    private val JSON = Json { ignoreUnknownKeys = true }
    private val httpClient by lazy { OkHttpClient() }

    @Volatile
    var versionName: String = ""

    @Volatile
    var endpoint: String = ""

    private val queueFile by lazy { File(context.filesDir, "telemetry_queue.jsonl") }

    suspend fun triggerUpload() {
        // A caller that finds an upload running returns at once instead of queueing a second one.
        if (!uploadMutex.tryLock()) return
        try {
            uploadIfNeeded()
        } finally {
            uploadMutex.unlock()
        }
    }

    fun logEvent(eventName: String, properties: Map<String, String>) {
        // A name that is blank after trimming drops the event without any error.
        val normalizedName = eventName.trim().take(64).takeIf { it.isNotEmpty() } ?: return
        val sanitizedProperties = if (properties.isEmpty()) {
            emptyMap()
        } else {
            buildMap(properties.size) {
                properties.forEach { (key, value) ->
                    val lowercaseKey = key.trim().lowercase(Locale.US)
                    // Keys are matched lowercased by substring against the denylist but stored
                    // with their original case; two keys equal after trimming keep the later
                    // value.
                    if (lowercaseKey.isNotEmpty() && SensitiveKeys.denylist.none { lowercaseKey.contains(it) }) {
                        put(key.trim().take(48), value.trim().take(120))
                    }
                }
            }
        }
        // Taken on the caller's thread, so the time is that of the call, not of the coroutine.
        val timestamp = System.currentTimeMillis()
        scope.launch {
            val shouldUpload = queueMutex.withLock {
                val settings = preferences.settings.first()
                // Checked inside the lock; return@launch also skips the upload check.
                if (!settings.telemetryEnabled || !settings.hasCompletedOnboarding) return@launch

                // A new formatter per event, since SimpleDateFormat is not thread-safe; timestamp
                // 0 gives "1970-01-01".
                val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }.format(Date(timestamp))
                val installId = preferences.ensureInstallId()
                val newEvent = TelemetryEvent(
                    event = normalizedName,
                    ts = timestamp,
                    day = day,
                    installId = installId,
                    versionCode = versionCode,
                    versionName = versionName,
                    props = sanitizedProperties,
                )

                val currentLines = loadEvents()
                val encodedEvent = JSON.encodeToString(TelemetryEvent.serializer(), newEvent)
                // Lines of a batch that is being uploaded stay at the head of the queue untouched.
                val protectedPrefixCount = activeUploadBatch?.size ?: 0
                val protectedLines = currentLines.take(protectedPrefixCount)
                val replaceableLines = currentLines.drop(protectedPrefixCount)
                // Example: with a 50-line batch active and 500 lines queued, 450 lines may be
                // replaced; 451 after adding, so takeLast drops the oldest unsent line and the
                // total stays 500.
                val maxReplaceableEvents = MAX_QUEUED_EVENTS - protectedPrefixCount
                val replaceableWithNewEvent = replaceableLines + encodedEvent
                val retainedReplaceableLines = if (replaceableWithNewEvent.size > maxReplaceableEvents) {
                    replaceableWithNewEvent.takeLast(maxReplaceableEvents)
                } else {
                    replaceableWithNewEvent
                }
                val nextLines = protectedLines + retainedReplaceableLines

                saveEvents(nextLines)
                // Returned from withLock so the upload starts after the lock is released;
                // uploadIfNeeded takes queueMutex itself, and Mutex is not reentrant.
                nextLines.size >= UPLOAD_TRIGGER_COUNT
            }

            if (shouldUpload) {
                triggerUpload()
            }
        }
    }

    suspend fun updateEnabledState(enabled: Boolean) {
        queueMutex.withLock {
            // Done under queueMutex so no event is written between the preference change and the
            // clear.
            AuraStore.getAuraDataStore(preferences.context).edit(PutTelemetryEnabledAction(enabled))
            if (!enabled) {
                // Cancelling makes execute fail, and the null tells the finishing upload not to
                // drop lines from the cleared file.
                activeUploadBatch?.call?.cancel()
                activeUploadBatch = null
                saveEvents(emptyList())
            }
        }
    }

    private suspend fun uploadIfNeeded() {
        val uploadEndpoint = endpoint
        if (!uploadEndpoint.startsWith("https://")) return

        val request = queueMutex.withLock {
            val settings = preferences.settings.first()
            if (!settings.telemetryEnabled || !settings.hasCompletedOnboarding) return

            val lines = loadEvents()
            val batch = lines.take(UPLOAD_BATCH_SIZE)
            // Lines that fail to decode are left out of the payload but counted in batch.size, so
            // a successful send removes them too.
            val events = batch.mapNotNull { line ->
                runCatching { JSON.decodeFromString(TelemetryEvent.serializer(), line) }.getOrNull()
            }
            if (events.isEmpty()) return

            val installId = preferences.ensureInstallId()
            val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}".trim()
            val payload = TelemetryBatchPayload(
                installId = installId,
                deviceModel = deviceModel,
                androidApi = Build.VERSION.SDK_INT,
                events = events,
            )
            val requestBody = JSON.encodeToString(TelemetryBatchPayload.serializer(), payload)
                .toRequestBody(JSON_MEDIA_TYPE)
            val httpRequest = Request.Builder()
                .url(uploadEndpoint)
                .post(requestBody)
                .header("User-Agent", "LunaGlass-TV/$versionName")
                .build()
            val call = httpClient.newCall(httpRequest)
            // Set before unlocking so logEvent protects these lines while the request runs.
            UploadBatch(call = call, size = batch.size).also { activeUploadBatch = it }
        }

        // Runs outside queueMutex so logging is not blocked; any exception, cancellation included,
        // counts as failure and the lines stay queued.
        val success = runCatching {
            request.call.execute().use { response -> response.isSuccessful }
        }.getOrElse { false }

        queueMutex.withLock {
            // Reference check: after a disable reset the field differs, so the result is ignored.
            if (activeUploadBatch !== request) return

            activeUploadBatch = null
            if (success) {
                // Dropping by count works because logEvent never changes the first size lines
                // while the batch is active.
                saveEvents(loadEvents().drop(request.size))
            }
        }
    }

    private fun loadEvents(): List<String> {
        if (!queueFile.exists()) return emptyList()
        return runCatching {
            // A read failure reads as an empty queue.
            queueFile.readLines().filter { !it.isBlank() }
        }.getOrElse { emptyList() }
    }

    private fun saveEvents(lines: List<String>) {
        // Write errors are swallowed; an empty list truncates an existing file rather than
        // deleting it.
        runCatching {
            if (lines.isEmpty()) {
                if (queueFile.exists()) {
                    queueFile.writeText("")
                }
            } else {
                queueFile.writeText(lines.joinToString("\n") + "\n")
            }
        }
    }

    /**
     * Pairs a call with the number of head lines it covers.
     */
    private data class UploadBatch(
        val call: Call,
        val size: Int,
    )

    private companion object {
        private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

        /**
         * One upload sends at most 50 events; the rest wait for a later trigger.
         */
        private const val MAX_QUEUED_EVENTS = 500
        private const val UPLOAD_BATCH_SIZE = 50
        private const val UPLOAD_TRIGGER_COUNT = 20
    }
}
