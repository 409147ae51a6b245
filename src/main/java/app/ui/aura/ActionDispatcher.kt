/*
 * One function object stands in for many callbacks: the constructor captures two values and
 * caseId, and invoke casts them and its argument to what that case needs. Every case acts on app
 * state and returns Unit. A caseId given the wrong
 * argument types fails only at invoke's casts.
 */
package app.ui.aura

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.actions.ActionLambda
import app.favorites.DeletePlaylistJob
import app.favorites.LibraryViewModel
import app.favorites.PlayPlaylistJob
import app.favorites.StateSetterAction
import app.player.extractPalette
import app.player.PlayerViewModel
import app.scan.ui.EditingFieldState
import app.scan.ui.SettingsViewModel
import app.scan.ui.SourceAction
import coil3.BitmapImage
import coil3.compose.AsyncImagePainter
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusState

/**
 * Shared implementation of several callbacks; [caseId] selects which one this instance is.
 */
class ActionDispatcher(
    private val secondArg: Any?,
    private val firstArg: Any?,
    private val caseId: Int
) : (Any?) -> Any? 
{
    /**
     * Builds case 4 with the arguments swapped: sourceActionState becomes firstArg and
     * editingFieldState secondArg, matching the casts in that branch.
     */
    constructor(sourceActionState: MutableState<SourceAction?>, editingFieldState: MutableState<EditingFieldState?>) : this(editingFieldState, sourceActionState, 4)

    override fun invoke(argument: Any?): Any? 
    {
        when (caseId) 
        {
            0 -> 
            {
                // Case 0 calls secondArg only when focused turns true while the Boolean state in
                // firstArg is still false; the state is then overwritten on every call, so a
                // repeated true does nothing.
                val focused = (argument as FocusState).isFocused
                val wasFocused = firstArg as MutableState<Boolean>
                if (focused && !wasFocused.value) 
                {
                    (secondArg as (() -> Any?)?)?.invoke()
                }
                wasFocused.value = focused
                return Unit
            }
            1 -> 
            {
                (secondArg as (Any?, Any?) -> Any?).invoke(firstArg as List<*>, argument as Int)
                return Unit
            }
            2 -> 
            {
                // Case 2 launches extractPalette in secondArg only when the image is a
                // BitmapImage whose bitmap is present and not recycled; any other image is ignored.
                val success = argument as AsyncImagePainter.State.Success
                val image = success.result.image
                val bitmap = if (image is BitmapImage) image.bitmap else null
                if (bitmap != null && !bitmap.isRecycled) 
                {
                    (secondArg as CoroutineScope).launch { extractPalette(firstArg as PlayerViewModel, bitmap) }
                }
                return Unit
            }
            3 -> 
            {
                // Case 3: a grant clears the error state in firstArg, then starts the media scan;
                // a denial stores a message asking the user to allow media reading in the system
                // prompt before scanning local and USB storage.
                val granted = argument as Boolean
                val errorState = firstArg as MutableState<String?>
                if (granted) 
                {
                    errorState.value = null
                    (secondArg as SettingsViewModel).startMediaScan(ActionLambda(5))
                } 
                else 
                {
                    errorState.value = "未获得媒体读取权限，请在系统权限弹窗中允许后再扫描本地与 U 盘"
                }
                return Unit
            }
            // Case 4 gives canFocus true only when both the source-action state and the editing-field
            // state are null.
            4 -> 
            {
                (argument as FocusProperties).canFocus = (firstArg as MutableState<SourceAction?>).value == null && (secondArg as MutableState<EditingFieldState?>).value == null
                return Unit
            }
            13 -> 
            {
                // Case 13 launches PlayPlaylistJob for the playlist id from argument, giving it a
                // StateSetterAction built over the Boolean state in firstArg.
                val playlistId = argument as String
                val setShowEntryChoice = StateSetterAction(firstArg as MutableState<Boolean>, 11)
                val viewModel = secondArg as LibraryViewModel
                viewModel.viewModelScope.launch(block = PlayPlaylistJob(viewModel, playlistId, setShowEntryChoice, null))
                return Unit
            }
            else -> 
            {
                // Every other caseId, including out-of-range ones, lands here: DeletePlaylistJob
                // is launched for the playlist id, then firstArg is called with a playlist-deleted
                // message and 2000L.
                val playlistId = argument as String
                val viewModel = secondArg as LibraryViewModel
                viewModel.viewModelScope.launch(block = DeletePlaylistJob(viewModel, playlistId, null))
                (firstArg as (Any?, Any?) -> Any?).invoke("已删除歌单", 2000L)
                return Unit
            }
        }
    }
}
