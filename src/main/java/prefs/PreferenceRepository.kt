/* Joins prefs.PreferenceRepository to the class that holds the settings and session: SessionManager. */
package prefs

typealias PreferenceRepository = app.prefs.SessionManager
