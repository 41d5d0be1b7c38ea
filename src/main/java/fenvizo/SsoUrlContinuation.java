/*
 * Holds a suspended pollSubscriptionStatus call: the value passed back on resume, the label that
 * picks where execution continues, and a view model slot.
 */
package fenvizo;

// Coroutine continuation for FenviZoViewModel.pollSubscriptionStatus
public final class SsoUrlContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final FenviZoViewModel owner;
    public FenviZoViewModel viewModel;

    public SsoUrlContinuation(FenviZoViewModel owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells pollSubscriptionStatus to reuse this continuation when it is entered
        // again.
        this.label |= Integer.MIN_VALUE;
        return owner.pollSubscriptionStatus(this);
    }
}
