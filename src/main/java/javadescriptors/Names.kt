/* kotlin-reflect's type parameter of a Java declaration under the name NullabilityAnalyzer uses. */
package javadescriptors

typealias JavaTypeParameter = kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaTypeParameterDescriptor
