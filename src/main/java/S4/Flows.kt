/* Joins the obfuscated names of package S4 to kotlinx.coroutines.flow. */
package S4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy

object m_2 {
    fun <T, K> j(flow: Flow<T>, keySelector: (T) -> K): Flow<T> = flow.distinctUntilChangedBy(keySelector)
}
