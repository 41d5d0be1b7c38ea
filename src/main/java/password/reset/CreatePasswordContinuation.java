/*
 * Holds resume state for changePassword and calls it again, with itself as the continuation, when
 * the coroutine resumes.
 */
package password.reset;

import com.gm.guardian.ui.passwordReset.CreatePasswordViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class CreatePasswordContinuation extends ContinuationImpl {
    public CreatePasswordViewModel L$0;
    public int label;
    public final CreatePasswordViewModel outer;
    public Object result;

    public CreatePasswordContinuation(CreatePasswordViewModel createPasswordViewModel, Continuation continuation) {
        super(continuation);
        this.outer = createPasswordViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit is set and the lower bits are kept, so label 0 becomes 0x80000000, which is
        // Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        return this.outer.changePassword(this);
    }
}
