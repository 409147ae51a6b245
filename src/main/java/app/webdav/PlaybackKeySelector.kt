/*
 * The key selectors that distinctUntilChangedBy gets as ValueMapper(index). Index 24 keys the
 * player's state by whether it is playing, so the paused-state saver (PlaybackObserverJob) sees
 * each start and pause once, and not every position tick.
 */
package app.webdav

import com.solvitec.tv.core.audio.model.PlaybackState

class ValueMapper(private val index: Int) : (PlaybackState) -> Any? {
    override fun invoke(state: PlaybackState): Any? = when (index) {
        24 -> state.isPlaying
        else -> throw IllegalArgumentException("no key selector $index")
    }
}
