/* kotlin-reflect's default type qualifiers and their applicability under the names NullabilityAnalyzer uses. */
package qualifiers

typealias DefaultQualifiers = kotlin.reflect.jvm.internal.impl.load.java.JavaTypeQualifiersByElementType

typealias QualifierApplicability = kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType
