/* Joins the obfuscated holder L4.m_2 to kotlin.sequences. */
package L4

object m_2 {
    /** generateSequence(seed, nextFunction). */
    @JvmStatic
    fun W(seed: Any?, nextFunction: (Any?) -> Any?): Sequence<Any> = generateSequence(seed) { nextFunction(it) }

    /** Sequence.mapNotNull(transform). */
    @JvmStatic
    fun Z(sequence: Sequence<Any?>, transform: (Any?) -> Any?): Sequence<Any> = sequence.mapNotNull(transform)

    /** Sequence.firstOrNull(). */
    @JvmStatic
    fun U(sequence: Sequence<Any?>): Any? = sequence.firstOrNull()
}
