/*
 * Binds a settings screen to a SettingsViewModel, where three texts act as the close, delete
 * account and legal terms entries. The delete account text is shown only while the view model's
 * deletion state LiveData holds VISIBLE. That LiveData is registered in slot 0, so its changes
 * arrive in onFieldChange() as bit 1 and the next executeBindings() recomputes the visibility.
 * Clicks come back through onIndexSelected() with the ids given to the three ClickAction
 * listeners; each records the chosen item, and two of them also navigate.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.callback.ClickAction;
import app.binding.callback.IndexCallback;
import app.settings.SettingsItem;
import app.settings.Visibility;
import ui.input.BindingAdapters;

import com.gm.guardian.ui.settings.SettingsViewModel;
import com.onstar.guardian.R;

public final class SettingsBinding extends SettingsBinding3 implements IndexCallback {
    /**
     * Slots 4 and 5 of the 6-slot array are views found by id only. Slots 0 to 3 hold the root and
     * the three texts.
     */
    public static final SparseIntArray idToFlagMap;
    public final ClickAction closeListener;
    public final ClickAction deleteAccountListener;
    public final ClickAction legalTermsListener;
    public long pendingFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        idToFlagMap = sparseIntArray;
        sparseIntArray.put(R.id.layout_one, 4);
        idToFlagMap.put(com.instabug.all.R.id.divider, 5);
    }

    public SettingsBinding(View view) {
        this((Object) null, view, ViewDataBinding.mapBindings(null, view, 6, null, idToFlagMap));
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        SettingsViewModel settingsViewModel = this.viewModel;
        // Bits 1, 2 and 4 all recompute the body visibility. invalidateAll() sets bit 4 and onFieldChange() sets bit 1.
        long stateFlags = dirtyFlags & 7;
        boolean hideBody = false;
        if (stateFlags != 0) {
            LiveData deletionStateData = null;
            if (settingsViewModel != null) {
                deletionStateData = settingsViewModel.deletionState;
            }
            // Registers the LiveData in slot 0 so its updates come back as onFieldChange() with
            // localFieldId 0. With a null view model, null is registered instead.
            updateLiveDataRegistration(0, deletionStateData);
            // Any value other than VISIBLE hides the body, including a null LiveData or a null
            // value, so an unset state keeps the delete account text gone.
            if ((deletionStateData != null ? (Visibility) deletionStateData.getValue() : null) != Visibility.VISIBLE) {
                hideBody = true;
            }
        }
        // Click listeners are attached only on a full rebind, which is bit 4.
        if ((dirtyFlags & 4) != 0) {
            this.titleText.setOnClickListener(this.closeListener);
            this.bodyText.setOnClickListener(this.deleteAccountListener);
            this.footerText.setOnClickListener(this.legalTermsListener);
        }
        if (stateFlags != 0) {
            BindingAdapters.setGone(this.bodyText, hideBody);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 lies inside the mask 7, so one full rebind both attaches the listeners and
            // computes the visibility.
            this.pendingFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        LiveData deletionStateData = (LiveData) obj;
        // Only fieldId 0 on slot 0 marks the state dirty. Other slots or ids return false and
        // schedule nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.pendingFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onIndexSelected(int sourceId) {
        // sourceId 1 is legal terms and 2 is delete account; each sets mutableFeatureStatus first
        // and then navigates to its destination. sourceId 3 is close and only sets the status. A
        // null view model or any other id does nothing.
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId == 3) {
                    SettingsViewModel settingsViewModel = this.viewModel;
                    if (settingsViewModel != null) {
                        settingsViewModel.mutableFeatureStatus.setValue(SettingsItem.CLOSE);
                    }
                }
            } else {
                SettingsViewModel settingsViewModel = this.viewModel;
                if (settingsViewModel != null) {
                    settingsViewModel.mutableFeatureStatus.setValue(SettingsItem.DELETE_ACCOUNTS);
                    settingsViewModel.navigate(R.id.action_nav_fragment_settings_to_delete_account_fragment);
                }
            }
        } else {
            SettingsViewModel settingsViewModel = this.viewModel;
            if (settingsViewModel != null) {
                settingsViewModel.mutableFeatureStatus.setValue(SettingsItem.LEGAL_TERMS);
                settingsViewModel.navigate(R.id.action_settings_to_legal_terms_settings);
            }
        }
    }

    private SettingsBinding(Object bindingComponent, View view, Object[] boundViews) {
        super(bindingComponent, view, (TextView) boundViews[3], (TextView) boundViews[2], (TextView) boundViews[1]);
        // Starts with every bit set, but invalidateAll() at the end of the constructor replaces this with 4.
        this.pendingFlags = -1;
        ((ConstraintLayout) boundViews[0]).setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.bodyText.setTag((Object) null);
        this.footerText.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        // These ids match the sourceId cases in onIndexSelected(): 2 is delete account, 3 is close
        // and 1 is legal terms.
        this.deleteAccountListener = new ClickAction(2, 0, this);
        this.closeListener = new ClickAction(3, 0, this);
        this.legalTermsListener = new ClickAction(1, 0, this);
        invalidateAll();
    }
}
