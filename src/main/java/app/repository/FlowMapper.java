/*
 * Flow wrapping another flow and collecting it through a MappingCollector whose mode
 * depends on the class id: 4 for 0, 6 for 1 and 7 for anything else. Values reach the downstream
 * collector only through that MappingCollector.
 */
package app.repository;

import kotlin.Unit;

public final class FlowMapper implements kotlinx.coroutines.flow.Flow {
    public final int classId;
    public final kotlinx.coroutines.flow.Flow upstream;

    public FlowMapper(kotlinx.coroutines.flow.Flow flow, int classId) {
        this.classId = classId;
        this.upstream = flow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        switch (this.classId) {
            case 0:
                app.flow.MappingCollector collector = new app.flow.MappingCollector(flowCollector, 4);
                Object objCollect = this.upstream.collect(collector, continuation);
                // A finished collection yields Unit, while COROUTINE_SUSPENDED is returned
                // unchanged so the caller suspends and resumes later.
                return objCollect != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : objCollect;
            case 1:
                app.flow.MappingCollector collector2 = new app.flow.MappingCollector(flowCollector, 6);
                Object objCollect2 = this.upstream.collect(collector2, continuation);
                return objCollect2 != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : objCollect2;
            // Every id other than 0 or 1 falls here, so all such ids select mode 7.
            default:
                app.flow.MappingCollector collector3 = new app.flow.MappingCollector(flowCollector, 7);
                Object objCollect3 = this.upstream.collect(collector3, continuation);
                return objCollect3 != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : objCollect3;
        }
    }
}
