/*
 * Holds the suspend state for a call into DelegateState.process. When resumed, it stores the
 * result and re-enters process with itself as the continuation. The delegate, map, result and
 * label fields carry values across suspension points.
 */
package app.render;

import continuation.Continuation2;
import coroutines.ContinuationImpl;

import java.util.Map;

public final class ContinuationState extends ContinuationImpl {
    public DelegateState delegate;
    public Map map;
    public Object result;
    public int label;
    public final DelegateState owner;

    public ContinuationState(DelegateState delegateState, Continuation2 continuation) {
        super(continuation);
        this.owner = delegateState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label before re-entering, marking this call as a resumption rather
        // than a fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }
}
