package com.gm.guardian.ui.appDeprecation

import app.review.BaseFragment
import com.onstar.guardian.R

/** The sign-in help that a screen shows when the help sheet asks for it. */
object DialogService {
    /** A password reset asked for from the help sheet opens the password reset flow. */
    fun presentLoginHelp(requested: Boolean?, fragment: BaseFragment<*, *>) {
        if (requested == true) fragment.navigate(R.id.nav_password_reset)
    }
}
