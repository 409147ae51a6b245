/*
 * Test support for playing audio under Robolectric: pass-through decoders registered with
 * Robolectric's ShadowMediaCodec/ShadowMediaCodecList (the device's decoders are not here), small
 * audio files written on the fly, and a loop that drives the main looper and Robolectric's clock
 * until a condition holds.
 */
package app.audio.player

import android.media.MediaFormat
import android.os.Looper
import androidx.media3.common.MimeTypes
import app.repository.SourceDaoHolder
import com.solvitec.tv.core.audio.model.AudioTrack
import com.solvitec.tv.core.audio.model.SourceType
import com.solvitec.tv.core.data.db.SourceDao
import java.io.File
import java.io.RandomAccessFile
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import kotlin.math.PI
import kotlin.math.sin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

object RobolectricAudio {
    private const val BUFFER_SIZE = 64 * 1024

    /** Registers a decoder for each compressed audio type that copies its input to its output. */
    fun installPassThroughDecoders() {
        for (mime in listOf(MimeTypes.AUDIO_MPEG, MimeTypes.AUDIO_AAC, MimeTypes.AUDIO_FLAC, MimeTypes.AUDIO_VORBIS, MimeTypes.AUDIO_OPUS)) {
            val name = "passthrough." + mime.substringAfter('/')
            val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, mime) }
            ShadowMediaCodecList.addCodec(
                MediaCodecInfoBuilder.newBuilder()
                    .setName(name)
                    .setIsEncoder(false)
                    .setCapabilities(
                        MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                            .setMediaFormat(format)
                            .setIsEncoder(false)
                            .build(),
                    )
                    .build(),
            )
            ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(BUFFER_SIZE, BUFFER_SIZE) { input, output -> output.put(input) })
        }
    }

    /** Writes a 16-bit mono WAV file with [durationMs] of a sine tone. */
    fun writeWav(file: File, durationMs: Int, sampleRate: Int = 8_000, hz: Double = 440.0): File {
        val samples = sampleRate * durationMs / 1000
        val data = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until samples) data.putShort((sin(2 * PI * hz * i / sampleRate) * 12_000).toInt().toShort())
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + samples * 2); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(sampleRate)
            putInt(sampleRate * 2); putShort(2); putShort(16)
            put("data".toByteArray()); putInt(samples * 2)
        }
        RandomAccessFile(file, "rw").use { it.setLength(0); it.write(header.array()); it.write(data.array()) }
        return file
    }

    /** Writes [frames] silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, about 26 ms each). */
    fun writeMp3(file: File, frames: Int): File {
        val frame = ByteArray(417).also { it[0] = 0xFF.toByte(); it[1] = 0xFB.toByte(); it[2] = 0x90.toByte(); it[3] = 0x64 }
        file.outputStream().use { out -> repeat(frames) { out.write(frame) } }
        return file
    }

    fun track(id: String, file: File, durationMs: Long) = AudioTrack(
        id = id, sourceId = "local", sourceType = SourceType.LOCAL, filePath = file.path,
        streamUri = file.toURI().toString(), title = "Title $id", artist = "Artist", album = "Album",
        durationMs = durationMs,
    )

    /** A holder whose DAO knows no source; the local files here never ask it. */
    fun emptySources() = SourceDaoHolder(
        Proxy.newProxyInstance(SourceDao::class.java.classLoader, arrayOf(SourceDao::class.java)) { _, _, _ -> null } as SourceDao,
    )

    /** Runs the main looper in 10 ms steps of Robolectric's clock until [condition] holds. */
    fun runUntil(timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        val looper = shadowOf(Looper.getMainLooper())
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not reached in $timeoutMs ms" }
            looper.idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(1)
        }
    }
}
