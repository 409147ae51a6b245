/*
 * Test shadow for android.media.AudioTrack: Robolectric's ShadowAudioTrack reports every written
 * frame as played at once, so playback would run as fast as the decoder. This one lets the playback
 * head move at the track's sample rate along Robolectric's clock while playing, never past what
 * was written, so a track takes its real length in (fake) time.
 */
package app.audio.player

import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

@Implements(AudioTrack::class)
class ClockedAudioTrack : ShadowAudioTrack() {
    @RealObject private lateinit var track: AudioTrack
    private var head = 0L
    private var lastMs = -1L

    private fun advance() {
        if (lastMs < 0) return
        val now = SystemClock.uptimeMillis()
        head = minOf(super.getPlaybackHeadPosition().toLong(), head + (now - lastMs) * track.sampleRate / 1000)
        lastMs = now
    }

    @Implementation
    override fun play() {
        super.play()
        advance()
        if (lastMs < 0) lastMs = SystemClock.uptimeMillis()
    }

    @Implementation
    protected fun native_pause() {
        advance()
        lastMs = -1
    }

    @Implementation
    override fun flush() {
        super.flush()
        head = 0
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        advance()
        return head.toInt()
    }
}
