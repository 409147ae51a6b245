/*
 * Renders three overlay bodies from one callable class, chosen by mode: a row of seven player
 * buttons, a pill-shaped glass surface that holds that row, and a playlist delete confirmation.
 * The constructor fields change meaning with mode. The player bodies read host as a
 * PlayerViewModel, focusOrTypography as a FocusRequester, state as a State holding a PlaybackState
 * and paletteOrDialogState as the palette. The dialog reads host as a PlaylistEntity,
 * focusOrTypography as AuraTypography, state as a one-argument callback and paletteOrDialogState
 * as its dialog state. Mode 1 builds a fresh mode 0 instance with the same four fields,
 * so both player bodies share one view model, playback state and palette. Icons are built lazily
 * into static fields, and click handlers are kept through the composer and rebuilt only when their
 * inputs report a change.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.player

import app.ui.IconPathBuilder
import androidx.compose.runtime.State
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.solvitec.tv.core.audio.model.RepeatMode
import app.playlist.DeletePlaylistAction
import app.playlist.DismissDialogAction
import app.ui.BackgroundCall
import app.ui.ButtonCalls
import app.ui.DpModifiers
import app.ui.FocusHighlightCall
import app.ui.GlassPanelCall
import app.ui.IconCache
import app.ui.clip
import app.ui.GlassStyle
import app.ui.aura.Palette
import app.ui.clickableWithDefaults
import app.ui.theme.AppColors
import app.ui.theme.AuraTypography
import app.ui.theme.Dimens
import callback.Callback
import callback.Callback1
import com.solvitec.tv.core.audio.model.AudioTrack
import com.solvitec.tv.core.audio.model.PlaybackState
import com.solvitec.tv.core.data.db.PlaylistEntity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.ui.ComposableLambdas
import app.ui.ComposedModifiers
import app.ui.MeasurePolicies
import app.ui.currentCompositionLocalMap
import app.ui.endNodeOrReplaceGroup
import app.ui.isSkipping
import app.ui.rememberAndApply
import app.ui.updaterSet
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import app.ui.MaterialIcons
import app.ui.Text
import app.ui.WhiteValue
import app.ui.valueWithAlpha

/**
 * Composable bodies selected by [mode]: 0 draws the player control row, 1 the pill-shaped glass surface
 * around it, any other value the playlist delete confirmation.
 */
class PlayerOverlayContent(
    @JvmField val host: Any?,
    @JvmField val focusOrTypography: Any?,
    @JvmField val state: Any?,
    @JvmField val paletteOrDialogState: MutableState<*>,
    @JvmField val mode: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /** Builds the player control row; scope is the glass surface scope and flags the change bits. */
    private fun drawPlayerControls(scope: Any?, composer: Any?, flags: Any?): Any? {
        // Both casts throw ClassCastException if the composer is of another type or flags is not a
        // Number, so invoke must keep passing composer and flags in this position.
        val composerImpl = composer as Composer
        val changed = (flags as Number).toInt()
        // When the flags masked with 0x11 equal 16 and isSkipping() returns true, only skipToGroupEnd() runs and no
        // button is emitted. Any other pattern falls through and rebuilds the whole row: 17 masks
        // to 17, and 0 masks to 0.
        if ((changed and 0x11) == 16 && composerImpl.isSkipping()) {
            composerImpl.skipToGroupEnd()
        } else {
            val base = Modifier
            // Every button below is laid out inside this modifier: Modifier passed with 1.0f
            // through fillMaxHeight, then with 18f, 0.0f and mask 2 through DpModifiers.padding.
            val rowModifier = DpModifiers.padding(
                base.fillMaxHeight(1.0f), 18f,
                0.0f, 2)
            val verticalAlignment = Alignment.CenterVertically
            // The row policy combines a 14f spacedBy gap with Alignment.CenterVertically. The key
            // hash, locals and materialized modifier are all read before startReusableNode(), then written into
            // the node in the order policy, locals, key hash, modifier.
            val rowPolicy = MeasurePolicies.row(Arrangement.spacedBy(14f.dp), verticalAlignment, composerImpl, 54)
            val rowKeyHash = composerImpl.compoundKeyHash
            val rowLocals: CompositionLocalMap = composerImpl.currentCompositionLocalMap()
            val rowMaterialized = ComposedModifiers.materializeModifier(composerImpl, rowModifier)
            val nodeFactory = ComposeUiNode.Constructor
            // startReusableNode() opens the row and the endNodeOrReplaceGroup(true) closing the else branch pairs with it,
            // so every button call must stay between the two.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                // When inserting, createNode gets the factory ComposeUiNode.Constructor; otherwise useNode() runs.
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            // Each updaterSet call pairs a value with its ComposeUiNode setter: the policy with SetMeasurePolicy,
            // the locals with SetResolvedCompositionLocals and, after the key-hash step, the modifier with SetModifier.
            updaterSet(composerImpl, rowPolicy, ComposeUiNode.SetMeasurePolicy)
            updaterSet(composerImpl, rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key-hash setter runs only when inserting or when the value returned by rememberedValue() differs
            // from rowKeyHash; an unchanged hash skips rememberAndApply.
            if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
                rememberAndApply(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
            }
            updaterSet(composerImpl, rowMaterialized, ComposeUiNode.SetModifier)
            // Each icon lives in a static field. While the field is null, the vector path is
            // built, finished by builder.build() and stored. Every later pass in any instance uses
            // the stored object without rebuilding.
            var shuffleIcon: ImageVector? = IconCache.shuffle
            if (shuffleIcon == null) {
                val builder = MaterialIcons.iconBuilder("Rounded.Shuffle", false)
                val fill = SolidColor(Color.Black)
                val path = IconPathBuilder(2)
                path.moveTo(10.59f, 9.17f)
                path.lineTo(6.12f, 4.7f)
                path.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
                path.curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                path.lineToRelative(4.46f, 4.46f)
                path.lineToRelative(1.42f, -1.4f)
                path.close()
                path.moveTo(15.35f, 4.85f)
                path.lineToRelative(1.19f, 1.19f)
                path.lineTo(4.7f, 17.88f)
                path.curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                path.curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                path.lineTo(17.96f, 7.46f)
                path.lineToRelative(1.19f, 1.19f)
                path.curveToRelative(0.31f, 0.31f, 0.85f, 0.09f, 0.85f, -0.36f)
                path.lineTo(20.0f, 4.5f)
                path.curveToRelative(0.0f, -0.28f, -0.22f, -0.5f, -0.5f, -0.5f)
                path.horizontalLineToRelative(-3.79f)
                path.curveToRelative(-0.45f, 0.0f, -0.67f, 0.54f, -0.36f, 0.85f)
                path.close()
                path.moveTo(14.83f, 13.41f)
                path.lineToRelative(-1.41f, 1.41f)
                path.lineToRelative(3.13f, 3.13f)
                path.lineToRelative(-1.2f, 1.2f)
                path.curveToRelative(-0.31f, 0.31f, -0.09f, 0.85f, 0.36f, 0.85f)
                path.horizontalLineToRelative(3.79f)
                path.curveToRelative(0.28f, 0.0f, 0.5f, -0.22f, 0.5f, -0.5f)
                path.verticalLineToRelative(-3.79f)
                path.curveToRelative(0.0f, -0.45f, -0.54f, -0.67f, -0.85f, -0.35f)
                path.lineToRelative(-1.19f, 1.19f)
                path.lineToRelative(-3.13f, -3.14f)
                path.close()
                // The nodes collected in path.nodes go to the builder with the fill before build()
                // finishes the icon, so every path call must come before this line.
                MaterialIcons.addPath(builder, path.nodes, fill)
                shuffleIcon = builder.build()
                // Storing the result back is what makes the cache work; without this write the
                // path would be rebuilt on every pass.
                IconCache.shuffle = shuffleIcon
            }
            // The value of state is cast to PlaybackState at each read below, so every button
            // follows the playback state as it is when this body runs.
            val playbackState = state as State<*>
            // The label picks one of two texts from isShuffleEnabled, and shuffleSelected reads the
            // same flag, so the shuffle label and selected state always agree.
            val shuffleLabel = if ((playbackState.value as PlaybackState).isShuffleEnabled) "随机播放：开"
                    else "随机播放：关"
            // paletteOrDialogState is used as the State holding the Palette. Each button reads
            // contentColor from it, so all seven share one tint.
            val palette: State<*> = paletteOrDialogState
            val shuffleTint = (palette.value as Palette).contentColor
            val shuffleSelected = (playbackState.value as PlaybackState).isShuffleEnabled
            // startReplaceGroup with a fixed key and the endNodeOrReplaceGroup(false) after the lookup bracket
            // each handler block, and every button passes a different key to startReplaceGroup.
            composerImpl.startReplaceGroup(-2035055924)
            val viewModel = host as PlayerViewModel
            // A handler returned by rememberedValue() is reused unless changedInstance(viewModel) reports true
            // or the stored value is the empty marker Composer.Empty. In either of those cases a new handler is
            // built and passed to updateRememberedValue.
            val shuffleChanged = composerImpl.changedInstance(viewModel)
            var shuffleAction = composerImpl.rememberedValue()
            val empty: Any = Composer.Empty
            if (shuffleChanged || shuffleAction === empty) {
                // The handler indices run from 0 to 6 in the order the buttons are emitted:
                // shuffle, repeat, previous, play/pause, next, favorite, queue.
                shuffleAction = PlayerActionHandler(viewModel, 0)
                composerImpl.updateRememberedValue(shuffleAction)
            }
            // The cast throws if the value stored under this block is anything other than a
            // Callback.
            val onShuffle = shuffleAction as Callback
            composerImpl.endNodeOrReplaceGroup(false)
            // Every button goes through controlButton with icon, label, tint, handler, extra modifier,
            // size and selected flag. Here the modifier is null, the size is 0.0f and the selected
            // flag follows shuffle.
            ButtonCalls.controlButton(shuffleIcon, shuffleLabel, shuffleTint, onShuffle, null, 0.0f, shuffleSelected, composerImpl, 0, 48)
            // RepeatMode.ONE selects the repeat-one icon. Any other mode, OFF included, gets the
            // plain repeat icon, and the selected flag further down tells those modes apart.
            var repeatIcon: ImageVector?
            if ((playbackState.value as PlaybackState).repeatMode == RepeatMode.ONE) {
                // The two repeat icons have separate cache fields, so each is built on its first
                // use and reused afterwards, however often the mode switches.
                repeatIcon = IconCache.repeatOne
                if (repeatIcon == null) {
                    val builder = MaterialIcons.iconBuilder("Rounded.RepeatOne", false)
                    val fill = SolidColor(Color.Black)
                    val path = IconPathBuilder(2)
                    path.moveTo(7.0f, 7.0f)
                    path.horizontalLineToRelative(10.0f)
                    path.verticalLineToRelative(1.79f)
                    path.curveToRelative(0.0f, 0.45f, 0.54f, 0.67f, 0.85f, 0.35f)
                    path.lineToRelative(2.79f, -2.79f)
                    path.curveToRelative(0.2f, -0.2f, 0.2f, -0.51f, 0.0f, -0.71f)
                    path.lineToRelative(-2.79f, -2.79f)
                    path.curveToRelative(-0.31f, -0.31f, -0.85f, -0.09f, -0.85f, 0.36f)
                    path.lineTo(17.0f, 5.0f)
                    path.lineTo(6.0f, 5.0f)
                    path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                    path.verticalLineToRelative(4.0f)
                    path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                    path.reflectiveCurveToRelative(1.0f, -0.45f, 1.0f, -1.0f)
                    path.lineTo(7.0f, 7.0f)
                    path.close()
                    path.moveTo(17.0f, 17.0f)
                    path.lineTo(7.0f, 17.0f)
                    path.verticalLineToRelative(-1.79f)
                    path.curveToRelative(0.0f, -0.45f, -0.54f, -0.67f, -0.85f, -0.35f)
                    path.lineToRelative(-2.79f, 2.79f)
                    path.curveToRelative(-0.2f, 0.2f, -0.2f, 0.51f, 0.0f, 0.71f)
                    path.lineToRelative(2.79f, 2.79f)
                    path.curveToRelative(0.31f, 0.31f, 0.85f, 0.09f, 0.85f, -0.36f)
                    path.lineTo(7.0f, 19.0f)
                    path.horizontalLineToRelative(11.0f)
                    path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                    path.verticalLineToRelative(-4.0f)
                    path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                    path.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f)
                    path.verticalLineToRelative(3.0f)
                    path.close()
                    path.moveTo(13.0f, 14.25f)
                    path.lineTo(13.0f, 9.81f)
                    path.curveToRelative(0.0f, -0.45f, -0.36f, -0.81f, -0.81f, -0.81f)
                    path.curveToRelative(-0.13f, 0.0f, -0.25f, 0.03f, -0.36f, 0.09f)
                    path.lineToRelative(-1.49f, 0.74f)
                    path.curveToRelative(-0.21f, 0.1f, -0.34f, 0.32f, -0.34f, 0.55f)
                    path.curveToRelative(0.0f, 0.34f, 0.28f, 0.62f, 0.62f, 0.62f)
                    path.horizontalLineToRelative(0.88f)
                    path.verticalLineToRelative(3.25f)
                    path.curveToRelative(0.0f, 0.41f, 0.34f, 0.75f, 0.75f, 0.75f)
                    path.reflectiveCurveToRelative(0.75f, -0.34f, 0.75f, -0.75f)
                    path.close()
                    MaterialIcons.addPath(builder, path.nodes, fill)
                    repeatIcon = builder.build()
                    IconCache.repeatOne = repeatIcon
                }
            } else {
                // This branch covers every mode except ONE, so OFF and any other mode share this
                // icon.
                repeatIcon = IconCache.repeat
                if (repeatIcon == null) {
                    val builder = MaterialIcons.iconBuilder("Rounded.Repeat", false)
                    val fill = SolidColor(Color.Black)
                    val path = IconPathBuilder(2)
                    path.moveTo(7.0f, 7.0f)
                    path.horizontalLineToRelative(10.0f)
                    path.verticalLineToRelative(1.79f)
                    path.curveToRelative(0.0f, 0.45f, 0.54f, 0.67f, 0.85f, 0.35f)
                    path.lineToRelative(2.79f, -2.79f)
                    path.curveToRelative(0.2f, -0.2f, 0.2f, -0.51f, 0.0f, -0.71f)
                    path.lineToRelative(-2.79f, -2.79f)
                    path.curveToRelative(-0.31f, -0.31f, -0.85f, -0.09f, -0.85f, 0.36f)
                    path.lineTo(17.0f, 5.0f)
                    path.lineTo(6.0f, 5.0f)
                    path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                    path.verticalLineToRelative(4.0f)
                    path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                    path.reflectiveCurveToRelative(1.0f, -0.45f, 1.0f, -1.0f)
                    path.lineTo(7.0f, 7.0f)
                    path.close()
                    path.moveTo(17.0f, 17.0f)
                    path.lineTo(7.0f, 17.0f)
                    path.verticalLineToRelative(-1.79f)
                    path.curveToRelative(0.0f, -0.45f, -0.54f, -0.67f, -0.85f, -0.35f)
                    path.lineToRelative(-2.79f, 2.79f)
                    path.curveToRelative(-0.2f, 0.2f, -0.2f, 0.51f, 0.0f, 0.71f)
                    path.lineToRelative(2.79f, 2.79f)
                    path.curveToRelative(0.31f, 0.31f, 0.85f, 0.09f, 0.85f, -0.36f)
                    path.lineTo(7.0f, 19.0f)
                    path.horizontalLineToRelative(11.0f)
                    path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                    path.verticalLineToRelative(-4.0f)
                    path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                    path.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f)
                    path.verticalLineToRelative(3.0f)
                    path.close()
                    MaterialIcons.addPath(builder, path.nodes, fill)
                    repeatIcon = builder.build()
                    IconCache.repeat = repeatIcon
                }
            }
            val repeatTint = (palette.value as Palette).contentColor
            // Selected is true for every mode except OFF, so the button shows as selected in ONE
            // and in any other non-OFF mode; only ONE changes the icon.
            val repeatSelected = (playbackState.value as PlaybackState).repeatMode != RepeatMode.OFF
            composerImpl.startReplaceGroup(-2035040370)
            val repeatChanged = composerImpl.changedInstance(viewModel)
            var repeatAction = composerImpl.rememberedValue()
            if (repeatChanged || repeatAction === empty) {
                // Index 1 ties this handler to the repeat button; it is kept or rebuilt by the
                // same changedInstance(viewModel) and empty-marker test as shuffle.
                repeatAction = PlayerActionHandler(viewModel, 1)
                composerImpl.updateRememberedValue(repeatAction)
            }
            val onRepeat = repeatAction as Callback
            composerImpl.endNodeOrReplaceGroup(false)
            // Unlike shuffle, the repeat label is fixed text; only the icon and the selected state
            // change with the mode.
            ButtonCalls.controlButton(repeatIcon, "循环模式", repeatTint, onRepeat, null, 0.0f, repeatSelected, composerImpl, 48, 48)
            // The previous, next and queue buttons have no on state and always pass false as their
            // selected flag.
            var previousIcon: ImageVector? = IconCache.skipPrevious
            if (previousIcon == null) {
                val builder = MaterialIcons.iconBuilder("Rounded.SkipPrevious", false)
                val fill = SolidColor(Color.Black)
                val path = IconPathBuilder(2)
                path.moveTo(7.0f, 6.0f)
                path.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                path.verticalLineToRelative(10.0f)
                path.curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                path.reflectiveCurveToRelative(-1.0f, -0.45f, -1.0f, -1.0f)
                path.lineTo(6.0f, 7.0f)
                path.curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                path.close()
                path.moveTo(10.66f, 12.82f)
                path.lineToRelative(5.77f, 4.07f)
                path.curveToRelative(0.66f, 0.47f, 1.58f, -0.01f, 1.58f, -0.82f)
                path.lineTo(18.01f, 7.93f)
                path.curveToRelative(0.0f, -0.81f, -0.91f, -1.28f, -1.58f, -0.82f)
                path.lineToRelative(-5.77f, 4.07f)
                path.curveToRelative(-0.57f, 0.4f, -0.57f, 1.24f, 0.0f, 1.64f)
                path.close()
                MaterialIcons.addPath(builder, path.nodes, fill)
                previousIcon = builder.build()
                IconCache.skipPrevious = previousIcon
            }
            val previousTint = (palette.value as Palette).contentColor
            composerImpl.startReplaceGroup(-2035029497)
            val previousChanged = composerImpl.changedInstance(viewModel)
            var previousAction = composerImpl.rememberedValue()
            if (previousChanged || previousAction === empty) {
                // Index 2 belongs to the previous button.
                previousAction = PlayerActionHandler(viewModel, 2)
                composerImpl.updateRememberedValue(previousAction)
            }
            val onPrevious = previousAction as Callback
            composerImpl.endNodeOrReplaceGroup(false)
            ButtonCalls.controlButton(previousIcon, "上一曲", previousTint, onPrevious, null, 0.0f, false, composerImpl, 48, 112)
            // isPlaying picks the pause icon while playing and the play arrow otherwise, and
            // playPauseLabel below follows the same flag, so icon and label change together.
            var playPauseIcon: ImageVector?
            if ((playbackState.value as PlaybackState).isPlaying) {
                playPauseIcon = IconCache.pause
                if (playPauseIcon == null) {
                    val builder = MaterialIcons.iconBuilder("Rounded.Pause", false)
                    val fill = SolidColor(Color.Black)
                    val path = IconPathBuilder(2)
                    path.moveTo(8.0f, 19.0f)
                    path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.lineTo(10.0f, 7.0f)
                    path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.reflectiveCurveToRelative(-2.0f, 0.9f, -2.0f, 2.0f)
                    path.verticalLineToRelative(10.0f)
                    path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.close()
                    path.moveTo(14.0f, 7.0f)
                    path.verticalLineToRelative(10.0f)
                    path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.reflectiveCurveToRelative(2.0f, -0.9f, 2.0f, -2.0f)
                    path.lineTo(18.0f, 7.0f)
                    path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.reflectiveCurveToRelative(-2.0f, 0.9f, -2.0f, 2.0f)
                    path.close()
                    MaterialIcons.addPath(builder, path.nodes, fill)
                    playPauseIcon = builder.build()
                    IconCache.pause = playPauseIcon
                }
            } else {
                // The play arrow has its own cache field, separate from the pause icon, so each
                // state's icon is built once.
                playPauseIcon = IconCache.playArrow
                if (playPauseIcon == null) {
                    val builder = MaterialIcons.iconBuilder("Rounded.PlayArrow", false)
                    val fill = SolidColor(Color.Black)
                    // The play arrow is built from a list of node objects instead of an IconPathBuilder, but
                    // ends in the same MaterialIcons.addPath call. Its list has room for 32 entries
                    // and holds eight.
                    val nodes = ArrayList<Any>(32)
                    nodes.add(PathNode.MoveTo(8.0f, 6.82f))
                    nodes.add(PathNode.RelativeVerticalTo(10.36f))
                    nodes.add(PathNode.RelativeCurveTo(0.0f, 0.79f, 0.87f, 1.27f, 1.54f, 0.84f))
                    nodes.add(PathNode.RelativeLineTo(8.14f, -5.18f))
                    nodes.add(PathNode.RelativeCurveTo(0.62f, -0.39f, 0.62f, -1.29f, 0.0f, -1.69f))
                    nodes.add(PathNode.LineTo(9.54f, 5.98f))
                    nodes.add(PathNode.CurveTo(8.87f, 5.55f, 8.0f, 6.03f, 8.0f, 6.82f))
                    nodes.add(PathNode.Close)
                    // The cast only fits the static type to MaterialIcons.addPath. At run time
                    // the same ArrayList is passed unchanged.
                    @Suppress("UNCHECKED_CAST")
                    val pathNodes = nodes as List<Nothing>
                    MaterialIcons.addPath(builder, pathNodes, fill)
                    playPauseIcon = builder.build()
                    IconCache.playArrow = playPauseIcon
                }
            }
            val playPauseLabel = if ((playbackState.value as PlaybackState).isPlaying) "暂停" else "播放"
            // Only play/pause gets an explicit size of 44f; every other button passes 0.0f.
            val playPauseSize = 44f
            val playPauseTint = (palette.value as Palette).contentColor
            // The caller's FocusRequester (focusOrTypography) is set on Modifier by focusRequester
            // from the focus package and applied only to play/pause, so that requester reaches
            // this one button.
            val playPauseModifier = base.focusRequester(focusOrTypography as FocusRequester)
            composerImpl.startReplaceGroup(-2035012338)
            val playPauseChanged = composerImpl.changedInstance(viewModel)
            var playPauseAction = composerImpl.rememberedValue()
            if (playPauseChanged || playPauseAction === empty) {
                // Index 3 belongs to play/pause; the handler does not change when isPlaying flips,
                // only when changedInstance(viewModel) reports a change.
                playPauseAction = PlayerActionHandler(viewModel, 3)
                composerImpl.updateRememberedValue(playPauseAction)
            }
            val onPlayPause = playPauseAction as Callback
            composerImpl.endNodeOrReplaceGroup(false)
            // This is the only button that passes both a modifier and a size, which is why its
            // trailing arguments differ from the other calls.
            ButtonCalls.controlButton(playPauseIcon, playPauseLabel, playPauseTint, onPlayPause, playPauseModifier, playPauseSize, false,
                    composerImpl, 196608, 64)
            var nextIcon: ImageVector? = IconCache.skipNext
            if (nextIcon == null) {
                val builder = MaterialIcons.iconBuilder("Rounded.SkipNext", false)
                val fill = SolidColor(Color.Black)
                val path = IconPathBuilder(2)
                path.moveTo(7.58f, 16.89f)
                path.lineToRelative(5.77f, -4.07f)
                path.curveToRelative(0.56f, -0.4f, 0.56f, -1.24f, 0.0f, -1.63f)
                path.lineTo(7.58f, 7.11f)
                path.curveTo(6.91f, 6.65f, 6.0f, 7.12f, 6.0f, 7.93f)
                path.verticalLineToRelative(8.14f)
                path.curveToRelative(0.0f, 0.81f, 0.91f, 1.28f, 1.58f, 0.82f)
                path.close()
                path.moveTo(16.0f, 7.0f)
                path.verticalLineToRelative(10.0f)
                path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                path.reflectiveCurveToRelative(1.0f, -0.45f, 1.0f, -1.0f)
                path.verticalLineTo(7.0f)
                path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                path.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f)
                path.close()
                MaterialIcons.addPath(builder, path.nodes, fill)
                nextIcon = builder.build()
                IconCache.skipNext = nextIcon
            }
            val nextTint = (palette.value as Palette).contentColor
            composerImpl.startReplaceGroup(-2035001597)
            val nextChanged = composerImpl.changedInstance(viewModel)
            var nextAction = composerImpl.rememberedValue()
            if (nextChanged || nextAction === empty) {
                // Index 4 belongs to the next button.
                nextAction = PlayerActionHandler(viewModel, 4)
                composerImpl.updateRememberedValue(nextAction)
            }
            val onNext = nextAction as Callback
            composerImpl.endNodeOrReplaceGroup(false)
            ButtonCalls.controlButton(nextIcon, "下一曲", nextTint, onNext, null, 0.0f, false, composerImpl, 48, 112)
            val track: AudioTrack? = (playbackState.value as PlaybackState).currentTrack
            // With no current track, or with a track whose isFavorite is false, the border icon is
            // shown. Only a present favorite track gets the filled icon.
            var favoriteIcon: ImageVector?
            if (track != null && track.isFavorite) {
                favoriteIcon = IconCache.favorite
                if (favoriteIcon == null) {
                    val builder = MaterialIcons.iconBuilder("Rounded.Favorite", false)
                    val fill = SolidColor(Color.Black)
                    val path = IconPathBuilder(2)
                    path.moveTo(13.35f, 20.13f)
                    path.curveToRelative(-0.76f, 0.69f, -1.93f, 0.69f, -2.69f, -0.01f)
                    path.lineToRelative(-0.11f, -0.1f)
                    path.curveTo(5.3f, 15.27f, 1.87f, 12.16f, 2.0f, 8.28f)
                    path.curveToRelative(0.06f, -1.7f, 0.93f, -3.33f, 2.34f, -4.29f)
                    path.curveToRelative(2.64f, -1.8f, 5.9f, -0.96f, 7.66f, 1.1f)
                    path.curveToRelative(1.76f, -2.06f, 5.02f, -2.91f, 7.66f, -1.1f)
                    path.curveToRelative(1.41f, 0.96f, 2.28f, 2.59f, 2.34f, 4.29f)
                    path.curveToRelative(0.14f, 3.88f, -3.3f, 6.99f, -8.55f, 11.76f)
                    path.lineToRelative(-0.1f, 0.09f)
                    path.close()
                    MaterialIcons.addPath(builder, path.nodes, fill)
                    favoriteIcon = builder.build()
                    IconCache.favorite = favoriteIcon
                }
            } else {
                favoriteIcon = IconCache.favoriteBorder
                if (favoriteIcon == null) {
                    val builder = MaterialIcons.iconBuilder("Rounded.FavoriteBorder", false)
                    val fill = SolidColor(Color.Black)
                    val path = IconPathBuilder(2)
                    path.moveTo(19.66f, 3.99f)
                    path.curveToRelative(-2.64f, -1.8f, -5.9f, -0.96f, -7.66f, 1.1f)
                    path.curveToRelative(-1.76f, -2.06f, -5.02f, -2.91f, -7.66f, -1.1f)
                    path.curveToRelative(-1.4f, 0.96f, -2.28f, 2.58f, -2.34f, 4.29f)
                    path.curveToRelative(-0.14f, 3.88f, 3.3f, 6.99f, 8.55f, 11.76f)
                    path.lineToRelative(0.1f, 0.09f)
                    path.curveToRelative(0.76f, 0.69f, 1.93f, 0.69f, 2.69f, -0.01f)
                    path.lineToRelative(0.11f, -0.1f)
                    path.curveToRelative(5.25f, -4.76f, 8.68f, -7.87f, 8.55f, -11.75f)
                    path.curveToRelative(-0.06f, -1.7f, -0.94f, -3.32f, -2.34f, -4.28f)
                    path.close()
                    path.moveTo(12.1f, 18.55f)
                    path.lineToRelative(-0.1f, 0.1f)
                    path.lineToRelative(-0.1f, -0.1f)
                    path.curveTo(7.14f, 14.24f, 4.0f, 11.39f, 4.0f, 8.5f)
                    path.curveTo(4.0f, 6.5f, 5.5f, 5.0f, 7.5f, 5.0f)
                    path.curveToRelative(1.54f, 0.0f, 3.04f, 0.99f, 3.57f, 2.36f)
                    path.horizontalLineToRelative(1.87f)
                    path.curveTo(13.46f, 5.99f, 14.96f, 5.0f, 16.5f, 5.0f)
                    path.curveToRelative(2.0f, 0.0f, 3.5f, 1.5f, 3.5f, 3.5f)
                    path.curveToRelative(0.0f, 2.89f, -3.14f, 5.74f, -7.9f, 10.05f)
                    path.close()
                    MaterialIcons.addPath(builder, path.nodes, fill)
                    favoriteIcon = builder.build()
                    IconCache.favoriteBorder = favoriteIcon
                }
            }
            val favoriteTint = (palette.value as Palette).contentColor
            val currentTrack: AudioTrack? = (playbackState.value as PlaybackState).currentTrack
            // The track is read again for the selected flag using the same null test as the icon
            // choice, so icon and selected flag agree.
            val favoriteSelected = currentTrack != null && currentTrack.isFavorite
            composerImpl.startReplaceGroup(-2034985915)
            val favoriteChanged = composerImpl.changedInstance(viewModel)
            var favoriteAction = composerImpl.rememberedValue()
            if (favoriteChanged || favoriteAction === empty) {
                // Index 5 belongs to the favorite button; whatever the handler does, the icon and
                // flag here change only when the state value changes.
                favoriteAction = PlayerActionHandler(viewModel, 5)
                composerImpl.updateRememberedValue(favoriteAction)
            }
            val onFavorite = favoriteAction as Callback
            composerImpl.endNodeOrReplaceGroup(false)
            ButtonCalls.controlButton(favoriteIcon, "收藏", favoriteTint, onFavorite, null, 0.0f, favoriteSelected, composerImpl, 48, 48)
            var queueIcon: ImageVector? = IconCache.queueMusic
            if (queueIcon == null) {
                // The queue icon is the only one whose builder gets true as the second argument;
                // all the others pass false.
                val builder = MaterialIcons.iconBuilder("AutoMirrored.Rounded.QueueMusic", true)
                val fill = SolidColor(Color.Black)
                val path = IconPathBuilder(2)
                path.moveTo(14.0f, 6.0f)
                path.lineTo(4.0f, 6.0f)
                path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                path.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f)
                path.horizontalLineToRelative(10.0f)
                path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                path.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
                path.close()
                path.moveTo(14.0f, 10.0f)
                path.lineTo(4.0f, 10.0f)
                path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                path.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f)
                path.horizontalLineToRelative(10.0f)
                path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                path.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
                path.close()
                path.moveTo(4.0f, 16.0f)
                path.horizontalLineToRelative(6.0f)
                path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                path.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
                path.lineTo(4.0f, 14.0f)
                path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                path.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f)
                path.close()
                path.moveTo(19.0f, 6.0f)
                path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                path.verticalLineToRelative(6.18f)
                path.curveToRelative(-0.31f, -0.11f, -0.65f, -0.18f, -1.0f, -0.18f)
                path.curveToRelative(-1.84f, 0.0f, -3.28f, 1.64f, -2.95f, 3.54f)
                path.curveToRelative(0.21f, 1.21f, 1.2f, 2.2f, 2.41f, 2.41f)
                path.curveToRelative(1.9f, 0.33f, 3.54f, -1.11f, 3.54f, -2.95f)
                path.lineTo(19.0f, 8.0f)
                path.horizontalLineToRelative(2.0f)
                path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                path.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
                path.horizontalLineToRelative(-2.0f)
                path.close()
                MaterialIcons.addPath(builder, path.nodes, fill)
                queueIcon = builder.build()
                IconCache.queueMusic = queueIcon
            }
            val queueTint = (palette.value as Palette).contentColor
            composerImpl.startReplaceGroup(-2034974897)
            val queueChanged = composerImpl.changedInstance(viewModel)
            var queueAction = composerImpl.rememberedValue()
            if (queueChanged || queueAction === empty) {
                // Index 6 belongs to the queue button, the last one in the row.
                queueAction = PlayerActionHandler(viewModel, 6)
                composerImpl.updateRememberedValue(queueAction)
            }
            val onQueue = queueAction as Callback
            composerImpl.endNodeOrReplaceGroup(false)
            ButtonCalls.controlButton(queueIcon, "队列与菜单", queueTint, onQueue, null, 0.0f, false, composerImpl, 48, 112)
            // This endNodeOrReplaceGroup(true) pairs with the startReusableNode() that opened the row above.
            composerImpl.endNodeOrReplaceGroup(true)
        }
        // Every path returns Unit, including the one that only calls skipToGroupEnd().
        return Unit
    }

    /**
     * Mode 0 passes scope, composer and flags straight through. Mode 1 reads only composer, and the
     * dialog reads composer and flags, ignoring scope.
     */
    override fun invoke(scope: Any?, composer: Any?, flags: Any?): Any? = when (mode) {
        0 -> drawPlayerControls(scope, composer, flags)
        // Mode 1 does no flag check and always emits the surface; the row nested inside it still
        // runs its own check.
        1 -> {
            val composerImpl = composer as Composer
            val style = GlassStyle.Pill
            // The shape is given a corner value of 999f and is passed with GlassStyle.Pill. The
            // padding comes from Dimens.controlBarPadding applied to Modifier.
            val shape = RoundedCornerShape(999f.dp)
            val padded = Modifier.height(Dimens.controlBarPadding)
            // A new mode 0 PlayerOverlayContent with the same four fields is wrapped by rememberComposableLambda
            // under a fixed key and passed as the surface's content, so the row runs inside this
            // surface on every pass.
            GlassPanelCall.glassPanel(padded, style, shape, 0.0f, null,
                    ComposableLambdas.rememberComposableLambda(-202906910, PlayerOverlayContent(host, focusOrTypography, state, paletteOrDialogState, 0), composerImpl),
                    composerImpl, 196656, 24)
            Unit
        }

        else -> {
            // The dialog uses the same check as the player row: masked flags of 16 with isSkipping() true
            // run only skipToGroupEnd().
            val composerImpl = composer as Composer
            val changed = (flags as Number).toInt()
            if ((changed and 0x11) == 16 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                val base = Modifier
                // The outer layout takes 26f of padding and a 14f gap with Alignment.Start. It holds
                // the title text, the hint text and the button row, in that order.
                val columnModifier = DpModifiers.padding(base, 26f)
                val columnPolicy = MeasurePolicies.column(Arrangement.spacedBy(14f.dp), Alignment.Start, composerImpl, 6)
                val columnKeyHash = composerImpl.compoundKeyHash
                val columnLocals: CompositionLocalMap = composerImpl.currentCompositionLocalMap()
                val columnMaterialized = ComposedModifiers.materializeModifier(composerImpl, columnModifier)
                val nodeFactory = ComposeUiNode.Constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                val setPolicy = ComposeUiNode.SetMeasurePolicy
                updaterSet(composerImpl, columnPolicy, setPolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                updaterSet(composerImpl, columnLocals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
                    rememberAndApply(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                updaterSet(composerImpl, columnMaterialized, setModifier)
                // In this mode the casts require host to be a PlaylistEntity and focusOrTypography an
                // AuraTypography, and below state must be a Callback1; any other type throws here.
                val playlist = host as PlaylistEntity
                // The playlist name is inserted into the title text unchanged.
                val message = "确认删除歌单《${playlist.name}》？"
                val typography = focusOrTypography as AuraTypography
                // The title uses typography.title and the hint below uses typography.hint; all
                // other text arguments stay at their default values.
                Text(message, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        typography.title, composerImpl, 0, 0, 65534)
                Text("仅删除歌单列表，不会删除原音频文件。",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography.hint,
                        composerImpl, 6, 0, 65534)
                val spacing = 12f
                // The same 12f spacing also goes to tvFocusHighlight and RoundedCornerShape for both buttons,
                // so changing it changes the row gap and each button's shape together.
                val arrangement = Arrangement.spacedBy(spacing.dp, Alignment.End)
                val rowModifier = base.fillMaxWidth(1.0f)
                // The button row takes its width from fillMaxWidth with 1.0f and uses the alignment
                // Alignment.Top; it reuses the node factory and setters read for the outer layout.
                val rowPolicy = MeasurePolicies.row(arrangement, Alignment.Top, composerImpl, 6)
                val rowKeyHash = composerImpl.compoundKeyHash
                val rowLocals: CompositionLocalMap = composerImpl.currentCompositionLocalMap()
                val rowMaterialized = ComposedModifiers.materializeModifier(composerImpl, rowModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                updaterSet(composerImpl, rowPolicy, setPolicy)
                updaterSet(composerImpl, rowLocals, setLocals)
                if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
                    rememberAndApply(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                }
                updaterSet(composerImpl, rowMaterialized, setModifier)
                // Cancel passes Color.WhiteValue to the highlight, and at 0.16f to the background; confirm
                // uses AppColors.danger with 0.34f in the same two places.
                val cancelColor = Color.WhiteValue
                val cancelBordered = clip(
                        FocusHighlightCall.tvFocusHighlight(base, cancelColor, 1.06f, spacing, null, null, 56),
                        RoundedCornerShape(spacing.dp))
                val cancelBackground = BackgroundCall.background(Color.valueWithAlpha(cancelColor, 0.16f), cancelBordered)
                composerImpl.startReplaceGroup(-327545023)
                // No inputs are compared for the dismiss handler: it is rebuilt only when the
                // stored value is the empty marker, so a later pass with another
                // paletteOrDialogState keeps the first handler.
                var dismissAction = composerImpl.rememberedValue()
                val empty: Any = Composer.Empty
                val dialogState = paletteOrDialogState
                if (dismissAction === empty) {
                    // DismissDialogAction gets the dialog state and 1; the delete handler below
                    // receives the same dialog state.
                    dismissAction = DismissDialogAction(dialogState, 1)
                    composerImpl.updateRememberedValue(dismissAction)
                }
                val onDismiss = dismissAction as Callback
                composerImpl.endNodeOrReplaceGroup(false)
                val cancelClickable = clickableWithDefaults(cancelBackground, false, null, onDismiss, 7)
                val horizontalPadding = 20f
                val verticalPadding = 8f
                // Both buttons apply 20f and 8f of padding after the clickable wrapper that
                // carries the handler.
                val cancelModifier = DpModifiers.padding(cancelClickable, horizontalPadding,
                        verticalPadding)
                val center: Alignment = Alignment.Center
                // Each button is its own node placed with Alignment.Center, opened by startReusableNode() and closed
                // by its own endNodeOrReplaceGroup(true) after its label.
                val cancelPolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(center, false)
                val cancelKeyHash = composerImpl.compoundKeyHash
                val cancelLocals: CompositionLocalMap = composerImpl.currentCompositionLocalMap()
                val cancelMaterialized = ComposedModifiers.materializeModifier(composerImpl, cancelModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                updaterSet(composerImpl, cancelPolicy, setPolicy)
                updaterSet(composerImpl, cancelLocals, setLocals)
                if (composerImpl.inserting || composerImpl.rememberedValue() != cancelKeyHash) {
                    rememberAndApply(cancelKeyHash, composerImpl, cancelKeyHash, setKeyHash)
                }
                updaterSet(composerImpl, cancelMaterialized, setModifier)
                // The button labels use typography.label, shared by cancel and confirm.
                Text("取消", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, typography.label, composerImpl, 6, 0, 65534)
                // This endNodeOrReplaceGroup(true) pairs with the cancel button's startReusableNode(); confirm opens
                // its own node below.
                composerImpl.endNodeOrReplaceGroup(true)
                val dangerColor = AppColors.danger
                val confirmBordered = clip(
                        FocusHighlightCall.tvFocusHighlight(base, dangerColor, 1.06f, spacing, null, null, 56),
                        RoundedCornerShape(spacing.dp))
                val confirmBackground = BackgroundCall.background(Color.valueWithAlpha(dangerColor, 0.34f), confirmBordered)
                composerImpl.startReplaceGroup(-327523827)
                // In this mode state is the delete callback. Kotlin's or evaluates both
                // changed(onDelete) and changedInstance(playlist) on every pass, unlike a short-circuit ||.
                val onDelete = state as Callback1
                val deleteChanged = composerImpl.changed(onDelete) or composerImpl.changedInstance(playlist)
                var deleteAction = composerImpl.rememberedValue()
                if (deleteChanged || deleteAction === empty) {
                    // DeletePlaylistAction receives the callback, the playlist and the dialog
                    // state, and is rebuilt whenever either the callback or the playlist reports a
                    // change.
                    deleteAction = DeletePlaylistAction(onDelete, playlist, dialogState, 1)
                    composerImpl.updateRememberedValue(deleteAction)
                }
                val onConfirm = deleteAction as Callback
                composerImpl.endNodeOrReplaceGroup(false)
                // Confirm is assembled in the same order as cancel: background, click wrapper with
                // the handler, then the 20f and 8f padding.
                val confirmModifier = DpModifiers.padding(
                        clickableWithDefaults(confirmBackground, false, null, onConfirm, 7), horizontalPadding,
                        verticalPadding)
                val confirmPolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(center, false)
                val confirmKeyHash = composerImpl.compoundKeyHash
                val confirmLocals: CompositionLocalMap = composerImpl.currentCompositionLocalMap()
                val confirmMaterialized = ComposedModifiers.materializeModifier(composerImpl, confirmModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                updaterSet(composerImpl, confirmPolicy, setPolicy)
                updaterSet(composerImpl, confirmLocals, setLocals)
                if (composerImpl.inserting || composerImpl.rememberedValue() != confirmKeyHash) {
                    rememberAndApply(confirmKeyHash, composerImpl, confirmKeyHash, setKeyHash)
                }
                updaterSet(composerImpl, confirmMaterialized, setModifier)
                // The confirm label is drawn inside the confirm node, after its policy, locals,
                // key hash and modifier are written.
                Text("确认删除", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, typography.label, composerImpl, 6, 0, 65534)
                // These three endNodeOrReplaceGroup(true) calls pair, in order, with the confirm node, the button row
                // and the outer layout; removing one leaves a startReusableNode() without its match.
                composerImpl.endNodeOrReplaceGroup(true)
                composerImpl.endNodeOrReplaceGroup(true)
                composerImpl.endNodeOrReplaceGroup(true)
            }
            // Like the other modes, the dialog returns Unit whether it rebuilt or only called
            // skipToGroupEnd().
            Unit
        }
    }
}
