/*
 * Suspended state for MappingCollector.emit, keeping the resumed value and the flags word across
 * suspension points.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation4 extends ContinuationImpl {
    public int flags;
    public final app.flow.MappingCollector collector;
    public Object value;

    public EmitContinuation4(app.flow.MappingCollector mappingCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = mappingCollector;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The sign bit marks a resume, so emit picks up its saved step instead of emitting null.
        this.flags |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
