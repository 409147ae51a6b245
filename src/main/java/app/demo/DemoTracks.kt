/*
 * The built-in DEMO catalogue: three one-second sine tones (A4, C5, E5) shipped in the app's
 * assets under demo/. Their asset:/// stream URIs open through Media3's DefaultDataSource. The
 * repository falls back to these when the library has no visible tracks and showDemoTracks is on.
 */
package app.demo

import com.solvitec.tv.core.audio.model.AudioTrack
import com.solvitec.tv.core.audio.model.SourceType

object DemoTracks {
    private fun demo(id: String, title: String, file: String, primary: Long, secondary: Long, accent: Long) = AudioTrack(
        id = "demo_$id",
        sourceId = "demo",
        sourceType = SourceType.DEMO,
        filePath = "demo/$file",
        streamUri = "asset:///demo/$file",
        title = title,
        artist = "内置试听曲库",
        album = title,
        durationMs = 1_000L,
        codec = "WAV",
        bitDepth = 16,
        sampleRateHz = 8_000,
        fallbackPrimaryColor = primary,
        fallbackSecondaryColor = secondary,
        fallbackAccentColor = accent,
    )

    @JvmField
    val tracks: List<AudioTrack> = listOf(
        demo("a4", "试听音 A4 · 440 Hz", "a4.wav", 0xFF2B4C7E, 0xFF4A2C5A, 0xFF1F6E6C),
        demo("c5", "试听音 C5 · 523 Hz", "c5.wav", 0xFF7E4B2B, 0xFF5A4A2C, 0xFF6E1F4E),
        demo("e5", "试听音 E5 · 659 Hz", "e5.wav", 0xFF2B7E5A, 0xFF2C3F5A, 0xFF6E5C1F),
    )
}
