/*
 * Handles taps in the profile screen's dialogs, with `option` choosing what a tap means. Option 0
 * launches a profile-update coroutine on the view model's scope. Any other option treats the
 * tapped index as a photo source and either requests the needed permission or opens the camera or
 * gallery. Every path first passes the dialog and index to `ClickTracker.onDialogClick`.
 */
package app.reports

import android.content.DialogInterface
import com.gm.guardian.ui.profile.ProfileFragment
import com.gm.guardian.ui.profile.ProfileViewModel
import com.gm.guardian.util.FragmentPermissions
import app.brilaro.CoroutineLauncher as Coroutines
import instrumentation.ClickTracker
import permissions.PermissionUtils

/**
 * `option` is fixed at construction, so one listener instance always takes the same branch of
 * `onClick`. 0 selects the profile update, and every other value selects the photo-source
 * handling.
 */
class ProfileDialogClickListener(@JvmField val fragment: ProfileFragment, @JvmField val option: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (option) {
            0 -> {
                ClickTracker.onDialogClick(di, i)
                val viewModel: ProfileViewModel = fragment.viewModel

                // The suspend block gets a null continuation and the view model taken from the
                // fragment. It runs inside `viewModel.scope`, so its lifetime follows that scope
                // rather than the dialog.
                Coroutines.launch(viewModel.scope, null, null, ProfileUpdateSuspendLambda(viewModel, null), 3)
            }
            else -> {
                ClickTracker.onDialogClick(di, i)
                // Index 1 is the gallery path and index 0 falls through to the camera path below.
                // Any other index only records the click.
                if (i != 0) {
                    if (i == 1) {
                        val mccToCountry = FragmentPermissions.requests
                        val isAndroid14OrAbove = PermissionUtils.isAndroid14OrAbove()
                        // Checks run newest level first. For example, if both version checks
                        // report true and `READ_MEDIA_VISUAL_USER_SELECTED` is already held but
                        // `READ_MEDIA_IMAGES` is not, the second branch requests
                        // `READ_MEDIA_IMAGES`.
                        if (isAndroid14OrAbove && !PermissionUtils.hasPermission(
                                fragment.requireContext(),
                                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                            )
                        ) {
                            fragment.mediaPermissionLauncher.launch("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
                        } else if (PermissionUtils.isAndroid13OrAbove() && !PermissionUtils.hasPermission(
                                fragment.requireContext(),
                                "android.permission.READ_MEDIA_IMAGES"
                            )
                        ) {
                            fragment.mediaPermissionLauncher.launch("android.permission.READ_MEDIA_IMAGES")
                        } else if (!PermissionUtils.isAndroid13OrAbove() && !PermissionUtils.hasPermission(
                                fragment.requireContext(),
                                "android.permission.READ_EXTERNAL_STORAGE"
                            )
                        ) {
                            fragment.mediaPermissionLauncher.launch("android.permission.READ_EXTERNAL_STORAGE")
                        } else {
                            // The gallery opens only when no permission request was started by the
                            // branches above.
                            fragment.launchGalleryPicker()
                        }
                    }
                    // This return keeps index 1 and any other non-zero index away from the camera
                    // code.
                    return
                }
                val mccToCountry = FragmentPermissions.requests

                // Without `CAMERA`, this call only starts the permission request and does not open
                // the camera.
                if (!PermissionUtils.hasPermission(fragment.requireContext(), "android.permission.CAMERA"))
                    fragment.cameraPermissionLauncher.launch("android.permission.CAMERA")
                else
                    fragment.launchCamera()
            }
        }
    }
}
