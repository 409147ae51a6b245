/* kotlin-reflect's type marker under the name NullabilityAnalyzer uses. */
package typemodel

typealias TypeMarker = kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
