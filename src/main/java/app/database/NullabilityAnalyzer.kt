/*
 * Builds and inspects nullability information for types. An instance created with a resolver
 * context flattens a type and all its nested type arguments into a pre-order list. The root of
 * that list carries default qualifiers merged from the type's own annotations. The static helpers
 * work out nullability from the flexible bounds of one type or from the upper bounds of a Java
 * type parameter, and look up the class name behind a type's constructor. The fields are set once
 * by a constructor and only read afterwards; collectAnnotations reads only containerContext.
 */
package app.database

import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancementKt
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaTypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifierWithMigrationStatus
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier
import android.content.Context
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import androidx.sqlite.db.SupportSQLiteOpenHelper
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.FlexibleTypesKt
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeKt
import kotlin.reflect.jvm.internal.impl.types.TypeUtils

class NullabilityAnalyzer {

    /**
     * Declared as Any? because the two constructors store different kinds of object here: an
     * annotated element or a Context.
     */
    @JvmField
    val owner: Any?

    @JvmField
    val isStrict: Boolean

    /**
     * Holds the LazyJavaResolverContext from the first constructor or the name string from the
     * second; collectAnnotations casts it to LazyJavaResolverContext, so it needs an instance built
     * with the first constructor.
     */
    @JvmField
    val containerContext: Any?

    @JvmField
    val applicability: Any?

    /** 是否为局部上下文。 */
    @JvmField
    val isLocal: Boolean

    /**
     * 构造函数：用于从 [Annotated] 创建分析器。
     *
     * @param owner 被分析的元素
     * @param containerContext 容器上下文
     * @param applicability 限定符的适用范围
     */
    constructor(
        owner: Annotated?,
        isStrict: Boolean,
        containerContext: LazyJavaResolverContext,
        applicability: AnnotationQualifierApplicabilityType?,
        isLocal: Boolean
    ) {
        this.owner = owner
        this.isStrict = isStrict
        this.containerContext = containerContext
        this.applicability = applicability
        this.isLocal = isLocal
    }

    /**
     * 构造函数：用于通过 [Context]、名称和回调创建。
     *
     * @param context 使用的 [Context]
     * @param name 名称，可为 `null`
     * @param callback 回调
     */
    constructor(context: Context, name: String?, callback: SupportSQLiteOpenHelper.Callback, isStrict: Boolean, isLocal: Boolean) {
        this.owner = context
        this.containerContext = name
        this.applicability = callback
        this.isStrict = isStrict
        this.isLocal = isLocal
    }

    /**
     * 以给定类型及其注解合并出的默认限定符为根，收集整棵类型树。
     *
     * @param type 要处理的类型
     */
    fun collectAnnotations(type: KotlinTypeMarker): ArrayList<QualifiedType> {
        val context = containerContext as LazyJavaResolverContext
        // The defaults are lazy, so reading them here computes them on first use.
        val defaults = context.defaultTypeQualifiers
        val components = context.components
        val annotations = (type as KotlinType).annotations
        // Merging the context's default qualifiers with the type's annotations gives the
        // qualifiers that apply at the root of the tree.
        val rootQualifiers = components.annotationTypeQualifierResolver.extractAndMergeDefaultQualifiers(defaults, annotations)

        val root = QualifiedType(type, rootQualifiers, null)

        val list = ArrayList<QualifiedType>(1)
        // Each node yields its children through typeArguments(this), so nested arguments are
        // collected under the root.
        collectTree(root, list) { node -> node.typeArguments(this) }
        return list
    }

    companion object {
        /**
         * 按先序把节点及其所有后代加入 [list]。
         */
        @JvmStatic
        fun <T> collectTree(
            type: T,
            list: ArrayList<T>,
            childTypes: (T) -> Iterable<T>?
        ) {
            // Each parent goes in before its children, giving pre-order: a root with children A
            // and B, where A has child C, yields root, A, C, B. A null from childTypes ends that
            // branch, and recursion depth equals tree depth.
            list += type
            childTypes(type)?.forEach { child -> collectTree(child, list, childTypes) }
        }

        /**
         * 根据类型参数的上界推导其可空性。
         *
         * @return 推导出的 [NullabilityQualifierWithMigrationStatus]；不是 [LazyJavaTypeParameterDescriptor]、
         *         上界全部满足 [KotlinTypeKt.isError] 或无法推导时返回 `null`。
         */
        @JvmStatic
        fun typeParameterNullability(typeParameter: TypeParameterMarker): NullabilityQualifierWithMigrationStatus? {
            // Only Java type parameters are handled; any other kind gives null.
            if (typeParameter !is LazyJavaTypeParameterDescriptor) return null

            val upperBounds = typeParameter.upperBounds
            // With no upper bounds, all() is true, so an empty bound list also returns null.
            if (upperBounds.all { KotlinTypeKt.isError(it) }) return null

            // Bounds that already carry nullability are used as they are. Otherwise their enhanced
            // forms are used, with bounds lacking an enhancement dropped. If no bound has an
            // enhancement, there is nothing to derive.
            val list = if (upperBounds.any { getNullability(it) != null }) {
                upperBounds
            } else if (upperBounds.none { TypeWithEnhancementKt.getEnhancement(it as KotlinType) != null }) {
                return null
            } else {
                upperBounds.mapNotNull { TypeWithEnhancementKt.getEnhancement(it as KotlinType) }
            }

            // One non-nullable entry is enough for NOT_NULL: entries A nullable and B not nullable
            // give NOT_NULL, and only all-nullable entries give NULLABLE.
            val nullability = if (list.isNotEmpty() && list.any { !TypeUtils.isNullableType(it) }) NullabilityQualifier.NOT_NULL
            else NullabilityQualifier.NULLABLE

            // The second argument is true exactly when the enhanced list was used instead of the
            // original bounds.
            return NullabilityQualifierWithMigrationStatus(nullability, list !== upperBounds)
        }

        /**
         * 返回类型构造器所声明的类的名称；声明不是类时返回 `null`。
         */
        @JvmStatic
        fun getClassDescriptor(type: KotlinType): FqNameUnsafe? {
            val classifier = type.constructor.declarationDescriptor
            // A classifier that is not a ClassDescriptor gives null here, so no name is looked up.
            val classSymbol = classifier as? ClassDescriptor
            return classSymbol?.let { DescriptorUtils.getFqName(it) }
        }

        /**
         * 查找给定类型的可空性。
         *
         * @param type 要查找其可空性的类型
         * @return 下界被标记为可空时为 [NullabilityQualifier.NULLABLE]，
         *         上界未被标记为可空时为 [NullabilityQualifier.NOT_NULL]，否则为 `null`
         */
        @JvmStatic
        fun getNullability(type: KotlinTypeMarker): NullabilityQualifier? {
            val kotlinType = type as KotlinType
            // The lower bound is checked first. A lower bound marked nullable gives NULLABLE. Both
            // bounds unmarked give NOT_NULL. An unmarked lower bound with a marked upper bound,
            // the mixed case, gives null.
            return when {
                FlexibleTypesKt.lowerIfFlexible(kotlinType).isMarkedNullable -> NullabilityQualifier.NULLABLE
                !FlexibleTypesKt.upperIfFlexible(kotlinType).isMarkedNullable -> NullabilityQualifier.NOT_NULL
                else -> null
            }
        }
    }
}
