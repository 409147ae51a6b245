/*
 * Singleton function reference to ValueParameter.declaresDefaultValue with arity 1.
 */
package app.audio.functions

import callback.Callback2
import descriptors.ValueParameter
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

public object DeclaresDefaultValueReference : FunctionReference(1), Callback2 {
    public override operator fun invoke(p1: Any?): Any? = (p1 as ValueParameter).declaresDefaultValue()

    public override val name: String
        get() = "declaresDefaultValue"

    /**
     * name, owner and signature describe the target to Kotlin reflection. "()Z" is the JVM
     * descriptor for a no-argument method returning boolean.
     */
    public override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ValueParameter::class.java)

    public override fun getSignature(): String = "declaresDefaultValue()Z"
}
