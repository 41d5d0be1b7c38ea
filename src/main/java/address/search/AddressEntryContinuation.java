/*
 * Holds the suspended state of a submitAddress call on the view model; when resumed, invokeSuspend
 * stores the result and calls submitAddress again with a null address and this continuation.
 */
package address.search;

import com.gm.guardian.data.remote.guardian.model.Address;
import com.gm.guardian.ui.address.AddressEntryViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AddressEntryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Address address;
    public AddressEntryViewModel savedViewModel;
    public final AddressEntryViewModel viewModel;

    public AddressEntryContinuation(AddressEntryViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its low bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return viewModel.submitAddress(null, this);
    }
}
