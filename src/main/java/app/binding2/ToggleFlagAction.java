/*
 * Mode 0 turns advisorRequired on, and any other mode turns it off. The outer and inner switches
 * test the same mode, so only these two outcomes exist.
 */
package app.binding2;

import kotlin.jvm.functions.Function0;

import roadside.RoadsideFormViewModel;

/**
 * Sets advisorRequired on stateHolder and recomputes its navigation state. stateHolder must be assigned before
 * invoke, or the access throws.
 */
public final class ToggleFlagAction implements Function0 {

    public RoadsideFormViewModel stateHolder;
    /**
     * Set once at construction: 0 means TRUE, and any other value means FALSE.
     */
    public final int mode;

    public ToggleFlagAction(int mode) {

        this.mode = mode;

    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        // The inner switch repeats this test, so case 0 always reaches the TRUE branch and default
        // always reaches the FALSE branch.
        switch (mode) {
            case 0:
                switch (mode) {
                    case 0:
                    {
                        RoadsideFormViewModel viewModel = this.stateHolder;
                        // The flag is set before updateNavigationState, so the recomputed state
                        // sees the new value.
                        viewModel.setAdvisorRequired(Boolean.TRUE);
                        viewModel.updateNavigationState();
                    }
                    break;
                    default:
                    {
                        RoadsideFormViewModel viewModel = this.stateHolder;
                        viewModel.setAdvisorRequired(Boolean.FALSE);
                        viewModel.updateNavigationState();
                    }
                    break;

                }
                // Both branches return null as the Function0 result.
                return null;
            default:
                switch (mode) {
                    case 0:
                    {
                        RoadsideFormViewModel viewModel = this.stateHolder;
                        viewModel.setAdvisorRequired(Boolean.TRUE);
                        viewModel.updateNavigationState();
                    }
                    break;
                    default:
                    {
                        RoadsideFormViewModel viewModel = this.stateHolder;
                        viewModel.setAdvisorRequired(Boolean.FALSE);
                        viewModel.updateNavigationState();
                    }
                    break;

                }
                return null;
        }

    }
}
