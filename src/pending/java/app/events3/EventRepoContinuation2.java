/*
 * Resume frame for TerminationStateHandler.clearEvents. invokeSuspend stores the value it receives
 * in result, sets label's top bit, then calls clearEvents again with itself.
 */
package app.events3;

import coroutines.Continuation2;

import suspension.ContinuationImpl;

public final class EventRepoContinuation2 extends ContinuationImpl {

    public EventRepoContinuation2(TerminationStateHandler repo, Continuation2 completion) {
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
        return repo.clearEvents(this);
    }
}
