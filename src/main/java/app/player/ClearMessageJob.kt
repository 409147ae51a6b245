/*
 * Clears a Compose message state after a fixed pause. If no message is shown at the start, it
 * returns at once without waiting.
 */
package app.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Hides a shown message after 1.5 s.
internal class ClearMessageJob(
    private val message: MutableState<String?>,
) {
    suspend fun run() {
        if (message.value != null) {
            delay(1500)
            message.value = null
        }
    }
}
