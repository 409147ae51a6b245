/*
 * Bundles three lookups behind one Function1 selected by kind: 0 and 1 resolve a name index to a
 * class id via nameResolver, and any other kind hands a ProtoBuf.Type and the type table to outerTypeOf.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import app.ui.outerTypeOf

internal class ClassLookupLambda(
    private val outer: ClassContextHolder,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val klassNameIndex = (arg as Number).toInt()
            val context = outer.context
            val classId = NameResolverUtilKt.getClassId(context.nameResolver, klassNameIndex)
            // Local classes are deserialized directly, others are found through the module.
            if (classId.isLocal) context.components.deserializeClass(classId)
            else FindClassInModuleKt.findClassifierAcrossModuleDependencies(context.components.moduleDescriptor, classId)
        }

        1 -> {
            val klassNameIndex = (arg as Number).toInt()
            val classId = NameResolverUtilKt.getClassId(outer.context.nameResolver, klassNameIndex)
            // Kind 1 returns null when classId.isLocal is set or the result is not a TypeAliasDescriptor.
            if (classId.isLocal) null
            else FindClassInModuleKt.findClassifierAcrossModuleDependencies(outer.context.components.moduleDescriptor, classId) as? TypeAliasDescriptor
        }

        else -> outerTypeOf(arg as ProtoBuf.Type, outer.context.typeTable)
    }
}
