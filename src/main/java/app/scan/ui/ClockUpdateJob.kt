/*
 * Keeps a Compose state string set to the local time as 24-hour HH:mm, for example 14:05,
 * refreshing until its coroutine is cancelled.
 */
package app.scan.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ClockUpdateJob(val state: MutableState<String>) {
    suspend fun run() {
        while (true) {
            val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
            val now = Date()
            val formatted = sdf.format(now)
            state.value = formatted
            // With a 30-second step, the shown time can lag a minute change by up to 30 seconds.
            delay(30000L)
        }
    }
}
