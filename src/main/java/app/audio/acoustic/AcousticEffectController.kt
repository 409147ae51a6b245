/*
 * Holds an Equalizer and optional DynamicsProcessing and pushes a preset onto them. It remaps the
 * preset's band curve onto the device's band count and level range, and toggles a limiter on API
 * 28 and later.
 */
package app.audio.acoustic

import android.os.Build
import app.audio.AcousticPreset
import util.MathUtils

public class AcousticEffectController {

    public var equalizer: android.media.audiofx.Equalizer? = null
    public var dynamics: android.media.audiofx.DynamicsProcessing? = null

    public var presetId: Int = 0

    public var currentPreset: AcousticPreset? = null

    // Applies a preset: per-band EQ levels and, on API 28+, an optional limiter.
    // ORIGINAL disables the equalizer; failures are logged, not thrown.
    public fun applyPreset(preset: AcousticPreset) {
        // Stored before the null check, so the preset is remembered even when no equalizer exists.
        currentPreset = preset

        val eq = equalizer ?: return

        try {
            if (preset == AcousticPreset.ORIGINAL) {
                eq.setEnabled(false)
                dynamics?.apply {
                    setEnabled(false)
                }
                return
            }
            eq.setEnabled(true)

            // Fold the preset's band curve onto this device's Equalizer band count
            // and its own valid band-level range.
            var bandCount = eq.numberOfBands.toInt()
            // A reported count below 1 is raised to 1, so the loop always sets at least one band.
            if (bandCount < 1) {
                bandCount = 1
            }

            val range = eq.bandLevelRange

            val minLevel = range[0]
            val maxLevel = range[1]

            val curve = preset.bandCurve

            for (band in 0 until bandCount) {
                // Scales the band position onto the curve and clamps the index to 0..4. For
                // example, with 10 bands and a 5-point curve, band 3 gives 0.3 × 5 = 1.5, which
                // becomes index 1.
                val sourceIdx = MathUtils.clamp((band.toFloat() / bandCount * curve.size).toInt(), 0, 4)

                // Curve values outside the equalizer's min and max are clamped to that range
                // before the cast to Short.
                val level = MathUtils.clamp(curve[sourceIdx], minLevel.toInt(), maxLevel.toInt()).toShort()

                eq.setBandLevel(band.toShort(), level)
            }

            // DynamicsProcessing is API 28+.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                dynamics?.let { dp ->
                    dp.setEnabled(preset.limiterEnabled)

                    if (preset.limiterEnabled) {
                        dp.setLimiterAllChannelsTo(brickwallLimiter())
                        }
                }
                }

        } catch (t: Throwable) {
            // Any Throwable, including one from the effect calls, is logged as a warning and the
            // preset stays stored.
            android.util.Log.w("AcousticEffectCtrl", "Failed to apply acoustic preset ${preset.name}: ${t.message}")
            }

        }

    public companion object {}
}
