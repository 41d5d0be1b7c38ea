package com.gm.guardian.util

import app.review.BaseFragment
import com.gallevo.sdk.GallevoError
import com.onstar.guardian.R
import dialog.DialogRequest
import dialog.GeneralDialogRequest
import drive.data.DriveIssue

/**
 * Shows the dialog for one settings error of the drive SDK. Location errors are not shown while
 * mock locations are on, since the mock provider then feeds the locations.
 */
fun displayDrivingMotionIssueDialog(issue: GallevoError, fragment: BaseFragment<*, *>, mockLocationsEnabled: Boolean) {
    val request = when (issue.type) {
        DriveIssue.POWER_SAVER_MODE_ENABLED -> GeneralDialogRequest.PowerSaverMode()
        DriveIssue.BACKGROUND_RESTRICTION_ENABLED -> DialogRequest(
            title = ParcelableInt(R.string.error_background_restricted),
            message = ParcelableInt(R.string.error_background_restricted_content)
        )
        DriveIssue.LOCATION_PERMISSION_DENIED, DriveIssue.LOCATION_SETTINGS_ERROR, DriveIssue.GOOGLE_PLAY_SETTINGS_ERROR,
        DriveIssue.PRECISE_LOCATION_DENIED, DriveIssue.LOCATION_MODE_HIGH_ACCURACY_DENIED,
        DriveIssue.LOCATION_UNAVAILABLE_WHILE_DRIVE_RESUME -> {
            if (mockLocationsEnabled) return
            DialogRequest(
                title = ParcelableInt(R.string.error_location_settings),
                message = ParcelableInt(R.string.error_location_settings_content)
            )
        }
        else -> GeneralDialogRequest(ParcelableInt(R.string.error_general))
    }
    fragment.presentDialog(request)
}
