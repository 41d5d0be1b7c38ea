package fenvizo;

// Coroutine continuation for FenviZoViewModel.createOrder
public final class SubscriptionStatusContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final FenviZoViewModel owner;
    public FenviZoViewModel viewModel;

    public SubscriptionStatusContinuation(FenviZoViewModel owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks resumption; lower bits keep state, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return owner.createOrder(null, this);
    }
}
