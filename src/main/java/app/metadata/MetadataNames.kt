/*
 * The names the type deserializer's lambdas (ClassLookupLambda, SizeLambda, OuterClassIdProperty)
 * use for kotlin-reflect's own members: the deserializer they capture holds its deserialization
 * context, a class id's c is isLocal and e() its outer class id, the components' class resolver is
 * the module, and a proto type's i is its argument list.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationContext

/** The type deserializer as its lambdas see it: its deserialization context. */
internal class ClassContextHolder(val context: DeserializationContext)

internal val ClassId.c: Boolean get() = isLocal

internal fun ClassId.e(): ClassId? = outerClassId

internal val DeserializationComponents.classResolver: ModuleDescriptor get() = moduleDescriptor

internal val ProtoBuf.Type.i: List<ProtoBuf.Type.Argument> get() = argumentList
