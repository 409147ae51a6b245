/*
 * The node of the type tree NullabilityAnalyzer collects: a type (null for a star projection) with
 * the default qualifiers that apply to it and the type parameter it is the argument for. The library
 * keeps that node private to its signature enhancement, so it is here with the one step
 * NullabilityAnalyzer takes: the node's type arguments, each with the defaults merged from its own
 * annotations.
 */
package app.database

import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeQualifiersByElementType
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker

class QualifiedType(
    val type: KotlinTypeMarker?,
    val defaultQualifiers: JavaTypeQualifiersByElementType?,
    val typeParameterForArgument: TypeParameterMarker?,
) {
    /** The children of this node in the tree: one per type argument, null for a star projection's node. */
    fun typeArguments(analyzer: NullabilityAnalyzer): List<QualifiedType>? {
        val kotlinType = type as? KotlinType ?: return null
        val resolver = (analyzer.containerContext as LazyJavaResolverContext).components.annotationTypeQualifierResolver
        return kotlinType.constructor.parameters.zip(kotlinType.arguments) { parameter, argument ->
            if (argument.isStarProjection) {
                QualifiedType(null, defaultQualifiers, parameter)
            } else {
                val argumentType = argument.type
                QualifiedType(argumentType, resolver.extractAndMergeDefaultQualifiers(defaultQualifiers, argumentType.annotations), parameter)
            }
        }
    }
}
