/*
 * The home screen's quick-action buttons: kind 0 ("播放内置试听曲") plays the built-in demo tracks,
 * kind 1 ("电视端手动添加音源") only hands over to the screen's callback, which opens the add-source
 * form. The callback runs after the action in both cases.
 */
package app.scan.ui

import app.demo.DemoTracks

class ScanSourceAction(
    private val viewModel: SettingsViewModel,
    private val callback: () -> Any?,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (kind == 0) viewModel.playbackEngine.loadTracks(DemoTracks.tracks, 0, 0L, playWhenReady = true)
        callback()
    }
}
