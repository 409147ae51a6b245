/*
 * Packs a stored value (id) and a target (action) into a zero-argument function whose behaviour is
 * picked by the integer onResult. Cases 0 to 5 call or assign the target; every case returns
 * Unit, and other values do nothing. Both fields are typed Any? and cast inside each case,
 * so the caller must pair them to match the chosen code.
 */
package app.favorites

import androidx.compose.runtime.MutableState
import com.solvitec.tv.core.data.db.SourceEntity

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
            else -> {
                return Unit
            }
        }
    }
}
