/*
 * Joins the other names the sync code gives its scanners and their callbacks to the classes that
 * hold the code, and declares the small result types their callers read.
 */
package app.webdav

import com.solvitec.tv.core.data.db.TrackEntity
import java.io.File

typealias LocalScanner = LocalTrackScanner2
typealias LocalMusicRepository = LocalTrackScanner2
typealias SmbScanner = SmbTrackScanner
typealias WebDavScanner = WebDavClient

/** Scan progress callback: running track count and the name of the item being read. */
typealias Callback = (Int, String) -> Unit

/** Outcome of a Subsonic ping: the server's message, or why it refused. */
sealed class TestResult {
    data class Success(val message: String?) : TestResult()
    data class Failure(val message: String, val code: String? = null) : TestResult()
}

/**
 * One track handled by WebDavClient.runScan: the re-read track, and "SCAN_SUCCESS" in [error]
 * when its tags were read, or the reason when not.
 */
data class TrackScanProgress(val track: TrackEntity?, val error: String?)

/** CoverForReference's name for LocalTrackScanner.findCoverUrl. */
internal object CoverResolver {
    @Suppress("UNCHECKED_CAST")
    fun coverFor(coverCache: HashMap<*, *>, scanner: LocalScanner, folder: File?): String? =
        LocalTrackScanner.findCoverUrl(coverCache as HashMap<File, String?>, scanner, folder)
}

/** Cleans the cover URL a scanner found before it is stored. */
internal object CoverExtractor {
    /** Drops surrounding blanks; a blank URL gives null, so the track keeps no cover. */
    fun cleanCoverUrl(url: String): String? = url.trim().takeIf { it.isNotEmpty() }
}
