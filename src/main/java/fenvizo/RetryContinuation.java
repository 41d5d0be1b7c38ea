/*
 * Carries onSubscriptionChanged across a suspension, keeping the result delivered on resume, the
 * label of the suspension point and a saved view model.
 */
package fenvizo;

// Coroutine continuation for FenviZoViewModel.onSubscriptionChanged
public final class RetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final FenviZoViewModel owner;
    public FenviZoViewModel viewModel;

    public RetryContinuation(FenviZoViewModel owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit flags reuse; on re-entry, false is passed as the boolean argument.
        this.label |= Integer.MIN_VALUE;
        return owner.onSubscriptionChanged(false, this);
    }
}
