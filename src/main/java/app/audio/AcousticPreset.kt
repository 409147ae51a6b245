/*
 * Equalizer presets: a five-point band curve in millibels, folded onto the device's bands, and
 * whether the limiter runs. ORIGINAL leaves the sound untouched.
 */
package app.audio

enum class AcousticPreset(val bandCurve: IntArray, val limiterEnabled: Boolean) {
    ORIGINAL(intArrayOf(0, 0, 0, 0, 0), false),
    WARM(intArrayOf(300, 200, 0, -100, -200), false),
    VOCAL(intArrayOf(-200, -100, 300, 200, 0), false),
    BASS(intArrayOf(600, 300, 0, 0, 100), true),
    NIGHT(intArrayOf(-300, 0, 200, 100, -300), true),
}
