/*
 * Copies text from a login form's input back into its LoginViewModel when data binding reports an
 * inverse change: index 0 sends codeInput's text to password, and any other index sends
 * emailInput's text to email.
 */
package app.binding2;

import adapters.TextBindingAdapter;
import app.login.LoginViewModel;

// Pushes edited text back into the view model field chosen by index.
public final class TextChangedListener implements androidx.databinding.InverseBindingListener
{
    public final int index;
    /**
     * Declared as PasswordEntryBinding but read through FormInputBinding fields; the assignment in
     * onChange() requires PasswordEntryBinding to extend FormInputBinding.
     */
    public final PasswordEntryBinding owner;

    public TextChangedListener(final PasswordEntryBinding owner, final int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onChange() {
        final int index = this.index;
        final FormInputBinding owner = this.owner;
        switch (index) {
            case 0: {
                final String text = TextBindingAdapter.getTextString(owner.codeInput);
                final LoginViewModel viewModel = owner.viewModel;
                // A missing view model or field drops the text; the view keeps what was typed.
                if (viewModel != null) {
                    final androidx.databinding.ObservableField password = viewModel.password;
                    if (password != null) {
                        password.set(text);
                    }
                }
                return;
            }
            default: {
                final String text = TextBindingAdapter.getTextString(owner.emailInput);
                final LoginViewModel viewModel = owner.viewModel;
                if (viewModel != null) {
                    final androidx.databinding.ObservableField email = viewModel.email;
                    if (email != null) {
                        email.set(text);
                    }
                }
                return;
            }
        }
    }
}
