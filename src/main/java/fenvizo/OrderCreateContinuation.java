/*
 * Keeps the resume state of a suspended updateSubscriptionStatus call: the incoming result, the
 * label of the suspension point, and a view model slot saved across the suspension.
 */
package fenvizo;

// Coroutine continuation for FenviZoViewModel.handleSubscriptionResult
public final class OrderCreateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final FenviZoViewModel owner;
    public FenviZoViewModel viewModel;

    public OrderCreateContinuation(FenviZoViewModel owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this object as an existing continuation, so updateSubscriptionStatus
        // resumes with it instead of wrapping a new one.
        this.label |= Integer.MIN_VALUE;
        return owner.updateSubscriptionStatus(this);
    }
}
