/*
 * Holds resume state for resetPassword and, when resumed, calls it again with itself as the
 * continuation and a null first argument.
 */
package password.reset;

import com.gm.guardian.ui.passwordReset.ConfirmAccountViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ConfirmAccountContinuation extends ContinuationImpl {
    public ConfirmAccountViewModel L$0;
    public int label;
    public final ConfirmAccountViewModel outer;
    public Object result;

    public ConfirmAccountContinuation(ConfirmAccountViewModel confirmAccountViewModel, Continuation continuation) {
        super(continuation);
        this.outer = confirmAccountViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on top of the saved label, so label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.outer.resetPassword(null, this);
    }
}
