/*
 * The type deserializer as its lambdas (ClassLookupLambda, SizeLambda, OuterClassIdProperty) see
 * it: the deserialization context it holds.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationContext

internal class ClassContextHolder(val context: DeserializationContext)
