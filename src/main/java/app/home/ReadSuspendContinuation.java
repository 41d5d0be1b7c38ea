/*
 * Continuation for HomeViewModel.readMessages, with an extra String key field kept across
 * suspension. On resume it stores the result, marks the label and re-enters readMessages with
 * itself as the only argument.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadSuspendContinuation extends ContinuationImpl {
    public final HomeViewModel outer;
    public String key;
    public HomeViewModel owner;
    public int label;
    public Object result;

    public ReadSuspendContinuation(HomeViewModel outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.outer.readMessages(this);
    }
}
