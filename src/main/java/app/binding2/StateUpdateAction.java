/*
 * A no-argument callback that marks one of two options on a RoadsideServiceViewModel as selected
 * and the other as not, then asks the model to update its selection; mode, fixed at construction,
 * chooses the option. The model has to be assigned through the field or setRoadsideViewModel()
 * before invoke(), because applyState() dereferences it without a null check.
 */
package app.binding2;

import app.roadside3.RoadsideServiceViewModel;
import kotlin.jvm.functions.Function0;

public final class StateUpdateAction implements Function0 {
    public RoadsideServiceViewModel viewModel;
    public final int mode;

    /** The tire screen binding's name for {@link #viewModel}. */
    public RoadsideServiceViewModel getRoadsideViewModel() {
        return viewModel;
    }

    public void setRoadsideViewModel(RoadsideServiceViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public StateUpdateAction(int mode) {
        this.mode = mode;
    }

    // Mode 0 selects the first option, any other mode the second one.
    public final void applyState() {
        switch (this.mode) {
            case 0:
                RoadsideServiceViewModel model = this.viewModel;
                // Both flags are set before updateSelection(), so it sees the new pair.
                model.primarySelected.setValue(Boolean.TRUE);
                model.secondarySelected.setValue(Boolean.FALSE);
                model.updateSelection();
                break;
            default:
                model = this.viewModel;
                model.primarySelected.setValue(Boolean.FALSE);
                model.secondarySelected.setValue(Boolean.TRUE);
                model.updateSelection();
        }

    }

    @Override
    public final Object invoke() {
        // Both branches run the same applyState(), and the result is null either way.
        switch (this.mode) {
            case 0:
                this.applyState();
                return null;
            default:
                this.applyState();
                return null;
        }
    }
}
