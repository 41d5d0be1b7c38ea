package com.gm.guardian.ui.emailVerify

import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.ui.appDeprecation.DialogService
import dialog.DialogRequest2

/** A failed e-mail request: the general error dialog, answered under the screen's retry key. */
internal fun EmailVerifyFragment.showEmailVerifyErrorDialog(error: GuardianErrorType?) {
    presentDialog(DialogRequest2("EmailVerifyFragment:retry-check-dialog-request-key", errorCode = error?.status))
}

/** A password reset asked for from the help sheet opens the password reset flow. */
internal fun EmailVerifyFragment.showForgotPasswordResultDialog(requested: Boolean?) {
    DialogService.presentLoginHelp(requested, this)
}
