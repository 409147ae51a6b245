/*
 * Returns the size of a ProtoBuf.Type's argument list, boxed as Any.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

internal object SizeLambda : Function1<Any?, Any> {
    override fun invoke(type: Any?): Any = ((type as ProtoBuf.Type)).argumentList.size
}
