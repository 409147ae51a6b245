/*
 * The type model that kotlin-reflect's type fragments (C_2 the nullable and not-null simple types,
 * O_2 the type constructor, Q_2 the constructor substitution, T_2 the type projection, U_2 the empty
 * substitution) extend and call, with only the members they use. The library's own classes cannot
 * stand here: KotlinType is sealed to its package, so a Java class cannot extend it.
 */
package A4

/** KotlinType: its constructor (b0) and whether it is marked nullable (v0). */
abstract class y_2 {
    abstract fun b0(): O_2

    abstract fun v0(): Boolean
}

/** SimpleType. */
abstract class D_2 : y_2()

/** DelegatingSimpleType: a simple type that can be rebuilt around another delegate (F0). */
abstract class p_2 : D_2() {
    abstract fun F0(delegate: D_2): p_2
}

/** DelegatingSimpleTypeImpl: takes its constructor from the delegate. */
abstract class q_2(@JvmField val delegate: D_2) : p_2() {
    override fun b0(): O_2 = delegate.b0()
}

/** TypeSubstitution: the projection a type is replaced by (d), null to keep it. */
abstract class W_2 {
    abstract fun d(key: y_2): T_2?
}

/** TypeConstructorSubstitution.Companion, held in Q_2.b; none of its factories is called. */
class d_2

/** Variance, printed as its keyword (empty for INVARIANT). */
enum class e0_2(private val label: String) {
    INVARIANT(""),
    IN_VARIANCE("in"),
    OUT_VARIANCE("out");

    override fun toString(): String = label
}

/** TypeUtils: the two "no type expected" markers and the test for them (noExpectedType, l). */
object b0_2 {
    @JvmField
    val NO_EXPECTED_TYPE: y_2 = SpecialType("NO_EXPECTED_TYPE")

    @JvmField
    val UNIT_EXPECTED_TYPE: y_2 = SpecialType("UNIT_EXPECTED_TYPE")

    @JvmStatic
    fun l(type: y_2): Boolean = type === NO_EXPECTED_TYPE || type === UNIT_EXPECTED_TYPE

    private class SpecialType(private val name: String) : D_2() {
        override fun b0(): O_2 = throw IllegalStateException("$name has no constructor")

        override fun v0(): Boolean = false

        override fun toString(): String = name
    }
}
