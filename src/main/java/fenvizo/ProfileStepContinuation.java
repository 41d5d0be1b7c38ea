/*
 * Holds the resume state of checkProfileAccount across suspension: the delivered result, the label
 * that selects the resume point, and a saved view model.
 */
package fenvizo;

// Coroutine continuation for FenviZoViewModel.checkProfileAccount
public final class ProfileStepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final FenviZoViewModel owner;
    public FenviZoViewModel viewModel;

    public ProfileStepContinuation(FenviZoViewModel owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this continuation for reuse, so checkProfileAccount does not allocate
        // a new one on re-entry.
        this.label |= Integer.MIN_VALUE;
        return owner.checkProfileAccount(this);
    }
}
