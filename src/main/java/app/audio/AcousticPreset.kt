/*
 * Equalizer presets: a five-point band curve in millibels, folded onto the device's bands, and
 * whether the limiter runs. ORIGINAL leaves the sound untouched.
 */
package app.audio

enum class AcousticPreset(val bandCurve: IntArray, val limiterEnabled: Boolean) {
    ORIGINAL(intArrayOf(0, 0, 0, 0, 0), false),
}
