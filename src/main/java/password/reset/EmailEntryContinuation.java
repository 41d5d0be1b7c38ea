/*
 * Holds resume state for sendResetRequest and calls that method again, with itself as the
 * continuation, each time invokeSuspend runs.
 */
package password.reset;

import com.gm.guardian.ui.passwordReset.EmailEntryViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class EmailEntryContinuation extends ContinuationImpl {
    public EmailEntryViewModel L$0;
    public int label;
    public final EmailEntryViewModel outer;
    public Object result;

    public EmailEntryContinuation(EmailEntryViewModel emailEntryViewModel, Continuation continuation) {
        super(continuation);
        this.outer = emailEntryViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit without touching the low bits, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.outer.sendResetRequest(this);
    }
}
