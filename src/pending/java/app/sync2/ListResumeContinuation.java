/*
 * Resume state for SyncRepository.loadList, keeping one list in L$0. invokeSuspend records the
 * result, sets the sign bit of label as the resume marker and calls loadList again with null
 * arguments.
 */
package app.sync2;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ListResumeContinuation extends ContinuationImpl {
    public List L$0;
    public Object result;
    public int label;
    public final SyncRepository this$0;

    public ListResumeContinuation(SyncRepository this$0, Continuation completion) {
        super(completion);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadList(null, null, this);
    }
}
