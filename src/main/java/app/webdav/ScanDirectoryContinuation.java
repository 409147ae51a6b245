/*
 * Holds the frame of LocalScanner.scanFiles across suspensions: the path, directory, name
 * set, two Function1 values, the file list with its live iterator, and the results. A walk can
 * therefore continue mid-list. Resuming sets the sign bit of label and calls the static scanFiles
 * with this frame.
 */
package app.webdav;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScanDirectoryContinuation extends ContinuationImpl {
    public LocalScanner service;
    public String path;
    public File directory;
    public Set names;
    public kotlin.jvm.functions.Function1 consumer;
    public kotlin.jvm.functions.Function1 producer;
    public List files;
    public Iterator iterator;
    public List results;

    public Object result;

    public int label;

    public final LocalScanner owner;

    public ScanDirectoryContinuation(final LocalScanner owner, final ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.scanFiles(null, null, null, null, (kotlin.jvm.functions.Function1) null, this);
    }
}
