/*
 * Binds the set-location screen to its model. executeBindings reads the screen state and the
 * loading text from the model, shows or hides the alert and radius groups, enables and labels the
 * action button, and fills the counter text. Changes to either observed value arrive in
 * onFieldChange, which sets a dirty bit and triggers another pass. The click listener is built
 * with this binding, whose onIndexSelected first moves the screen to the location-set state and,
 * once there, navigates on with the chosen location.
 */
package app.binding2;

import ui.input.BindingAdapters;

import androidx.databinding.DataBindingUtil;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.gm.guardian.common.components.ToolbarSearch;
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.SavedLocationRequestKt;
import com.gm.guardian.util.ParcelableBase;
import com.gm.guardian.util.RawLocationParcelable;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.button.MaterialButton;
import com.onstar.guardian.R;

import adapters.TextBindingAdapter;
import app.binding.callback.ClickAction;
import app.binding.callback.IndexCallback;
import savedlocation.SavedLocationBaseViewModel;
import app.dispatch6.LocationState;
import app.dispatch6.SetLocationViewModel;

public final class SetLocationBinding extends SearchScreenBinding implements IndexCallback {

    /** The binding of a root view inflated from this binding's layout. */
    public static SetLocationBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
    /**
     * Ids for slots 5 to 13. Slots 0 to 4 (the root, the two groups, the counter text and the
     * action button) come from binding tags.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    public final Group alertsGroup;
    public final ClickAction clickListener;
    // Bit 1: screen state, bit 2: loading state, bit 8: full rebind.
    public long dirtyFlags;
    public final Group radiusGroup;

    static {
        VIEW_ID_MAP.put(R.id.search_toolbar, 5);
        VIEW_ID_MAP.put(R.id.search_prediction_results, 6);
        VIEW_ID_MAP.put(R.id.map_set_location, 7);
        VIEW_ID_MAP.put(R.id.vertical_center_guideline, 8);
        VIEW_ID_MAP.put(R.id.horizontal_center_guideline, 9);
        VIEW_ID_MAP.put(R.id.fake_marker_downwards_offset, 10);
        VIEW_ID_MAP.put(R.id.image_marker_geofence, 11);
        VIEW_ID_MAP.put(R.id.view_radius_line, 12);
        VIEW_ID_MAP.put(R.id.seek_bar, 13);
    }

    public SetLocationBinding(View view) {
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 14, null, VIEW_ID_MAP));
    }

    private SetLocationBinding(View view, Object[] bindings) {
        // Hands the button, offset space, marker image, map container, prediction list, search
        // toolbar, seek bar and counter text from their slots to the superclass.
        super(null, view, ((MaterialButton)bindings[4]), ((Space)bindings[10]), ((ImageView)bindings[11]), ((FragmentContainerView)bindings[7]), ((RecyclerView)bindings[6]), ((ToolbarSearch)bindings[5]), ((SeekBar)bindings[13]), ((TextView)bindings[3]));
        this.dirtyFlags = -1;
        this.actionButton.setTag(null);
        ((ConstraintLayout)bindings[0]).setTag("heapRedactText");
        this.alertsGroup = (Group)bindings[1];
        this.alertsGroup.setTag(null);
        this.radiusGroup = (Group)bindings[2];
        this.radiusGroup.setTag(null);
        this.counterText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Created once and attached in executeBindings() whenever bit 8 is set, so every invalidateAll() rebind reattaches
        // the same listener.
        this.clickListener = new ClickAction(1, 0, this);
        this.invalidateAll();
    }

    @Override
    public final void onIndexSelected(int view) {
        SetLocationViewModel viewModel = this.viewModel;
        if(viewModel != null) {
            Object state = viewModel.getScreenState().getValue();
            LocationState locationSet = LocationState.LOCATION_SET;
            if(state == locationSet) {
                ParcelableBase message = (ParcelableBase)viewModel.getMessage().getValue();
                // Any other message type, or no message, gives an empty address.
                String address = message instanceof RawLocationParcelable ? ((RawLocationParcelable)message).rawValue : "";
                LatLng center = viewModel.currentCenter;
                // Without a current center the call does nothing and the state stays as it is.
                if(center != null) {
                    // A locked center picks the animated action, otherwise the plain one.
                    viewModel.navigateToSavedLocation(
                            viewModel.isCenterLocked ? R.id.action_setLocation_to_setLocationAlerts_animated : R.id.action_setLocation_to_setLocationAlerts,
                            SavedLocationRequestKt.withLatLng(SavedLocationRequestKt.withAddress(viewModel.getSavedLocationRequest(), address), center),
                            viewModel.isGeocoding,
                            false);
                }
            }
            else {
                viewModel.getScreenState().setValue(locationSet);
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags_local;
        synchronized(this) {
            // Copying and clearing under the lock means changes reported while the views update
            // set fresh bits and lead to another pass instead of being lost.
            dirtyFlags_local = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SetLocationViewModel viewModel = this.viewModel;
        boolean radiusGroupVisible = false;
        String counter = null;
        String buttonText = null;
        boolean alertsGroupVisible = false;
        boolean buttonEnabled = false;
        if((dirtyFlags_local & 15) != 0) {
            // 13 is bits 1, 4 and 8, so a change to only the loading state (bit 2) skips this
            // block.
            if((dirtyFlags_local & 13) != 0) {
                androidx.lifecycle.LiveData screenState = viewModel != null ? viewModel.getScreenState() : null;
                // Registers the screen state as observed slot 0, so its updates reach
                // onFieldChange case 0.
                this.updateLiveDataRegistration(0, screenState);
                LocationState state = screenState != null ? (LocationState)screenState.getValue() : null;
                // A null state differs from every constant, so with no model both groups show, the
                // button is enabled and it reads as set location. For LOCATION_SET, alerts are
                // shown, radius is hidden, the button is enabled and the label is the geofence
                // one.
                alertsGroupVisible = state != LocationState.SEARCHING;
                radiusGroupVisible = state != LocationState.LOCATION_SET;
                buttonEnabled = state != LocationState.MOVING_MAP;
                boolean locationSet = state == LocationState.LOCATION_SET;

                if(locationSet) {
                    dirtyFlags_local |= 32;
                }
                else {
                    dirtyFlags_local |= 16;
                }

                buttonText = this.actionButton.getResources().getString(locationSet ? R.string.locations_btn_setGeofence : R.string.locations_btn_setLocation);
            }

            if((dirtyFlags_local & 14) != 0) {
                androidx.databinding.ObservableField loadingState = viewModel != null ? viewModel.getLoadingState() : null;
                // Registers the loading field as slot 1. Its value is cast to String for the
                // counter, which stays null when there is no model or field.
                this.updateRegistration(1, loadingState);
                if(loadingState != null) {
                    counter = (String)loadingState.get();
                }
            }
        }

        if((13 & dirtyFlags_local) != 0) {
            // Uses the values computed under the same mask above, so these views only change
            // together with a fresh state read.
            this.actionButton.setEnabled(buttonEnabled);
            TextBindingAdapter.setText(this.actionButton, buttonText);
            BindingAdapters.setVisible(this.alertsGroup, alertsGroupVisible);
            BindingAdapters.setVisible(this.radiusGroup, radiusGroupVisible);
        }

        if((8 & dirtyFlags_local) != 0) {
            // Bit 8 is set only by invalidateAll, so the listener is attached on full rebinds, not
            // on every state change.
            this.actionButton.setOnClickListener(this.clickListener);
        }

        if((dirtyFlags_local & 14) != 0) {
            TextBindingAdapter.setText(this.counterText, counter);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 8 passes the 13, 14 and 8 masks in executeBindings, so the next pass recomputes and
            // reapplies everything.
            this.dirtyFlags = 8;
        }
        this.requestRebind();
    }

    // Marks the observed field as dirty when its whole value changed (fieldId 0).
    @Override
    public final boolean onFieldChange(int localFieldId, Object ptr, int fieldId) {
        // Slot 0 is the screenState passed with index 0 in executeBindings(), and slot 1 the loadingState passed
        // with index 1.
        switch(localFieldId) {
            case 0: {
                if(fieldId == 0) {
                    synchronized(this) {
                        // Returning true tells the base class that a rebind is needed.
                        this.dirtyFlags |= 1;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                if(fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 2;
                    }
                    return true;
                }
                return false;
            }
            default: {
                // Other slots and other field ids leave the flags unchanged.
                return false;
            }
        }
    }
}
