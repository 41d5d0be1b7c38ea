/*
 * Zero-argument callback bound to a TrialViewModel, whose behaviour is chosen by voice. With voice
 * 0 it either posts TRUE to the join-code prompt or navigates to try-now. Any other value calls
 * onJoinWithCodeClicked. invoke runs perform and returns Unit.
 */
package app.trial;

import com.gm.guardian.ui.trial.TrialViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TrialAction extends Lambda implements Function0 {
    public final int voice;
    public final TrialViewModel viewModel;

    public TrialAction(TrialViewModel trialViewModel, int i) {
        super(0);
        this.voice = i;
        this.viewModel = trialViewModel;
    }

    public final void perform() {
        int voice = this.voice;
        TrialViewModel trialViewModel = this.viewModel;
        switch (voice) {
            case 0:
                // The prompt is posted only when the user is offboard-family-member eligible and
                // the user data manager says the prompt has not been shown. For example, an
                // eligible user who has already seen it goes to navigateTryNow.
                if (trialViewModel.isOffboardFamilyMemberEligible() && !trialViewModel.getUserDataManager().isPromptShown()) {
                    trialViewModel.getJoinCodePrompt().postValue(Boolean.TRUE);
                } else {
                    trialViewModel.navigateTryNow();
                }
                return;
            default:
                trialViewModel.onJoinWithCodeClicked();
                return;
        }
    }

    @Override
    public final Object invoke() {
        switch (this.voice) {
            case 0:
                perform();
                return Unit.INSTANCE;
            default:
                perform();
                return Unit.INSTANCE;
        }
    }
}
