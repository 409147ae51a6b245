/* The kotlin.sequences calls findComponent makes, with the sequence and function as arguments. */
package app.ui.support

object Sequences {
    /** generateSequence(seed, nextFunction). */
    fun generateSequence(seed: Any?, nextFunction: (Any?) -> Any?): Sequence<Any> = kotlin.sequences.generateSequence(seed) { nextFunction(it) }

    /** Sequence.mapNotNull(transform). */
    fun mapNotNull(sequence: Sequence<Any?>, transform: (Any?) -> Any?): Sequence<Any> = sequence.mapNotNull(transform)

    /** Sequence.firstOrNull(). */
    fun firstOrNull(sequence: Sequence<Any?>): Any? = sequence.firstOrNull()
}
