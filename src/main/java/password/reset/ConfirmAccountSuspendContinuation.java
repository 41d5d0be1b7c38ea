/*
 * Holds resume state for verifyCode. invokeSuspend records the result, flags the label and calls
 * verifyCode again with this object as its continuation.
 */
package password.reset;

import com.gm.guardian.ui.passwordReset.ConfirmAccountViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ConfirmAccountSuspendContinuation extends ContinuationImpl {
    public ConfirmAccountViewModel L$0;
    public int label;
    public final ConfirmAccountViewModel outer;
    public Object result;

    public ConfirmAccountSuspendContinuation(ConfirmAccountViewModel confirmAccountViewModel, Continuation continuation) {
        super(continuation);
        this.outer = confirmAccountViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Or-ing in Integer.MIN_VALUE sets only the top bit, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.outer.verifyCode(this);
    }
}
