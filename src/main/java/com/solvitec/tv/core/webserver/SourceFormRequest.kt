/*
 * Serializable record of a source form: name, type, host, optional port, path and credentials.
 */
package com.solvitec.tv.core.webserver

import kotlinx.serialization.Serializable

/**
 * Decoding requires name, type and host; absent others become empty or null.
 */
@Serializable
data class SourceFormRequest(
    val id:               String  = "",
    val name:             String,
    val type:             String,
    val host:             String,
    val port:             Int?    = null,
    val shareOrRootPath:  String  = "",
    val username:         String  = "",
    val password:         String  = "",
    val domain:           String  = "",
)
