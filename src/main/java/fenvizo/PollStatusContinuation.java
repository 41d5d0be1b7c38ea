/*
 * Carries a suspended pollUserProfile call between suspension and resumption, keeping the result
 * passed back, its label and a saved view model.
 */
package fenvizo;

// Coroutine continuation for FenviZoViewModel.pollUserProfile
public final class PollStatusContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final FenviZoViewModel owner;
    public FenviZoViewModel viewModel;

    public PollStatusContinuation(FenviZoViewModel owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flagging the sign bit lets pollUserProfile see that it is resuming and reuse this
        // object.
        this.label |= Integer.MIN_VALUE;
        return owner.pollUserProfile(this);
    }
}
