package app.permissions

import dialog.DialogConfig
import dialog.DialogRequest2
import com.gm.guardian.data.remote.guardian.model.GuardianApiError
import com.gm.guardian.ui.permissions.PermissionFragment
import com.gm.guardian.util.ParcelableInt
import com.onstar.guardian.R

/**
 * Consolidated lambda to handle all permission fragment observable results.
 * Combines handlers for the dialog request, list height updates and the retry error dialog.
 *
 * @property index Determines which action to perform based on the input type
 */
class PermissionResultAction(private val fragment: PermissionFragment, private val index: Int) : (Any?) -> Unit {
    override fun invoke(object_: Any?) {
        // The index fixes the payload type: 0 expects a Boolean, 1 a height map, and any other
        // value a GuardianApiError. A payload of the wrong type throws ClassCastException.
        when (index) {
            0 -> {
                if(object_ as Boolean)
                    fragment.presentDialog(DialogConfig())
            }
            1 -> {
                val permissionListSizeMap = object_ as Map<String, Pair<Int, Int>>

                var totalListHeight = 0
                for ((_, heights) in permissionListSizeMap.entries) {
                    // Each entry adds both values of its pair. For example, {a:(120,300),
                    // b:(120,0)} gives 540, and an empty map gives a height of 0.
                    totalListHeight += heights.first + heights.second
                }

                val layoutParams = fragment.expListPermissions.layoutParams
                layoutParams.height = totalListHeight
                // The params are assigned back so the list view picks up the new height.
                fragment.expListPermissions.layoutParams = layoutParams
            }
            else -> {
               // Handle error dialog presentation
                val error = object_ as GuardianApiError
                fragment.presentDialog(
                    DialogRequest2(
                        requestKey = "PermissionFragment:retry-dialog-request-key",
                        message = ParcelableInt(R.string.allset_dialog_error_retry),
                        errorCode = error.code
                    )
                )
            }
        }
    }
}
