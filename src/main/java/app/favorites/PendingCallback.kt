/*
 * Packs a stored value (id) and a target (action) into a zero-argument function whose behaviour is
 * picked by the integer onResult. Cases 0 to 5 call or assign the target and return Unit; the
 * others return a value built from the pair. Both fields are typed Any? and cast inside each case,
 * so the caller must pair them to match the chosen code.
 */
package app.favorites

import androidx.compose.runtime.MutableState
import com.solvitec.tv.core.data.db.SourceEntity
import io.ktor.http.CookieEncoding
import io.ktor.http.Url
import io.ktor.server.request.RequestCookies
import io.ktor.websocket.WebSocketExtensionFactory
import io.ktor.websocket.WebSocketExtensionsConfig
import kotlinx.serialization.descriptors.SerialDescriptor

class PendingCallback(
    private val id: Any?,
    private val action: Any?,
    private val onResult: Int,
) : () -> Any? {

    /**
     * Builds the same object with the arguments in the order action, onResult, id.
     */
    constructor(action: Function1<*, *>, onResult: Int, id: Any?) : this(id, action, onResult)

    override fun invoke(): Any? {
        when (onResult) {
            0 -> {
                // The action runs with 0 only when the list is non-empty; an empty list does
                // nothing.
                if ((id as List<*>).isNotEmpty()) {
                    (action as (Int) -> Unit).invoke(0)
                }
                return Unit
            }
            1 -> {
                // Passes the source's id string, not the entity itself.
                val media = id as SourceEntity
                (action as (String) -> Unit).invoke(media.id)
                return Unit
            }
            2 -> {
                (action as (String) -> Unit).invoke(id as String)
                return Unit
            }
            3 -> {
                (action as (Any?) -> Unit).invoke(id)
                return Unit
            }
            4 -> {
                (action as (Any?) -> Unit).invoke(id)
                return Unit
            }
            // Writes id into the state, replacing its previous value.
            5 -> {
                (action as MutableState<Any?>).value = id
                return Unit
            }
            6 -> return x3.a_2.m0(Pair(id, action))
            7 -> {
                val serializer = id as h5.x_2
                val values = serializer.a
                // The descriptor is created from the action string and the number of values, then
                // each value's name is added in order with false.
                val descriptor: h5.c0_2 = h5.w_2(action as String, values.size)
                for (value in values) {
                    descriptor.k(value.name, false)
                }
                return descriptor
            }
            8 -> return Url.g(id as List<*>, action as Url)
            9 -> return RequestCookies.a(id as String, action as CookieEncoding)
            10 -> return WebSocketExtensionsConfig.b(id as WebSocketExtensionFactory<*, *>, action as Function1<*, *>)
            else -> {
                // Maps each element name (and its alternative names) to the element index.
                val map = LinkedHashMap<String, Int>()
                val json = action as i5.d_2
                val descriptor = id as SerialDescriptor
                val lowercaseNames = json.a.m && descriptor.kind == f5.i_2.d
                j5.v_2.l(json, descriptor)
                // For each element, names from its single i5.p_2 annotation are added first; with
                // none or several such annotations, none are used. The element's own name is added
                // only when lowercaseNames holds.
                for (index in 0 until descriptor.elementsCount) {
                    descriptor.getElementAnnotations(index)
                        .filterIsInstance<i5.p_2>()
                        .singleOrNull()
                        ?.names
                        ?.forEach { name ->
                            j5.v_2.d(map, descriptor, if (lowercaseNames) name.lowercase() else name, index)
                        }
                    val lowercaseName = if (lowercaseNames) descriptor.getElementName(index).lowercase() else null
                    if (lowercaseName != null) {
                        j5.v_2.d(map, descriptor, lowercaseName, index)
                    }
                }
                // An empty result is returned as emptyMap rather than as the LinkedHashMap.
                return if (map.isEmpty()) emptyMap<String, Int>() else map
            }
        }
    }
}
