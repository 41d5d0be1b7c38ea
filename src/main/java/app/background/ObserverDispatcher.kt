/*
 * Routes emissions from many screens through one Observer class: each instance holds a target and
 * an integer kind, and onChanged casts both the value and the target to the types that kind
 * expects before acting. Kinds 0, 6, 8 and 10, and any kind outside 0 to 15, carry a Boolean and
 * are forwarded to dispatch, which switches on the same kind again. The other kinds act at once by
 * updating an adapter, a button, views or UI state, showing dialogs, posting a fragment result,
 * starting activities or navigating. A mismatch between kind, target and value type shows up as a
 * ClassCastException at the cast, not at construction.
 */
package app.background

import app.accountlinking.AccountAdapter
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.lifecycle.Observer
import app.login.EligibilityState
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.IneligibilityReason
import com.gm.guardian.data.remote.guardian.model.crm.AlertButton
import com.gm.guardian.data.remote.guardian.model.crm.toButtonConfig
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocation
import com.gm.guardian.data.remote.guardian.model.savedLocations.toRequest
import com.gm.guardian.service.SmsCodeReceiverService
import com.gm.guardian.ui.authentication.AuthenticationFragment
import com.gm.guardian.ui.createAccount.CreateAccountFragment
import com.gm.guardian.ui.home.CrmVideoAlertFragment
import com.gm.guardian.ui.passwordReset.CreatePasswordFragment
import com.gm.guardian.ui.permissions.PermissionFragment
import com.gm.guardian.ui.plans.PlansFragment
import com.gm.guardian.ui.profile.NameUpdateFragment
import com.gm.guardian.ui.roadside.confirm.ConfirmDetailsFragment
import com.gm.guardian.ui.roadside.selectVehicle.SelectVehicleFragment
import com.gm.guardian.ui.roadside.vehicleInfo.VehicleAddedFragment
import com.gm.guardian.ui.roadside.wheelCount.WheelCountFragment
import com.gm.guardian.ui.savedLocations.savedLocations.SavedLocationsFragment
import com.gm.guardian.ui.settings.LegalTermsFragment
import com.gm.guardian.util.ParcelableInt
import com.gm.guardian.util.ErrorDialogPresenter
import com.gm.guardian.util.RawLocationParcelable
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.onstar.guardian.R
import app.brilaro.CoroutineLauncher
import app.roadside3.CallAdvisorDialog as CallAdvisorAction
import country.selection.CountryOption
import app.binding2.CreateAccountBinding as FragmentCreateAccountBinding
import dialog.ButtonStyle
import dialog.ClickAction
import dialog.DialogButton
import dialog.DialogRequest
import app.home.HomeViewModel
import app.home.PeriodicRefresh
import kotlinx.coroutines.Dispatchers
import app.permissions.PermissionRequestCallbacks as PermissionResultHandler
import app.roadside.AppUtil
import app.roadside.vehicleinfo.EligibilityCheckMode
import app.roadside2.SelectVehicleListState
import app.roadside2.VehicleListErrorState
import app.roadside2.VehicleListLoadedState
import app.roadside2.VehicleSelectedState
import views.TextViewUtils
import roadside.AdvisorCallOption

/**
 * Observer shared by several screens; [kind] selects what is done with each emitted value
 * and [target] is the object the value is applied to.
 */
class ObserverDispatcher(
    val target: Any,
    val kind: Int
) : Observer<Any?> {

    /**
     * Nothing is checked up front; every branch relies on its casts, so a null value throws at any
     * non-nullable cast such as value as Boolean, while kinds 2, 11, 12, 13 and 14 accept null.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> dispatch(value as Boolean)
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val accounts = value as List<Nothing>
                // The adapter's whole list is replaced and redrawn with notifyDataSetChanged, so
                // an empty list clears it.
                val adapter = target as AccountAdapter
                adapter.items = accounts
                adapter.notifyDataSetChanged()
            }
            2 -> {
                // Only the two ineligible states lead to handleIneligibility; null and every other
                // state are ignored.
                val state = value as EligibilityState?
                if (state == EligibilityState.INELIGIBLE_PACKAGE) {
                    (target as AuthenticationFragment)
                        .handleIneligibility(IneligibilityReason.PACKAGE)
                } else if (state == EligibilityState.INELIGIBLE_LOCATION) {
                    (target as AuthenticationFragment)
                        .handleIneligibility(IneligibilityReason.LOCATION)
                }
            }
            // True enables the button and false disables it.
            3 -> (target as Button).isEnabled = value as Boolean
            4 -> {
                // The flag background and the country name text both come from this one option,
                // through flagRes and displayName.
                val cc = value as CountryOption
                val fragment = target as CreateAccountFragment
                (fragment.dataBinding as FragmentCreateAccountBinding).showPasswordIcon
                    .setBackgroundResource(cc.flagRes)
                (fragment.dataBinding as FragmentCreateAccountBinding).let {
                    TextViewUtils.setTextRes(it.root.requireViewById<android.widget.TextView>(R.id.text_country_name), cc.displayName)
                }
            }
            5 -> {
                val alertButton = value as AlertButton
                val fragment = target as CrmVideoAlertFragment
                // The button config is built with the id of the alert the view model currently
                // holds.
                val cfg = alertButton.toButtonConfig(fragment.viewModel.crmAlert.id)
                // The result is posted before navigate, so it is already stored when this screen
                // is popped; the result enum travels by its name.
                fragment.getParentFragmentManager().setFragmentResult(
                    "HomeFragment:crm-dialog-request-key",
                    Bundle().apply {
                        putString("result", cfg.result.name)
                        putParcelable("alert_action", cfg.alertAction)
                    }
                )
                fragment.viewModel.navigate(R.id.action_pop)
            }
            6 -> dispatch(value as Boolean)
            7 -> {
                val type = value as GuardianErrorType
                val fragment = target as CreatePasswordFragment
                ErrorDialogPresenter.showErrorDialog(fragment, type)
                // Only the invalid-change error clears the typed password; other errors leave it
                // in place after the dialog is shown.
                if (type == GuardianErrorType.PASSWORD_RESET_CHANGE_INVALID_ERROR) {
                    fragment.viewModel.password = ""
                }
            }
            8 -> dispatch(value as Boolean)
            9 -> {
                val intent = value as Intent
                (target as PlansFragment).startActivity(intent)
            }
            10 -> dispatch(value as Boolean)
            11 -> {
                // Null and any other action do nothing; only SHOW_CALL_ADVISOR_DIALOG opens the
                // call dialog for the roadside member id, the same pattern kinds 13 and 14 follow.
                val action = value as CallAdvisorAction?
                if (action != null && action == CallAdvisorAction.SHOW_CALL_ADVISOR_DIALOG) {
                    val fragment = target as ConfirmDetailsFragment
                    fragment.callHelper.showCallDialog(fragment.roadsideViewModel.memberId)
                }
            }
            12 -> {
                // Only a loaded list or an error changes the screen; null and a selected vehicle
                // leave it as is.
                val state = value as SelectVehicleListState?
                if (state is VehicleListLoadedState) {
                    val fragment = target as SelectVehicleFragment
                    // The loaded vehicles are stored in the shared request state first and then
                    // read back as preselected, so the branches below follow the list just
                    // received.
                    fragment.requestState
                        .services
                        .value = state.roadsideVehicles
                    val viewModel = fragment.viewModel
                    val preselected = fragment.requestState.services.value?.toList()
                    val uiState = viewModel.mutableUiState
                    // A non-empty list stops loading and allows selection; an empty one stops
                    // loading, blocks selection, flags a refresh and shows the new vehicle button,
                    // so two vehicles allow selection while none shows the button.
                    if (!preselected.isNullOrEmpty()) {
                        uiState.value = uiState.value.copy(isLoading = false, allowVehicleSelection = true)
                    } else {
                        uiState.value = uiState.value.copy(
                            isLoading = false,
                            allowVehicleSelection = false,
                            needsRefresh = true,
                            showNewVehicleButton = true
                        )
                    }
                    // Runs after either branch, so the saved vehicles are set even when the list
                    // is empty; it is skipped only when the read-back value is null.
                    if (preselected != null) {
                        uiState.value = uiState.value.copy(savedRoadsideVehicles = preselected)
                    }
                } else if (state is VehicleListErrorState) {
                    val fragment = target as SelectVehicleFragment
                    // The error message text goes into the dialog unchanged, with a single dismiss
                    // button.
                    fragment.presentDialog(
                        DialogRequest(
                            requestKey = "SelectVehicleFragment:delete-vehicle-request-failed-dialog-request-key",
                            message = RawLocationParcelable(state.errorMessage),
                            buttons = arrayOf(
                                DialogButton(
                                    text = ParcelableInt(R.string.global_button_dismiss),
                                    clickAction = ClickAction.DISMISS_DIALOG,
                                    style = ButtonStyle.PRIMARY
                                )
                            )
                        )
                    )
                } else if (state is VehicleSelectedState) {
                    // Nothing to update for a selection.
                }
            }
            13 -> {
                val mode = value as EligibilityCheckMode?
                if (mode != null && mode == EligibilityCheckMode.SHOW_CALL_ADVISOR_DIALOG) {
                    val fragment = target as VehicleAddedFragment
                    fragment.phoneCallHandler.showCallDialog(fragment.roadsideViewModel.memberId)
                }
            }
            14 -> {
                val option = value as AdvisorCallOption?
                if (option != null && option == AdvisorCallOption.CALL_ADVISOR) {
                    val fragment = target as WheelCountFragment
                    fragment.actionHandler.showCallDialog(fragment.viewModelLazy.value.memberId)
                }
            }
            15 -> {
                // Navigates to the alerts screen with the saved location converted to a request;
                // the third argument is passed as true.
                val location = value as SavedLocation
                (target as SavedLocationsFragment)
                    .viewModel
                    .navigateToSavedLocation(
                        R.id.action_savedLocations_to_alerts,
                        location.toRequest(), true
                    )
            }
            else -> dispatch(value as Boolean)
        }
    }

    /**
     * Handles the Boolean kinds from onChanged by switching on kind again; its else branch covers
     * every kind besides 0, 6, 8 and 10, which onChanged only sends for kinds outside 0 to 15.
     */
    fun dispatch(boolValue: Boolean) {
        when (kind) {
            // On true the SMS code service stops itself; false does nothing.
            0 -> if (boolValue) {
                val service = target as SmsCodeReceiverService
                service.stopSelf()
            }
            6 -> if (boolValue) {
                val viewModel = target as HomeViewModel
                // A periodic refresh is launched on the main dispatcher only when true arrives and
                // isRefreshing is not set.
                if (!viewModel.isRefreshing) {
                    // Mask 2 leaves the coroutine start at its default.
                    CoroutineLauncher.launch(
                        viewModel.scope,
                        Dispatchers.Main,
                        null,
                        PeriodicRefresh(viewModel, null, null),
                        2
                    )
                }
            }
            // Unlike the other Boolean kinds, the permission request runs for false as well; true
            // only clears the adapter's pending flag first.
            8 -> {
                val fragment = target as PermissionFragment
                if (boolValue) {
                    fragment.permissionExpandableListAdapter.isPending = false
                }
                val activity = fragment.requireActivity()
                val bridge = app.reporting.ReportingBridge()
                bridge.first = activity
                // The Android 13 check comes first because such a device also passes the Android
                // 10 check: it asks for 7 permissions, a device passing only the Android 10 check
                // asks for 6, adding activity recognition and background location, and any other
                // asks for the base 4.
                val permissions = (
                    if (AppUtil.isAndroid13OrNewer()) {
                        listOf(
                            "android.permission.CALL_PHONE",
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.RECORD_AUDIO",
                            "android.permission.READ_PHONE_STATE",
                            "android.permission.ACTIVITY_RECOGNITION",
                            "android.permission.ACCESS_BACKGROUND_LOCATION",
                            "android.permission.POST_NOTIFICATIONS"
                        )
                    } else if (AppUtil.isAndroid10OrNewer()) {
                        listOf(
                            "android.permission.CALL_PHONE",
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.RECORD_AUDIO",
                            "android.permission.READ_PHONE_STATE",
                            "android.permission.ACTIVITY_RECOGNITION",
                            "android.permission.ACCESS_BACKGROUND_LOCATION"
                        )
                    } else {
                        listOf(
                            "android.permission.CALL_PHONE",
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.RECORD_AUDIO",
                            "android.permission.READ_PHONE_STATE"
                        )
                    }
                ).toTypedArray()
                val request = bridge.getPermissionRequest(*permissions)
                // A separate handler bound to the fragment is created for each of the
                // explain-reason, forward-to-settings and result callbacks, and the first two are
                // set before request is called.
                request.explainReasonCallback = PermissionResultHandler(fragment)
                request.forwardToSettingsCallback = PermissionResultHandler(fragment)
                request.request(PermissionResultHandler(fragment))
            }
            // On true, asks the user to confirm leaving with unsaved changes; Leave confirms and
            // Cancel closes the dialog.
            10 -> if (boolValue) {
                val fragment = target as NameUpdateFragment
                fragment.presentDialog(
                    DialogRequest(
                        requestKey = "ProfileFragment:discard-unsaved-changes-dialog-request-key",
                        title = ParcelableInt(R.string.profileDialog_leavePage_title),
                        message = ParcelableInt(R.string.profileDialog_leavePage_description),
                        buttons = arrayOf(
                            DialogButton(
                                text = ParcelableInt(R.string.global_button_leave),
                                clickAction = ClickAction.CONFIRM,
                                style = ButtonStyle.PRIMARY
                            ),
                            DialogButton(
                                text = ParcelableInt(R.string.global_button_cancel),
                                clickAction = ClickAction.CLOSE,
                                style = ButtonStyle.PRIMARY_OUTLINED_INVERTED
                            )
                        )
                    )
                )
            }
            else -> if (boolValue) {
                val fragment = target as LegalTermsFragment
                val intent = Intent(
                    fragment.getContext(),
                    OssLicensesMenuActivity::class.java
                )
                // The licenses screen title is set through the static setter before the activity
                // starts, since the intent itself carries no title.
                OssLicensesMenuActivity.setActivityTitle(
                    fragment.requireContext().resources.getString(
                        R.string.settings_label_acknowledgments
                    )
                )
                fragment.requireContext().startActivity(intent)
            }
        }
    }
}
