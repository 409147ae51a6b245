/* The name the type deserializer's lambda (app.metadata.ClassLookupLambda) gives outerTypeOf. */
package app.ui

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable

object c_2 {
    fun P(type: ProtoBuf.Type, typeTable: TypeTable): ProtoBuf.Type? = outerTypeOf(type, typeTable)
}
