/* Something that publishes its state as a flow; FlowCollectorBridge.collectSource forwards every value of it. */
package app.state

import kotlinx.coroutines.flow.Flow

interface StateHolder {
    val state: Flow<Any?>
}
