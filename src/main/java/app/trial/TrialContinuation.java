/*
 * Saved frame for the suspend function TrialViewModel.resolveJoinWithCode. On resumption it stores
 * the awaited outcome and re-enters resolveJoinWithCode on the same view model with itself.
 */
package app.trial;

import com.gm.guardian.ui.trial.TrialViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TrialContinuation extends ContinuationImpl {
    public Object result;
    public final TrialViewModel source;
    public int state;
    public TrialViewModel viewModel;

    public TrialContinuation(TrialViewModel trialViewModel, Continuation continuation) {
        super(continuation);
        this.source = trialViewModel;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The sign bit marks the next call as a resumption with this frame, not a fresh start.
        this.state |= Integer.MIN_VALUE;
        return this.source.resolveJoinWithCode(this);
    }
}
