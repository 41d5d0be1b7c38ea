/*
 * Holds the suspended state of SyncRepository.loadBatch, with the L$, Z$ and J$ fields keeping its
 * values across suspension. invokeSuspend stores the result, sets the sign bit of label and
 * re-enters loadBatch with 0L and this continuation.
 */
package app.sync2;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class BatchResumeContinuation extends ContinuationImpl {
    public List L$0;
    public List L$1;
    public SyncRepository L$2;
    public List L$3;
    public boolean Z$0;
    public long J$0;
    public Object result;
    public int label;
    public final SyncRepository this$0;

    public BatchResumeContinuation(SyncRepository this$0, Continuation completion) {
        super(completion);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadBatch(0L, this);
    }
}
