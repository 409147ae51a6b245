/*
 * Combines a key set from the n_2 maps with a set from the o_2 scope, and the class id fixed at
 * construction picks which pair.
 */
package y4;

import kotlin.collections.SetsKt;

public final class m_2 implements kotlin.jvm.functions.Function0 {
    public final int $r8$classId;
    public final n_2 f$0;
    public final o_2 f$1;

    public m_2(n_2 protoMaps, o_2 scope, int classId) {
        this.$r8$classId = classId;
        this.f$0 = protoMaps;
        this.f$1 = scope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                return SetsKt.plus(this.f$0.a.keySet(), this.f$1.o());
            // Every id other than 0 pairs map b with p(), so only 0 pairs map a with o().
            default:
                return SetsKt.plus(this.f$0.b.keySet(), this.f$1.p());
        }
    }
}
