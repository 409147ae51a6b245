package app.soundscape

import android.content.Context
import androidx.room.Room
import app.audio.player.PlayerController
import app.audio.player.RobolectricAudio
import app.cover.cache.CoverCache
import app.prefs.SessionManager
import app.repository.LibraryRepository
import app.repository.SourceDaoHolder
import app.webdav.LibrarySyncManager
import app.webdav.LocalTrackScanner2
import app.webdav.SmbTrackScanner
import app.webdav.SubsonicClient
import app.webdav.WebDavScanner
import com.solvitec.tv.core.data.db.AuraDatabase
import java.util.concurrent.TimeUnit
import w5.a
import w5.b

/** The container's singletons, built from the same arguments as ServiceProvider's group 0. */
class Bindings(val context: Context) {
    init {
        RobolectricAudio.installPassThroughDecoders()
    }

    val coverCache = CoverCache(context)
    val session = SessionManager(context)
    val http = w5.t_2(w5.s().apply { a(12L, TimeUnit.SECONDS); b(25L, TimeUnit.SECONDS) })
    val db = Room.databaseBuilder(context, AuraDatabase::class.java, "solvitec_tv.db").fallbackToDestructiveMigration().build()
    val sourceDaoHolder = SourceDaoHolder(db.sourceDao())
    val player = PlayerController(context, http, sourceDaoHolder)
    val subsonic = SubsonicClient(http)
    val sync = LibrarySyncManager(db, db.sourceDao(), db.trackDao(), LocalTrackScanner2(context, coverCache), subsonic,
        SmbTrackScanner(), WebDavScanner(http))
    val repository = LibraryRepository(db, db.sourceDao(), db.trackDao(), db.playlistDao(), db.historyDao(), session, subsonic, sync)

    fun close() {
        player.getPlayer().release()
        db.close()
    }
}
