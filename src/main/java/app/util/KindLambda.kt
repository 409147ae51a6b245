/* A lambda class whose instances stand for several lambdas, told apart by kind. */
package app.util

/** SharedDefaults holds its kind-2 instance, which nothing invokes. */
class KindLambda(@JvmField val kind: Int)
