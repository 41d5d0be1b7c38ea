/*
 * Observes LiveData for the phone number fragment, with behaviour chosen by kind. Kinds 0 and 1
 * receive integer codes and pass them to handleError. There, kind 0 reacts only to the
 * SMS-unsubscribed status with an authorize-or-dismiss dialog, while other kinds map error string
 * resources to error dialogs. Any other kind receives a Boolean and, when it is true, focuses the
 * code input, or posts an ActionRunnable to it if the input is not visible.
 */
package app.phone;

import androidx.lifecycle.Observer;

import app.binding2.FormBinding;
import app.review.BaseFragment;
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType;
import com.gm.guardian.ui.number.NumberFragment;
import com.gm.guardian.util.ParcelableInt;
import com.onstar.guardian.R;
import dialog.ButtonStyle;
import dialog.ClickAction;
import dialog.DialogButton;
import dialog.DialogRequest;

public final class NumberErrorObserver implements Observer {
    // Selects which of the observers this instance implements
    public final int kind;
    public final NumberFragment fragment;

    public NumberErrorObserver(NumberFragment numberFragment, int i) {
        this.kind = i;
        this.fragment = numberFragment;
    }

    /**
     * For kind 0 the value is a status code, but for other kinds it is a string resource id.
     */
    public final void handleError(int i) {
        BaseFragment baseFragment = this.fragment;
        switch (this.kind) {
            case 0:
                // Every other status is ignored for kind 0.
                if (i == GuardianErrorType.SMS_UNSUBSCRIBED.getStatus()) {
                    Integer valueOf = Integer.valueOf(R.string.global_button_authorize);
                    ClickAction clickAction = ClickAction.CONFIRM;
                    // The dialog carries a fixed request key and offers a CONFIRM button labelled
                    // authorize and a CLOSE button labelled dismiss.
                    baseFragment.presentDialog(new DialogRequest("NumberFragment:text-subscribe-dialog-request-key", null, null, new ParcelableInt(R.string.phoneinput_error_stoppedSMS), null, null, null, null, new DialogButton[]{new DialogButton(new ParcelableInt(valueOf.intValue()), clickAction, ButtonStyle.PRIMARY, null, null, 56, 0), new DialogButton(new ParcelableInt(R.string.global_button_dismiss), ClickAction.CLOSE, ButtonStyle.PRIMARY_OUTLINED_INVERTED, null, null, 56, 0)}, null, 1526));
                    return;
                }
                return;
            default:
                // The starts-with-zero and incorrect-number ids set isCodeSent to true before
                // showing their dialog, and verifynumber_error only shows its own dialog. Any
                // other id falls through to the incorrect-number dialog.
                if (i != R.string.phoneinput_error_number_cannot_starts_zero) {
                    if (i != R.string.verifynumber_error) {
                        if (i == R.string.phoneinput_error_incorrect_number) {
                            ((PhoneNumberInputViewModel) baseFragment.getViewModel()).isCodeSent.set(Boolean.TRUE);
                        }
                        // An unrecognised id reaches this dialog without changing isCodeSent.
                        baseFragment.presentDialog(new DialogRequest(null, null, new ParcelableInt(R.string.phoneinput_error_incorrect_number), null, null, 55));
                        return;
                    } else {
                        baseFragment.presentDialog(new DialogRequest(null, null, new ParcelableInt(R.string.verifynumber_error), null, null, 55));
                        return;
                    }
                }
                PhoneNumberInputViewModel phoneNumberInputViewModel = (PhoneNumberInputViewModel) baseFragment.getViewModel();
                phoneNumberInputViewModel.isCodeSent.set(Boolean.TRUE);
                baseFragment.presentDialog(new DialogRequest(null, null, new ParcelableInt(R.string.phoneinput_error_number_cannot_starts_zero), null, null, 55));
                return;
        }
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                int intValue = ((Number) obj).intValue();
                handleError(intValue);
                return;
            // Kind 1 uses handleError's default branch, so the value is read as a string resource
            // id.
            case 1:
                int intValue2 = ((Number) obj).intValue();
                handleError(intValue2);
                return;
            default:
                // A false value does nothing.
                if (((Boolean) obj).booleanValue()) {
                    FormBinding formBinding = (FormBinding) ((BaseFragment) this.fragment).getDataBinding();
                    if (formBinding.codeInput.getVisibility() == 0) {
                        FormBinding formBinding2 = (FormBinding) ((BaseFragment) this.fragment).getDataBinding();
                        formBinding2.codeInput.requestFocus();
                        return;
                    }
                    FormBinding formBinding3 = (FormBinding) ((BaseFragment) this.fragment).getDataBinding();
                    // When the input is not visible, the ActionRunnable is queued on the input
                    // view through post instead of focusing it now.
                    formBinding3.codeInput.post(new ActionRunnable((BaseFragment) this.fragment, 0));
                    return;
                }
                return;
        }
    }
}
