package app.binding.callback;

import android.text.TextUtils;

import adapters.TextBindingAdapter;
import app.binding2.ProfileBinding2;
import app.locations.LocationDetailsViewModel;

/**
 * The saved-location details' name field was edited: once its text differs from the location's
 * name, the location has changed and Save turns on. Setting the saved name into the field changes
 * nothing.
 */
public final class TextChangeAction implements TextBindingAdapter.OnTextChanged {
    public final ListenerHost host;

    public TextChangeAction(ListenerHost host) {
        this.host = host;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!(host instanceof ProfileBinding2)) return;
        LocationDetailsViewModel viewModel = ((ProfileBinding2) host).viewModel;
        if (viewModel == null) return;
        if (!TextUtils.equals(s, viewModel.getSavedLocationRequest().getName())) {
            viewModel.saveEnabled.set(true);
        }
    }
}
