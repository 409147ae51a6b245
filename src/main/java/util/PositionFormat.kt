/* Formats a playback position for the player's progress label. */
package util

/** Minutes and two-digit seconds, e.g. 125_000 ms gives "2:05"; a negative position shows as 0:00. */
fun formatPosition(positionMs: Long): String {
    val totalSeconds = positionMs.coerceAtLeast(0L) / 1000
    return "%d:%02d".format(totalSeconds / 60, totalSeconds % 60)
}
