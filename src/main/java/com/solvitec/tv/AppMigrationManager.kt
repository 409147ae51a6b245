/*
 * Runs the app's start-up migrations in the background: the low-RAM rule, which switches performance
 * mode on before onboarding on weak devices.
 */
package com.solvitec.tv

import app.soundscape.LowRamSettingsJob
import app.prefs.SessionManager

object AppMigrationManager {
    suspend fun migrate(app: SolviTecApp, preferences: SessionManager) {
        LowRamSettingsJob(app).run()
    }
}
