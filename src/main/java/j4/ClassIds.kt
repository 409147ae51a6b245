/* kotlin-reflect's ClassId under the name the metadata fragments use. */
package j4

typealias b_2 = kotlin.reflect.jvm.internal.impl.name.ClassId
