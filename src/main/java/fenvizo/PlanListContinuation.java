/*
 * Stores the resume state of setupEnrollment across suspension: the delivered result, the resume
 * label, the view model and a plans list that must survive until the call continues.
 */
package fenvizo;

import java.util.List;

// Coroutine continuation for FenviZoViewModel.setupEnrollment
public final class PlanListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final FenviZoViewModel owner;
    public FenviZoViewModel viewModel;
    public List plans;

    public PlanListContinuation(FenviZoViewModel owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flagging the label's sign bit lets setupEnrollment reuse this continuation when it is
        // entered again.
        this.label |= Integer.MIN_VALUE;
        return owner.setupEnrollment(this);
    }
}
