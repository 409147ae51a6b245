/*
 * Shared lambda values: lenient JSON setups, Ktor CORS and WebSocket options, list key selectors,
 * grid spans and two Compose edge fades. Each fade draws the content first and then masks it with
 * a DstIn gradient, so the content stays only where the mask is opaque and fades out at both
 * sides. The fade fraction is a fixed dp width divided by the view width, then clamped; at density
 * 1 and 400 px wide, 28 dp gives 0.07 of the width.
 */
package app.webdav

import android.net.Uri
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp
import com.solvitec.tv.core.audio.model.PlaybackState
import com.solvitec.tv.core.data.db.AlbumSummary
import com.solvitec.tv.core.data.db.PlaylistEntity
import com.solvitec.tv.core.data.db.SourceEntity
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.server.plugins.cors.CORSConfig
import io.ktor.server.websocket.WebSockets
import kotlinx.serialization.json.Json
import java.io.File
import kotlin.time.Duration.Companion.seconds

// Skips hidden folders, Android system folders and unreadable directories
internal val isBrowsableDirectory: (File) -> Boolean = { dir ->
    val name = dir.name
    !name.startsWith(".") && name != "Android" && name != "LOST.DIR" && dir.canRead()
}

/**
 * Uri.encode escapes reserved characters, including a slash, so a name stays one path segment.
 */
internal val encodeSegment: (String) -> String = { Uri.encode(it) }

/**
 * Decoding skips JSON keys that the target class lacks instead of throwing.
 */
internal val lenientJson = Json { ignoreUnknownKeys = true }

internal val lenientJsonWithDefaults = Json {
    ignoreUnknownKeys = true
    // Properties left at their default values are still written when encoding.
    encodeDefaults = true
}

/**
 * Signed bytes print as unsigned, so -1 becomes ff and 10 becomes 0a.
 */
internal val byteToHex: (Byte) -> CharSequence = { "%02x".format(it) }

internal val firstGroupTrimmed: (MatchResult) -> Pair<String, Boolean> = { it.groupValues[1].trim() to false }

/**
 * Any origin may send Get, Post and Delete requests with the Content-Type and X-Aura-Token
 * headers.
 */
internal val corsSetup: CORSConfig.() -> Unit = {
    anyHost()
    allowHeader(HttpHeaders.ContentType)
    allowHeader("X-Aura-Token")
    allowMethod(HttpMethod.Get)
    allowMethod(HttpMethod.Post)
    allowMethod(HttpMethod.Delete)
}

/**
 * Pings every 15000 ms and drops a connection that stays silent for 30000 ms.
 */
internal val webSocketSetup: WebSockets.WebSocketOptions.() -> Unit = {
    pingPeriodMillis = 15.seconds.inWholeMilliseconds
    timeoutMillis = 30.seconds.inWholeMilliseconds
}

internal val playlistKey: (PlaylistEntity) -> String = { it.id }

/**
 * The underscore join keeps same-titled albums by different artists apart.
 */
internal val albumKey: (AlbumSummary) -> String = { "${it.album}_${it.artist}" }

// Fades the content out at both edges by masking it with a gradient
internal val narrowEdgeFade: ContentDrawScope.() -> Unit = {
    drawContent()
    val fade = (28.dp.toPx() / size.width).coerceIn(0.03f, 0.12f)
    drawRect(
        brush = Brush.horizontalGradient(
            0f to Color.Transparent,
            fade to Color.Black,
            1f - fade to Color.Black,
            1f to Color.Transparent,
        ),
        blendMode = BlendMode.DstIn,
    )
}

internal val smallSpan: LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(3) }

internal val wideSpan: LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(6) }

/**
 * Integer division truncates toward zero, so 101 gives -50.
 */
internal val halfNegativeOffset: (Int) -> Int = { -it / 2 }

// Same edge fade with a wider margin
internal val wideEdgeFade: ContentDrawScope.() -> Unit = {
    drawContent()
    val fade = (48.dp.toPx() / size.width).coerceIn(0.05f, 0.25f)
    drawRect(
        brush = Brush.horizontalGradient(
            0f to Color.Transparent,
            fade to Color.Black,
            1f - fade to Color.Black,
            1f to Color.Transparent,
        ),
        blendMode = BlendMode.DstIn,
    )
}

/** The playback's state in one word: buffering, playing, paused, or idle with nothing loaded. */
internal val PlaybackState.status: String
    get() = when {
        isBuffering -> "BUFFERING"
        isPlaying -> "PLAYING"
        currentTrack == null -> "IDLE"
        else -> "PAUSED"
    }

internal val playbackStatusSelector = { state: PlaybackState -> state.status }

/**
 * Null when no current track is set.
 */
internal val currentTrackIdSelector = { state: PlaybackState -> state.currentTrack?.id }

internal val sourceKey: (SourceEntity) -> String = { it.id }

internal val sequenceIterator: (Sequence<Any?>) -> Iterator<Any?> = { it.iterator() }

internal val identity: (Any?) -> Any? = { it }

internal val isNull: (Any?) -> Boolean = { it == null }
