package actions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

/**
 * Opens a settings screen for [activity]: kind 1 the app's own details page (where a permanently
 * denied permission is granted), any other kind the system settings.
 */
class SettingsClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = if (kind == 1) {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        } else {
            Intent(Settings.ACTION_SETTINGS)
        }
        activity.startActivity(intent)
    }
}
