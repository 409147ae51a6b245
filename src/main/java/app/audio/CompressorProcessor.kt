/*
 * A Media3 audio processor in the player's audio sink, for 16-bit PCM. It follows the signal's
 * envelope on every frame. When enabled it compresses the loud parts (above THRESHOLD_DB at RATIO)
 * and adds MAKEUP_DB, which evens out the loudness; when disabled the samples pass unchanged. While
 * metering is on (the beat glow), volumeState carries the envelope (0..1) for the screen.
 * Other encodings leave the processor inactive.
 */
package app.audio

import androidx.media3.common.C
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.audio.BaseAudioProcessor
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.pow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * queueInput works one buffer at a time, carrying the follower's values between buffers through
 * envelopeState.
 */
class CompressorProcessor : BaseAudioProcessor() {

    /** The follower's state; level, envelope and peakHold are linear (0..1), the gains in dB. */
    class EnvelopeState {
        @Volatile var level = 0f
        @Volatile var envelope = 0f
        @Volatile var gainReduction = 0f
        @Volatile var smoothedGain = 0f
        @Volatile var peakHold = 0f
    }

    /**
     * Read once at the start of each buffer, so toggling it takes effect from the next buffer.
     */
    @Volatile var enabled = false
    @Volatile var meteringEnabled = false
    val envelopeState = EnvelopeState()
    val volumeState = MutableStateFlow(0f)

    /**
     * One-pole smoothing coefficients set by onConfigure. They are 1 - e^(-1/(T·rate)): 5 ms at
     * 44100 Hz gives about 0.00452.
     */
    private var attackCoef = 0f
    private var releaseCoef = 0f
    private var gainCoef = 0f

    override fun onConfigure(inputAudioFormat: AudioProcessor.AudioFormat): AudioProcessor.AudioFormat {
        // Returning NOT_SET leaves the processor inactive, so Media3 does not route other
        // encodings through it.
        if (inputAudioFormat.encoding != C.ENCODING_PCM_16BIT) return AudioProcessor.AudioFormat.NOT_SET
        val rate = inputAudioFormat.sampleRate.toFloat()
        attackCoef = 1f - exp(-1f / (ATTACK_S * rate))
        releaseCoef = 1f - exp(-1f / (RELEASE_S * rate))
        gainCoef = 1f - exp(-1f / (GAIN_SMOOTHING_S * rate))
        return inputAudioFormat
    }

    override fun queueInput(inputBuffer: ByteBuffer) {
        val channels = inputAudioFormat.channelCount
        val frames = inputBuffer.remaining() / (2 * channels)
        // Sets the byte order on the buffer itself. Samples are then read at absolute indexes from
        // the current position.
        val input = inputBuffer.order(ByteOrder.LITTLE_ENDIAN)
        val output = replaceOutputBuffer(frames * 2 * channels)
        val state = envelopeState
        var envelope = state.envelope
        var smoothed = state.smoothedGain
        var reduction = state.gainReduction
        var peak = 0f
        val compress = enabled
        val makeup = if (compress) 10f.pow(MAKEUP_DB / 20f) else 1f
        for (frame in 0 until frames) {
            val start = input.position()
            var framePeak = 0f
            // Frame peak across channels, normalised so that -32768 becomes 1.0.
            for (ch in 0 until channels) framePeak = max(framePeak, abs(input.getShort(start + ch * 2) / 32768f))
            // The attack coefficient is used when rising and the release coefficient when falling.
            envelope += (framePeak - envelope) * (if (framePeak > envelope) attackCoef else releaseCoef)
            peak = max(peak, framePeak)
            if (compress) {
                // For example, envelope 0.5 is -6.02 dB, 13.98 dB over; at 3:1 that is a 9.32 dB
                // reduction. The 1e-6 floor avoids log10(0).
                val over = 20f * log10(max(envelope, 1e-6f)) - THRESHOLD_DB
                reduction = if (over > 0f) over * (1f - 1f / RATIO) else 0f
                smoothed += (reduction - smoothed) * gainCoef
            }
            // With smoothed at 9.32 dB and +4 dB makeup, the gain is 0.342 × 1.585 ≈ 0.542. Below
            // the threshold, smoothed decays to 0 and only the makeup remains.
            val gain = if (compress) 10f.pow(-smoothed / 20f) * makeup else 1f
            for (ch in 0 until channels) {
                val sample = input.getShort(start + ch * 2)
                // The exact 1f test copies samples bit-for-bit while disabled; scaled samples are
                // clamped to the 16-bit range.
                val out = if (gain == 1f) sample else (sample * gain).toInt().coerceIn(-32768, 32767).toShort()
                output.putShort(out)
            }
            // getShort with an index does not move the position, so this steps by one frame.
            input.position(start + 2 * channels)
        }
        // Marks the whole input as consumed.
        inputBuffer.position(inputBuffer.limit())
        output.flip()
        state.level = peak
        state.envelope = envelope
        state.gainReduction = reduction
        state.smoothedGain = smoothed
        // The hold decays by 0.9 per buffer, not per frame.
        state.peakHold = max(peak, state.peakHold * PEAK_DECAY)
        if (meteringEnabled) volumeState.value = envelope.coerceIn(0f, 1f)
    }

    /**
     * Clears the follower state but keeps the coefficients from onConfigure.
     */
    override fun onReset() {
        envelopeState.apply {
            level = 0f
            envelope = 0f
            gainReduction = 0f
            smoothedGain = 0f
            peakHold = 0f
        }
        volumeState.value = 0f
    }

    private companion object {
        const val THRESHOLD_DB = -20f
        const val RATIO = 3f
        const val MAKEUP_DB = 4f
        const val ATTACK_S = 0.005f
        const val RELEASE_S = 0.15f
        const val GAIN_SMOOTHING_S = 0.05f
        const val PEAK_DECAY = 0.9f
    }
}
