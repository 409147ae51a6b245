/*
 * The type table of a deserialized member (kotlin-reflect's TypeTable, a final class), as the type
 * y4.j_2 returns; that fragment only names it.
 */
package k4

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable

class b_2(@JvmField val table: TypeTable)
