/*
 * Suspended state for MappingCollector.emit, holding the flags word and the resumed result between
 * suspension points.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public int flags;
    public final app.flow.MappingCollector collector;
    public Object result;

    public FlowEmitContinuation(app.flow.MappingCollector mappingCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = mappingCollector;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so emit continues its saved step instead of emitting null.
        this.flags |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
