/*
 * Hosts a Media3 session around the player owned by the injected PlayerController, and hands that
 * one session to every controller that binds. onCreate sets up an artwork loader that reads the
 * current media item and decodes its artwork. onDestroy cancels the coroutine scope before
 * releasing the session.
 */
package com.solvitec.tv.core.audio.service

import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import app.audio.player.PlayerController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

@UnstableApi
@AndroidEntryPoint
class AuraMediaSessionService : MediaSessionService() {

    @Inject
    lateinit var playbackEngine: PlayerController

    private var mediaSession: MediaSession? = null
    /**
     * SupervisorJob keeps a failing child coroutine from cancelling its siblings or the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun onCreate() {
        super.onCreate()
        val player = playbackEngine.player
        val bitmapLoader = ArtworkBitmapLoader(
            scope,
            { player.currentMediaItem },
            { uri -> ServiceArtworkDecoder(this@AuraMediaSessionService).decode(uri) },
        )
        mediaSession = MediaSession.Builder(this, player)
            .setBitmapLoader(bitmapLoader)
            .build()
    }

    override fun onDestroy() {
        scope.cancel()
        mediaSession?.release()
        mediaSession = null
        super.onDestroy()
    }

    /**
     * Returns null after onDestroy has run.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = mediaSession
}
