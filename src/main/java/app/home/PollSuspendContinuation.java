/*
 * Continuation for HomeViewModel.pollUpdates. When resumed, it saves the incoming result in a
 * field, sets the label's sign bit and calls pollUpdates again with itself, handing back that
 * call's return value.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PollSuspendContinuation extends ContinuationImpl {
    public final HomeViewModel outer;
    public HomeViewModel owner;
    public int label;
    public Object result;

    public PollSuspendContinuation(HomeViewModel outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.outer.pollUpdates(this);
    }
}
