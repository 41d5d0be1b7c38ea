package app.binding2;

import android.view.View;
import android.widget.ScrollView;

import com.gm.guardian.ui.roadside.RoadsideServiceForm;
import com.gm.guardian.ui.roadside.RoadsideServiceTypeView;
import com.google.android.material.button.MaterialButton;
import com.onstar.guardian.R;

import app.roadside.RoadsideServiceType2;
import app.roadside.RoadsideRequestViewModel;
import app.roadside3.AdvisorAction;
import app.roadside3.NextActionViewModel;
import app.roadside3.RoadsideActionButton;

/**
 * The jump start screen's binding (fragment_jump_start): the first form's two answers and the
 * second form's two answers set the view model's flags through StateToggleAction (modes 0 to 3),
 * and the continue button shows the next action the view model works out from them (hidden while
 * there is none) and takes it.
 */
public final class RoadsideJumpStartBindingImpl extends RoadsideServiceTypeBinding {
    public long dirtyFlags = -1L;

    public RoadsideJumpStartBindingImpl(View view) {
        // Slot 0 is the root ScrollView, 1 to 4 the views tagged binding_1 to binding_4.
        this(view, mapBindings(null, view, 5, null, null));
    }

    private RoadsideJumpStartBindingImpl(View view, Object[] bindings) {
        super(null, view, (ScrollView) bindings[0], (MaterialButton) bindings[4],
            (RoadsideServiceForm) bindings[2], (RoadsideServiceForm) bindings[3],
            (RoadsideServiceTypeView) bindings[1]);
        rootScroll.setTag(null);
        typeSelector.setTag(null);
        firstForm.setTag(null);
        secondForm.setTag(null);
        continueButton.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the view model's actionState.
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        NextActionViewModel model = viewModel;
        RoadsideActionButton action = null;
        if (model != null) {
            updateLiveDataRegistration(0, model.getActionState());
            action = model.getActionState().getValue();
            firstForm.setRadioButtonOneClickListener(toggle(0, model));
            firstForm.setRadioButtonTwoClickListener(toggle(1, model));
            secondForm.setRadioButtonOneClickListener(toggle(2, model));
            secondForm.setRadioButtonTwoClickListener(toggle(3, model));
            continueButton.setOnClickListener(v -> onContinue(model));
        }
        Integer text = action == null ? null : action.getDisplayText();
        continueButton.setVisibility(text == null ? View.GONE : View.VISIBLE);
        if (text != null) {
            continueButton.setText(text);
        }
    }

    /**
     * Next puts the jump start on the request and goes on to its location; Call advisor asks the
     * screen to offer the call.
     */
    private static void onContinue(NextActionViewModel model) {
        if (model.getActionState().getValue() == RoadsideActionButton.NEXT) {
            ((RoadsideRequestViewModel) model.getProfile()).setSelectedService(RoadsideServiceType2.jumpStart);
            model.navigate(R.id.nav_fragment_roadside_location);
        } else {
            model.getNextActionEvents().setValue(AdvisorAction.CALL_ADVISOR);
        }
    }

    private static StateToggleAction toggle(int mode, NextActionViewModel model) {
        StateToggleAction action = new StateToggleAction(mode);
        action.controller = model;
        return action;
    }
}
