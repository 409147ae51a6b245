/*
 * One function object stands in for many callbacks: the constructor captures two values and
 * caseId, and invoke casts them and its argument to what that case needs. Every case acts on app
 * state and returns Unit. A caseId given the wrong
 * argument types fails only at invoke's casts.
 */
package app.ui.aura

import androidx.compose.runtime.MutableState
import P4.D_2
import androidx.lifecycle.N_2
import app.ui.actions.ActionLambda
import app.favorites.KeyedCacheDeleter
import app.favorites.LibraryViewModel
import app.favorites.SearchResultsLoader
import app.favorites.StateSetterAction
import app.player.PaletteExtractor
import app.player.PlayerViewModel
import app.scan.ui.EditingFieldState
import app.scan.ui.SettingsViewModel
import app.scan.ui.SourceAction
import X1.a
import X1.b
import W1.a
import Y.a
import Y.c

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

    override fun invoke(obj: Any?): Any? 
    {
        when (caseId) 
        {
            0 -> 
            {
                // Case 0 calls secondArg only when present turns true while the Boolean state in
                // firstArg is still false; the state is then overwritten on every call, so a
                // repeated true does nothing.
                val present = (obj as Y.s).a()
                val hadKeyboardBefore = firstArg as MutableState<Boolean>
                if (present && !hadKeyboardBefore.value) 
                {
                    (secondArg as (() -> Any?)?)?.invoke()
                }
                hadKeyboardBefore.value = present
                return Unit
            }
            1 -> 
            {
                (secondArg as (Any?, Any?) -> Any?).invoke(firstArg as List<*>, obj as Int)
                return Unit
            }
            2 -> 
            {
                // Case 2 starts PaletteExtractor via D_2.z with secondArg only when the image is a
                // W1.a_2 whose bitmap is present and not recycled; any other image is ignored.
                val success = obj as X1.i_2
                val image = success.b.a
                val bitmap = if (image is W1.a_2) image.a else null
                if (bitmap != null && !bitmap.isRecycled) 
                {
                    D_2.z(secondArg as U4.c_2, null, null, PaletteExtractor(firstArg as PlayerViewModel, bitmap, null), 3)
                }
                return Unit
            }
            3 -> 
            {
                // Case 3: a grant clears the error state in firstArg, then starts the media scan;
                // a denial stores a message asking the user to allow media reading in the system
                // prompt before scanning local and USB storage.
                val granted = obj as Boolean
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
            // Case 4 passes true to c only when both the source-action state and the editing-field
            // state are null.
            4 -> 
            {
                (obj as Y.k_2).c((firstArg as MutableState<SourceAction?>).value == null && (secondArg as MutableState<EditingFieldState?>).value == null)
                return Unit
            }
            13 -> 
            {
                // Case 13 launches SearchResultsLoader for the playlist id from obj, giving it a
                // StateSetterAction built over the Boolean state in firstArg.
                val playlistId = obj as String
                val setShowEntryChoice = StateSetterAction(firstArg as MutableState<Boolean>, 11)
                val viewModel = secondArg as LibraryViewModel
                D_2.z(N_2.h(viewModel), null, null, SearchResultsLoader(viewModel, playlistId, setShowEntryChoice, null), 3)
                return Unit
            }
            else -> 
            {
                // Every other caseId, including out-of-range ones, lands here: KeyedCacheDeleter
                // is launched for the playlist id, then firstArg is called with a playlist-deleted
                // message and 2000L.
                val playlistId = obj as String
                val viewModel = secondArg as LibraryViewModel
                D_2.z(N_2.h(viewModel), null, null, KeyedCacheDeleter(viewModel, playlistId, null), 3)
                (firstArg as (Any?, Any?) -> Any?).invoke("已删除歌单", 2000L)
                return Unit
            }
        }
    }
}
