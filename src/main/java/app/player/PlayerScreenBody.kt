/*
 * What the player screen (PlayerScreen, EffectLambda.kt) shows, over a backdrop in the palette drawn
 * from the cover (extractPalette): the cover with the beat glow, the track's details, the lyrics with
 * the current line and the progress bar; the control bar (PlayerOverlayContent in its glass pill) at
 * the bottom; the side panel (PlayerDrawerContent) at the right edge while it is open; the view
 * model's short messages at the top.
 *
 * Keys go to PlayerKeyHandler. Back and Menu close the open panel; otherwise Back leaves the screen
 * (through the activity's back dispatcher, where the shell listens) and Menu opens the queue tab.
 * While the progress bar holds focus, OK plays or pauses, Left and Right skip, and holding them seeks
 * 10 s per repeat; Down goes back to the bar. Elsewhere the D-pad moves between the buttons, and
 * every key restarts the idle countdown. When it runs out (immersive mode) the bar fades away and the
 * cover and lyrics grow; the next key brings the bar back.
 */
package app.player

import android.graphics.Bitmap
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.GlassPanel
import app.ui.GlassStyle
import app.ui.aura.GlowBehindDraw
import app.ui.aura.Palette
import app.ui.background.GradientBackground
import app.ui.theme.AppColors
import app.ui.theme.Dimens
import app.ui.theme.LocalAuraTypography
import app.ui.theme.LocalPerformanceMode
import app.ui.tvFocusHighlight
import coil3.BitmapImage
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.allowHardware
import com.solvitec.tv.core.audio.model.AudioTrack
import com.solvitec.tv.core.audio.model.LyricLine
import kotlinx.coroutines.launch
import util.formatPosition

/** The player screen's content; onBack leaves the screen. */
@Composable
internal fun PlayerScreenBody(viewModel: PlayerViewModel, onBack: () -> Unit) {
    val playbackState = viewModel.playbackState.collectAsState()
    val settings = viewModel.settings.collectAsState()
    val palette = viewModel.paletteState.collectAsState()
    val drawerTab = viewModel.selectedTabState.collectAsState()
    val sleepTimer = viewModel.sleepTimerRemaining.collectAsState()
    val glowLevel = viewModel.playbackEngine.compressor.volumeState.collectAsState()
    val lyrics by viewModel.lyrics.collectAsState()
    val lyricIndex by viewModel.currentLyricIndex.collectAsState()
    val panelOpen by viewModel.panelOpenState.collectAsState()
    val immersive by viewModel.immersiveState.collectAsState()
    val message by viewModel.transientMessageState.collectAsState()
    val track = playbackState.value.currentTrack
    val accent = palette.value.accent

    // The states PlayerKeyHandler and the control bar share with this screen.
    val isPanelOpen = remember { mutableStateOf(false) }
    val seekBarFocused = remember { mutableStateOf(false) }
    val progressText = remember { mutableStateOf(formatPosition(0L)) }
    val barPalette = remember { mutableStateOf(palette.value) }
    isPanelOpen.value = panelOpen
    barPalette.value = palette.value
    LaunchedEffect(viewModel) {
        viewModel.playbackState.collect { progressText.value = formatPosition(it.positionMs) }
    }
    val keyHandler = remember(viewModel, onBack) {
        PlayerKeyHandler(viewModel, onBack, isPanelOpen, seekBarFocused, progressText)
    }

    // Focus starts on play/pause and returns there when the panel closes.
    val playPause = remember { FocusRequester() }
    LaunchedEffect(panelOpen) {
        if (!panelOpen) {
            // After the first frame, when the window holds the laid-out bar.
            withFrameNanos { }
            playPause.requestFocus()
        }
    }

    val barAlpha = animateFloatAsState(if (immersive) 0f else 1f, tween(400), label = "barAlpha")
    val barScale = animateFloatAsState(if (immersive) 0.94f else 1f, tween(400), label = "barScale")
    val stageOffset = animateDpAsState(if (immersive) 40.dp else 0.dp, tween(500), label = "stageOffset")
    val stageScale = animateFloatAsState(if (immersive) 1.05f else 1f, tween(500), label = "stageScale")
    val scope = rememberCoroutineScope()
    val typography = LocalAuraTypography.current

    GradientBackground(palette.value, null, 0.5f) {
        Box(Modifier.fillMaxSize().onKeyEvent(keyHandler)) {
            Row(
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding)
                    .padding(bottom = Dimens.controlBarPadding)
                    .liftAndScale(stageOffset, stageScale),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CoverArt(
                    track,
                    palette.value,
                    glowLevel,
                    settings.value.beatGlowEnabled && !LocalPerformanceMode.current,
                    onBitmap = { bitmap -> scope.launch { extractPalette(viewModel, bitmap) } },
                )
                Spacer(Modifier.width(44.dp))
                Column(Modifier.weight(1f).fillMaxHeight(), verticalArrangement = Arrangement.Center) {
                    Text(
                        track?.title ?: "未在播放",
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        style = typography.headline,
                    )
                    if (track != null) {
                        Spacer(Modifier.height(6.dp))
                        Text(
                            "${track.artist} · ${track.album}",
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            color = AppColors.textSecondary,
                            style = typography.subtitle,
                        )
                        Spacer(Modifier.height(4.dp))
                        Text(track.qualityLabel(), color = accent, style = typography.label)
                    }
                    Spacer(Modifier.height(18.dp))
                    LyricLines(lyrics, lyricIndex, Modifier.weight(1f).fillMaxWidth())
                    Spacer(Modifier.height(14.dp))
                    SeekBar(
                        positionMs = playbackState.value.positionMs,
                        durationMs = playbackState.value.durationMs,
                        positionText = progressText.value,
                        accent = accent,
                        onFocusChanged = { focused -> seekBarFocused.value = focused },
                        onDown = { playPause.requestFocus() },
                    )
                }
            }

            Box(
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 20.dp)
                    .scaleAndFade(barScale, barAlpha),
            ) {
                PlayerOverlayContent(viewModel, playPause, playbackState, barPalette, 1).invoke(null, currentComposer, 0)
            }

            if (panelOpen) {
                val queueTitle = remember { derivedStateOf { "播放队列 · ${playbackState.value.queue.size} 首" } }
                val trackTitle = remember { derivedStateOf { playbackState.value.currentTrack?.title ?: "" } }
                Box(Modifier.align(Alignment.CenterEnd).padding(vertical = 20.dp, horizontal = 24.dp)) {
                    PlayerDrawerContent(viewModel, drawerTab, playbackState, settings, sleepTimer, queueTitle, trackTitle, palette)
                }
            }

            message?.let { text ->
                GlassPanel(
                    Modifier.align(Alignment.TopCenter).padding(top = 18.dp),
                    GlassStyle.Pill,
                    RoundedCornerShape(999.dp),
                ) {
                    Text(text, Modifier.padding(horizontal = 22.dp, vertical = 10.dp), style = typography.body)
                }
            }
        }
    }
}

/**
 * The square cover (or the palette's gradient with the title's first letter), with the beat glow
 * behind it following the bass level while the glow is on. The decoded cover goes to onBitmap.
 */
@Composable
private fun CoverArt(
    track: AudioTrack?,
    palette: Palette,
    glowLevel: State<Float>,
    glowOn: Boolean,
    onBitmap: (Bitmap) -> Unit,
) {
    val context = LocalContext.current
    val glow = remember(palette.accent) { GlowBehindDraw(26f, palette.accent.value.toLong(), glowLevel) }
    Box(
        Modifier
            .size(300.dp)
            .then(if (glowOn) Modifier.drawBehind(glow) else Modifier)
            .clip(RoundedCornerShape(22.dp))
            .background(Brush.linearGradient(listOf(palette.primary, palette.accent))),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            track?.title?.take(1) ?: "♪",
            style = LocalAuraTypography.current.display,
            color = Color.White.copy(alpha = 0.7f),
        )
        val coverUri = track?.coverUri
        if (!coverUri.isNullOrBlank()) {
            val request = remember(coverUri) {
                // Software bitmaps, so the palette can read the pixels.
                ImageRequest.Builder(context).data(coverUri).size(600, 600).allowHardware(false).build()
            }
            AsyncImage(
                model = request,
                contentDescription = track.album,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                onSuccess = { success ->
                    val image = success.result.image
                    if (image is BitmapImage && !image.bitmap.isRecycled) onBitmap(image.bitmap)
                },
            )
        }
    }
}

/** Up to seven lyric lines around the current one, which is drawn large and bright. */
@Composable
private fun LyricLines(lines: List<LyricLine>, currentIndex: Int, modifier: Modifier) {
    val typography = LocalAuraTypography.current
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically)) {
        if (lines.isEmpty()) {
            Text("暂无歌词", color = AppColors.mutedText, style = typography.body)
        } else {
            val center = currentIndex.coerceIn(0, lines.lastIndex)
            for (index in (center - 3).coerceAtLeast(0)..(center + 3).coerceAtMost(lines.lastIndex)) {
                val current = index == currentIndex
                Text(
                    lines[index].text,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = if (current) AppColors.textPrimary else AppColors.mutedText,
                    style = if (current) typography.heading else typography.body,
                )
            }
        }
    }
}

/**
 * The progress bar with the position and the duration. It takes focus (the key handler's transport
 * keys apply while it has it); Down hands focus back to the control bar.
 */
@Composable
private fun SeekBar(
    positionMs: Long,
    durationMs: Long,
    positionText: String,
    accent: Color,
    onFocusChanged: (Boolean) -> Unit,
    onDown: () -> Unit,
) {
    val typography = LocalAuraTypography.current
    val fraction = if (durationMs > 0) (positionMs.toFloat() / durationMs).coerceIn(0f, 1f) else 0f
    Column(
        Modifier
            .fillMaxWidth()
            .onFocusChanged { onFocusChanged(it.isFocused) }
            .onKeyEvent {
                if (it.key == Key.DirectionDown && it.type == KeyEventType.KeyDown) {
                    onDown()
                    true
                } else {
                    false
                }
            }
            .tvFocusHighlight(accent, 1.02f, 12.dp)
            .focusable()
            .padding(horizontal = 10.dp, vertical = 8.dp),
    ) {
        Box(Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp)).background(Color.White.copy(alpha = 0.18f))) {
            Box(Modifier.fillMaxWidth(fraction).fillMaxHeight().background(accent))
        }
        Spacer(Modifier.height(6.dp))
        Row(Modifier.fillMaxWidth()) {
            Text(positionText, Modifier.weight(1f), color = AppColors.textSecondary, style = typography.label)
            Text(formatPosition(durationMs), color = AppColors.textSecondary, style = typography.label, textAlign = TextAlign.End)
        }
    }
}

/** Leaves the player through the activity's back dispatcher, where the shell handles Back. */
@Composable
internal fun rememberBackToShell(): () -> Unit {
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    return remember(dispatcher) { { dispatcher?.onBackPressed() } }
}
