/*
 * Holds the suspended state of PhoneNumberInputViewModel.verifyCode. On resume it stores the
 * incoming result, marks stateFlags and calls verifyCode again with itself.
 */
package app.phone;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SubmitNumberContinuation extends ContinuationImpl {
    public PhoneNumberInputViewModel currentViewModel;
    public Object result;
    public int stateFlags;
    public final PhoneNumberInputViewModel viewModel;

    public SubmitNumberContinuation(PhoneNumberInputViewModel phoneNumberInputViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = phoneNumberInputViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Every resume sets the top bit and leaves the other bits of stateFlags as they were.
        this.stateFlags |= 0x80000000;
        return this.viewModel.verifyCode(this);
    }
}
