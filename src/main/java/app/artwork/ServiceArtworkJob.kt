/*
 * Gives ArtworkBitmapLoader a suspending decode step by running ThumbnailLoader with the service's
 * application context, off the caller's dispatcher.
 */
package app.artwork

import android.graphics.Bitmap
import com.solvitec.tv.core.audio.service.AuraMediaSessionService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads artwork for [AuraMediaSessionService].
 *
 * The decode runs on [Dispatchers.Default] so it does not block the caller's scope.
 */
class ServiceArtworkJob(private val service: AuraMediaSessionService) {
    suspend fun run(data: Any?): Bitmap? {
        // The context is taken from the service before switching to Dispatchers.Default.
        val context = service.applicationContext
        return withContext(Dispatchers.Default) { ThumbnailLoader.load(context, data) }
    }
}
