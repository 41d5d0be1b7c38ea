/*
 * Saves a suspended processSubscriptionStatus call: the resume result, the label, the view model
 * and a subscriptionId string that must survive until the call continues.
 */
package fenvizo;

// Coroutine continuation for FenviZoViewModel.processSubscriptionStatus
public final class ProductLookupContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final FenviZoViewModel owner;
    public FenviZoViewModel viewModel;
    public String subscriptionId;

    public ProductLookupContinuation(FenviZoViewModel owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // With the sign bit set, processSubscriptionStatus is re-entered with null as its first
        // argument and reuses this object.
        return owner.processSubscriptionStatus(null, this);
    }
}
