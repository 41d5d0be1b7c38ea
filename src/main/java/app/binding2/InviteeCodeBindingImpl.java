/*
 * Binds an invite-code entry screen to an InviteeCodeViewModel, which it observes as local field
 * 0. A change report from the view model sets one dirty bit per property id. executeBindings then
 * reads and applies only the values whose masks include a set bit: two visibilities, the cancel
 * button's enabled state and alpha, and the code text. The first pass after construction also
 * attaches the click, focus and text listeners. Clicks return through onIndexSelected by
 * ClickAction id, and focus through onItemFocusChanged, each acting only when a view model is set.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gm.guardian.common.components.codeentry.CodeEntryEditText;
import com.gm.guardian.data.local.GuardianAdobeEvents;
import com.gm.guardian.data.remote.guardian.model.Eligibility;
import com.gm.guardian.data.remote.guardian.model.EligibilityStatus;
import com.gm.guardian.ui.invitee.InviteeCodeViewModel;
import com.google.android.material.button.MaterialButton;
import com.onstar.guardian.R;

import app.binding.callback.ClickAction;
import app.binding.callback.FocusCallback;
import app.binding.callback.FocusChangeListener;
import app.binding.callback.IndexCallback;
import adapters.TextBindingAdapter;
import app.brilaro.CoroutineLauncher;
import app.invitee.SubmitInviteeCodeAction;
import app.review.BaseViewModel;

public final class InviteeCodeBindingImpl extends InviteeCodeBinding implements IndexCallback, FocusCallback {

    /**
     * Each id maps a view to its slot in the eleven-slot array from mapBindings; the constructor
     * passes slots 0 to 3 and 10 to the superclass.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline_start_primary, 4);
        sViewsWithIds.put(R.id.guideline_end_primary, 5);
        sViewsWithIds.put(R.id.text_invitee_header, 6);
        sViewsWithIds.put(R.id.view_header_underline, 7);
        sViewsWithIds.put(R.id.text_enter_invite_code_to_join, 8);
        sViewsWithIds.put(R.id.edit_text_code_entry_holder, 9);
        sViewsWithIds.put(com.appsflyer.R.id.message, 10);
    }
    // listeners
    public final TextInputHandler codeTextChangedListener = new TextInputHandler(this, 2);
    public final ClickAction navigateListener;
    public final ClickAction submitListener;
    public final FocusChangeListener focusListener;

    public InviteeCodeBindingImpl(View view) {
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 11, null, sViewsWithIds));
    }

    private InviteeCodeBindingImpl(View view, Object[] bindings) {
        super(null, view, (MaterialButton) bindings[3], (Button) bindings[2], (CodeEntryEditText) bindings[1],
                (TextView) bindings[10], (ScrollView) bindings[0]);
        this.sendButton.setTag(null);
        this.cancelButton.setTag(null);
        this.codeEntryInput.setTag(null);
        this.scrollView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // listeners
        this.navigateListener = new ClickAction(2, 0, this);
        this.submitListener = new ClickAction(3, 0, this);
        this.focusListener = new FocusChangeListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is set, and every mask in executeBindings includes it, so the first
                // pass reads all values and attaches the listeners.
                this.mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is ever registered, so other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((InviteeCodeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(InviteeCodeViewModel ViewModel, int fieldId) {
        // fieldId 0 is the data-binding id for all properties, so it sets bit 0x1, which every
        // mask below includes, and everything refreshes. The other known ids set one bit each, and
        // an unknown id returns false so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelRetryCount = 0;
        float viewModelIsLoadingCancelButtonAndroidAlpha1CancelButtonAndroidAlpha05f = 0;
        int viewModelMaxCodeLength = 0;
        String viewModelCode = null;
        boolean viewModelIsLoading = false;
        // The view model is read once. Registering the same object again keeps its listener, while
        // a new or null view model replaces the old registration.
        InviteeCodeViewModel viewModel = this.viewModel;
        // The view model is observed as local field 0, so that what typing changes in it rebinds.
        updateRegistration(0, viewModel);

        // 0x31 is invalidateAll, any change, or fieldId 16; with no view model the value is 0,
        // which is View.VISIBLE.
        if ((dirtyFlags & 0x31L) != 0) {


                    // read viewModel.emptyCodeVisibility
                    viewModelRetryCount = ((viewModel != null) ? (viewModel.getEmptyCodeVisibility()) : (0));
        }
        // 0x29 adds fieldId 33 to the same two bits; this value becomes the cancel button's
        // visibility.
        if ((dirtyFlags & 0x29L) != 0) {


                    // read viewModel.enteredCodeVisibility
                    viewModelMaxCodeLength = ((viewModel != null) ? (viewModel.getEnteredCodeVisibility()) : (0));
        }
        // 0x25 covers fieldId 32. With no view model isLoading stays false, so the button is
        // disabled and drawn at 0.5 alpha.
        if ((dirtyFlags & 0x25L) != 0) {

            if (viewModel != null) {
                // read viewModel.isLoading
                viewModelIsLoading = viewModel.isLoading;
            }
            // The 0x80 and 0x40 bits record which branch was taken, in the local copy only.
            if((dirtyFlags & 0x25L) != 0) {
                if(viewModelIsLoading) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                    // read viewModel.isLoading ? 1.0f : 0.5f
                    viewModelIsLoadingCancelButtonAndroidAlpha1CancelButtonAndroidAlpha05f = ((viewModelIsLoading) ? (1.0f) : (0.5f));
        }
        // 0x23 covers fieldId 4; with no view model the input gets null text.
        if ((dirtyFlags & 0x23L) != 0) {
            if(viewModel != null) {
                // read viewModel.code
                viewModelCode = viewModel.code;
            }
        }
        // Bit 0x20 comes only from invalidateAll, so listeners are attached on that pass and not
        // on later property changes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.sendButton.setOnClickListener(this.submitListener);
            this.cancelButton.setOnClickListener(this.navigateListener);
            this.codeEntryInput.setOnFocusChangeListener(this.focusListener);
            TextBindingAdapter.setTextWatcher(this.codeEntryInput, null, this.codeTextChangedListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.sendButton.setVisibility(viewModelRetryCount);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.cancelButton.setVisibility(viewModelMaxCodeLength);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // The button is enabled only while isLoading is true. For example, isLoading true
            // gives an enabled button at alpha 1.0, and false gives a disabled one at 0.5.
            this.cancelButton.setEnabled(viewModelIsLoading);
            // setAlpha needs API 11
            if (androidx.databinding.ViewDataBinding.SDK_INT >= 11) {
                this.cancelButton.setAlpha(viewModelIsLoadingCancelButtonAndroidAlpha1CancelButtonAndroidAlpha05f);
            }
        }
        if ((dirtyFlags & 0x23L) != 0) {

            TextBindingAdapter.setText(this.codeEntryInput, viewModelCode);
        }
    }
    // callback impls
    @Override
    public final void onIndexSelected(int id) {
        // Case 2 is the cancel button and case 3 the send button, by the listeners attached in
        // executeBindings.
        switch(id) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                InviteeCodeViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // An empty code posts the error flag. Otherwise the progress indicator is
                    // posted before the submit action is launched on the view model's scope.
                    if (viewModel.code.length() == 0) {
                        viewModel.showCodeError.postValue(Boolean.TRUE);
                    }
                    else {
                        viewModel.getShouldShowProgressIndicator().postValue(Boolean.TRUE);
                        CoroutineLauncher.launch(viewModel.getScope(), null, null, new SubmitInviteeCodeAction(viewModel, null), 3);
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                InviteeCodeViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // A null eligibility gives a null status; only ELIGIBLE pops back, and any
                    // other status, or none, posts the code error.
                    Eligibility eligibility = viewModel.getUserDataManager().getEligibility();
                    EligibilityStatus status = (eligibility != null) ? (eligibility.getStatus()) : (null);
                    if (status == EligibilityStatus.ELIGIBLE) {
                        viewModel.navigate(R.id.action_pop);
                    }
                    else {
                        viewModel.showCodeError.postValue(Boolean.TRUE);
                    }
                }
                break;
            }
        }
    }
    @Override
    public final void onItemFocusChanged(int id, boolean focused){
        // localize variables for thread safety
        // viewModel
        BaseViewModel viewModel = this.viewModel;



        // viewModel != null && focused
        boolean focusedViewModelJavaLangObjectNull = false;



        // The id is ignored. Only a gained focus with a view model set reports the event constant,
        // so focused is always true at that call and losing focus does nothing.
        focusedViewModelJavaLangObjectNull = (viewModel != null) && focused;
        if (focusedViewModelJavaLangObjectNull) {


            viewModel.updateAdobeInputTextFocusStatus(GuardianAdobeEvents.OG_JOIN_WITH_CODE_TAP_ENTER_CODE_ACTION_ADOBE, focused);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
