/*
 * Suspend block that writes the local time as HH:mm into timeState every 15 seconds, until its
 * coroutine is cancelled at delay.
 */
package app.favorites

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ClockTicker(private val timeState: MutableState<String>) : suspend (CoroutineScope) -> Unit {
    /** 每 15s 刷新一次时间文本（仅 HH:mm 粒度）。 */
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            // With a 15s period, a minute change can show up to 15s late.
            timeState.value = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
            delay(15_000)
        }
    }
}
