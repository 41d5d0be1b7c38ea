package app.binding2;

import adapters.TextBindingAdapter;
import com.gm.guardian.ui.passwordReset.EmailEntryViewModel;

/**
 * Copies what the user changed on the email-entry screen back into its view model: index 0 the
 * typed email, 1 the email radio button's state, 2 the text radio button's state.
 */
public final class EmailEntryBindingListener implements androidx.databinding.InverseBindingListener {
    public final EmailEntryBinding owner;
    public final int index;

    public EmailEntryBindingListener(EmailEntryBinding owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onChange() {
        EmailEntryViewModel viewModel = owner.viewModel;
        if (viewModel == null) return;
        switch (index) {
            case 0:
                viewModel.setEmail(TextBindingAdapter.getTextString(owner.inputEmail));
                break;
            case 1:
                viewModel.isErrorVisible.set(owner.rbEmail.isChecked());
                break;
            default:
                viewModel.isTextOptionSelected.set(owner.rbText.isChecked());
                break;
        }
    }
}
