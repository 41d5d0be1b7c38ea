/*
 * Backs the permission screen. It passes its repositories and feature flags up to BaseViewModel
 * and seeds a first-time flag from stored preferences. It shows or hides the nav bar, help button
 * and title and sets the back action, partly from whether the device is already onboarded.
 * getPermissionStatus turns each Android permission name, plus one battery label, into granted,
 * denied or do-not-ask, using the runtime permission APIs of the activity it is given. Its
 * LiveData and event fields carry progress, dialog, navigation and API error signals to the
 * observing screen.
 */
package app.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import app.auth3.MsalAuthRepository
import dialog.DialogRequest2
import app.emergency.EmergencyTokenFetcher
import app.onboarding2.PermissionChecker
import app.onboarding2.PermissionStatus
import app.popup.NavigationPath
import app.popup.PopupType
import app.remote.GuardianRemoteRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.GuardianApiError
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FeatureFlagManager
import com.onstar.guardian.R
import app.roadside.AppUtil
import androidx.core.app.ActivityCompat

/**
 * ViewModel for permission screen.
 * Handles device onboarding, permission states, and Adobe analytics tracking.
 */
class PermissionViewModel(
    dispatcherProvider: DispatcherProvider,
    customerRepository: GuardianRemoteRepository, logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay, val preferencesHelper: PreferencesHelper,
    val appPermissionManager: PermissionChecker, featureFlagProvider: FeatureFlagManager,
    val emergencyTokenHelper: EmergencyTokenFetcher, configuration: Configuration,
    msalRepository: MsalAuthRepository
) : BaseViewModel(dispatcherProvider = dispatcherProvider,
    configuration = configuration,
    logoutHelper = logoutHelper,
    remoteLogoutRelay = remoteLogoutRelay,
    customerRepository = customerRepository,
    msalRepository = msalRepository,
    featureFlagProvider = featureFlagProvider) {

    /** Tracks whether device onboarding is currently in progress */
    var onboardingInProgress = false

    val progressIndicator = MutableLiveData<Boolean>()

    /** First time user flag for permission flow */
    val isFirstTime = ObservableBoolean()

    val dialogEvent = SingleLiveEvent<DialogRequest2>()

    val navigationEvent = SingleLiveEvent<Any>()

    /** Error event emitter for API errors */
    val errorEvent = SingleLiveEvent<GuardianApiError>()

    init {
        // The default of true applies when the key has never been stored, so a fresh install
        // starts with isFirstTime set; the callbacks clear it only in memory once every permission
        // is granted.
        isFirstTime.set(preferencesHelper.readBoolean("KEY_PERMISSION_SCREEN_IS_FIRST_TIME", true))
    }

    override fun shouldShowHelpButton(): Boolean {
        return true
    }

    override fun shouldShowNavTitle(): Boolean {
        return false
    }

    override fun adobeEventActionBackButton() = GuardianAdobeEvents.OG_PERMISSION_TAP_BACK_ACTION_ADOBE

    /**
     * Once the device is onboarded, back closes the app; before that it takes the default pop to
     * the previous screen.
     */
    override fun backActionType() =
            if (userDataManager.isDeviceOnboarded())
                NavigationPath(PopupType.CLOSE_APP)
            else
                NavigationPath(PopupType.POP_DEFAULT)


    override fun shouldShowNavBar(): Boolean {
        // The nav bar is shown while onboarding is unfinished, and at all times when the
        // persistent help link flag is on.
        return isFeatureFlagEnabled(FeatureFlag.MOB_PERSISTENTHELPLINK) ||
                !userDataManager.isDeviceOnboarded()
    }


    fun getPermissionStatus(context: Context, androidPermission: String): PermissionStatus {
        // The context must be an Activity, because the rationale API needs one; any other Context,
        // such as the application context, makes this cast throw ClassCastException.
        val activity = context as Activity

        val state: PermissionStatus = when(androidPermission) {
            // The battery row is matched by its localized header text, not a Manifest name, so it
            // skips the runtime checks and asks the checker for the battery optimization status
            // instead.
            appPermissionManager.context.resources.getString(R.string.permission_header_battery) ->
                PermissionChecker.getBatteryOptimizationStatus(appPermissionManager.context)
            else -> when {
                AppUtil.osVersionHigherThanQ() ->
                    when (androidPermission) {
                        // Above Q, fine location counts as granted only when background location
                        // is held too. For example, with foreground location granted, background
                        // not granted and its rationale showing, the result is PERMISSION_DENIED.
                        Manifest.permission.ACCESS_FINE_LOCATION ->
                            when {
                                AppUtil.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) ->
                                    when {
                                        AppUtil.hasPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ->
                                            PermissionStatus.PERMISSION_GRANTED
                                        // A rationale still to show means the user can be asked
                                        // again, so the result is DENIED. A missing permission
                                        // with no rationale to show is reported as
                                        // PERMISSION_DO_NOT_ASK.
                                        ActivityCompat.shouldShowRequestPermissionRationale(
                                                activity,
                                                Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                        ) -> PermissionStatus.PERMISSION_DENIED
                                        else -> PermissionStatus.PERMISSION_DO_NOT_ASK
                                    }
                                ActivityCompat.shouldShowRequestPermissionRationale(
                                        activity,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                ) -> PermissionStatus.PERMISSION_DENIED
                                else -> PermissionStatus.PERMISSION_DO_NOT_ASK
                            }
                        else -> {
                            when {
                                AppUtil.hasPermission(activity, androidPermission) -> PermissionStatus.PERMISSION_GRANTED
                                ActivityCompat.shouldShowRequestPermissionRationale(activity, androidPermission)  ->
                                    PermissionStatus.PERMISSION_DENIED
                                else -> PermissionStatus.PERMISSION_DO_NOT_ASK
                            }
                        }
                    }
                else -> {
                    // On Q and below, fine location goes through the same single check as every
                    // other permission, so background location is never required here.
                    when {
                        AppUtil.hasPermission(activity, androidPermission) -> PermissionStatus.PERMISSION_GRANTED
                        ActivityCompat.shouldShowRequestPermissionRationale(activity, androidPermission) ->
                            PermissionStatus.PERMISSION_DENIED
                        else -> PermissionStatus.PERMISSION_DO_NOT_ASK
                    }
                }
            }
        }
        return state
    }
}
