/*
 * Carries a toggle's checked state back to the call screen's model. Data binding calls onChange
 * when one of the toolbar's three toggles changes, and the kind chosen at construction picks which
 * toggle is read and which observable boolean receives its state.
 */
package app.binding2;

import app.call.CallViewModel;

public final class CheckedChangeListener implements androidx.databinding.InverseBindingListener {
    /**
     * 0 selects the first toggle, 1 the second, and any other value the third.
     */
    public final int kind;
    public final ToolbarBinding binding;

    public CheckedChangeListener(ToolbarBinding binding, int kind) {
        super();
        this.kind = kind;
        this.binding = binding;
    }

    // Writes the toggle selected by kind back into the view model's matching state.
    @Override
    public final void onChange() {
        int kind = this.kind;
        ToolbarBinding binding = this.binding;
        switch(kind) {
            case 0: {
                boolean checked = binding.firstToggle.isChecked();
                CallViewModel viewModel = binding.viewModel;
                // With no model or no observable, the change is dropped and nothing in the model
                // is updated.
                if(viewModel != null) {
                    androidx.databinding.ObservableBoolean toggleState = viewModel.bluetoothChecked;
                    if(toggleState != null) {
                        toggleState.set(checked);
                    }
                }
                return;
            }
            case 1:  {
                boolean checked = binding.secondToggle.isChecked();
                CallViewModel viewModel = binding.viewModel;
                if(viewModel != null) {
                    androidx.databinding.ObservableBoolean toggleState = viewModel.muteChecked;
                    if(toggleState != null) {
                        toggleState.set(checked);
                    }
                }
                return;
            }
            // Any kind other than 0 or 1, including negatives, lands here; for example, kind 2
            // writes the third toggle's state into speakerChecked.
            default: {
                boolean checked = binding.thirdToggle.isChecked();
                CallViewModel viewModel = binding.viewModel;
                if(viewModel != null) {
                    androidx.databinding.ObservableBoolean toggleState = viewModel.speakerChecked;
                    if(toggleState != null) {
                        toggleState.set(checked);
                    }
                }
                return;
            }
        }
    }
}
