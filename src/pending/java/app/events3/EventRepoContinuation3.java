/*
 * Resume frame for TerminationStateHandler.deleteOlderThan. invokeSuspend stores the value it
 * receives in result, sets label's top bit, then calls deleteOlderThan again with two zero bounds
 * and itself.
 */
package app.events3;

import coroutines.Continuation2;

import suspension.ContinuationImpl;

public final class EventRepoContinuation3 extends ContinuationImpl {

    public EventRepoContinuation3(TerminationStateHandler repo, Continuation2 completion) {
        super(completion);
        this.repo = repo;
    }

    public int label;
    public Object result;
    public final TerminationStateHandler repo;


    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return repo.deleteOlderThan(0L, 0L, this);
    }
}
