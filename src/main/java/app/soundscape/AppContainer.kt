/*
 * Holds one provider per shared service, each wrapping a group 0 ServiceProvider with a fixed
 * binding index and cached by DoubleCheck; each provider is named for what its binding builds.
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

  val coverCacheProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 0, 0))

  val settingsProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 1, 0))

  val telemetryProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 2, 0))

  val updateProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 3, 0))

  val clientProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 6, 0))

  val databaseProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 8, 0))

  val sourceDaoProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 7, 0))

  val playerProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 5, 0))

  val subsonicClientProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 10, 0))

  val localScannerProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 12, 0))

  val smbScannerProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 13, 0))

  val webDavClientProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 14, 0))

  val syncManagerProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 11, 0))

  val repositoryProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 9, 0))

  val webServerProvider: Provider<Any> = DoubleCheck.provider(ServiceProvider(this, 4, 0))

  override fun inject(app: SolviTecApp) {
    app.coverCacheManager = coverCacheProvider.get() as CoverCache
    app.preferences = settingsProvider.get() as SessionManager
    app.telemetryTracker = telemetryProvider.get() as TelemetryQueue
    app.appUpdateManager = updateProvider.get() as UpdateInstaller
  }

  override fun inject(activity: MainActivity) {
    activity.webServer = webServerProvider.get() as RemoteServer
    activity.playbackEngine = playerProvider.get() as PlayerController
    activity.libraryRepository = repositoryProvider.get() as LibraryRepository
    activity.preferenceRepository = settingsProvider.get() as SessionManager
    activity.telemetry = telemetryProvider.get() as TelemetryQueue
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
