/*
 * Serializable reply pairing an ok flag with a message that defaults to empty.
 */
package com.solvitec.tv.core.webserver

import kotlinx.serialization.Serializable

@Serializable
data class GenericOkResponse(
    val ok: Boolean,
    val message: String = "",
) {
    /**
     * Message-only construction always reports success.
     */
    constructor(message: String) : this(ok = true, message = message)
}
