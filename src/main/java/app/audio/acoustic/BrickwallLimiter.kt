/* The limiter AcousticEffectController gives every channel of its DynamicsProcessing (API 28). */
package app.audio.acoustic

import android.media.audiofx.DynamicsProcessing

/** The brickwall limiter: in use, enabled, link group 0, 1 ms attack, 60 ms release, 10:1 above -2 dBFS, no post gain. */
fun brickwallLimiter(): DynamicsProcessing.Limiter = DynamicsProcessing.Limiter(true, true, 0, 1f, 60f, 10f, -2f, 0f)
