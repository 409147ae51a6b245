/*
 * The deserialized scope and class descriptor as the lambdas y4.k_2 and y4.m_2 read them, with only
 * those members: the scope's class names (m), its non-declared classifier, function and variable
 * names (n, o, p) and its proto maps (c: functions a, properties b, type aliases c); the class
 * descriptor's deserialization context (p) and class proto (q).
 */
package y4

/** DeserializedMemberScope. */
abstract class o_2(@JvmField val c: n_2) {
    abstract fun m(): Set<*>

    abstract fun n(): Set<*>?

    abstract fun o(): Set<*>

    abstract fun p(): Set<*>
}

/** The scope's proto maps by name: functions (a), properties (b) and type aliases (c). */
class n_2(@JvmField val a: Map<*, *>, @JvmField val b: Map<*, *>, @JvmField val c: Map<*, *>)

/** DeserializedClassDescriptor. */
class t_2(@JvmField val p: w4.k_2, @JvmField val q: Any?)
