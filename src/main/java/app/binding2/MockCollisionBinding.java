/*
 * Binds a panel of screen-state and collision buttons to a HomeViewModel. The constructor maps 13
 * views, creates six ClickAction callbacks that each carry a case number, and calls
 * invalidateAll(). executeBindings() then shows or hides the whole panel from the view model's
 * configuration and attaches the callbacks. A click reaches onIndexSelected(), which turns its
 * case number into a screen-state change or a map position on the current view model.
 */
package app.binding2;

import ui.input.BindingAdapters;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.callback.ClickAction;
import app.binding.callback.IndexCallback;
import app.home.DefaultScreenState;
import app.home.HomeViewModel;
import app.review.BaseViewModel;

import com.onstar.guardian.R;

public final class MockCollisionBinding extends SummaryBinding implements IndexCallback {
    /**
     * Maps ids of views that have an id but no binding expression to their slot in the bindings
     * array. mapBindings() fills 13 slots, 0 to 12, and these views take slots 7 to 12.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 2 is set by invalidateAll() and attaches the listeners. Mask 3 (bits 1 and 2) recomputes the panel's
     * visibility.
     */
    public long mDirtyFlags = -1L;
    public final ClickAction mCallback82;
    public final ClickAction mCallback80;
    public final ClickAction mCallback77;
    public final ClickAction mCallback79;
    public final ClickAction mCallback81;
    public final ClickAction mCallback83;

    /**
     * Assigns 2 instead of OR-ing it in, so the initial -1 is replaced. With 2, executeBindings()
     * finds 3 & 2 != 0 and 2 & 2 != 0, so it does both the visibility work and the listener work.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    public MockCollisionBinding(View view) {
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 13, null, sViewsWithIds));
    }

    /**
     * Returning false means a field change does not mark this binding dirty or schedule a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    private MockCollisionBinding(View view, Object[] bindings) {
        super(null, view, (ConstraintLayout) bindings[0], (TextView) bindings[10], (TextView) bindings[12], (TextView) bindings[8], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[1], (Button) bindings[3]);
        // Label views that are never bound; the casts still check the inflated layout.
        TextView delayLabel = (TextView) bindings[9];
        TextView finalCnLabel = (TextView) bindings[11];
        TextView interCnLabel = (TextView) bindings[7];
        // Clearing these removes the placeholder tags that the data-binding layout uses to locate
        // bound views. The dataBinding tag set next lets the framework find this binding from its
        // root view.
        this.mockCollisionLayout.setTag(null);
        this.secondaryStateButton.setTag(null);
        this.collision60To75Button.setTag(null);
        this.collision85To60Button.setTag(null);
        this.collision80To60Button.setTag(null);
        this.primaryStateButton.setTag(null);
        this.tertiaryStateButton.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Case numbers: 1 primary, 2 secondary, 3 tertiary, 4 map (85, 60), 5 map (60, 75), 6 map
        // (80, 60). They must stay in line with the buttons that receive them in executeBindings().
        this.mCallback82 = new ClickAction(1, 0, this);
        this.mCallback80 = new ClickAction(2, 0, this);
        this.mCallback77 = new ClickAction(6, 0, this);
        this.mCallback79 = new ClickAction(4, 0, this);
        this.mCallback81 = new ClickAction(5, 0, this);
        this.mCallback83 = new ClickAction(3, 0, this);
        invalidateAll();
    }

    /**
     * The view model is read at click time, so a click before one is set does nothing. Example:
     * collision85To60Button holds mCallback79 (case 4), so a tap calls emitMapPosition(85, 60).
     */
    @Override
    public final void onIndexSelected(int i) {
        HomeViewModel viewModel;
        switch (i) {
            case 1:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.defaultScreenState.setValue(DefaultScreenState.PRIMARY);
                    return;
                }
                return;
            case 2:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.defaultScreenState.setValue(DefaultScreenState.SECONDARY);
                    return;
                }
                return;
            case 3:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.defaultScreenState.setValue(DefaultScreenState.TERTIARY);
                    return;
                }
                return;
            case 4:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.emitMapPosition(85, 60);
                    return;
                }
                return;
            case 5:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.emitMapPosition(60, 75);
                    return;
                }
                return;
            case 6:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.emitMapPosition(80, 60);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            // Flags are copied and reset under the lock, so an invalidation that arrives while
            // views are being updated leaves a nonzero value and schedules another pass.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BaseViewModel baseViewModel = this.viewModel;
        long j2 = 3L & j;
        boolean hideControls = false;
        if (j2 != 0L) {
            if (baseViewModel != null) {
                hideControls = baseViewModel.getConfiguration().shouldShowManualDriveControls();
            }
            // With no view model the flag stays false and flips to true, so the panel is gone.
            // When shouldShowManualDriveControls() returns true, the flag flips to false and the
            // panel is shown.
            hideControls ^= true;
        }
        if (j2 != 0L) {
            BindingAdapters.setGone(this.mockCollisionLayout, hideControls);
        }
        // Listeners go on only with bit 2, because the callbacks are final and read the view model
        // only at click time, so a new view model needs no rewiring.
        if ((j & 2L) != 0L) {
            this.secondaryStateButton.setOnClickListener(this.mCallback80);
            this.collision60To75Button.setOnClickListener(this.mCallback81);
            this.collision85To60Button.setOnClickListener(this.mCallback79);
            this.collision80To60Button.setOnClickListener(this.mCallback77);
            this.primaryStateButton.setOnClickListener(this.mCallback82);
            this.tertiaryStateButton.setOnClickListener(this.mCallback83);
        }
    }

    static {
        // Slots 7, 9 and 11 are labels kept only as local casts; slots 8, 10 and 12 are the value
        // views handed to the superclass.
        sViewsWithIds.put(R.id.mock_collision_inter_cn_label, 7);
        sViewsWithIds.put(R.id.mock_collision_inter_cn, 8);
        sViewsWithIds.put(R.id.mock_collision_delay_label, 9);
        sViewsWithIds.put(R.id.mock_collision_delay, 10);
        sViewsWithIds.put(R.id.mock_collision_final_cn_label, 11);
        sViewsWithIds.put(R.id.mock_collision_final_cn, 12);
    }
}
