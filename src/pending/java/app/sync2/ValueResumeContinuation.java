/*
 * Resume state for SyncRepository.loadValue, in which I$0, L$0 and L$1 hold an int, an object and
 * a ValueHolder across suspension. invokeSuspend saves the result, sets the sign bit of label and
 * calls loadValue again with null and 0.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import jvmsupport.ValueHolder;

public final class ValueResumeContinuation extends ContinuationImpl {
    public int I$0;
    public Object L$0;
    public ValueHolder L$1;
    public Object result;
    public int label;
    public final SyncRepository this$0;

    public ValueResumeContinuation(SyncRepository this$0, Continuation completion) {
        super(completion);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadValue(null, 0, this);
    }
}
