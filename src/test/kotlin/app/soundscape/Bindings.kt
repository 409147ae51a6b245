package app.soundscape

import android.content.Context
import android.os.Looper
import androidx.room.Room
import app.audio.player.PlayerController
import app.audio.player.RobolectricAudio
import app.cover.cache.CoverCache
import app.prefs.SessionManager
import app.repository.LibraryRepository
import app.repository.SourceDaoHolder
import app.webdav.LibrarySyncManager
import app.webdav.LocalScanner
import app.webdav.SmbTrackScanner
import app.webdav.SubsonicClient
import app.webdav.WebDavClient
import com.solvitec.tv.core.data.db.AuraDatabase
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf
import app.prefs.AuraStore
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.OkHttpClient

/** The container's singletons, built from the same arguments as ServiceProvider's group 0. */
class Bindings(val context: Context) {
    init {
        RobolectricAudio.installPassThroughDecoders()
    }

    val coverCache = CoverCache(context)
    val session = SessionManager(context)
    val http = OkHttpClient.Builder().apply { connectTimeout(12L, TimeUnit.SECONDS); readTimeout(25L, TimeUnit.SECONDS) }.build()
    private val io = Executors.newFixedThreadPool(2) as ThreadPoolExecutor
    val db = Room.databaseBuilder(context, AuraDatabase::class.java, "solvitec_tv.db").fallbackToDestructiveMigration()
        .setQueryExecutor(io).build()
    val sourceDaoHolder = SourceDaoHolder(db.sourceDao())
    val player = PlayerController(context, http, sourceDaoHolder)
    val subsonic = SubsonicClient(http)
    val sync = LibrarySyncManager(db, db.sourceDao(), db.trackDao(), LocalScanner(context, coverCache), subsonic,
        SmbTrackScanner(), WebDavClient(http))
    val repository = LibraryRepository(db, db.sourceDao(), db.trackDao(), db.playlistDao(), db.historyDao(), session, subsonic, sync)

    fun close() {
        player.getPlayer().release()
        // Writes and syncs that the view models started (history, saved state, sources) finish before the database closes.
        settle(context) { io.activeCount > 0 || io.queue.isNotEmpty() || sync.isSyncing }
        db.close()
        io.shutdown()
    }
}

/** True while a source sync or a WebDAV tag enrichment that the manager launched is still running. */
val LibrarySyncManager.isSyncing: Boolean
    // A sync queues its enrichment before it leaves activeSources, so reading in this order misses neither.
    get() = activeSources.isNotEmpty() || webDavQueuedIds.isNotEmpty()

/**
 * Runs the main looper until the settings edits already asked for have finished (an edit runs its
 * change on the caller's dispatcher, and Robolectric drops the main looper's queue between tests, which
 * would leave the process-wide settings store waiting) and [busy] is false.
 */
fun settle(context: Context, busy: () -> Boolean = { false }) {
    val edits = CoroutineScope(Dispatchers.IO).async { AuraStore.getAuraDataStore(context).edit { } }
    val main = shadowOf(Looper.getMainLooper())
    val deadline = System.currentTimeMillis() + 30_000
    do {
        main.idle()
        Thread.sleep(20)
    } while ((!edits.isCompleted || busy() || !main.isIdle) && System.currentTimeMillis() < deadline)
}
