/*
 * Runs many bound callbacks through one function object: each instance holds a receiver and an
 * action index, and invoke casts the receiver to the type that index expects and runs that action.
 * Player and settings actions read the current settings or playback snapshot, apply any engine
 * change at once, and write the new preference in a coroutine on the view model scope, so the
 * stored value catches up after the call returns. Other indices apply pending focus invalidations,
 * clear focus, update back-press callbacks, edit the library query, set up content capture or
 * invalidate a draw layer. Invoke returns Unit unless an action yields a value.
 */
package app.player

import android.os.Build
import android.view.View
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusInvalidationManager
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.getFocusState
import androidx.compose.ui.focus.refreshFocusEventNodes
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.addLayoutNodeChildren
import androidx.compose.ui.node.pop
import androidx.compose.ui.platform.coreshims.ContentCaptureSessionCompat
import androidx.lifecycle.viewModelScope
import app.favorites.LibraryViewModel
import app.scan.ui.SettingsViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.interop.InteropView
import ui.layer.DrawLayer

// Node kind bit that marks focus target nodes.
private const val FOCUS_TARGET_MASK = 0x400

/**
 * The receiver passed to the superclass is the object every action works on; its runtime type must
 * match what actionIndex selects, or the cast in invoke throws ClassCastException.
 */
class PlayerActionAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val actionIndex: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    /**
     * Any index above 20 falls to the draw-layer branch, so an unexpected index only succeeds if
     * its receiver happens to be a DrawLayer.
     */
    override fun invoke(): Any? {
        when (actionIndex) {
            0 -> {
                val viewModel = receiver as PlayerViewModel
                val queue = viewModel.playbackState.value.queue
                // An empty queue saves nothing; otherwise the name is a fixed label followed by
                // month-day and hour:minute, formatted with the device locale.
                if (queue.isNotEmpty()) {
                    val name = "客厅歌单 · ${SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date())}"
                    // The queue read above is the snapshot at call time, so queue changes made
                    // while the save runs don't reach the saved playlist.
                    viewModel.viewModelScope.launch {
                        viewModel.repository.savePlaylist(
                            name = name,
                            tracks = queue,
                        )
                    }
                }
            }
            1 -> {
                val viewModel = receiver as PlayerViewModel
                val state = viewModel.sleepTimerState
                // Each call steps the timer from off to 15, 15 to 30, 30 to 60 and 60 back to off;
                // any other stored value also turns it off.
                val minutes =
                    when (state.value) {
                        null -> 15
                        15 -> 30
                        30 -> 60
                        else -> null
                    }
                state.value = minutes
                // Cancelling the old job first keeps only one countdown alive, so stepping from 15
                // to 30 restarts from the full 30 minutes.
                viewModel.sleepTimerFinished?.cancel()
                if (minutes != null) {
                    viewModel.sleepTimerFinished =
                        viewModel.viewModelScope.launch {
                            // For 60 minutes this waits 3,600,000 ms; when it ends the timer state
                            // is cleared before playback stops.
                            delay(minutes * 60_000L)
                            state.value = null
                            viewModel.engine.stop()
                        }
                }
            }
            2 -> {
                val viewModel = receiver as PlayerViewModel
                val currentTimeout = viewModel.settings.value.immersiveTimeoutSec
                // The timeout cycles 12, 15, 30 seconds, and any value other than 12 or 15 resets
                // to 12, so 30 goes back to 12.
                val nextTimeout =
                    when (currentTimeout) {
                        12 -> 15
                        15 -> 30
                        else -> 12
                    }
                viewModel.viewModelScope.launch {
                    viewModel.preferences.setImmersiveTimeout(nextTimeout)
                }
                viewModel.scheduleSleepTimer()
            }
            3 -> {
                val viewModel = receiver as PlayerViewModel
                val enabled = !viewModel.settings.value.beatGlowEnabled
                // The engine gets the new toggle masked by performance mode, while the preference
                // stores the unmasked toggle, so the choice is kept even while performance mode
                // suppresses the glow.
                val effective = enabled && !viewModel.settings.value.performanceMode
                viewModel.engine.setGlow(effective)
                viewModel.viewModelScope.launch {
                    viewModel.preferences.setBeatGlow(enabled)
                }
            }
            4 -> {
                val viewModel = receiver as SettingsViewModel
                viewModel.viewModelScope.launch {
                    // Only the preference flips here; no engine state changes right away.
                    viewModel.preferences.setPauseOnUnplug(!viewModel.settingsState.value.pauseOnUnplug)
                }
            }
            5 -> {
                val viewModel = receiver as SettingsViewModel
                val enabled = !viewModel.settingsState.value.replayGainEnabled
                // The flag is set before applyTrackGain so the current track's gain is applied
                // under the new setting immediately.
                viewModel.playbackEngine.normalizeVolume = enabled
                val playback = viewModel.playbackEngine.playbackState.value
                viewModel.playbackEngine.applyTrackGain(playback.currentTrack)
                viewModel.viewModelScope.launch {
                    viewModel.preferences.setReplayGain(enabled)
                }
            }
            6 -> {
                val viewModel = receiver as SettingsViewModel
                val gapless = viewModel.settingsState.value.gaplessEnabled
                // gapless holds the old value and the new setting is its inverse, so pausing at
                // item ends equals the old value: turning gapless on stops pausing, turning it off
                // starts pausing.
                viewModel.playbackEngine.player.setPauseAtEndOfMediaItems(gapless)
                viewModel.viewModelScope.launch {
                    viewModel.preferences.setGaplessEnabled(!gapless)
                }
            }
            7 -> {
                val viewModel = receiver as SettingsViewModel
                // Same cycle as index 2, without the sleep timer call.
                val currentTimeout = viewModel.settingsState.value.immersiveTimeoutSec
                val nextTimeout =
                    when (currentTimeout) {
                        12 -> 15
                        15 -> 30
                        else -> 12
                    }
                viewModel.viewModelScope.launch {
                    viewModel.preferences.setImmersiveTimeout(nextTimeout)
                }
            }
            8 -> {
                val viewModel = receiver as SettingsViewModel
                val enabled = !viewModel.settingsState.value.beatGlowEnabled
                // As in index 3, the engine glow is masked by performance mode while the stored
                // toggle is not.
                viewModel.playbackEngine.setGlow(enabled && !viewModel.settingsState.value.performanceMode)
                viewModel.viewModelScope.launch {
                    viewModel.preferences.setBeatGlow(enabled)
                }
            }
            9 -> {
                val viewModel = receiver as SettingsViewModel
                val performanceMode = viewModel.settingsState.value.performanceMode
                // The new mode is the inverse of the old, so glow on and not new mode reduces to
                // glow on and old mode; switching performance mode on therefore turns the glow
                // off.
                viewModel.playbackEngine.setGlow(performanceMode && viewModel.settingsState.value.beatGlowEnabled)
                viewModel.viewModelScope.launch {
                    viewModel.preferences.setPerformanceMode(!performanceMode)
                }
            }
            10 -> {
                val viewModel = receiver as SettingsViewModel
                val enabled = !viewModel.settingsState.value.hiResPassthrough
                viewModel.viewModelScope.launch {
                    viewModel.preferences.setHiResPassthrough(enabled)
                }
            }
            11 -> {
                // Applies all pending focus invalidations.
                val manager = receiver as FocusInvalidationManager

                // Calls [visit] for every focus target among [first] and its delegates.
                fun dispatchToFocusTargets(first: Modifier.Node, visit: (FocusTargetNode) -> Unit) {
                    // Walks delegate chains depth-first without recursion: a node with exactly one
                    // focus-bearing delegate is followed directly, and a stack is created only
                    // when two or more are found.
                    var stack: MutableVector<Modifier.Node>? = null
                    var node: Modifier.Node? = first
                    while (node != null) {
                        // A FocusTargetNode is reported and its own delegates are not searched
                        // further.
                        if (node is FocusTargetNode) {
                            visit(node)
                        } else if (node.kindSet and FOCUS_TARGET_MASK != 0 && node is DelegatingNode) {
                            var count = 0
                            var delegate = node.delegate
                            while (delegate != null) {
                                if (delegate.kindSet and FOCUS_TARGET_MASK != 0) {
                                    count++
                                    if (count == 1) {
                                        node = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = mutableVectorOf()
                                        }
                                        // On the second match the first match, still held in node,
                                        // moves onto the stack so both wait there.
                                        if (node != null) {
                                            stack.add(node)
                                            node = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            // With a single match node already points at it, so the loop continues
                            // without the stack; with none or several, the next node comes from
                            // the stack, and the walk ends when pop yields null.
                            if (count == 1) {
                                continue
                            }
                        }
                        node = stack.pop()
                    }
                }

                // Calls [visit] for every focus target in [start] itself and in the nodes below it.
                fun visitFocusTargets(start: DelegatableNode, visit: (FocusTargetNode) -> Unit) {
                    // The start node's own delegates are searched first, then the nodes below it.
                    dispatchToFocusTargets(start.node, visit)
                    val self = start.node
                    // Throws IllegalStateException for a detached start node.
                    check(self.isAttached) { "visitChildren called on an unattached node" }
                    val branches = mutableVectorOf<Modifier.Node>()
                    val child = self.child
                    // A node at the end of its modifier chain continues into its child layout
                    // nodes; otherwise the search starts at the next node in the chain.
                    if (child == null) {
                        branches.addLayoutNodeChildren(self)
                    } else {
                        branches.add(child)
                    }
                    while (branches.isNotEmpty()) {
                        // Taking from the end makes the walk depth-first, last-added branch first.
                        val branch = branches.removeAt(branches.size - 1)
                        // A branch whose aggregate kinds lack the focus bit holds no focus target
                        // in its chain, so the search goes straight to its layout children.
                        if (branch.aggregateChildKindSet and FOCUS_TARGET_MASK == 0) {
                            branches.addLayoutNodeChildren(branch)
                            continue
                        }
                        var node: Modifier.Node? = branch
                        while (node != null) {
                            // Only the first focus-bearing node in the chain is dispatched and the
                            // walk stops there, so targets nested below a found target are not
                            // visited.
                            if (node.kindSet and FOCUS_TARGET_MASK != 0) {
                                dispatchToFocusTargets(node, visit)
                                break
                            }
                            node = node.child
                        }
                    }
                }

                // Order matters: properties nodes first add their targets to the set, event nodes
                // then check against that set, and targets are refreshed last.
                val focusTargetNodes = manager.focusTargetNodes
                val invalidatedTargets = manager.focusTargetsWithInvalidatedFocusEvents
                manager.focusPropertiesNodes.forEach { propertiesNode ->
                    if (propertiesNode.node.isAttached) {
                        // Detached properties nodes are skipped.
                        visitFocusTargets(propertiesNode) { focusTargetNodes.add(it) }
                    }
                }
                manager.focusPropertiesNodes.clear()
                manager.focusEventNodes.forEach { eventNode ->
                    if (!eventNode.node.isAttached) {
                        // A detached event node is told it's inactive.
                        eventNode.onFocusEvent(FocusStateImpl.Inactive)
                    } else {
                        var aggregated = false
                        var requiresUpdate = true
                        var focusTarget: FocusTargetNode? = null
                        // aggregated turns true once a second target is seen; a target already
                        // queued is marked in invalidatedTargets and the event node is left to
                        // that target's refresh.
                        visitFocusTargets(eventNode) {
                            if (focusTarget != null) {
                                aggregated = true
                            }
                            if (focusTargetNodes.contains(it)) {
                                invalidatedTargets.add(it)
                                requiresUpdate = false
                            }
                            focusTarget = it
                        }
                        if (requiresUpdate) {
                            // One target passes its own state, none passes Inactive, several use
                            // the event node's combined state.
                            eventNode.onFocusEvent(
                                if (aggregated) eventNode.getFocusState() else focusTarget?.focusState ?: FocusStateImpl.Inactive
                            )
                        }
                    }
                }
                manager.focusEventNodes.clear()
                focusTargetNodes.forEach { target ->
                    if (target.isAttached) {
                        val previousState = target.focusState
                        target.invalidateFocus()
                        // Event nodes refresh only when the target's state changed or an event
                        // node was deferred to it above.
                        if (previousState != target.focusState || invalidatedTargets.contains(target)) {
                            target.refreshFocusEventNodes()
                        }
                    }
                }
                focusTargetNodes.clear()
                invalidatedTargets.clear()
                manager.invalidateOwnerFocusState()
                // These throw IllegalStateException if any list was refilled while the pass ran.
                check(manager.focusPropertiesNodes.isEmpty()) { "Unprocessed FocusProperties nodes" }
                check(manager.focusEventNodes.isEmpty()) { "Unprocessed FocusEvent nodes" }
                check(focusTargetNodes.isEmpty()) { "Unprocessed FocusTarget nodes" }
            }
            12 -> {
                val focusOwner = receiver as FocusOwnerImpl
                // Focus is cleared for the owner only when the root focus node is Inactive.
                if (focusOwner.rootFocusNode.focusState == FocusStateImpl.Inactive) focusOwner.onClearFocusForOwner()
            }
            13 -> (receiver as OnBackPressedDispatcher).updateEnabledCallbacks()
            14 -> (receiver as OnBackPressedDispatcher).updateEnabledCallbacks()
            15 -> {
                val viewModel = receiver as LibraryViewModel
                // Removes the last character of the query; an empty query is left as is.
                if (viewModel.query.value.isNotEmpty()) viewModel.query.value = viewModel.query.value.dropLast(1)
            }
            16 -> (receiver as LibraryViewModel).query.value = ""
            17 -> (receiver as LibraryViewModel).refresh()
            18 -> {
                // Opts the view into content capture and wraps its session, if there is one.
                val view = receiver as View
                // importantForContentCapture exists from API 30 and contentCaptureSession from API
                // 29, so each use is gated separately.
                if (Build.VERSION.SDK_INT >= 30) {
                    view.importantForContentCapture = View.IMPORTANT_FOR_CONTENT_CAPTURE_YES
                }
                var session: ContentCaptureSessionCompat? = null
                if (Build.VERSION.SDK_INT >= 29) {
                    val platformSession = view.contentCaptureSession
                    if (platformSession != null) {
                        session = ContentCaptureSessionCompat.toContentCaptureSessionCompat(platformSession, view)
                    }
                }
                // Null below API 29 or when the view has no session.
                return session
            }
            19 -> {
                val view = receiver as InteropView
                // Clears focus when the view itself or any descendant holds it.
                if (view.isFocused || view.hasFocus()) view.clearFocus()
            }
            20 -> return (receiver as InteropView).fetchFocusRect()
            else -> (receiver as DrawLayer).invalidate()
        }
        // Branches that produce nothing still yield Unit, since invoke returns Any?.
        return Unit
    }
}
