/*
 * Binds a details screen. executeBindings shows the view model's observable details string in
 * detailsText, and a full rebind attaches the click listener and the text watcher. Changes to
 * details (slot 0) or to the model itself (slot 1) set bits 0x1 and 0x2 through onFieldChange, and
 * invalidateAll sets 0x4. A button click comes back through onIndexSelected, which navigates to
 * the trial screen. After construction, dirtyFlagsValue is only touched under the instance lock.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.gm.guardian.ui.trial.trialSeeDetails.SeeDetailsViewModel;
import com.onstar.guardian.R;

import app.binding.callback.ClickAction;
import app.binding.callback.IndexCallback;
import adapters.TextBindingAdapter;
import app.review.BaseViewModel;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

public final class SeeDetailsBindingImpl extends SeeDetailsBinding implements IndexCallback {

    /**
     * Holds view-id-to-slot entries, not flags. It maps ids to slots 3 to 6 of the seven-slot
     * array that mapBindings fills.
     */
    public static final SparseIntArray dirtyFlags = new SparseIntArray();

    /**
     * Becomes detailsText's text watcher on a full rebind.
     */
    public final TextInputHandler viewIdIndex = new TextInputHandler(this, 5);

    /**
     * The bits are 0x1 for details changed, 0x2 for model changed and 0x4 for a full rebind. The
     * field starts with every bit set until invalidateAll.
     */
    public long dirtyFlagsValue = -1L;

    public final ClickAction clickListener;

    static {
        dirtyFlags.put(R.id.guideline_start_primary, 3);
        dirtyFlags.put(R.id.guideline_end_primary, 4);
        dirtyFlags.put(R.id.text_details_header, 5);
        dirtyFlags.put(R.id.scrollView_seeDetails, 6);
    }

    public SeeDetailsBindingImpl(View rootView) {
        this(rootView, ViewDataBinding.mapBindings(null, rootView, 7, null, dirtyFlags));
    }

    // Receives the views mapped once by the public constructor.
    private SeeDetailsBindingImpl(View rootView, Object[] bindings) {
        // Slot 2 is the button, slot 1 the details text and slot 0 the root ConstraintLayout.
        super(null, rootView, (Button) bindings[2], (TextView) bindings[1]);
        Guideline guidelineEnd = (Guideline) bindings[4];
        Guideline guidelineStart = (Guideline) bindings[3];
        ScrollView detailsScrollView = (ScrollView) bindings[6];
        TextView headerText = (TextView) bindings[5];

        this.detailsButton.setTag((String) null);

        ((ConstraintLayout) bindings[0]).setTag((String) null);
        this.detailsText.setTag((String) null);
        rootView.setTag(R.id.dataBinding, this);
        // Built with id 1. onIndexSelected ignores the id, so any click it reports navigates.
        this.clickListener = new ClickAction(1, 0, this);
        this.invalidateAll();
    }

    @Override
    public final void onIndexSelected(int code) {
        // A null model makes the click do nothing.
        BaseViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.navigate(R.id.action_see_details_to_trial);
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        // The flags are copied and cleared together under the lock.
        synchronized (this) {
            flags = this.dirtyFlagsValue;
            this.dirtyFlagsValue = 0L;
        }
        SeeDetailsViewModel vModel = this.viewModel;
        // Mask 7 covers details, the model and a full rebind. For example, invalidateAll's 0x4
        // gives 7 & 4 = 4, so the text is refreshed.
        long detailFlags = 7L & flags;
        String detailsSummary;
        if (detailFlags != 0) {
            ObservableField details = null;
            if (vModel != null) {
                details = vModel.details;
            }
            // Watches slot 0 on the model's details, so later changes call onFieldChange with slot
            // 0.
            this.updateRegistration(0, details);
            if (details != null) {
                // The value is read as a String. A null model or null details leaves the text
                // null.
                detailsSummary = (String) details.mValue;
            } else {
                detailsSummary = null;
            }
        } else {
            detailsSummary = null;
        }

        // Only 0x4 is tested here, so the listener and watcher are attached on full rebinds alone.
        if ((flags & 4L) != 0) {
            this.detailsButton.setOnClickListener(this.clickListener);
            TextBindingAdapter.setTextWatcher(this.detailsText, null, this.viewIdIndex);
        }
        if (detailFlags != 0) {
        	 TextBindingAdapter.setText(this.detailsText, detailsSummary);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
        	boolean value = this.dirtyFlagsValue != 0;
            if (value) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlagsValue = 4L;
        }
        this.requestRebind();
    }

    /**
     * Slot 0 is details and slot 1 is the model. Any other slot returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int mFieldId) {

        switch (localFieldId) {
            case 0 :
                return onChangeDetails((ObservableField) observable, mFieldId);
            case 1 :
                return onChangeViewModel((SeeDetailsViewModel) observable, mFieldId);
        }

		return false;

    }

    private boolean onChangeDetails(ObservableField observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
            	this.dirtyFlagsValue |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(SeeDetailsViewModel seeDetailsViewModel, int fieldId) {

        // Only the model's field 0 sets 0x2. Other field ids are ignored.
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlagsValue |= 2L;
        }
        return true;

    }
}
