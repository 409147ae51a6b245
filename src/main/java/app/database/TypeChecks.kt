/* The type tests and flexible bounds NullabilityAnalyzer reads, as kotlin-reflect computes them. */
package app.database

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.FlexibleTypesKt
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeKt
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker

object TypeChecks {
    fun isError(type: KotlinTypeMarker): Boolean = KotlinTypeKt.isError(type as KotlinType)

    fun isNullableType(type: KotlinTypeMarker): Boolean = TypeUtils.isNullableType(type as KotlinType)

    fun isMarkedNullable(type: KotlinTypeMarker): Boolean = (type as KotlinType).isMarkedNullable
}

class FlexibleBounds private constructor() {
    fun lowerBound(type: KotlinTypeMarker): SimpleType = FlexibleTypesKt.lowerIfFlexible(type as KotlinType)

    fun upperBound(type: KotlinTypeMarker): SimpleType = FlexibleTypesKt.upperIfFlexible(type as KotlinType)

    companion object {
        val instance = FlexibleBounds()
    }
}
