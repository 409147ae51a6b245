/*
 * Serializable object that holds a list of AudioTrack values under tracks.
 */
package com.solvitec.tv.core.webserver

import com.solvitec.tv.core.audio.model.AudioTrack
import kotlinx.serialization.Serializable

@Serializable
data class LibrarySearchResponse(val tracks: List<AudioTrack>)
