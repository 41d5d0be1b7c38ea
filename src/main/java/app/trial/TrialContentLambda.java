/*
 * Composable content lambda for TrialFragment, with two modes chosen by voice. Mode 0 renders
 * TrialScreen with the fragment's view model. Any other value renders ContentWrapper, whose
 * content is a mode-0 instance of this same class, so the wrapper hosts the trial screen. Each
 * mode first checks whether it can skip recomposition.
 */
package app.trial;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import com.gm.guardian.ui.trial.TrialFragment;

import app.sorting.d0_2;
import app.sorting.k1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import trialscreen.TrialScreenKt;
import wrapper.ContentWrapperKt;

public final class TrialContentLambda extends Lambda implements Function2 {
    public final int voice;
    public final TrialFragment viewModel;

    public TrialContentLambda(TrialFragment trialFragment, int i) {
        super(2);
        this.voice = i;
        this.viewModel = trialFragment;
    }

    public final void invoke(Composer composer, int i) {
        int voice = this.voice;
        TrialFragment trialFragment = this.viewModel;
        switch (voice) {
            case 0:
                {
                    // i carries Compose change flags. Masked with 11, a value of 2 means no input
                    // changed, and only then may a composer that is already skipping jump to the
                    // group end and emit nothing.
                    if ((i & 11) == 2) {
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        if (composerImpl.getSkipping()) {
                            composerImpl.skipToGroupEnd();
                            return;
                        }
                    }
                    k1_2 marker = d0_2.a;
                    TrialScreenKt.TrialScreen(trialFragment.getViewModel(), composer, 8);
                    return;
                }
            default:
                {
                    if ((i & 11) == 2) {
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        if (composerImpl.getSkipping()) {
                            composerImpl.skipToGroupEnd();
                            return;
                        }
                    }
                    k1_2 marker = d0_2.a;
                    // Builds the mode-0 lambda for the same fragment and passes it through
                    // ny.c_2.E with a constant key before handing it to ContentWrapper. Any change
                    // to mode 0 therefore changes what the wrapper shows.
                    ContentWrapperKt.ContentWrapper((Function2) ny.c_2.E(composer, 1162907454, new TrialContentLambda(trialFragment, 0)), composer, 6);
                    return;
                }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unboxes the Composer and the Number flag, then returns Unit; a second argument that is
        // not a Number throws ClassCastException.
        switch (this.voice) {
            case 0:
                invoke((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            default:
                invoke((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
        }
    }
}
