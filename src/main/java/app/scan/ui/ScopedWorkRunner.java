/*
 * Wraps one Y.p_2 task as a two-argument suspending block. invoke builds a fresh runner bound to
 * the given scope and continuation and runs its body at once. The body calls task.b() a single
 * time and hands any Throwable to J1.B_2.y instead of letting it escape.
 */
package app.scan.ui;

public final class ScopedWorkRunner
extends n3.i_2
implements v3.n_2 {

    public Object scope;

    public final Y.p_2 task;

    public ScopedWorkRunner(Y.p_2 task, l3.c_2 continuation) {
        super(2,continuation);
        this.task = task;
    }

    @Override
    public final l3.c_2 create(Object scope, l3.c_2 continuation) {
        ScopedWorkRunner runner = new ScopedWorkRunner(task, continuation);
        runner.scope =scope;
        return runner;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ScopedWorkRunner) create(scope, (l3.c_2) continuation)).invokeSuspend(h3.B_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        m3.a_2 coroutineSingletons
                = m3.a_2.COROUTINE_SUSPENDED;

        // The incoming result goes to J1.B_2.Q before the task; if that call throws, task.b()
        // never runs.
        J1.B_2.Q(result);
        P4.B_2 coroutineScope = (P4.B_2) scope;
        // Failures are caught and discarded
        try {
            task.b();
        } catch (Throwable th) {
            J1.B_2.y(th);
        }
        return h3.B_2.a;
    }


}
