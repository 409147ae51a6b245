/*
 * Returns the size of a Q_2 argument's i field, boxed as Any.
 */
package app.metadata

import e4.Q_2

internal object SizeLambda : Function1<Any?, Any> {
    override fun invoke(type: Any?): Any = ((type as Q_2)).i.size
}
