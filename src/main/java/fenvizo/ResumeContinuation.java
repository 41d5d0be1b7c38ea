/*
 * Stores the state of a suspended onEligibilityChecked call: the value it resumes with, the resume
 * label and a view model kept across the suspension.
 */
package fenvizo;

// Coroutine continuation for FenviZoViewModel.onEligibilityChecked
public final class ResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final FenviZoViewModel owner;
    public FenviZoViewModel viewModel;

    public ResumeContinuation(FenviZoViewModel owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // After the sign bit is set, onEligibilityChecked is re-entered with null as its first
        // argument and reuses this object.
        this.label |= Integer.MIN_VALUE;
        return owner.onEligibilityChecked(null, this);
    }
}
