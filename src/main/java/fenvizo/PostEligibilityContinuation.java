/*
 * Saves the suspended state of onAccountNumberReceived: the result delivered on resume, the state
 * label and a view model slot held across suspension.
 */
package fenvizo;

// Coroutine continuation for FenviZoViewModel.onAccountNumberReceived
public final class PostEligibilityContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final FenviZoViewModel owner;
    public FenviZoViewModel viewModel;

    public PostEligibilityContinuation(FenviZoViewModel owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The sign bit flags reuse of this continuation; on re-entry, null is passed as the first
        // argument.
        return owner.onAccountNumberReceived(null, this);
    }
}
