package actions

import android.view.View
import model.Attachment

/** Handles a click on an attachment's view; ActionClickListener (kind 1) hands it the click. */
fun interface ActionHandler {
    fun handleAction(view: View, attachment: Attachment)
}
