/*
 * Shows the onboarding permission screen and drives what happens once permissions are granted.
 * onViewCreated builds an ordered map of permission headers to explanation texts, chosen by
 * Android version, and hands it to PermissionListAdapter together with the view model. On every
 * resume the list is rebuilt and the granted state is checked. Full grants lead through
 * onPermissionsGranted to either home or device onboarding. requestMissingPermissions opens
 * battery settings and raises overlay and full-screen dialogs, whose button presses come back to
 * onFragmentResult by request key. viewModel is set in onCreateView and the adapter in
 * onViewCreated, so onResume relies on both having run first.
 */
package com.gm.guardian.ui.permissions

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.lifecycle.Observer
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.GuardianLogEvent
import com.gm.guardian.util.ParcelableInt
import com.onstar.guardian.R
import viewmodel.ViewModelFactoryProvider
import kotlinx.coroutines.launch
import app.onboarding2.NotificationAlarmItem
import app.onboarding2.AlarmType
import app.onboarding2.PermissionState
import dialog.ClickAction
import dialog.ButtonStyle
import dialog.DialogButton
import dialog.DialogConfig
import app.permissions.PermissionListAdapter
import app.permissions.PermissionViewModel
import app.permissions.runDeviceOnboarding
import app.compat.AppUtils
import app.roadside.AppUtil
import app.binding2.ActionButtonsBinding
import app.binding2.PermissionsFragmentBindingImpl
import io.heap.core.Heap
import lifecycle.FragmentResultListener
import base.BaseFragment

/**
 * Also acts as FragmentResultListener, so result bundles from its own dialogs come back here
 * rather than through callbacks held by the dialogs.
 */
class PermissionFragment : BaseFragment<PermissionViewModel, ActionButtonsBinding>(), FragmentResultListener {
    /**
     * Assigned only in onViewCreated; onResume reads it, and reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var permissionExpandableListAdapter: PermissionListAdapter
    lateinit var expListPermissions: ExpandableListView
    /**
     * Null configs are dropped, so clearing the LiveData value shows nothing. Error events reach
     * this observer directly through onChanged.
     */
    val dialogObserver = Observer<DialogConfig?> { config: DialogConfig? ->
        if (config != null) {
            presentDialog(config)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_permission, container, false)
        // The binding wraps the already inflated view, and its root is what onCreateView returns.
        dataBinding = PermissionsFragmentBindingImpl(rootView)
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(PermissionViewModel::class.java)

        dataBinding.viewModel = viewModel

        // Results are delivered only for these three keys; any other key falls through to
        // super.onFragmentResult.
        setFragmentResultListeners(
            "KEY_DRAW_APP_PERMISSION",
            "KEY_FULLSCREEN_PERMISSION",
            "PermissionFragment:retry-dialog-request-key"
        )
        logAdobeState(GuardianAdobeEvents.OG_PERMISSIONS_STATE_ADOBE)
        return dataBinding.root
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Reads which dialog button was pressed from the result bundle; the when below matches on
        // it.
        val action = AppUtils.parseResultEnum(result)
        when (requestKey) {
            "KEY_DRAW_APP_PERMISSION" -> when (action) {
                // The "package:" URI opens the overlay permission page for this app instead of the
                // full app list.
                ClickAction.CONFIRM -> startActivity(Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context?.packageName}")
                ))

                // CLOSE is listed on purpose so a cancel press is not logged as an unhandled
                // action.
                ClickAction.CLOSE -> {}
                else -> logUnhandledOnFragmentResultDialogAction(
                    "PermissionFragment", requestKey, action
                )
            }
            "KEY_FULLSCREEN_PERMISSION" -> when (action) {
                ClickAction.CONFIRM -> startActivity(Intent(
                    Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, Uri.parse("package:${context?.packageName}")
                ))
                ClickAction.CLOSE -> {}
                else -> logUnhandledOnFragmentResultDialogAction(
                    "PermissionFragment", requestKey, action
                )
            }
            "PermissionFragment:retry-dialog-request-key" -> when (action) {
                ClickAction.LOGOUT -> logout(true)
                // RETRY reruns the suspend onboarding in the view model's own scope, so the work
                // is tied to the view model rather than to this fragment's view.
                ClickAction.RETRY -> {
                    val vm = viewModel
                    vm.scope.launch { vm.runDeviceOnboarding() }
                }
                else -> logUnhandledOnFragmentResultDialogAction(
                    "PermissionFragment", requestKey, action
                )
            }
            else -> super.onFragmentResult(requestKey, result)
        }
    }

    override fun onResume() {
        super.onResume()

        // Heap is initialised only while it has no identity, so repeated resumes do not set it up
        // again.
        if (Heap.getIdentity() == null) {
            viewModel.initializeHeap()
        }
        // Rebuilt before the check below, so rows show the new state after the user comes back
        // from a system settings page.
        permissionExpandableListAdapter.rebuildListData()

        // Runs on every resume, so granting the last permission in settings and returning moves
        // the user on with no further tap.
        if (viewModel.appPermissionManager.hasAllPermissions()) {
            onPermissionsGranted()
        } else {
            // Permissions are missing after onboarding: switch the safety service status off
            if (viewModel.userDataManager.isDeviceOnboarded()) {
                viewModel.updateSafetyServiceStatus(false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag reads true when it has never been written, and it is passed to the adapter.
        val isFirstTime =viewModel.preferencesHelper.readBoolean("KEY_PERMISSION_SCREEN_IS_FIRST_TIME", defaultValue = true)
        val res: Resources = context?.resources!!
        // LinkedHashMap keeps insertion order, which becomes the row order. For example, Android 9
        // gets 4 rows (location, microphone, call, battery). Android 12 adds physical activity and
        // draw-over-apps for 6. Android 14 also adds notification and full-screen for 8. Headers
        // are keys, so a repeated header text would overwrite the earlier row.
        val map = LinkedHashMap<String, String>()
        if (AppUtil.isAndroid11OrNewer) {
            map[res.getString(R.string.permission_location_header)] = res.getString(R.string.permission_location_content_android_11_and_above)
        } else {
            map[res.getString(R.string.permission_location_header)] = res.getString(R.string.permission_location_content)
        }
        map[res.getString(R.string.permission_microphone_header)] = res.getString(R.string.permission_microphone_content)
        map[res.getString(R.string.permission_call_header)] = res.getString(R.string.permission_call_content)
        map[res.getString(R.string.permission_header_battery)] = res.getString(R.string.permission_content_battery)

        if (AppUtil.isAndroid11OrNewer) {
            map[res.getString(R.string.permission_header_physical)] = res.getString(R.string.permission_content_physical)
        }

        if (AppUtil.isAndroid10OrNewer) {
            map[res.getString(R.string.permission_drawoverapps_header)] = res.getString(R.string.permission_drawoverapps_content)
        }

        if (AppUtil.isAndroid13OrNewer) {
            map[res.getString(R.string.permission_notification_header)] = res.getString(R.string.permission_notification_content)
        }

        if (AppUtil.isAndroid14OrNewer){
            map[res.getString(R.string.permission_fullscreen_header)] = res.getString(R.string.permission_fullscreen_content)
        }

        // The adapter receives the view model so that row actions and navigation events reach it.
        permissionExpandableListAdapter = PermissionListAdapter(context, isFirstTime, map, viewModel)
        viewModel.dialogEvent.observe(viewLifecycleOwner, Observer { response ->
            presentDialog(response)
        })
        viewModel.navigationEvent.observe(viewLifecycleOwner, Observer { event: Any ->
            // The list also hands its row heights on here; only a destination id navigates.
            if (event is Int) navigate(event)
        })

        expListPermissions = requireActivity().findViewById<ExpandableListView>(R.id.list_permissions)!!
        expListPermissions.setAdapter(permissionExpandableListAdapter)
        // Each error is turned into a dialog config whose message and status both come from
        // error.type().
        viewModel.errorEvent.observe(viewLifecycleOwner) { error ->
            dialogObserver.onChanged(DialogConfig(message = ParcelableInt(error.type().message), status = error.type().status))
        }

        // Give access asks for the runtime permissions here; the grant comes back to this screen.
        viewModel.progressIndicator.observe(viewLifecycleOwner, app.background.ObserverDispatcher(this, 8))
        // Scheduled each time the view is created, with the PERMISSIONS alarm type and the
        // permission reminder text.
        appAlarmManager.scheduleOnboardingReminder(
            NotificationAlarmItem(
                resources.getString(R.string.onboardingReminder_permission),
                AlarmType.PERMISSIONS
            )
        )
    }

    fun getStringResource(resId: Int): String = AppUtil.getStringResource(resId, requireContext())

    /**
     * Only delegates to getStringResource, so both return the same text for the same id.
     */
    fun getLocalizedString(resId: Int): String = getStringResource(resId)

    /**
     * Onboarded devices turn the safety service back on and go home. Devices that are not
     * onboarded log the signup event and start onboarding.
     */
    fun onPermissionsGranted() {
        if (viewModel.userDataManager.isDeviceOnboarded()) {
            viewModel.updateSafetyServiceStatus(true)
            viewModel.navigate(R.id.action_permission_to_home)
        } else {
            logGuardianEvent(GuardianLogEvent.SIGNUP_GRANTPERMISSION_SUCCESS)
            // Guards against a second concurrent onboarding run, since onResume can call this
            // method again while the first is still running.
            if (!viewModel.onboardingInProgress) {
                val vm = viewModel
                vm.scope.launch { vm.runDeviceOnboarding() }
            }
        }
    }

    /**
     * When nothing is missing, this behaves like onPermissionsGranted. Otherwise the three checks
     * below are independent, so one call can open the battery screen and also present both
     * dialogs.
     */
    fun requestMissingPermissions() {
        if (viewModel.appPermissionManager.hasAllPermissions()) {
            onPermissionsGranted()
        } else {
            // Battery status is looked up by its header text, the same string that is used as the
            // key in the list map.
            val batteryTitle = AppUtil.getStringResource(R.string.permission_header_battery, requireContext())
            // Ask to be exempted from battery optimisations
            if (viewModel.getPermissionStatus(requireContext(), batteryTitle) != PermissionState.PERMISSION_GRANTED) {
                val intent =  Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                        data = Uri.parse("package:" + requireContext().packageName)
                }
                startActivity(intent)
            }
            // Overlay permission exists as a settings screen only on Android 10 and newer here;
            // the dialog's CONFIRM opens it through onFragmentResult.
            if (AppUtil.isAndroid10OrNewer && !Settings.canDrawOverlays(viewModel.appPermissionManager.context)) {
                presentDialog(DialogConfig(
                                        requestKey = "KEY_DRAW_APP_PERMISSION",
                                        title = ParcelableInt(R.string.permission_drawoverappsdialog_header),
                                        message = ParcelableInt(R.string.permission_drawoverappsdialog_content),
                                        buttons = arrayOf(
                                            DialogButton(
                                                text = ParcelableInt(R.string.nav_menu_settings),
                                                clickAction = ClickAction.CONFIRM,
                                                style = ButtonStyle.PRIMARY
                                            ),
                                            DialogButton(
                                                text = ParcelableInt(R.string.global_button_cancel),
                                                clickAction = ClickAction.CLOSE,
                                                style = ButtonStyle.PRIMARY_OUTLINED_INVERTED
                                            )
                                        )))

            }
            // Only on Android 14 and newer is the full-screen intent permission checked; CONFIRM
            // in this dialog opens the matching settings page.
            if (AppUtil.isAndroid14OrNewer && !viewModel.appPermissionManager.isFullScreenIntentAllowed()){
                presentDialog(DialogConfig(
                    requestKey = "KEY_FULLSCREEN_PERMISSION",
                    title = ParcelableInt(R.string.permission_fullscreendialog_header),
                    message = ParcelableInt(R.string.permission_fullscreendialog_content),
                    buttons = arrayOf(
                        DialogButton(
                            text = ParcelableInt(R.string.nav_menu_settings),
                            clickAction = ClickAction.CONFIRM,
                            style = ButtonStyle.PRIMARY
                        ),
                        DialogButton(
                            text = ParcelableInt(R.string.global_button_cancel),
                            clickAction = ClickAction.CLOSE,
                            style = ButtonStyle.PRIMARY_OUTLINED_INVERTED
                        )
                    )))
            }
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
