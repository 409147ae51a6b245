/*
 * Exposes a single preferences DataStore named aura_settings, created through a Context extension
 * delegate, so every caller shares one store.
 */
package app.prefs

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

object AuraStore {
    // The getter would clash with getAuraDataStore on the JVM.
    @get:JvmName("auraDataStoreOf")
    private val Context.auraDataStore by preferencesDataStore(name = "aura_settings")

    fun getAuraDataStore(context: Context): DataStore<Preferences> {
        return context.auraDataStore
    }
}
