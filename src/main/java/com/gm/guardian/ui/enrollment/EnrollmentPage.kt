package com.gm.guardian.ui.enrollment

import com.gm.guardian.util.RawDialogText
import dialog.DialogRequest2

/**
 * A failed enrollment step: the retry dialog with the step's message (the general one without),
 * answered under the screen's retry key; [title] is the error's code.
 */
internal fun EnrollmentFragment.showErrorAlertDialog(title: Int, message: String?, buttons: Any?, retryCount: Int) {
    val key = "EnrollmentFragment:retry-dialog-request-key"
    presentDialog(if (message != null) DialogRequest2(key, RawDialogText(message), title) else DialogRequest2(key, errorCode = title))
}
