package com.gm.guardian.ui.terms

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AlertDialog
import app.review.BaseViewModel
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.onstar.guardian.R

/** Where the terms screen's error pop-up logs its Adobe state: the screen's view model. */
internal val TermsFragment.adobeManagerExternal: BaseViewModel get() = viewModel

/**
 * The pop-up shown when accepting the terms fails: the general error message with an OK button;
 * the failure is logged under [tag] and the terms state logged again through [adobe].
 */
internal fun Any?.defaultOptOutPopup(context: Context, adobe: BaseViewModel, tag: String) {
    Log.w(tag, "terms request failed: $this")
    adobe.logAdobeState(GuardianAdobeEvents.OG_USER_TERMS_STATE_ADOBE)
    AlertDialog.Builder(context)
        .setMessage(R.string.error_general)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
