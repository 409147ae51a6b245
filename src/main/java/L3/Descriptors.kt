/*
 * The descriptor names of kotlin-reflect's descriptors package as the type and deserialization
 * fragments (A4, y4, app.metadata) read them. The Java fragments need real classes, so their names
 * are thin interfaces over the library's own (or, for the built-ins, a bare type).
 */
package L3

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeserializedDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.MemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

typealias T_2 = TypeAliasDescriptor

object w_2 {
    /** findClassifierAcrossModuleDependencies(module, classId). */
    fun e(module: ModuleDescriptor, classId: ClassId): ClassifierDescriptor? =
        FindClassInModuleKt.findClassifierAcrossModuleDependencies(module, classId)
}

/** SourceElement. */
interface P_2 : SourceElement

/** MemberDescriptor. */
interface k_2 : MemberDescriptor

/** DeserializedDescriptor. */
interface x_2 : DeserializedDescriptor

/** KotlinBuiltIns. */
abstract class h_2(storageManager: StorageManager) : KotlinBuiltIns(storageManager)
