/*
 * Hosts a Media3 session around the player owned by the injected PlayerController, and hands that
 * one session to every controller that binds. onCreate sets up an artwork loader that reads the
 * current media item and decodes its artwork. onDestroy cancels the coroutine scope before
 * releasing the session.
 */
package com.solvitec.tv.core.audio.service

import android.net.Uri
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import app.artwork.ArtworkBitmapLoader
import app.artwork.ServiceArtworkJob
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
        com.solvitec.tv.SolviTecApp.container.inject(this)
        super.onCreate()
        val player = playbackEngine.getPlayer()
        val bitmapLoader = ArtworkBitmapLoader(
            scope,
            { uri -> coverFor(player, uri) },
            ServiceArtworkJob(this@AuraMediaSessionService),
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
     * The engine gives each item a made-up artwork URI and carries the real cover string (a path,
     * content URI or URL) in the item's tag; this finds the item with that URI and returns its tag.
     */
    private fun coverFor(player: Player, uri: Uri): String? =
        (0 until player.mediaItemCount).asSequence()
            .map(player::getMediaItemAt)
            .firstOrNull { it.mediaMetadata.artworkUri == uri }
            ?.localConfiguration?.tag as? String

    /**
     * Returns null after onDestroy has run.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = mediaSession
}
