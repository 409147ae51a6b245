/*
 * Flow wrapping an S4.r_2 source. It collects the source through a MappingCollector whose mode is
 * 3 for class id 0 and 5 otherwise, and that collector forwards to the downstream collector.
 */
package app.repository;

import h3.B_2;

public final class StateFlowMapper implements S4.h_2 {
    public final int $r8$classId;
    public final S4.r_2 f$0;

    public StateFlowMapper(S4.r_2 stateFlow, int classId) {
        this.$r8$classId = classId;
        this.f$0 = stateFlow;
    }

    @Override // S4.h_2
    public final Object collect(S4.i_2 flowCollector, l3.c_2 continuation) {
        switch (this.$r8$classId) {
            case 0:
                app.flow.MappingCollector collector = new app.flow.MappingCollector(flowCollector, 3);
                Object objCollect = this.f$0.collect(collector, continuation);
                // Returns B_2.a when collection finished without suspending, and otherwise passes
                // COROUTINE_SUSPENDED up so the caller suspends too.
                return objCollect != m3.a_2.COROUTINE_SUSPENDED ? B_2.a : objCollect;
            default:
                app.flow.MappingCollector collector2 = new app.flow.MappingCollector(flowCollector, 5);
                Object objCollect2 = this.f$0.collect(collector2, continuation);
                return objCollect2 != m3.a_2.COROUTINE_SUSPENDED ? B_2.a : objCollect2;
        }
    }
}
