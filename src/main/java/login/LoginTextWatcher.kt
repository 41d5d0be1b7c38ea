package login

import android.text.Editable
import app.login.LoginViewModel
import app.text.SimpleTextWatcher

/** Watches the sign-in password field: Sign in is enabled while a password is typed. */
class LoginTextWatcher(private val viewModel: LoginViewModel) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        viewModel.submitEnabled.set(!s.isNullOrEmpty())
    }
}
