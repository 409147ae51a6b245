/*
 * The small result types the sync code's scanners and clients hand back, and the cleaning of the
 * cover URLs they find.
 */
package app.webdav

import com.solvitec.tv.core.data.db.TrackEntity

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

/** Cleans the cover URL a scanner found before it is stored. */
internal object CoverExtractor {
    /** Drops surrounding blanks; a blank URL gives null, so the track keeps no cover. */
    fun cleanCoverUrl(url: String): String? = url.trim().takeIf { it.isNotEmpty() }
}
