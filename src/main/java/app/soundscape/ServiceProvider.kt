/*
 * Builds each app object on demand for AppContainer, chosen by the two indexes it was created
 * with. moduleIndex picks the group, and bindingIndex picks the object within it: fifteen services
 * in group 0, three view models otherwise. Dependencies come from calling get() on the container's
 * other providers, so the build order follows these calls, not the field order in AppContainer. An
 * unknown bindingIndex throws AssertionError carrying the index.
 */
package app.soundscape

import androidx.room.Room
import app.audio.player.PlayerController
import app.cover.cache.CoverCache
import app.favorites.LibraryViewModel
import app.player.PlayerViewModel
import app.prefs.SessionManager
import app.repository.LibraryRepository
import app.repository.SourceDaoHolder
import app.scan.ui.SettingsViewModel
import app.telemetry.TelemetryQueue
import app.update.UpdateInstaller
import app.webdav.LibrarySyncManager
import app.webdav.LocalScanner
import app.webdav.SmbTrackScanner
import app.webdav.SubsonicClient
import app.webdav.WebDavClient
import app.webserver.RemoteServer
import com.solvitec.tv.core.data.db.AuraDatabase
import com.solvitec.tv.core.data.db.allowDestructiveMigrationOnDowngrade
import com.solvitec.tv.core.data.db.requireMigration
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import okhttp3.OkHttpClient

class ServiceProvider(
    val container: AppContainer,
    val bindingIndex: Int,
    val moduleIndex: Int,
) : Provider<Any> {
    // moduleIndex 0 builds the singletons, any other value the view models
    override fun get(): Any = when (moduleIndex) {
        0 -> {
            when (bindingIndex) {
                0 -> CoverCache(container.context)
                1 -> SessionManager(container.context)
                2 -> TelemetryQueue(container.context, container.settingsProvider.get() as SessionManager)
                3 -> UpdateInstaller(container.context, container.settingsProvider.get() as SessionManager, container.telemetryProvider.get() as TelemetryQueue)
                // RemoteServer takes its dependencies from the providers holding bindings 5, 9 and
                // 1.
                4 -> RemoteServer(container.context, container.playerProvider.get() as PlayerController, container.repositoryProvider.get() as LibraryRepository, container.settingsProvider.get() as SessionManager)
                5 -> PlayerController(container.context, container.clientProvider.get() as OkHttpClient, container.sourceDaoProvider.get() as SourceDaoHolder)
                // Binding 6 passes 12 and 25 seconds to the builder's connect and read timeouts. The
                // resulting OkHttpClient is what bindings 5, 10 and 14 receive through clientProvider.
                6 -> {
                    val builder = OkHttpClient.Builder()
                    val unit = TimeUnit.SECONDS
                    builder.connectTimeout(12L, unit)
                    builder.readTimeout(25L, unit)
                    builder.build()
                }
                // Needs the database from binding 8, because getSourceDao reads it through
                // databaseProvider.
                7 -> SourceDaoHolder(AppContainer.getSourceDao(container))
                8 -> {
                    // Creates the AuraDatabase file solvitec_tv.db and sets two builder flags
                    // before building. Every DAO in this class is taken from this object.
                    val builder = Room.databaseBuilder(container.context, AuraDatabase::class.java, "solvitec_tv.db")
                    builder.requireMigration = false
                    builder.allowDestructiveMigrationOnDowngrade = true
                    builder.build()
                }
                9 -> LibraryRepository(container.databaseProvider.get() as AuraDatabase, AppContainer.getSourceDao(container), (container.databaseProvider.get() as AuraDatabase).trackDao(), (container.databaseProvider.get() as AuraDatabase).playlistDao(), (container.databaseProvider.get() as AuraDatabase).historyDao(), container.settingsProvider.get() as SessionManager, container.subsonicClientProvider.get() as SubsonicClient, container.syncManagerProvider.get() as LibrarySyncManager)
                10 -> SubsonicClient(container.clientProvider.get() as OkHttpClient)
                // Receives the scanners from bindings 12, 13 and 14 and the client from binding
                // 10. LibraryRepository (binding 9) in turn receives this manager through
                // syncManagerProvider.
                11 -> LibrarySyncManager(container.databaseProvider.get() as AuraDatabase, AppContainer.getSourceDao(container), (container.databaseProvider.get() as AuraDatabase).trackDao(), container.localScannerProvider.get() as LocalScanner, container.subsonicClientProvider.get() as SubsonicClient, container.smbScannerProvider.get() as SmbTrackScanner, container.webDavClientProvider.get() as WebDavClient)
                12 -> LocalScanner(container.context, container.coverCacheProvider.get() as CoverCache)
                13 -> SmbTrackScanner()
                14 -> WebDavClient(container.clientProvider.get() as OkHttpClient)
                else -> throw AssertionError(bindingIndex)
            }
        }
        else -> {
            when (bindingIndex) {
                0 -> LibraryViewModel(container.repositoryProvider.get() as LibraryRepository, container.playerProvider.get() as PlayerController)
                1 -> PlayerViewModel(container.playerProvider.get() as PlayerController, container.repositoryProvider.get() as LibraryRepository, container.settingsProvider.get() as SessionManager, container.webServerProvider.get() as RemoteServer)
                // Building SettingsViewModel reaches seven of the group 0 bindings, including
                // RemoteServer and UpdateInstaller.
                2 -> SettingsViewModel(container.repositoryProvider.get() as LibraryRepository, container.playerProvider.get() as PlayerController, container.settingsProvider.get() as SessionManager, container.coverCacheProvider.get() as CoverCache, container.webServerProvider.get() as RemoteServer, container.updateProvider.get() as UpdateInstaller, container.telemetryProvider.get() as TelemetryQueue)
                else -> throw AssertionError(bindingIndex)
            }
        }
    }
}
