/* The activity's services under the names package app.soundscape reads. */
package app.soundscape

import com.solvitec.tv.MainActivity

val MainActivity.preferences get() = preferenceRepository
