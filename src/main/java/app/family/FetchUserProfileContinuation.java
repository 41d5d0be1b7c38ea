/*
 * Saved frame for the static suspend function MemberListViewModel.fetchUserProfile. On resumption
 * it stores the awaited outcome and re-enters fetchUserProfile with the same view model, false and
 * itself, so execution continues from the saved state.
 */
package app.family;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchUserProfileContinuation extends ContinuationImpl {
    public Object result;
    public final MemberListViewModel source;
    public MemberListViewModel viewModel;
    public int state;

    public FetchUserProfileContinuation(MemberListViewModel memberListViewModel, Continuation continuation) {
        super(continuation);
        this.source = memberListViewModel;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sets the sign bit so the re-entered call is treated as a resumption, not a new
        // invocation.
        this.state |= Integer.MIN_VALUE;
        return MemberListViewModel.fetchUserProfile(this.source, false, this);
    }
}
