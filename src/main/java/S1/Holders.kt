/* The R8-merged lambda class of package S1. */
package S1

/** The R8-merged lambda class S1.m_2; app.util.SharedDefaults holds its kind-2 instance, which nothing invokes. */
class m_2(@JvmField val kind: Int)
