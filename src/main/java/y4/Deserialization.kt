/*
 * The deserialization context as the class descriptor fragment (y4.k_2) reads it: the components,
 * whose annotation loader loads a class's annotations from its proto, and the name resolver. Only
 * those members are read, so only they are here.
 */
package y4

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver

class DeserializationContext(
    @JvmField val components: DeserializationComponents,
    @JvmField val nameResolver: NameResolver,
)

class DeserializationComponents(@JvmField val annotationLoader: AnnotationLoader)

/** Loads the annotations of a class proto, resolving names through nameResolver. */
fun interface AnnotationLoader {
    fun loadClassAnnotations(classProto: Any?, nameResolver: NameResolver): Iterable<*>
}
