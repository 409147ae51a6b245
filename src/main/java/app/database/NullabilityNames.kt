/*
 * The members NullabilityAnalyzer reads on kotlin-reflect's classes under other names: the
 * context's lazily computed default qualifiers, the components' qualifier resolver and its merge of
 * a type's annotations into the defaults, and a type's constructor and the constructor's declaration.
 */
package app.database

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationTypeQualifierResolver
import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeQualifiersByElementType
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor

internal val LazyJavaResolverContext.defaultQualifiers: Lazy<JavaTypeQualifiersByElementType?>
    get() = lazy { defaultTypeQualifiers }

internal val JavaResolverComponents.qualifierResolver: AnnotationTypeQualifierResolver
    get() = annotationTypeQualifierResolver

internal fun AnnotationTypeQualifierResolver.mergeDefaults(
    defaults: JavaTypeQualifiersByElementType?,
    annotations: Iterable<AnnotationDescriptor>,
): JavaTypeQualifiersByElementType? = extractAndMergeDefaultQualifiers(defaults, annotations)

internal fun KotlinType.typeConstructor(): TypeConstructor = constructor

internal fun TypeConstructor.declaration(): ClassifierDescriptor? = declarationDescriptor
