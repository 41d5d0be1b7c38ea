/*
 * Saved frame for the static suspend function AddMemberViewModel.generateInviteCode. On resumption
 * it records the awaited outcome, sets the resume flag in state and re-enters generateInviteCode
 * with the same source and itself.
 */
package app.family;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GenerateInviteCodeContinuation extends ContinuationImpl {
    public AddMemberViewModel model;
    public Object result;
    public final AddMemberViewModel source;
    public int state;

    public GenerateInviteCodeContinuation(AddMemberViewModel addMemberViewModel, Continuation continuation) {
        super(continuation);
        this.source = addMemberViewModel;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The sign bit tells the re-entered function that it is resuming with this continuation.
        this.state |= Integer.MIN_VALUE;
        return AddMemberViewModel.generateInviteCode(this.source, this);
    }
}
