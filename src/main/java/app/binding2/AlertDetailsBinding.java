/*
 * Drives the saved-location details screen from a LocationDetailsViewModel through dirty-bit
 * bookkeeping. Each observable on the view model is registered under a local id 0 to 4; a change
 * to one sets the matching bit in onFieldChange, and the next executeBindings() reads only the
 * fields whose mask overlaps the pending bits, then writes only the views those bits affect.
 * invalidateAll() forces a full pass that also attaches click listeners and text watchers, and
 * clicks come back as ids 2 to 5 in onIndexSelected, which turn into navigation, a save coroutine
 * or a delete request on the view model.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import adapters.TextBindingAdapter;
import app.binding.callback.ClickAction;
import app.binding.callback.IndexCallback;
import app.binding.callback.ListenerHost;
import app.binding.callback.TextChangeAction;
import app.brilaro.CoroutineLauncher;
import app.locations.LocationDetailsViewModel;
import app.locations.SaveSavedLocationCoroutine;
import com.gm.guardian.data.remote.guardian.model.Member;
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationType;
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.SavedLocationRequest;
import com.onstar.guardian.R;
import ui.input.BindingAdapters;

import java.util.List;

/**
 * Binds the saved-location details layout to LocationDetailsViewModel. It watches five view model
 * fields, writes them into the views in executeBindings(), and routes clicks by id through handleCallback.
 */
public final class AlertDetailsBinding extends ProfileBinding2 implements IndexCallback, ListenerHost {

    // Layout views without binding expressions, keyed by id, with their index in the mapped views.
    public static final SparseIntArray sViewIndexMap;

    static {
        (sViewIndexMap = new SparseIntArray()).put(R.id.alert_guideline_start, 11);
        AlertDetailsBinding.sViewIndexMap.put(R.id.alert_guideline_end, 12);
        AlertDetailsBinding.sViewIndexMap.put(R.id.alert_view_primary, 13);
        AlertDetailsBinding.sViewIndexMap.put(R.id.barrier_alert_details_box_ending, 14);
        AlertDetailsBinding.sViewIndexMap.put(R.id.view_below_location_name, 15);
        AlertDetailsBinding.sViewIndexMap.put(R.id.alert_location_icon, 16);
        AlertDetailsBinding.sViewIndexMap.put(R.id.alert_location_icon_geofence, 17);
        AlertDetailsBinding.sViewIndexMap.put(R.id.view_bottom_alert_info, 18);
        AlertDetailsBinding.sViewIndexMap.put(R.id.recycler_view_alert_family, 19);
        AlertDetailsBinding.sViewIndexMap.put(R.id.alert_spacing_bottom_view, 20);
    }

    /**
     * Index 0 callback, passed with mEditTextListener to TextBindingAdapter.setTextWatcher for
     * nameInput on the first full bind.
     */
    public final ProfileTextCallback mNameTextWatcher = new ProfileTextCallback(this, 0);
    public final TextChangeAction mEditTextListener;
    /**
     * Index 1 callback, set as the watcher on addressText, whose text comes from the view model's
     * inputText.
     */
    public final ProfileTextCallback mToggleListener = new ProfileTextCallback(this, 1);
    /**
     * Index 2 callback, set as the watcher on statusText, which shows the saved request's address.
     */
    public final ProfileTextCallback mMemberToggleListener = new ProfileTextCallback(this, 2);
    /**
     * Id 5, attached to nameLabel; a click sets deleteRequested.
     */
    public final ClickAction mDeleteClickListener;
    /**
     * Id 2, attached to phoneLabel; a click opens the set-location screen.
     */
    public final ClickAction mEditClickListener;
    /**
     * Id 3, attached to avatarView; a click does the same navigation as id 2.
     */
    public final ClickAction mCallClickListener;
    /**
     * Id 4, attached to editButton, whose enabled state and alpha follow saveEnabled; a click
     * launches the save coroutine.
     */
    public final ClickAction mDetailsClickListener;
    /**
     * Starts at -1, which marks every bit, until the constructor's invalidateAll() narrows it to 0x40. Every
     * read and write of it happens under the binding's lock.
     */
    public long mDirtyFlags = -1L;

    /**
     * Maps 21 view slots: 0 is the root layout, 1 to 10 are the views handed to the base binding,
     * and 11 to 20 are the layout-only views listed in sViewIndexMap.
     */
    public AlertDetailsBinding(final View view) {
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 21, null, sViewIndexMap));
    }

    // Maps the layout's views once and hands them to the base binding.
    private AlertDetailsBinding(final View view, final Object[] bindings) {
        // Each cast fixes the view type expected in that slot, so the slot numbers must match the
        // layout's mapped views and the order of the base constructor's parameters.
        super(null, view, (ImageView) bindings[6], (EditText) bindings[2], (ImageView) bindings[1], (TextView) bindings[9], (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[3], (Button) bindings[8], (Group) bindings[10]);
        // Replaces the tags mapBindings used to find the views; addressText and statusText get a
        // fixed string tag instead of null.
        super.avatarView.setTag((Object) null);
        super.nameInput.setTag((Object) null);
        super.photoView.setTag((Object) null);
        super.nameLabel.setTag((Object) null);
        super.emailLabel.setTag((Object) null);
        super.phoneLabel.setTag((Object) null);
        super.addressText.setTag((Object) "heapIgnore");
        super.statusText.setTag((Object) "heapIgnore");
        super.editButton.setTag((Object) null);
        super.editGroup.setTag((Object) null);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        // Stores this binding on the root view under the dataBinding id, where DataBindingUtil
        // finds it later.
        view.setTag(R.id.dataBinding, (Object) this);
        // Ids 2 to 5 match the cases of handleCallback. They are created before invalidateAll() because the
        // first full bind attaches them.
        this.mDeleteClickListener = new ClickAction(5, 0, this);
        // Passed to setTextWatcher for nameInput in the first full bind, so it must exist before
        // invalidateAll() runs.
        this.mEditTextListener = new TextChangeAction(this);
        this.mEditClickListener = new ClickAction(2, 0, this);
        this.mCallClickListener = new ClickAction(3, 0, this);
        this.mDetailsClickListener = new ClickAction(4, 0, this);
        // Sets bit 0x40 and requests a rebind; every listener field is already assigned by now, so
        // the first pass attaches real objects.
        this.invalidateAll();
    }

    /**
     * Runs the click action for a listener id. Each case reads the view model at click time, so a
     * click while no view model is set does nothing, and ids other than 2 to 5 fall through the
     * switch with no effect.
     */
    @Override
    public final void onIndexSelected(final int n) {
        switch (n) {
            case 2: {
                final LocationDetailsViewModel viewModel = super.viewModel;
                if (viewModel != null) {
                    // Navigates with the set-location action, passing the view model's current
                    // request and its navigationExtra.
                    viewModel.navigateToSavedLocation(R.id.action_locationDetails_to_setLocation, viewModel.getSavedLocationRequest(), true, viewModel.navigationExtra);
                    break;
                }
                break;
            }
            case 3: {
                final LocationDetailsViewModel viewModel = super.viewModel;
                if (viewModel != null) {
                    // Same call as id 2, so avatarView and phoneLabel lead to the same screen.
                    viewModel.navigateToSavedLocation(R.id.action_locationDetails_to_setLocation, viewModel.getSavedLocationRequest(), true, viewModel.navigationExtra);
                    break;
                }
                break;
            }
            case 4: {
                final LocationDetailsViewModel viewModel = super.viewModel;
                if (viewModel != null) {
                    // Hands a SaveSavedLocationCoroutine for this view model to
                    // CoroutineLauncher.launch together with the view model's scope.
                    CoroutineLauncher.launch(viewModel.getScope(), null, null, new SaveSavedLocationCoroutine(viewModel, null), 3);
                    break;
                }
                break;
            }
            case 5: {
                final LocationDetailsViewModel viewModel = super.viewModel;
                if (viewModel != null) {
                    // Sets deleteRequested to true; this binding does nothing more for a delete.
                    viewModel.deleteRequested.setValue(true);
                    break;
                }
                break;
            }
        }
    }

    // Bits 0x1 to 0x10 mark the observed view model fields, 0x20 the view model itself and 0x40 the first full bind.
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Takes the pending bits and clears them under the lock, so a change arriving during this
        // pass sets fresh bits that stay pending for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final LocationDetailsViewModel viewModel = super.viewModel;
        // Each value below keeps its default when its mask is clear; those defaults never reach a
        // view, because every write further down uses the same mask as the read that fills it.
        float saveAlpha = 0.0F;
        String name;
        int iconRes;
        boolean saveEnabled;
        String inputText;
        String address;
        int deleteVisibility;
        int membersVisibility;
        boolean editMode;
        int editGroupVisibility;
        String saveButtonText;
        // 0x7F covers bits 0x1 to 0x40; if none of them is pending, nothing is read and every
        // write below is skipped.
        if ((0x7FL & dirtyFlags) != 0L) {
            // 0x61 is bit 0x1 (deleteVisible), the view model bit 0x20 and the full-bind bit 0x40;
            // any of them rereads the field.
            final long deleteFlags = dirtyFlags & 0x61L;
            if (deleteFlags != 0L) {
                final androidx.databinding.ObservableBoolean deleteVisible = (viewModel != null) ? viewModel.deleteVisible : null;
                // Registers slot 0 on the current observable, so its later changes reach
                // onFieldChange as localFieldId 0 and set bit 0x1; passing null drops the old
                // registration.
                this.updateRegistration(0, deleteVisible);
                final boolean visible = deleteVisible != null && deleteVisible.get();
                dirtyFlags |= visible ? 16384L : 8192L;
                // 0 is View.VISIBLE and 8 is View.GONE, so a null view model or field leaves
                // nameLabel gone.
                deleteVisibility = visible ? 0 : 8;
            } else {
                deleteVisibility = 0;
            }
            // 0x62 is saveButtonText (slot 1, bit 0x2) plus the view model and full-bind bits.
            if ((dirtyFlags & 0x62L) != 0L) {
                final androidx.databinding.ObservableField buttonText = (viewModel != null) ? viewModel.saveButtonText : null;
                this.updateRegistration(1, buttonText);
                saveButtonText = (buttonText != null) ? (String) buttonText.get() : null;
            } else {
                saveButtonText = null;
            }
            // The request, group and icon have no observable of their own, so only a new view
            // model (0x20) or a full bind (0x40) refreshes them.
            final long requestFlags = dirtyFlags & 0x60L;
            if (requestFlags != 0L) {
                boolean hasOtherMembers = true;
                SavedLocationRequest request;
                if (viewModel != null) {
                    request = viewModel.getSavedLocationRequest();
                    final com.gm.guardian.data.remote.guardian.model.Group group = viewModel.group;
                    List<Member> members;
                    Integer memberCount;
                    // Example: a group with 3 members gives hasOtherMembers true and
                    // membersVisibility 0 (visible); a single member, or no group or member list,
                    // gives 4 (View.INVISIBLE), which hides emailLabel but keeps its space in the
                    // layout.
                    if (group != null && (members = group.getMembers()) != null) {
                        memberCount = members.size();
                    } else {
                        memberCount = null;
                    }
                    if (memberCount == null || memberCount.intValue() == 1) {
                        hasOtherMembers = false;
                    }
                } else {
                    hasOtherMembers = false;
                    request = null;
                }
                dirtyFlags |= hasOtherMembers ? 256L : 128L;
                SavedLocationType type;
                if (request != null) {
                    name = request.getName();
                    type = request.getType();
                    address = request.getAddress();
                } else {
                    name = null;
                    type = null;
                    address = null;
                }
                membersVisibility = hasOtherMembers ? 0 : 4;
                // A request without a type, or no request at all, gives icon resource 0.
                iconRes = (type != null) ? type.getIconRes() : 0;
            } else {
                membersVisibility = 0;
                name = null;
                iconRes = 0;
                address = null;
            }
            // 0x64 is saveEnabled (slot 2, bit 0x4), which drives both editButton's enabled state
            // and its alpha: true gives alpha 1.0, false gives 0.5, so a disabled button is drawn
            // dimmed.
            final long saveFlags = dirtyFlags & 0x64L;
            if (saveFlags != 0L) {
                final androidx.databinding.ObservableBoolean enabled = (viewModel != null) ? viewModel.saveEnabled : null;
                this.updateRegistration(2, enabled);
                saveEnabled = enabled != null && enabled.get();
                dirtyFlags |= saveEnabled ? 4096L : 2048L;
                saveAlpha = saveEnabled ? 1.0F : 0.5F;
            } else {
                saveEnabled = false;
            }
            // 0x68 is inputText (slot 3, bit 0x8), written into addressText.
            if ((dirtyFlags & 0x68L) != 0L) {
                final androidx.databinding.ObservableField text = (viewModel != null) ? viewModel.inputText : null;
                this.updateRegistration(3, text);
                inputText = (text != null) ? (String) text.get() : null;
            } else {
                inputText = null;
            }
            // 0x70 is editMode (slot 4, bit 0x10): in edit mode nameInput is enabled and editGroup
            // shown (0), otherwise nameInput is disabled and editGroup gone (8).
            final long editFlags = dirtyFlags & 0x70L;
            if (editFlags != 0L) {
                final androidx.databinding.ObservableBoolean edit = (viewModel != null) ? viewModel.editMode : null;
                this.updateRegistration(4, edit);
                editMode = edit != null && edit.get();
                dirtyFlags |= editMode ? 1024L : 512L;
                editGroupVisibility = editMode ? 0 : 8;
            } else {
                editGroupVisibility = 0;
                editMode = false;
            }
        } else {
            saveAlpha = 0.0F;
            editGroupVisibility = 0;
            membersVisibility = 0;
            editMode = false;
            deleteVisibility = 0;
            saveButtonText = null;
            inputText = null;
            saveEnabled = false;
            address = null;
            name = null;
            iconRes = 0;
        }
        // Listeners and text watchers are attached only when bit 0x40 is set, which invalidateAll() sets.
        // Later passes leave them in place.
        if ((dirtyFlags & 0x40L) != 0x0L) {
            super.avatarView.setOnClickListener(this.mCallClickListener);
            TextBindingAdapter.setTextWatcher(super.nameInput, this.mEditTextListener, this.mNameTextWatcher);
            super.nameLabel.setOnClickListener(this.mDeleteClickListener);
            super.phoneLabel.setOnClickListener(this.mEditClickListener);
            TextBindingAdapter.setTextWatcher(super.addressText, null, this.mToggleListener);
            TextBindingAdapter.setTextWatcher(super.statusText, null, this.mMemberToggleListener);
            super.editButton.setOnClickListener(this.mDetailsClickListener);
        }
        if ((dirtyFlags & 0x70L) != 0x0L) {
            super.nameInput.setEnabled(editMode);
            super.editGroup.setVisibility(editGroupVisibility);
        }
        // Name and address go to nameInput and statusText, and the icon resource goes to
        // photoView.
        if ((dirtyFlags & 0x60L) != 0x0L) {
            TextBindingAdapter.setText(super.nameInput, name);
            BindingAdapters.setImageRes(super.photoView, iconRes);
            super.emailLabel.setVisibility(membersVisibility);
            TextBindingAdapter.setText(super.statusText, address);
        }
        if ((dirtyFlags & 0x61L) != 0x0L) {
            super.nameLabel.setVisibility(deleteVisibility);
        }
        if ((dirtyFlags & 0x68L) != 0x0L) {
            TextBindingAdapter.setText(super.addressText, inputText);
        }
        if ((dirtyFlags & 0x64L) != 0x0L) {
            // View.setAlpha exists only from API level 11, so on older devices only the enabled
            // state changes.
            if (androidx.databinding.ViewDataBinding.SDK_INT >= 11) {
                super.editButton.setAlpha(saveAlpha);
            }
            super.editButton.setEnabled(saveEnabled);
        }
        if ((dirtyFlags & 0x62L) != 0x0L) {
            TextBindingAdapter.setText(super.editButton, saveButtonText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // True while any change is still waiting for executeBindings().
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        // Replaces all pending bits with 0x40. That bit is in every mask, so the next executeBindings() reads
        // every field and attaches the listeners.
        synchronized (this) {
            this.mDirtyFlags = 64L;
        }
        // requestRebind() schedules executeBindings() rather than running it here.
        this.requestRebind();
    }

    /**
     * Maps a change in registration slots 0 to 4 to bits 0x1 to 0x10, matching the
     * updateRegistration ids in executeBindings(): 0 deleteVisible, 1 saveButtonText, 2
     * saveEnabled, 3 inputText, 4 editMode. Only fieldId 0 counts; another property id or an
     * unknown slot returns false and leaves the flags alone. A true result lets the data binding
     * base class request the rebind, so this method never calls requestRebind() itself.
     */
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object o, final int fieldId) {
        boolean changed = false;
        switch (localFieldId) {
            case 0: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x1L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 1: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x2L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 2: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x4L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 3: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x8L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 4: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x10L;
                        changed = true;
                    }
                }
                return changed;
            }
            default: {
                return false;
            }
        }
    }
}
