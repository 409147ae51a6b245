/* kotlin-reflect's NameResolver under the name the deserialized member fragment (y4.j_2) returns. */
package g4

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver

interface f_2 : NameResolver
