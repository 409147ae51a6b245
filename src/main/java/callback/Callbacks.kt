/* The callback types of the app's lambdas and handlers: functions of no argument and of one argument. */
package callback

typealias Callback = () -> Any?
typealias Callback1 = (Any?) -> Any?
