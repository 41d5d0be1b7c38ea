/*
 * Holds resume state for fetchCtiNumber and, when resumed, calls that method again with itself as
 * the continuation.
 */
package app.call;

import com.gm.guardian.data.local.CallType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class CallStateContinuation extends ContinuationImpl {
    public CallViewModel L$0;
    public CallType L$1;
    public int label;
    public final CallViewModel outer;
    public boolean retry;
    public Object result;

    public CallStateContinuation(CallViewModel callViewModel, Continuation continuation) {
        super(continuation);
        this.outer = callViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the low bits intact, so a label of 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.outer.fetchCtiNumber(null, false, this);
    }
}
