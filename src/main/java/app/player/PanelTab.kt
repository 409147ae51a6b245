/*
 * The tabs of the player's side panel, in the order they are shown: the queue (skip, save, clear),
 * the acoustic presets (a focused preset plays at once, OK locks it) and the timers (sleep timer,
 * immersive timeout) with the beat glow; the sheet names the last two QueueEdit and Playlist. The
 * control bar and the keys open the panel on the queue tab.
 */
package app.player

enum class PanelTab(val label: String) {
    Queue("播放队列"),
    QueueEdit("音效预设"),
    Playlist("定时与光晕"),
}
