/*
 * Returns the size of a ProtoBuf.Type argument's i field, boxed as Any.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

internal object SizeLambda : Function1<Any?, Any> {
    override fun invoke(type: Any?): Any = ((type as ProtoBuf.Type)).i.size
}
