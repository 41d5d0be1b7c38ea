/*
 * Routes the results of the profile screen's activity launchers to the fragment or its view model.
 * `kind` tells which launcher a callback serves and so how to cast the result. Kinds 0 and 1 take
 * an `ActivityResult`, 2 a picked `Uri`, and 3 and above a permission grant flag. Kind 0 decodes
 * the photo saved at the fragment's `photoPath`, then fixes its orientation and crops it square
 * before updating the view model.
 */
package app.reports

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.gm.guardian.ui.profile.ProfileFragment
import com.gm.guardian.ui.profile.ProfileViewModel
import com.gm.guardian.util.ImageHelper
import app.roadside.MediaPickerSupport
import app.connectivity.ConnectivityUtils

/**
 * `kind` must match the launcher's result type, or the cast in `onActivityResult` fails.
 */
class ProfileResultHandler(
    val fragment: ProfileFragment,
    val kind: Int,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> onPickResult(result as ActivityResult)
            1 -> onPickResult(result as ActivityResult)
            // A null `Uri`, such as from a cancelled pick, is ignored.
            2 -> (result as Uri?)?.let {
                fragment.processSelectedImage(it)
            }

            3 -> onPermissionResult(result as Boolean)
            else -> onPermissionResult(result as Boolean)
        }
    }

    fun onPickResult(result: ActivityResult) {
        when(kind) {
            // Result codes other than OK are ignored. The bitmap is rotated before it is cropped.
            0 -> if (result.resultCode == Activity.RESULT_OK) {
                val imageHelper = (fragment.viewModel as ProfileViewModel).imageUtil
                val imagePath = fragment.photoPath
                val bitmap: Bitmap = BitmapFactory.decodeFile(imagePath)
                val processed = imageHelper.cropToSquare(imageHelper.fixOrientation(bitmap, imagePath))
                fragment.viewModel.updateProfileImage(processed)
            }
            else -> if (result.resultCode == Activity.RESULT_OK) {
                // A missing result intent is skipped; otherwise its data `Uri` goes to
                // `processSelectedImage`.
                result.data?.let {
                    fragment.processSelectedImage(it.data)
                }
            }
        }
    }

    fun onPermissionResult(granted: Boolean) {
        when(kind) {
            // Kind 3 handles the camera permission, and every higher kind handles media access.
            3 -> if (granted) {
                fragment.launchCamera()
            } else {
                ProfileFragment.showPermissionFailedDialog(fragment, PermissionFailure.CAMERA)
            }
            else -> if (granted) {
                fragment.launchGalleryPicker()
            } else if (MediaPickerSupport.isAvailable()) {
                // Without the permission, fall back to the system media picker when it exists.
                fragment.photoPickerLauncher.launch(ConnectivityUtils.createImagePickRequest())
            } else {
                ProfileFragment.showPermissionFailedDialog(fragment, PermissionFailure.MEDIA)
            }
        }
    }
}
