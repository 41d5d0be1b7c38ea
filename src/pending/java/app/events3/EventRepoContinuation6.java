/*
 * Resume frame for TerminationStateHandler.deleteByIds. invokeSuspend stores the value it receives
 * in result, sets label's top bit, then calls deleteByIds again with null and itself. ids and flow
 * are not touched here.
 */
package app.events3;

import collections.EmptyList;

import coroutines.Continuation2;

import java.util.List;

import suspension.ContinuationImpl;

public final class EventRepoContinuation6 extends ContinuationImpl {

    public EventRepoContinuation6(TerminationStateHandler repo, Continuation2 completion) {
        super(completion);
        this.repo = repo;
    }

    public Object result;
    public int label;
    public List ids;
    public EmptyList flow;
    public final TerminationStateHandler repo;


    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return repo.deleteByIds(null, this);
    }
}
