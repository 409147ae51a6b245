/*
 * Keeps the frame of LibrarySyncManager.scanSource across suspensions: the service, the source, a
 * name, the collected tracks and three int counters stay here between resumes. Resuming stores the
 * result, sets the sign bit of label and calls scanSource with null and 0, returning its value
 * unchanged.
 */
package app.webdav;

import com.solvitec.tv.core.data.db.SourceEntity;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScanContinuation extends ContinuationImpl {
    public LibrarySyncManager service;

    public SourceEntity source;

    public String name;

    public ArrayList tracks;

    public int progress;

    public int processed;

    public int total;

    public Object result;

    public int label;

    public final LibrarySyncManager owner;

    public ScanContinuation(final LibrarySyncManager owner, final ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.scanSource(null, 0, this);
    }
}
