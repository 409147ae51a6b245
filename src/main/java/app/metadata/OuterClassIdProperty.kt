/*
 * Reflective property reference named outerClassId whose get reads it from a ClassId receiver,
 * reporting ClassId as owner and a getter returning ClassId.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal object OuterClassIdProperty : PropertyReference1() {
    override fun get(receiver: Any?): Any? = (receiver as ClassId).outerClassId

    override val name: String
        get() = "outerClassId"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ClassId::class.java)

    override fun getSignature(): String = "getOuterClassId()Lorg/jetbrains/kotlin/name/ClassId;"
}
