/*
 * Turns one-argument callbacks into main-activity actions, choosing the action by the type given
 * at construction. Type 0, and any type above 2, casts the value to an AppUpdateInfo and may start
 * an in-app update. Type 1 navigates by a NavigationEvent, and type 2 shows the help sheet when
 * the value is true. The value must be of the class its type expects, or the cast throws a
 * ClassCastException.
 */
package app.avatar

import androidx.core.os.bundleOf
import com.gm.guardian.ui.MainActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
import app.popup.NavigationEvent

class MainActivityCallback(
    val mainActivity: MainActivity,
    val type: Int,
) : (Any?) -> Unit {

    /**
     * Builds the update check for a type. Type 0 starts the update flow only when availability is
     * 2 and options built with update type 1 are allowed. Every other type starts it only while a
     * developer-triggered update is in progress.
     */
    private fun appUpdateHandler(type: Int): (AppUpdateInfo) -> Unit {
        if (type == 0) {
            return {
                if (it.updateAvailability() == 2 && it.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(1).build()))
                    mainActivity.startInAppUpdate(it)
            }
        } else {
            return {
                if (it.updateAvailability() == DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
                    mainActivity.startInAppUpdate(it)
            }
        }
    }

    override fun invoke(value: Any?) {
        when (type) {
            0 -> appUpdateHandler(0).invoke(value as AppUpdateInfo)
            1 -> {
                val navigationEvent = value as NavigationEvent
                val navDirections = navigationEvent.bundle
                val navigationId = navigationEvent.action
                // The bundle is optional, and when it is null the overload that takes only the id
                // is used.
                if (navDirections != null) {
                    mainActivity.navController.navigate(navigationId, navDirections)
                } else {
                    mainActivity.navController.navigate(navigationId)
                }
            }
            2 -> {
                val isShow = value as Boolean
                // A false value does nothing here, so a sheet that is already showing is never
                // hidden by this branch.
                if (isShow) {
                    val zeroFlag = com.gm.guardian.ui.MainActivity.ZERO_FLAG
                    // The sheet offers what the current screen's nav bar settings ask for.
                    mainActivity.deepLinkState.arguments = bundleOf(
                        "key_should_show_forgot_password" to (mainActivity.uiState.shouldShowForgotPassword == true),
                        "key_should_show_feedback_menu_items" to (mainActivity.uiState.shouldShowFeedbackMenuItems == true))
                    // The sheet is added to the current fragment's parent manager under the tag
                    // "help". With no current fragment this step is skipped, but the dialog show
                    // below still runs.
                    mainActivity.currentFragment.let { fragment ->
                        fragment?.let {
                            mainActivity.deepLinkState
                                .show(it.parentFragmentManager, "help")
                        }
                    }
                    // Shows the sheet's dialog only if it already exists, because a dialog
                    // fragment's dialog is null until the fragment has created it.
                    mainActivity.deepLinkState.dialog?.show()
                }
            }
            else -> appUpdateHandler(1).invoke(value as AppUpdateInfo)
        }
    }
}
