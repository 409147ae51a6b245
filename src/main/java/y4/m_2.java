/*
 * Combines a key set from the ProtoMaps with a name set from the DeserializedMemberScope, and the
 * class id fixed at construction picks which pair.
 */
package y4;

import kotlin.collections.SetsKt;

public final class m_2 implements kotlin.jvm.functions.Function0 {
    public final int classId;
    public final ProtoMaps protoMaps;
    public final DeserializedMemberScope scope;

    public m_2(ProtoMaps protoMaps, DeserializedMemberScope scope, int classId) {
        this.classId = classId;
        this.protoMaps = protoMaps;
        this.scope = scope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return SetsKt.plus(this.protoMaps.functions.keySet(), this.scope.getNonDeclaredFunctionNames());
            // Every id other than 0 pairs the property protos with the non-declared variable names,
            // so only 0 pairs the function protos with the function names.
            default:
                return SetsKt.plus(this.protoMaps.properties.keySet(), this.scope.getNonDeclaredVariableNames());
        }
    }
}
