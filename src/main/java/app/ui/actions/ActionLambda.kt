/*
 * The callback the home screen's media scan runs once the local source is saved. The saved source
 * already asks the shell to open the library, so there is nothing more to do here.
 */
package app.ui.actions

class ActionLambda(val kind: Int) : () -> Unit {
    override fun invoke() {}
}
