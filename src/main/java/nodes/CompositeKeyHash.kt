/* Another name the decompiled code gives the outlined key-hash update of T2.n0_2. */
package nodes

import androidx.compose.runtime.Composer

object CompositeKeyHash {
    fun update(value: Int, composer: Composer, key: Int, block: Function2<*, *, *>) = T2.n0_2.t(value, composer, key, block)
}
