/*
 * Routes one untyped callback argument to fragment-level work, according to a numeric kind fixed
 * when the handler is built. The handler is itself a function value. invoke casts the argument to
 * the type that kind expects. Kinds 2, 3 and 4 are handled inline: navigation, mapping error types
 * to dialogs, and list dialogs. All other kinds pass a Boolean to onResult. onResult then acts on
 * the fragment and its hosting MainActivity: it cancels an alarm, toggles the content frame,
 * finishes logout, hides an overlay, starts in-app rating, starts analytics recording with user
 * properties, or shows an error dialog. Every branch shares the one fragment. Several branches
 * cast its activity to MainActivity, so they expect the fragment to be attached there.
 */
package app.review

import android.view.View
import androidx.lifecycle.Lifecycle
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.findMemberByGuid
import com.gm.guardian.data.remote.papi.AuthErrorType
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.util.AppUpdateNotifier
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.ParcelableInt
import com.onstar.guardian.R
import dialog.ButtonStyle
import dialog.ClickAction
import dialog.DialogButton
import dialog.DialogRequest
import dialog.GeneralDialogRequest
import dialog.ListItemModel
import app.events4.MapHolder
import app.logging.Logger2
import org.greenrobot.eventbus.EventBus
import androidx.navigation.fragment.NavHostFragment
import app.onboarding2.PermissionState
import app.permissions.AnalyticsEvent
import app.popup.NavigationEvent
import app.recording.EnableTrackingAction
import app.recording.NotificationSource
import app.tracking.TrackingSettings
import io.heap.core.Heap

/**
 * The kind never changes for an instance, so each distinct callback needs its own handler; kinds
 * outside 0–8 fall to the else branches of both methods.
 */
class BaseFragmentHandler(val baseFragment: BaseFragment<*, *>, val kind: Int) : (Any?) -> Unit {

    /**
     * Most kinds act only when result is true, but kind 1 uses both values, and kind 8 also
     * requires a MainActivity host.
     */
    fun onResult(result: Boolean) {
        when (kind) {
            0 -> if (result) {
                baseFragment.appAlarmManager.cancelAlarm()
            }
            1 -> {
                val binding = (baseFragment.activity as MainActivity).mainActivityBinding
                // For example, false sets GONE so the frame takes no layout space, while true
                // restores VISIBLE.
                binding.contentFrame.visibility = if (!result) View.GONE else View.VISIBLE
            }
            5 -> if (result) {
                baseFragment.logoutSuccessful()
            }
            6 -> if (result) {
                baseFragment.hideOverlay()
            }
            7 -> if (result) {
                baseFragment.initiateInAppRating()
            }
            // The is-check guards the MainActivity cast on the next line; with any other host,
            // kind 8 does nothing.
            8 -> if (result && baseFragment.activity is MainActivity) {
                val mainActivity = baseFragment.activity as MainActivity
                val mainViewModel = mainActivity.mainViewModel
                // All three must hold: an ID token exists, the tracked lifecycle is STARTED or
                // RESUMED, and the HEAP flag is on; otherwise this branch sends nothing, not even
                // APP_LAUNCHED.
                if (mainViewModel.authManager.hasIdToken() &&
                    mainViewModel.appBackgroundChecker.lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                    mainViewModel.isFeatureFlagEnabled(FeatureFlag.HEAP)
                ) {
                    // Falls back to "US" when there is no profile or the profile has no country
                    // code.
                    val countryCode = mainActivity.userDataManager.userProfile?.countryCode ?: "US"
                    val mainViewModel2 = mainActivity.mainViewModel
                    val featureFlag = FeatureFlag.CREATE_FAMILY_SCREEN_EXPERIMENT
                    val experimentValue = mainViewModel2.featureFlagProvider.getFeatureValue(featureFlag)
                    val userGuid = mainActivity.mainViewModel.authManager.getGuid()
                    // Recording, identification and user properties need a GUID; the permission
                    // event and APP_LAUNCHED below still run when it is null.
                    if (userGuid != null) {
                        val applicationContext = mainActivity.applicationContext
                        Heap.startRecording(applicationContext, "YOUR_HEAP_ENV_ID")
                        TrackingSettings.setEnabled(true)
                        Logger2.debug("Attempting to register ${NotificationSource.name}.")
                        // Tracking is enabled and the source runs EnableTrackingAction before it
                        // is added to Heap, and identify runs before either addUserProperties
                        // call.
                        NotificationSource.runSynchronized(EnableTrackingAction())
                        Heap.addSource(NotificationSource)
                        Heap.identify(userGuid)
                        val mainViewModel3 = mainActivity.mainViewModel
                        if (mainViewModel3.isFeatureFlagEnabled(FeatureFlag.LD_HEAP_INTEGRATION)) {
                            // The experiment value read above is sent only when
                            // LD_HEAP_INTEGRATION is also on; it is passed exactly as the flag
                            // provider returned it.
                            Heap.addUserProperties(mapOf(Pair("launchDarklyUserId", userGuid), Pair("MOB_CREATEFAMILYSCREENEXPERIMENT_2310", experimentValue)))
                        }
                        val deviceId = mainActivity.deviceUtil.getAndroidId()
                        val subscriptionStatus = mainActivity.userDataManager.subscriptionStatus
                        // Example: subscribed with vin "" gives SUBSCRIBED and VINLESS, subscribed
                        // with a non-empty vin gives VINBASED, and a null status gives
                        // UNSUBSCRIBED and "Unknown".
                        val activeSubscription = if (subscriptionStatus != null && subscriptionStatus.subscribed) "SUBSCRIBED" else "UNSUBSCRIBED"
                        val subscriptionStatus2 = mainActivity.userDataManager.subscriptionStatus
                        val subscriptionType = if (subscriptionStatus2 != null && subscriptionStatus2.subscribed) {
                            if (subscriptionStatus2.vin.isNullOrEmpty()) "VINLESS" else "VINBASED"
                        } else {
                            "Unknown"
                        }
                        val groupId = mainActivity.userDataManager.group?.id?.toString() ?: "Unknown"
                        // A null group or a GUID with no matching member leaves role null, which
                        // maps to "Unknown"; otherwise the role's toString() is sent.
                        val role = mainActivity.userDataManager.group?.findMemberByGuid(userGuid)?.role
                        val groupMemberRole = if (role != null) {
                            mainActivity.userDataManager.group?.findMemberByGuid(userGuid)?.role.toString()
                        } else {
                            "Unknown"
                        }
                        // A missing profile or status makes the chain null, and toString() on null
                        // gives the text "null" rather than "Unknown".
                        val locationSharingStatus = mainActivity.userDataManager.userProfile?.locationSharingStatus?.name.toString()
                        Heap.addUserProperties(
                            mapOf(
                                Pair("deviceId", deviceId),
                                Pair("country", countryCode),
                                Pair("activeSubscription", activeSubscription),
                                Pair("subscriptionType", subscriptionType),
                                Pair("groupId", groupId),
                                Pair("groupMemberRole", groupMemberRole),
                                Pair("locationSharingStatus", locationSharingStatus)
                            )
                        )
                    }
                    val mainViewModel4 = mainActivity.mainViewModel
                    val userProfile = mainViewModel4.customerRepository.cache.userProfile
                    // The permission event is posted only when there is no cached profile or the
                    // device is not yet onboarded.
                    if (userProfile == null || !userProfile.deviceOnboarded) {
                        val permissionState = if (mainViewModel4.appPermissionManager.isPermissionGranted("android.permission.POST_NOTIFICATIONS")) {
                            PermissionState.PERMISSION_GRANTED
                        } else {
                            PermissionState.PERMISSION_DENIED
                        }
                        // The permission state travels as a one-entry map wrapped in MapHolder on
                        // the default EventBus.
                        EventBus.getDefault().post(MapHolder(mapOf(Pair(AnalyticsEvent.POST_NOTIFICATIONS_PERMISSION, permissionState))))
                    }
                    val mainViewModel5 = mainActivity.mainViewModel
                    // LinkedHashMap keeps the flag client's iteration order, and each flag value
                    // is stored as its string form.
                    val linkedHashMap = LinkedHashMap<String, String>()
                    val allFlags = mainViewModel5.featureFlagProvider.ldClient?.allFlags()
                    // With no client or no flags, APP_LAUNCHED is still tracked, with an empty
                    // map.
                    if (allFlags != null) {
                        for (entry in allFlags.entries) {
                            linkedHashMap[entry.key] = entry.value.toString()
                        }
                    }
                    Heap.track("APP_LAUNCHED", linkedHashMap)
                }
            }
            else -> if (result) {
                // invoke sends kinds 2, 3 and 4 elsewhere, so from invoke this branch runs only
                // for kinds outside 0–8.
                baseFragment.presentDialog(GeneralDialogRequest(message = ParcelableInt(R.string.error_150004)))
            }
        }
    }

    /**
     * The cast depends on kind; a null or mismatched argument makes the cast throw, except for
     * kind 3, which accepts null.
     */
    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> onResult(obj as Boolean)
            1 -> onResult(obj as Boolean)
            2 -> {
                val navigationEvent = obj as NavigationEvent
                val navAction = navigationEvent.action
                // action_pop is treated as a request to pop the back stack instead of as a
                // destination to navigate to.
                if (navAction == R.id.action_pop) {
                    NavHostFragment.findNavController(baseFragment).popBackStack()
                } else {
                    val bundle = navigationEvent.bundle
                    // Either call passes null navigation options; the catch covers both navigate
                    // calls but not popBackStack.
                    try {
                        if (bundle != null) {
                            NavHostFragment.findNavController(baseFragment).navigate(navAction, bundle, null)
                        } else {
                            NavHostFragment.findNavController(baseFragment).navigate(navAction, null, null)
                        }
                    } catch (e: Exception) {
                        // Navigation failures are ignored.
                        navigationEvent.toString()
                    }
                }
            }
            3 -> {
                // The nullable cast lets a null argument reach the else branch, which shows the
                // general error dialog.
                val guardianErrorType = obj as GuardianErrorType?
                if (guardianErrorType != null) {
                    when (guardianErrorType) {
                        // An invalid client is delegated to AppUpdateNotifier with the fragment's
                        // bootstrapUtil and the host activity cast to MainActivity.
                        GuardianErrorType.INVALID_CLIENT -> AppUpdateNotifier.handleAuthError(
                            notifier = baseFragment.bootstrapUtil,
                            activity = baseFragment.activity as MainActivity,
                            errorType = AuthErrorType.invalid_client
                        )
                        GuardianErrorType.INVALID_USER_CREDENTIALS -> {
                            // The session ends locally before the dialog is shown; this branch and
                            // the password-changed one use the same request key and differ only in
                            // message.
                            baseFragment.logoutNoApiCall()
                            baseFragment.presentDialog(
                                DialogRequest(
                                    requestKey = "BaseFragment:logout-dialog-action-no-api-call",
                                    message = ParcelableInt(R.string.reauth_error_invalidusercredentials_tokenRefresh)
                                )
                            )
                        }
                        // Both password-change types share one branch and one message.
                        GuardianErrorType.USER_PASSWORD_CHANGED, GuardianErrorType.PASSWORD_CHANGED -> {
                            baseFragment.logoutNoApiCall()
                            baseFragment.presentDialog(
                                DialogRequest(
                                    requestKey = "BaseFragment:logout-dialog-action-no-api-call",
                                    message = ParcelableInt(R.string.reauth_error_userpasswordchanged)
                                )
                            )
                        }
                        // An offboarded device gets the same dialog as onResult's fallback branch.
                        GuardianErrorType.DEVICE_OFFBOARDED -> {
                            baseFragment.presentDialog(GeneralDialogRequest(message = ParcelableInt(R.string.error_150004)))
                        }
                        // Plan expiry is delegated, with the fragment passed in as well as
                        // bootstrapUtil.
                        GuardianErrorType.PLAN_EXPIRED -> AppUpdateNotifier.handlePlanExpired(baseFragment.bootstrapUtil, baseFragment)
                        GuardianErrorType.INACTIVE_ACCOUNT_WITH_VEHICLES -> {
                            // The call button uses the primary style and the dismiss button the
                            // inverted outline style, and the two carry CALL and CLOSE actions.
                            val dialogButtonArr = arrayOf(
                                DialogButton(ParcelableInt(R.string.home_label_callOnstar), ClickAction.CALL, ButtonStyle.PRIMARY),
                                DialogButton(ParcelableInt(R.string.global_button_dismiss), ClickAction.CLOSE, ButtonStyle.PRIMARY_OUTLINED_INVERTED)
                            )
                            baseFragment.presentDialog(
                                DialogRequest(
                                    requestKey = "BaseFragment:inactive-account-call-advisor-dialog-request-key",
                                    title = ParcelableInt(R.string.global_error),
                                    message = ParcelableInt(R.string.error_300006),
                                    buttons = dialogButtonArr
                                )
                            )
                        }
                        // This branch and DUPLICATED_EMAIL build identical requests: the
                        // deleted-account title, with message and status taken from the enum
                        // constant.
                        GuardianErrorType.PENDING_DELETION -> {
                            baseFragment.presentDialog(
                                DialogRequest(
                                    requestKey = "BaseFragment:general-dialog-request-key",
                                    title = ParcelableInt(R.string.notification_deleted_account_title),
                                    message = ParcelableInt(guardianErrorType.message),
                                    status = guardianErrorType.status
                                )
                            )
                        }
                        GuardianErrorType.DUPLICATED_EMAIL -> {
                            baseFragment.presentDialog(
                                DialogRequest(
                                    requestKey = "BaseFragment:general-dialog-request-key",
                                    title = ParcelableInt(R.string.notification_deleted_account_title),
                                    message = ParcelableInt(guardianErrorType.message),
                                    status = guardianErrorType.status
                                )
                            )
                        }
                        else -> {
                            // Remaining error types reuse their own message and status but show no
                            // title.
                            baseFragment.presentDialog(
                                DialogRequest(
                                    requestKey = "BaseFragment:general-dialog-request-key",
                                    message = ParcelableInt(guardianErrorType.message),
                                    status = guardianErrorType.status
                                )
                            )
                        }
                    }
                } else {
                    // Null error input gets the generic error message with no status.
                    baseFragment.presentDialog(
                        DialogRequest(
                            requestKey = "BaseFragment:general-dialog-request-key",
                            message = ParcelableInt(R.string.error_general)
                        )
                    )
                }
            }
            4 -> {
                // The list item model is handed to presentDialog unchanged.
                val dialog = obj as ListItemModel
                baseFragment.presentDialog(dialog)
            }
            // Kinds 5 to 8 and any unknown kind only unwrap the Boolean; onResult chooses the
            // action.
            5 -> onResult(obj as Boolean)
            6 -> onResult(obj as Boolean)
            7 -> onResult(obj as Boolean)
            8 -> onResult(obj as Boolean)
            else -> onResult(obj as Boolean)
        }
    }
}
