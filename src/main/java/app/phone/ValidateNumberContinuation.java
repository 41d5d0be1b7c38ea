/*
 * Holds the suspended state of PhoneNumberInputViewModel.submitPhoneNumber. Each resume records
 * the value it receives, marks stateFlags and calls submitPhoneNumber again with this
 * continuation.
 */
package app.phone;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ValidateNumberContinuation extends ContinuationImpl {
    public PhoneNumberInputViewModel currentViewModel;
    public Object result;
    public int stateFlags;
    public final PhoneNumberInputViewModel viewModel;

    public ValidateNumberContinuation(PhoneNumberInputViewModel phoneNumberInputViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = phoneNumberInputViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit is set here; the lower bits are kept.
        this.stateFlags |= 0x80000000;
        return this.viewModel.submitPhoneNumber(this);
    }
}
