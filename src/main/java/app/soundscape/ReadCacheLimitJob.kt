/*
 * Suspends until the settings flow emits once and returns that snapshot's cacheLimitMb; later
 * changes are not seen.
 */
package app.soundscape

import com.solvitec.tv.SolviTecApp
import kotlinx.coroutines.flow.first

class ReadCacheLimitJob(
    private val app: SolviTecApp,
) {
    suspend fun run(): Int {
        val preferences = app.preferences
        val settings = preferences.settings.first()
        return settings.cacheLimitMb
    }
}
