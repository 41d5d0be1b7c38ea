/*
 * Saved frame for the suspend function MemberListViewModel.fetchGroup. When the awaited call
 * finishes, invokeSuspend stores the outcome and calls fetchGroup again with this same object,
 * passing false, so the function can carry on from its saved state.
 */
package app.family;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchGroupContinuation extends ContinuationImpl {
    public Object result;
    public final MemberListViewModel source;
    public MemberListViewModel viewModel;
    public int state;

    public FetchGroupContinuation(MemberListViewModel memberListViewModel, Continuation continuation) {
        super(continuation);
        this.source = memberListViewModel;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit of state is the coroutine convention that marks this call as a
        // resumption rather than a fresh start.
        this.state |= Integer.MIN_VALUE;
        return this.source.fetchGroup(false, this);
    }
}
