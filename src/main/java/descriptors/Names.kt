/* kotlin-reflect's descriptor types under the names NullabilityAnalyzer uses. */
package descriptors

typealias TypeParameter = kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker

typealias AnnotatedElement = kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated

typealias ClassSymbol = kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
