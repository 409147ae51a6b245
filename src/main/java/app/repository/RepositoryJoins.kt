/*
 * A name LibraryRepository reads that the track row does not hold: a row's id on its server.
 */
package app.repository

import com.solvitec.tv.core.data.db.TrackEntity

/** The song id a Subsonic row carries after "_sub_" (as loadLyrics reads it); blank for other rows. */
internal val TrackEntity.externalId: String get() = id.substringAfter("_sub_", "")
