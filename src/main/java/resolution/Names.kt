/* kotlin-reflect's Java resolver context under the name NullabilityAnalyzer uses. */
package resolution

typealias ResolverContext = kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
