package app.permissions2

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity

// One step of a chain of permission requests; finishing it hands on to the next step.
class PermissionTask(private val next: Runnable?) {
    /** The screen the step's dialogs are shown on. */
    @JvmField
    var activity: FragmentActivity? = null

    fun finish() {
        next?.run()
    }

    /**
     * Tells why the denied [permissions] of [request] are needed: the positive button opens the
     * app's settings page (or, with [showReason], ends the step so they are asked for again),
     * the negative one ends the step.
     */
    fun showForwardToSettingsDialog(
        request: PermissionRequest,
        showReason: Boolean,
        permissions: List<String>,
        message: String,
        positiveText: String,
        negativeText: String,
    ) {
        val host = activity ?: return finish()
        AlertDialog.Builder(host)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveText) { _, _ ->
                if (!showReason) {
                    host.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", host.packageName, null))
                    )
                }
                finish()
            }
            .setNegativeButton(negativeText) { _, _ -> finish() }
            .show()
    }
}
