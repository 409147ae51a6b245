/*
 * kotlin-reflect's types as NullabilityAnalyzer names them (a resolved or annotated type is a
 * KotlinType), the type system its class lookup runs in, and the enhancement of a type.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.checker.ClassicTypeSystemContext
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancementKt

typealias ResolvedType = KotlinType

typealias AnnotatedType = KotlinType

object DefaultTypeSystem {
    val instance: ClassicTypeSystemContext get() = SimpleClassicTypeSystemContext.INSTANCE
}

object TypeEnhancements {
    /** The type's enhancement (getEnhancement), null when it has none. */
    fun enhancementOf(type: KotlinType): KotlinType? = TypeWithEnhancementKt.getEnhancement(type)
}
