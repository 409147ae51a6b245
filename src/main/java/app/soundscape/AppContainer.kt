/*
 * Holds one provider per shared service, each wrapping a group 0 ServiceProvider with a fixed
 * binding index passed through a3.a_2.a. Property names do not match what each binding builds. For
 * example, libraryProvider holds binding 0, the CoverCache, and trackDaoProvider holds binding 10,
 * the SubsonicClient. Check the index in ServiceProvider before using or rewiring a provider.
 */
package app.soundscape

import app.audio.player.PlayerController
import app.cover.cache.CoverCache
import app.prefs.SessionManager
import app.repository.LibraryRepository
import app.telemetry.TelemetryQueue
import app.update.UpdateInstaller
import app.webserver.RemoteServer
import com.solvitec.tv.MainActivity
import com.solvitec.tv.SolviTecApp
import com.solvitec.tv.core.audio.service.AuraMediaSessionService
import com.solvitec.tv.core.data.db.AuraDatabase
import com.solvitec.tv.core.data.db.SourceDao

class AppContainer(
  val context: A5.p_2,
) : AppComponent, X2.c_2, X2.g, Z2.a_2 {
  val self: AppContainer = this

  val libraryProvider: a3.c_2 = a3.a_2.a(ServiceProvider(this, 0, 0))

  val settingsProvider: a3.c_2 = a3.a_2.a(ServiceProvider(this, 1, 0))

  val searchProvider: a3.c_2 = a3.a_2.a(ServiceProvider(this, 2, 0))

  val updateProvider: a3.c_2 = a3.a_2.a(ServiceProvider(this, 3, 0))

  val clientProvider: a3.c_2 = a3.a_2.a(ServiceProvider(this, 6, 0))

  val databaseProvider: a3.c_2 = a3.a_2.a(ServiceProvider(this, 8, 0))

  val sourceDaoProvider: a3.c_2 = a3.a_2.a(ServiceProvider(this, 7, 0))

  val playerProvider: a3.c_2 = a3.a_2.a(ServiceProvider(this, 5, 0))

  val trackDaoProvider: a3.c_2 = a3.a_2.a(ServiceProvider(this, 10, 0))

  val localSourceProvider: a3.c_2 = a3.a_2.a(ServiceProvider(this, 12, 0))

  val flagProvider: a3.c_2 = a3.a_2.a(ServiceProvider(this, 13, 0))

  val tagProvider: a3.c_2 = a3.a_2.a(ServiceProvider(this, 14, 0))

  val trackRepoProvider: a3.c_2 = a3.a_2.a(ServiceProvider(this, 11, 0))

  val repositoryProvider: a3.c_2 = a3.a_2.a(ServiceProvider(this, 9, 0))

  val playbackProvider: a3.c_2 = a3.a_2.a(ServiceProvider(this, 4, 0))

  override fun inject(app: SolviTecApp) {
    app.coverCacheManager = libraryProvider.get() as CoverCache
    app.preferences = settingsProvider.get() as SessionManager
    app.telemetryTracker = searchProvider.get() as TelemetryQueue
    app.appUpdateManager = updateProvider.get() as UpdateInstaller
  }

  override fun inject(activity: MainActivity) {
    activity.webServer = playbackProvider.get() as RemoteServer
    activity.playbackEngine = playerProvider.get() as PlayerController
    activity.libraryRepository = repositoryProvider.get() as LibraryRepository
    activity.preferenceRepository = settingsProvider.get() as SessionManager
    activity.telemetry = searchProvider.get() as TelemetryQueue
    activity.appUpdateManager = updateProvider.get() as UpdateInstaller
  }

  override fun inject(service: AuraMediaSessionService) {
    service.playbackEngine = playerProvider.get() as PlayerController
  }

  companion object {
    @JvmStatic
    fun getSourceDao(container: AppContainer): SourceDao = (container.databaseProvider.get() as AuraDatabase).sourceDao()
  }
}
