/*
 * A continuation frame for one suspending emit on a collector, holding the value it resumes with
 * and its state flags.
 */
package pager;

import continuation.Continuation2;

import app.render.SuspendDispatchCollector;

import suspending.ContinuationImpl;

public final class PageCollectContinuation extends ContinuationImpl {
    public PageCollectContinuation(SuspendDispatchCollector suspendDispatchCollector, Continuation2 continuation2) {
        super(continuation2);
        this.owner = suspendDispatchCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the result, flags the resume and re-enters the suspending call.
        this.result = obj;
        // Setting the sign bit marks the frame as resuming, not as a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }

    public final SuspendDispatchCollector owner;

    /**
     * Written on each resume just before emit is re-entered.
     */
    public Object result;

    public int label;
}
