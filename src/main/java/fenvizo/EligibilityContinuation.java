/*
 * Holds the state of a suspended handleUserProfile call: the value it resumes with, a label for
 * the resume point, and a view model slot kept across suspension.
 */
package fenvizo;

// Coroutine continuation for FenviZoViewModel.handleUserProfile
public final class EligibilityContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final FenviZoViewModel owner;
    public FenviZoViewModel viewModel;

    public EligibilityContinuation(FenviZoViewModel owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit lets handleUserProfile recognise this continuation on re-entry and
        // reuse it.
        this.label |= Integer.MIN_VALUE;
        return owner.handleUserProfile(this);
    }
}
