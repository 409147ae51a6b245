/* DataStore<Preferences>.edit with a Put…Action, a Java edit lambda, as its transform. */
package app.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun editPreferences(dataStore: DataStore<Preferences>, transform: Function2<*, *, *>): Preferences =
    dataStore.edit(asTransform(transform))
