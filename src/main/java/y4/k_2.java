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
    public final int classId;
    public final Object target;

    public k_2(int classId, Object obj) {
        this.classId = classId;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Set names = null;
        switch (this.classId) {
            // Returns null whenever getNonDeclaredClassifierNames() returns null; otherwise it
            // combines getClassNames(), the type alias keys and those names through two nested
            // SetsKt.plus calls.
            case 0:
                DeserializedMemberScope scope = (DeserializedMemberScope) this.target;
                Set extraNames = scope.getNonDeclaredClassifierNames();
                if (extraNames != null) {
                    names = SetsKt.plus(SetsKt.plus(scope.getClassNames(), scope.protoMaps.typeAliases.keySet()), extraNames);
                }
                return names;
            // Any id other than 0 lands here, so the stored object must be a
            // DeserializedClassDescriptor or the cast
            // throws ClassCastException.
            default:
                DeserializedClassDescriptor descriptor = (DeserializedClassDescriptor) this.target;
                DeserializationContext context = descriptor.context;
                return kotlin.collections.CollectionsKt.toList(context.components.annotationLoader.loadClassAnnotations(descriptor.classProto, context.nameResolver));
        }
    }
}
