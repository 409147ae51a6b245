/*
 * The deserialization context as the class descriptor fragment (y4.k_2) reads it: the components
 * (a), whose annotation loader (e) loads a class's annotations from its proto, and the name
 * resolver (b). Only those members are read, so only they are here.
 */
package w4

import g4.f_2

class k_2(@JvmField val a: DeserializationComponents, @JvmField val b: f_2)

class DeserializationComponents(@JvmField val e: AnnotationLoader)

/** Loads the annotations of a class proto, resolving names through nameResolver. */
fun interface AnnotationLoader {
    fun b(classProto: Any?, nameResolver: f_2): Iterable<*>
}
