/*
 * Runs a suspend continuation only after the optional preHook has been joined, keeping that order.
 */
package app.webserver

import kotlinx.coroutines.Job

internal class ChainedCall(
    private val preHook: Job?,
    private val continuation: suspend () -> Unit
) {
    suspend fun run() {
        // Wait for the preceding job, if any, before running the continuation.
        preHook?.join()
        continuation()
    }
}
