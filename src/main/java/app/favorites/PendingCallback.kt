/*
 * Packs a stored value and a target (action) into a zero-argument function whose behaviour is
 * picked by the integer kind. Cases 0 to 5 call or assign the target; every case returns
 * Unit, and other values do nothing. Both fields are typed Any? and cast inside each case,
 * so the caller must pair them to match the chosen code.
 */
package app.favorites

import androidx.compose.runtime.MutableState
import com.solvitec.tv.core.data.db.SourceEntity

class PendingCallback(
    private val value: Any?,
    private val action: Any?,
    private val kind: Int,
) : () -> Any? {

    /**
     * Builds the same object with the arguments in the order action, kind, value.
     */
    constructor(action: Function1<*, *>, kind: Int, value: Any?) : this(value, action, kind)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // The action runs with 0 only when the list is non-empty; an empty list does
                // nothing.
                if ((value as List<*>).isNotEmpty()) {
                    (action as (Int) -> Unit).invoke(0)
                }
                return Unit
            }
            1 -> {
                // Passes the source's id string, not the entity itself.
                val source = value as SourceEntity
                (action as (String) -> Unit).invoke(source.id)
                return Unit
            }
            2 -> {
                (action as (String) -> Unit).invoke(value as String)
                return Unit
            }
            3 -> {
                (action as (Any?) -> Unit).invoke(value)
                return Unit
            }
            4 -> {
                (action as (Any?) -> Unit).invoke(value)
                return Unit
            }
            // Writes value into the state, replacing its previous one.
            5 -> {
                (action as MutableState<Any?>).value = value
                return Unit
            }
            else -> {
                return Unit
            }
        }
    }
}
