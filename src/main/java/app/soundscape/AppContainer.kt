/*
 * Holds one provider per shared service, each wrapping a group 0 ServiceProvider with a fixed
 * binding index and cached by DoubleCheck. Property names do not match what each binding builds. For
 * example, libraryProvider holds binding 0, the CoverCache, and trackDaoProvider holds binding 10,
 * the SubsonicClient. Check the index in ServiceProvider before using or rewiring a provider.
 */
package app.soundscape

import android.content.Context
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
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import javax.inject.Provider

class AppContainer(
  val context: Context,
) : AppComponent, GeneratedComponent, SingletonComponent {
  val self: AppContainer = this

  val libraryProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 0, 0))

  val settingsProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 1, 0))

  val searchProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 2, 0))

  val updateProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 3, 0))

  val clientProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 6, 0))

  val databaseProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 8, 0))

  val sourceDaoProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 7, 0))

  val playerProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 5, 0))

  val trackDaoProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 10, 0))

  val localSourceProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 12, 0))

  val flagProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 13, 0))

  val tagProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 14, 0))

  val trackRepoProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 11, 0))

  val repositoryProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 9, 0))

  val playbackProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 4, 0))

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
