/*
 * Reflective property reference named outerClassId whose get calls e() on a b_2 receiver,
 * reporting b_2 as owner and a getter returning ClassId.
 */
package app.metadata

import j4.b_2
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal object OuterClassIdProperty : PropertyReference1() {
    override fun get(receiver: Any?): Any? = (receiver as b_2).e()

    override val name: String
        get() = "outerClassId"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(b_2::class.java)

    override fun getSignature(): String = "getOuterClassId()Lorg/jetbrains/kotlin/name/ClassId;"
}
