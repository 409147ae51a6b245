/*
 * What the program's container does for the classes Android creates: it sets their @Inject
 * fields, as Hilt's generated injectors would.
 */
package app.soundscape

import com.solvitec.tv.MainActivity
import com.solvitec.tv.SolviTecApp
import com.solvitec.tv.core.audio.service.AuraMediaSessionService

interface AppComponent {
    fun inject(app: SolviTecApp)

    fun inject(activity: MainActivity)

    fun inject(service: AuraMediaSessionService)
}
