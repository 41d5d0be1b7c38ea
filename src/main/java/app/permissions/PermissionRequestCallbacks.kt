package app.permissions

import android.Manifest
import android.content.pm.PackageManager
import app.callbacks.PermissionsDialogListener
import app.callbacks.PermissionsResultListener
import app.compat.ContextDrawables
import app.permissions2.PermissionTask
import app.permissions2.PermissionsBundle
import app.roadside.AppUtil
import app.core.GenericAdapter
import app.state3.EventEnvelope
import com.gm.guardian.ui.permissions.PermissionFragment
import com.onstar.guardian.R
import java.util.ArrayList

/**
 * Callback object for permission request events.
 * Handles permission request results and dialog interactions.
 *
 * @property fragment The permission fragment that owns this callback
 */
class PermissionRequestCallbacks(private val fragment: PermissionFragment) :
    PermissionsResultListener, PermissionsDialogListener {

    /**
     * Callback invoked when permission request completes.
     * Updates UI and requests remaining permissions if needed.
     *
     * @param permissionsGranted true if all permissions were granted
     * @param permissionsGrantedList list of granted permission strings
     * @param permissionsDeniedList list of denied permission strings
     */
    override fun onPermissionsResult(permissionsGranted: Boolean, permissionsGrantedList: ArrayList<*>, permissionsDeniedList: ArrayList<*>)
    {
        // Only a full grant moves on. A partial or denied result leaves the first-time flag and
        // the list as they were.
        if (permissionsGranted)
        {
            fragment.viewModel.isFirstTime.set(false)

            // Rebuild the list before asking for more, so the rows show the grants just received.
            fragment.permissionExpandableListAdapter.rebuildListData()
            fragment.requestMissingPermissions()
        }
    }

    /**
     * Shows the permission rationale dialog if any required permission is still missing,
     * otherwise updates the UI and requests additional permissions.
     *
     * @param permissionBundle Scope holding the dialog handler and permission task
     * @param deniedPermissionsList List of permission names that were denied
     */
    fun requestPermissions(permissionBundle: GenericAdapter, deniedPermissionsList: List<Any>)
    {
        val appPermissionManager = fragment.viewModel.appPermissionManager

        // Select permissions based on Android version
        val permissionsList: List<String> = if (AppUtil.osVersionAtLeastTiramisu())
            // This branch adds POST_NOTIFICATIONS, a runtime permission that exists only from
            // Tiramisu on.
            listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACTIVITY_RECOGNITION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS
            )
        else if (AppUtil.osVersionHigherThanQ())
            // Activity recognition and background location are checked only on this branch and the
            // one above. Older releases check just the three base permissions.
            listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACTIVITY_RECOGNITION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        else
            listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE
            )

        // Permissions are checked in list order. The first one not granted shows a single dialog
        // and ends the call. The dialog gets the caller's denied list, not the permission found
        // here.
        for (permission in permissionsList)
        {
            val grantResult = ContextDrawables.checkSelfPermission(appPermissionManager.context, permission)
            if (grantResult == PackageManager.PERMISSION_GRANTED)
            {
                continue
            } else {
                // Show permission request dialog
                val permissionTitle = fragment.getLocalizedString(R.string.permission_content)
                val okText = fragment.getLocalizedString(R.string.global_button_ok)
                val cancelText = fragment.getLocalizedString(R.string.global_button_cancel)

                (permissionBundle.primary as PermissionsBundle).showPermissionDialog(permissionBundle.secondary as PermissionTask, true, deniedPermissionsList, permissionTitle, okText, cancelText)
                // Returning here skips the all-granted path below, so at most one dialog is shown
                // per call.
                return
            }
        }

        // All permissions granted - update UI and request additional permissions
        fragment.viewModel.isFirstTime.set(false)
        // This is the same rebuild-then-request sequence as onPermissionsResult, and it runs only
        // when every listed permission is already granted.
        fragment.permissionExpandableListAdapter.rebuildListData()
        fragment.requestMissingPermissions()
    }


    /**
     * Shows dialog directing user to app settings for permissions.
     * Used when permissions need a manual grant from settings.
     *
     * @param scope Scope holding the dialog handler and permission task
     * @param deniedPermissionsList List of denied permission names
     */
    override fun showGoToSettingsDialog(scope: EventEnvelope,
                                        deniedPermissionsList: ArrayList<*>)
    {
        // This uses the settings wording and passes false where the rationale dialog passes true.
        // Otherwise it shows the same dialog with the same casts of primary and secondary.
        val permissionTitle = fragment.getLocalizedString(R.string.permission_content_android11)
        val settingsButtonText = fragment.getLocalizedString(R.string.permission_button_goToSettings)
        val cancelText = fragment.getLocalizedString(R.string.global_button_cancel)

        (scope.request as PermissionsBundle).showPermissionDialog(scope.task as PermissionTask, false, deniedPermissionsList, permissionTitle, settingsButtonText, cancelText)
    }
}
