/* Joins settings.SettingsStore to the one settings DataStore of app.prefs.AuraStore. */
package settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.prefs.AuraStore

object SettingsStore {
    fun getDataStore(context: Context): DataStore<Preferences> = AuraStore.getAuraDataStore(context)
}
