/*
 * The type model that kotlin-reflect's type fragments (C_2 the nullable and not-null simple types,
 * O_2 the type constructor, Q_2 the constructor substitution, T_2 the type projection, U_2 the empty
 * substitution) extend and call, with only the members they use. The library's own classes cannot
 * stand here: KotlinType is sealed to its package, so a Java class cannot extend it.
 */
package A4

/** KotlinType: its constructor and whether it is marked nullable. */
abstract class KotlinType {
    abstract fun getConstructor(): O_2

    abstract fun isMarkedNullable(): Boolean
}

/** SimpleType. */
abstract class SimpleType : KotlinType()

/** DelegatingSimpleType: a simple type that can be rebuilt around another delegate. */
abstract class DelegatingSimpleType : SimpleType() {
    abstract fun replaceDelegate(delegate: SimpleType): DelegatingSimpleType
}

/** DelegatingSimpleTypeImpl: takes its constructor from the delegate. */
abstract class DelegatingSimpleTypeImpl(
    @JvmField val delegate: SimpleType,
) : DelegatingSimpleType() {
    override fun getConstructor(): O_2 = delegate.getConstructor()
}

/** TypeSubstitution: the projection a type is replaced by, null to keep it. */
abstract class TypeSubstitution {
    abstract fun get(key: KotlinType): T_2?
}

/** TypeConstructorSubstitution.Companion, held in Q_2.Companion; none of its factories is used. */
class TypeConstructorSubstitutionCompanion

/** Variance, printed as its keyword (empty for INVARIANT). */
enum class Variance(private val label: String) {
    INVARIANT(""),
    IN_VARIANCE("in"),
    OUT_VARIANCE("out");

    override fun toString(): String = label
}

/** TypeUtils: the two "no type expected" markers and the test for them. */
object TypeUtils {
    @JvmField
    val NO_EXPECTED_TYPE: KotlinType = SpecialType("NO_EXPECTED_TYPE")

    @JvmField
    val UNIT_EXPECTED_TYPE: KotlinType = SpecialType("UNIT_EXPECTED_TYPE")

    @JvmStatic
    fun noExpectedType(type: KotlinType): Boolean =
        type === NO_EXPECTED_TYPE || type === UNIT_EXPECTED_TYPE

    private class SpecialType(private val name: String) : SimpleType() {
        override fun getConstructor(): O_2 = throw IllegalStateException("$name has no constructor")

        override fun isMarkedNullable(): Boolean = false

        override fun toString(): String = name
    }
}
