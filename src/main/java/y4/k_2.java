/*
 * Runs one of two no-argument computations, chosen by the class id given at construction, and
 * casts the stored object to the type that branch expects.
 */
package y4;

import kotlin.collections.SetsKt;

import java.util.Set;

public final class k_2 implements kotlin.jvm.functions.Function0 {
    /**
     * Only 0 selects the first branch; every other value takes the default branch.
     */
    public final int $r8$classId;
    public final Object f$0;

    public k_2(int classId, Object obj) {
        this.$r8$classId = classId;
        this.f$0 = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Set names = null;
        switch (this.$r8$classId) {
            // Returns null whenever n() returns null; otherwise it combines m(), the keys of c.c
            // and n() through two nested SetsKt.plus calls.
            case 0:
                o_2 scope = (o_2) this.f$0;
                Set extraNames = scope.n();
                if (extraNames != null) {
                    names = SetsKt.plus(SetsKt.plus(scope.m(), scope.c.c.keySet()), extraNames);
                }
                return names;
            // Any id other than 0 lands here, so the stored object must be a t_2 or the cast
            // throws ClassCastException.
            default:
                t_2 descriptor = (t_2) this.f$0;
                w4.k_2 context = descriptor.p;
                return kotlin.collections.CollectionsKt.toList(context.a.e.b(descriptor.q, context.b));
        }
    }
}
