package com.gm.guardian.ui.authentication

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.onstar.guardian.R
import java.io.Serializable

// The sign-in screen's actions of the navigation graph (the class safe-args makes from them).
class AuthenticationFragmentDirections private constructor() {
    // To the terms still to be accepted, with the sign-in state, e-mail, terms version and password.
    private data class NewAgreementsDestination(
        val state: Serializable,
        val email: String,
        val currentVersion: String,
        val pwd: String?,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_login_to_new_agreements

        override fun getArguments(): Bundle = Bundle().apply {
            putSerializable("state", state)
            putString("email", email)
            putString("currentVersion", currentVersion)
            putString("pwd", pwd)
        }
    }

    companion object {
        fun verifyEmailDestination(): NavDirections = ActionOnlyNavDirections(R.id.action_login_to_email_verify)

        fun newAgreementsDestination(state: Serializable, email: String, currentVersion: String, pwd: String?): NavDirections =
            NewAgreementsDestination(state, email, currentVersion, pwd)
    }
}
