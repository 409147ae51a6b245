/*
 * Serializable result of a connection test: success flag plus message.
 */
package com.solvitec.tv.core.webserver

import kotlinx.serialization.Serializable

@Serializable
data class TestConnectionResponse(
    val success: Boolean,
    val message: String,
)
