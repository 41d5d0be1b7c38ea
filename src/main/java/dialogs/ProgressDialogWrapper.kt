package dialogs

import android.app.Activity
import android.app.AlertDialog
import android.widget.ProgressBar

/** A progress dialog tinted with the SDK's primary colour, showing [message] while work runs. */
class ProgressDialogWrapper(
    private val activity: Activity,
    private val primaryColor: Int,
    private val style: Int,
    private val message: String,
) : app.popup.PopupController(null) {
    private var dialog: AlertDialog? = null

    fun show() {
        val bar = ProgressBar(activity).apply { indeterminateDrawable?.setTint(primaryColor) }
        dialog = AlertDialog.Builder(activity, style).setMessage(message).setView(bar).setCancelable(false).show()
    }

    override fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    fun isShowing(): Boolean = dialog?.isShowing == true
}
