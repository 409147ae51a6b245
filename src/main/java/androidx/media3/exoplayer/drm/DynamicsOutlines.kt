/*
 * Joins androidx.media3.exoplayer.drm.f_2, where R8 put its API outlines for DynamicsProcessing
 * (API 28), to the framework calls they stand for.
 */
package androidx.media3.exoplayer.drm

import android.media.audiofx.DynamicsProcessing

object f_2 {
    /** Switches the dynamics effect off. */
    fun v(dynamics: DynamicsProcessing) {
        dynamics.setEnabled(false)
    }

    /** Switches the dynamics effect on or off. */
    fun p(dynamics: DynamicsProcessing, enabled: Boolean) {
        dynamics.setEnabled(enabled)
    }

    /** Builds the brickwall limiter (in use, enabled, link group 0). */
    fun m(): DynamicsProcessing.Limiter = e()

    /** The limiter every channel gets: 1 ms attack, 60 ms release, 10:1 above -2 dBFS, no post gain. */
    fun e(): DynamicsProcessing.Limiter = DynamicsProcessing.Limiter(true, true, 0, 1f, 60f, 10f, -2f, 0f)
}
