/* kotlin-reflect's unsafe fully qualified name under the name NullabilityAnalyzer uses. */
package names

typealias ClassName = kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe
