/*
 * Resume frame for TerminationStateHandler.fetchBatch. invokeSuspend stores the value it receives
 * in result, sets the top bit of state rather than label, then calls fetchBatch again with false,
 * 0 and itself. label, flow and isDone are left untouched here.
 */
package app.events3;

import collections.EmptyList;

import coroutines.Continuation2;

import suspension.ContinuationImpl;

public final class EventRepoContinuation5 extends ContinuationImpl {
    public int state;

    public EventRepoContinuation5(TerminationStateHandler repo, Continuation2 completion) {
        super(completion);
        this.repo = repo;
    }

    public Object result;

    public int label;
    public EmptyList flow;

    public boolean isDone;
    public final TerminationStateHandler repo;


    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return repo.fetchBatch(false, 0, this);
    }
}
