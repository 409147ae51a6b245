/*
 * The collector that FlowMapper and StateFlowMapper hand their upstream flow to, and whose emit
 * the Emit*Continuation classes resume: a kotlinx.coroutines FlowCollector that passes each value
 * on to the downstream collector. mode numbers the merged map{} lambda it stood for; those lambda
 * bodies are not in the sources and nothing constructs the two mappers, so values pass unchanged.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector

class MappingCollector(private val downstream: FlowCollector<Any?>, val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
