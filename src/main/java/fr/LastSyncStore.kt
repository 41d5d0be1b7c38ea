// Stand-in for a Compose internal that app.ui4.DisposeAction disposes (the library keeps it to its
// own module; the code names it so): only the members the disposal calls.
package fr

import app.bindings.TextFieldState

object LastSyncStore {
    /** A text field that loses focus ends its input session. */
    @JvmStatic
    fun onFocusLost(state: TextFieldState) {
        state.textInputSession?.dispose()
        state.textInputSession = null
    }

    /** The suggestion screen's presenter. */
    @JvmStatic
    fun createPresenter(view: bug.attachments.ReportView): tp.ReportPresenter = bug.attachments.AttachmentsPresenter(view)
}
