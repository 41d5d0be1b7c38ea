package fenvizo;

// Coroutine continuation for FenviZoViewModel.processSubscriptionStatus
public final class ProductLookupContinuation extends a40.c_2 {
    public Object result;
    public int label;
    public final FenviZoViewModel owner;
    public FenviZoViewModel viewModel;
    /**
     * Keeps the subscription id alive across suspension.
     */
    public String subscriptionId;

    public ProductLookupContinuation(FenviZoViewModel owner, y30.a_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, lower bits hold the state; re-enters with a null argument.
        this.label |= Integer.MIN_VALUE;
        return owner.processSubscriptionStatus(null, this);
    }
}
