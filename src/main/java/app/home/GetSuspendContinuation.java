/*
 * Continuation for HomeViewModel.loadHome. On resume it records the delivered result and flags
 * itself as resumed, then calls loadHome again with null as the first argument and itself as the
 * continuation, returning whatever that call returns.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetSuspendContinuation extends ContinuationImpl {
    public final HomeViewModel outer;
    public HomeViewModel owner;
    public int label;
    public Object result;

    public GetSuspendContinuation(HomeViewModel outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.loadHome(this.outer, null, this);
    }
}
