/*
 * A lifecycle Observer for InviteeCodeFragment whose fixed kind picks one reaction to each Boolean
 * emission. Kind 0 hides the soft keyboard on true. Kind 1 presents a dialog with call and OK
 * buttons. Any other kind resets the timer text and clears the code input's error state. onChanged
 * unboxes the value and passes it to handleState, which does the kind dispatch, so one class
 * serves three separate observations.
 */
package app.invitee;

import android.view.Gravity;

import androidx.lifecycle.Observer;

import app.binding2.InviteeCodeBinding;
import com.gm.guardian.ui.invitee.InviteeCodeFragment;
import com.gm.guardian.util.ParcelableInt;
import com.onstar.guardian.R;

import dialog.ButtonStyle;
import dialog.ClickAction;
import dialog.DialogButton;
import dialog.DialogRequest;

public final class InviteeCodeObserver implements Observer<Object> {
    public final int kind;
    public final InviteeCodeFragment fragment;

    public InviteeCodeObserver(InviteeCodeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Only kind 0 looks at the value; kind 1 and the default branch act on every emission, true or
     * false.
     */
    public final void handleState(boolean state) {
        switch (this.kind) {
            case 0: {
                if (state) {
                    this.fragment.hideSoftKeyboard();
                }
                return;
            }
            case 1: {
                // A new request is built on each emission, so every change presents another
                // dialog. Its buttons carry ClickAction.CALL and ClickAction.CLOSE, the actions
                // that CodeActionMapping numbers.
                DialogRequest dialogRequest = new DialogRequest(
                        "InviteeCodeFragment:general-dialog-request-key",
                        new ParcelableInt(R.string.joinwithcode_dialog_no_code_title),
                        null,
                        new ParcelableInt(R.string.joinwithcode_dialog_no_code),
                        null,
                        null,
                        null,
                        null,
                        new DialogButton[]{
                                new DialogButton(new ParcelableInt(R.string.global_button_callonstar), ClickAction.CALL, ButtonStyle.PRIMARY, null, null, 56, 0),
                                new DialogButton(new ParcelableInt(R.string.global_button_ok), ClickAction.CLOSE, ButtonStyle.PRIMARY_OUTLINED_INVERTED, null, null, 56, 0)
                        },
                        null,
                        1524
                );
                this.fragment.presentDialog(dialogRequest);
                return;
            }
            default: {
                // Sets the timer line to the groupcode label message in white with no gravity,
                // then clears the error state on the code input; each step reads the binding again
                // through getDataBinding().
                views.TextViewUtils.setText(((InviteeCodeBinding) this.fragment.getDataBinding()).timerText, this.fragment.getResources().getText(R.string.groupcode_label_message));
                ((InviteeCodeBinding) this.fragment.getDataBinding()).timerText.setTextColor(this.fragment.getResources().getColor(R.color.white));
                ((InviteeCodeBinding) this.fragment.getDataBinding()).timerText.setGravity(Gravity.NO_GRAVITY);
                ((InviteeCodeBinding) this.fragment.getDataBinding()).codeEntryInput.setErrorState(false);
                return;
            }
        }
    }

    @Override
    public final void onChanged(Object state) {
        // The value must be a non-null Boolean: any other type throws ClassCastException, and null
        // throws NullPointerException when it is unboxed for handleState.
        Boolean state2 = (Boolean) state;
        int kind = this.kind;
        // All three branches make the same call, and handleState checks the kind again.
        switch (kind) {
            case 0: {
                handleState(state2);
                return;
            }
            case 1: {
                handleState(state2);
                return;
            }
            default: {
                handleState(state2);
            }
        }
    }
}
