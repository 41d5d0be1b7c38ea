/*
 * Writes text from ProfileBinding2's views back into its LocationDetailsViewModel, acting as the
 * inverse-binding listener that the data binding library calls when a view's text changes. The id
 * given at construction chooses the view and the target. Id 0 sends nameInput to the saved
 * location request's name, id 1 sends addressText to errorState, and any other id sends statusText
 * to the request's address.
 */
package app.binding2;

import adapters.TextBindingAdapter;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import app.locations.LocationDetailsViewModel;

public final class ProfileTextCallback implements InverseBindingListener {
    public final int id;
    public final ProfileBinding2 binding;

    public ProfileTextCallback(ProfileBinding2 binding, int id) {
        this.id = id;
        this.binding = binding;
    }

    @Override  // androidx.databinding.InverseBindingListener
    public void onChange() {
        ObservableField errorState;
        int id = this.id;
        ProfileBinding2 binding = this.binding;
        switch(id) {
            case 0: {
                String s = TextBindingAdapter.getText(binding.nameInput);
                LocationDetailsViewModel locationDetailsViewModel0 = binding.viewModel;
                // A missing view model makes the change a no-op, so text typed before viewModel is
                // assigned is not stored.
                if(locationDetailsViewModel0 != null) {
                    locationDetailsViewModel0.getSavedLocationRequest().setName(s);
                }
                return;
            }
            case 1: {
                String s1 = TextBindingAdapter.getText(binding.addressText);
                LocationDetailsViewModel locationDetailsViewModel1 = binding.viewModel;
                // errorState is an ObservableField, so set() also notifies any registered
                // observers.
                if(locationDetailsViewModel1 != null && (locationDetailsViewModel1.errorState != null)) {
                    errorState = locationDetailsViewModel1.errorState;
                    errorState.set(s1);
                }

                return;
            }
            default: {
                String s2 = TextBindingAdapter.getText(binding.statusText);
                LocationDetailsViewModel locationDetailsViewModel2 = binding.viewModel;
                if(locationDetailsViewModel2 != null) {
                    locationDetailsViewModel2.getSavedLocationRequest().setAddress(s2);
                }
            }
        }
    }
}
