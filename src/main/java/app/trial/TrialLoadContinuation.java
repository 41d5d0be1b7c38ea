/*
 * Saved frame for the suspend function TrialViewModel.refreshEligibility. On resumption it records
 * the awaited outcome and calls refreshEligibility again with itself, so execution continues from
 * its saved point.
 */
package app.trial;

import com.gm.guardian.ui.trial.TrialViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TrialLoadContinuation extends ContinuationImpl {
    public Object result;
    public final TrialViewModel source;
    public int state;
    public TrialViewModel viewModel;

    public TrialLoadContinuation(TrialViewModel trialViewModel, Continuation continuation) {
        super(continuation);
        this.source = trialViewModel;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit flags the re-entry as a resumption.
        this.state |= Integer.MIN_VALUE;
        return this.source.refreshEligibility(this);
    }
}
