/*
 * Where a track comes from: local or USB storage, an SMB share, a WebDAV server, a Subsonic
 * (Navidrome) server, or the built-in demo tracks.
 */
package com.solvitec.tv.core.audio.model

enum class SourceType {
    LOCAL,
    SMB,
    WEBDAV,
    SUBSONIC,
    DEMO;

    companion object
}
