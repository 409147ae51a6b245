/*
 * Checks LocalScanner through SyncRig on folders built by MusicFolder.create, saving a LOCAL
 * source and reading back the stored tracks with their cover and lyric URIs. Tags come only from
 * what tag() registers for a path in Robolectric's MediaMetadataRetriever shadow, so untagged
 * files show the fallback naming. Further tests cover a rescan that keeps user state, the
 * AUTO_LOCAL_AND_USB source over the public Music folder, and availability messages.
 */
package app.webdav

import android.app.Application
import android.media.MediaMetadataRetriever
import android.os.Environment
import com.solvitec.tv.core.data.db.SourceEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/** A local folder source: saved, walked, tagged through MediaMetadataRetriever, stored with cover and lyrics. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalSyncTest {
    @get:Rule val temp = TemporaryFolder()
    /**
     * JUnit 4 builds a new instance per test, so each test gets its own rig and database.
     */
    private val rig = SyncRig()

    @After fun close() = rig.close()

    /**
     * Registers values by absolute path in Robolectric's shadow retriever; the scanner sees only
     * these, not the bytes MusicFolder wrote, which is why the expected title differs from the
     * file's own tag.
     */
    private fun tag(file: File, title: String, artist: String) {
        ShadowMediaMetadataRetriever.addMetadata(file.absolutePath, MediaMetadataRetriever.METADATA_KEY_TITLE, title)
        ShadowMediaMetadataRetriever.addMetadata(file.absolutePath, MediaMetadataRetriever.METADATA_KEY_ARTIST, artist)
        ShadowMediaMetadataRetriever.addMetadata(file.absolutePath, MediaMetadataRetriever.METADATA_KEY_ALBUM, "Album X")
        ShadowMediaMetadataRetriever.addMetadata(file.absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
        ShadowMediaMetadataRetriever.addMetadata(file.absolutePath, MediaMetadataRetriever.METADATA_KEY_SAMPLERATE, "48000")
        ShadowMediaMetadataRetriever.addMetadata(file.absolutePath, MediaMetadataRetriever.METADATA_KEY_BITS_PER_SAMPLE, "24")
    }

    @Test
    fun folderIsScannedIntoTheDatabaseWithTagsCoverAndLyrics() = runBlocking {
        val root = MusicFolder.create(temp.newFolder("Music"))
        val flac = File(root, "Artist A/Album X/Song One.flac")
        // Only this file is tagged, so the other three go through the fallback naming.
        tag(flac, "第一首", "Artist A")
        val source = SourceEntity("local_1", "Music", "LOCAL", root.absolutePath)

        val done = rig.saveAndSync(source)

        assertEquals("扫描完成", done.currentItem)
        // Four audio files; cover.jpg, the .lrc and notes.txt are not counted.
        assertEquals(4, done.scannedCount)
        val tracks = rig.tracks("local_1")
        // tracks() sorts by filePath, so the order is fixed and first and last pick Song One and
        // Wave.
        assertEquals(listOf("Artist A/Album X/Song One.flac", "Artist A/Album X/Song Two.mp3", "Artist B/Album Y/Tune.m4a", "Artist B/Album Y/Wave.wav"),
            tracks.map { it.filePath })
        val song = tracks.first()
        assertEquals(listOf("第一首", "Artist A", "Album X", "FLAC"), listOf(song.title, song.artist, song.album, song.codec))
        // Duration, sample rate and bit depth are the registered 2000, 48000 and 24.
        assertEquals(listOf(2000L, 48000L, 24L), listOf(song.durationMs, song.sampleRateHz.toLong(), song.bitDepth.toLong()))
        assertEquals(flac.toURI().toString(), song.streamUri)
        // The cover is cover.jpg from the file's folder, and the lyrics are the .lrc with the same
        // base name.
        assertEquals(File(flac.parentFile, "cover.jpg").toURI().toString(), song.coverUri)
        assertEquals(File(flac.parentFile, "Song One.lrc").toURI().toString(), song.lyricUri)
        // A file without readable tags is named after itself and its folder.
        val wave = tracks.last()
        // Wave has no .lrc beside it, so its lyricUri is null.
        assertEquals(listOf("Wave", "未知艺术家", "Album Y", null), listOf(wave.title, wave.artist, wave.album, wave.lyricUri))
        // The source row's trackCount is set to the number of tracks stored.
        assertEquals(4, rig.db.sourceDao().getSourceById("local_1")!!.trackCount)
    }

    @Test
    fun rescanKeepsFavouritesAndDropsRemovedFiles() = runBlocking {
        val root = MusicFolder.create(temp.newFolder("Music"))
        val source = SourceEntity("local_1", "Music", "LOCAL", root.absolutePath)
        rig.saveAndSync(source)
        val first = rig.tracks("local_1")
        // Marks Song One as a favourite before the rescan.
        rig.db.trackDao().setFavorite(first[0].id, true)
        File(root, "Artist B/Album Y/Wave.wav").delete()

        // Saving the stored row again triggers the rescan.
        rig.saveAndSync(rig.db.sourceDao().getSourceById("local_1")!!)

        val again = rig.tracks("local_1")
        assertEquals(3, again.size)
        assertTrue(again.none { it.filePath.endsWith("Wave.wav") })
        // again[0] is still Song One after sorting, and its addedAt and favourite flag survive the
        // rescan instead of being reset.
        assertEquals(first[0].addedAt, again[0].addedAt)
        assertTrue(again[0].isFavorite)
    }

    @Test
    fun localAndUsbSourceWalksTheMusicFolders() = runBlocking {
        // Robolectric's public Music directory, created so MusicFolder can fill it.
        val music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).apply { mkdirs() }
        MusicFolder.create(music)
        // AUTO_LOCAL_AND_USB as host selects the music-folder walk instead of a single directory
        // path.
        val source = SourceEntity("local_music_default", "本机与外接 U 盘", "LOCAL", "AUTO_LOCAL_AND_USB")

        assertEquals("本机与外接 U 盘可用", rig.manager.checkSourceAvailability(source).getOrNull())
        assertEquals("扫描完成", rig.saveAndSync(source).currentItem)
        // No tags are registered here, so the titles are the file names without extension.
        assertEquals(setOf("Song One", "Song Two", "Tune", "Wave"), rig.tracks("local_music_default").map { it.title }.toSet())
    }

    @Test
    fun missingFolderIsReportedUnavailable() = runBlocking {
        // A path under the temp root that was never created.
        val result = rig.manager.checkSourceAvailability(SourceEntity("l", "gone", "LOCAL", File(temp.root, "gone").path))
        assertEquals("目录不存在", result.exceptionOrNull()?.message)
        assertEquals("本地目录可用", rig.manager.checkSourceAvailability(SourceEntity("l", "m", "LOCAL", temp.root.path)).getOrNull())
    }
}
