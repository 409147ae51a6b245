/*
 * Runs a suspend continuation only after the optional preHook has been joined, keeping that order.
 */
package app.webserver

import P4.w0_2

internal class ChainedCall(
    private val preHook: w0_2?,
    private val continuation: suspend () -> Unit
) {
    suspend fun run() {
        // Wait for the preceding job, if any, before running the continuation.
        preHook?.join()
        continuation()
    }
}
