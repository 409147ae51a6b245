/*
 * Flow wrapping a StateFlow source. It collects the source through a MappingCollector whose mode is
 * 3 for class id 0 and 5 otherwise, and that collector forwards to the downstream collector.
 */
package app.repository;

import kotlin.Unit;

public final class StateFlowMapper implements kotlinx.coroutines.flow.Flow {
    public final int classId;
    public final kotlinx.coroutines.flow.StateFlow upstream;

    public StateFlowMapper(kotlinx.coroutines.flow.StateFlow stateFlow, int classId) {
        this.classId = classId;
        this.upstream = stateFlow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        switch (this.classId) {
            case 0:
                app.flow.MappingCollector collector = new app.flow.MappingCollector(flowCollector, 3);
                Object objCollect = this.upstream.collect(collector, continuation);
                // Returns Unit when collection finished without suspending, and otherwise passes
                // COROUTINE_SUSPENDED up so the caller suspends too.
                return objCollect != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : objCollect;
            default:
                app.flow.MappingCollector collector2 = new app.flow.MappingCollector(flowCollector, 5);
                Object objCollect2 = this.upstream.collect(collector2, continuation);
                return objCollect2 != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : objCollect2;
        }
    }
}
