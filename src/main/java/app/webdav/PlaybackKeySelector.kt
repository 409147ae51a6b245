/*
 * The key selectors that distinctUntilChangedBy gets as PlaybackKeySelector(index). Index 24 is
 * the playback status selector (buffering, playing, paused or idle), so the paused-state saver
 * (PlaybackObserverJob) sees each change of status once, and not every position tick.
 */
package app.webdav

import com.solvitec.tv.core.audio.model.PlaybackState

class PlaybackKeySelector(private val index: Int) : (PlaybackState) -> Any? {
    override fun invoke(state: PlaybackState): Any? = when (index) {
        24 -> playbackStatusSelector(state)
        else -> throw IllegalArgumentException("no key selector $index")
    }
}
