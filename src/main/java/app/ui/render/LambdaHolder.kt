/*
 * Wraps any two-argument function value in a single holder object.
 */
package app.ui.render

class LambdaHolder(val function: Function2<*, *, *>)
