/*
 * Serves as the shared base for screen view models. It exposes one-shot UI events as
 * SingleLiveEvent fields and reads account, bootstrap and profile values from the repository
 * cache. Subclasses override the open hooks to set navigation chrome per screen. Logout takes one
 * of three paths chosen by isMsalEnabled and shouldUseMocks, and each hands this instance to a
 * coroutine or callback object. Background work runs on scope, and the lateinit helpers must be
 * assigned before any method that uses them is called.
 */
package app.review

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.account.AccountState
import app.accessibility.TtyRttViewModel
import app.auth3.MsalAuthRepository
import app.auth3.MsalSignOutCallback
import app.popup.LogoutHandler
import app.popup.NavigationEvent
import app.popup.NavigationPath
import app.popup.PopupType
import app.remote.GuardianRemoteRepository
import com.adobe.marketing.mobile.MobileCore
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.GuardianLogEvent
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.local.addExtraData
import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.data.remote.guardian.model.ProductType
import com.gm.guardian.data.remote.guardian.model.VersionType
import com.gm.guardian.data.remote.guardian.model.shouldShowInAppRating
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.PhoneCallUtil
import com.gm.guardian.util.RelayUtil
import com.gm.guardian.util.RttSupportHelper
import com.onstar.guardian.R
import country.selection.CountryOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import androidx.lifecycle.viewModelScope
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import dialog.ListItemModel
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Implements LogoutHandler so that relay and callback objects can drive logout through this
 * instance.
 */
abstract class BaseViewModel(
    dispatcherProvider: DispatcherProvider,
    val configuration: Configuration,
    val logoutHelper: LogoutHelper,
    private val remoteLogoutRelay: RemoteLogoutRelay,
    val customerRepository: GuardianRemoteRepository,
    val msalRepository: MsalAuthRepository,
    private val featureFlagProvider: FeatureFlagManager
) : ViewModel(), LogoutHandler {

    /**
     * Adding the background dispatcher to viewModelScope makes every coroutine launched here run
     * off the main thread and get cancelled when the view model is cleared.
     */
    val scope: CoroutineScope = viewModelScope + dispatcherProvider.background()

    /**
     * A SingleLiveEvent hands each posted value to its observer once, so an observer attached
     * later does not receive an old value again.
     */
    val apiError = SingleLiveEvent<GuardianErrorType?>()
    val dialogPresenter = SingleLiveEvent<ListItemModel>()
    val logoutSuccessfulEvent = SingleLiveEvent<Boolean>()
    val hideOverlay = SingleLiveEvent<Boolean>()
    /**
     * Assigned from outside after construction; reading a lateinit field first throws
     * UninitializedPropertyAccessException, so isTtyRttEnabled and getOnstarPhoneCallIntent depend
     * on that setup order.
     */
    lateinit var relayUtil: RelayUtil
    @JvmField
    val userDataManager: AccountState = customerRepository.cache
    fun getUserDataManager(): AccountState = userDataManager
    val initiateInAppRating = SingleLiveEvent<Boolean>()
    val initializeHeap = SingleLiveEvent<Boolean>()
    lateinit var accessibilityUtil: RttSupportHelper
    lateinit var phoneCallUtil: PhoneCallUtil
    /**
     * Maps an event key to whether that text field currently has focus;
     * registerAdobeInputTextField adds entries and adobeInputTextFieldUpdated reads and resets
     * them.
     */
    private val adobeInputTextFlagMap = HashMap<String, Boolean>()

    val isDeviceOffBoarded = SingleLiveEvent<Boolean>()

    val shouldCancelNotificationAlarm = SingleLiveEvent<Boolean>()
    val shouldShowProgressIndicator = SingleLiveEvent<Boolean>()
    val navigationAction = SingleLiveEvent<NavigationEvent>()
    /**
     * Added to the relay only by setRemoteLogoutListener and removed in onCleared.
     */
    private val remoteLogoutListener = RemoteLogoutHandler(this)

    open val contactName: String
        get() = ""

    open fun shouldShowHelpButton(): Boolean {
        return false
    }

    open fun shouldShowBackButton(): Boolean {
        return true
    }

    /**
     * The defaults for nav bar and nav title are opposites: a TtyRttViewModel shows the bar
     * without a title, and any other subclass shows the title without the bar unless it overrides
     * them.
     */
    open fun shouldShowNavBar(): Boolean {
        return this is TtyRttViewModel
    }

    open fun shouldShowNavTitle(): Boolean {
        return this !is TtyRttViewModel
    }

    open fun shouldShowNavDrawer(): Boolean {
        return false
    }

    open fun shouldShowFeedbackMenuItems(): Boolean {
        return true
    }

    open fun shouldShowForgotPassword(): Boolean {
        return false
    }

    open fun backActionType(): NavigationPath {
        return NavigationPath(PopupType.POP_DEFAULT)
    }

    open fun setBackButtonImage(): Int {
        return 2131230827
    }

    open fun corePermissionsRequired(): Boolean {
        return false
    }

    open fun getCustomerServicePhone(): String? {
        return customerRepository.cache.onstarNumber
    }

    fun getCustomerServiceTtyRttPhone(): String? {
        return customerRepository.cache.onstarTtyNumber
    }

    open fun adobeEventActionBackButton(): GuardianAdobeEvents =
        GuardianAdobeEvents.ADOBE_ACTION_EMPTY

    open fun adobeEventActionCloseButton(): GuardianAdobeEvents =
        GuardianAdobeEvents.ADOBE_ACTION_EMPTY

    /**
     * Kept in the companion, so the drawer state is shared by every view model instance rather
     * than held per screen.
     */
    companion object {
        var navDrawerState = NavDrawerState.CLOSED
    }

    open fun onDrawerOpen() {
        navDrawerState = NavDrawerState.OPEN
    }

    open fun onDrawerClose() {
        navDrawerState = NavDrawerState.CLOSED
    }

    open fun onAddContactDialogShown() { }

    fun attemptToDisplayInAppRating(checkTermsAcceptance: Boolean = false) {
        // Return early if we recently attempted to show in app rating
        if (!customerRepository.cache.guardianTimestamp.shouldShowInAppRating()) {
            return
        }

        // Avoid displaying in app rating shortly after the terms or privacy were accepted
        if (checkTermsAcceptance) {
            // Worked example: acceptance three days ago gives 259200 seconds, which is within
            // 604800 (seven days), so the method returns without prompting; eight days gives
            // 691200 and the method continues.
            val currentTime = System.currentTimeMillis()

            // Do not attempt ratings if the terms or privacy were accepted in the last 7 days
            val guardianProductType = ProductType.GUARDIAN
            val privacy =
                userDataManager.getLegalAcceptance(guardianProductType, VersionType.PRIVACY)
            val terms = userDataManager.getLegalAcceptance(guardianProductType, VersionType.TERMS)
            // When checking is requested, a missing acceptance for either document also suppresses
            // the prompt.
            if (privacy == null || terms == null) {
                return
            }
            // Taking the later of the two times starts the seven-day window from whichever
            // document was accepted last.
            val legalAcceptanceTimestamp =
                max(privacy.acceptedDate, terms.acceptedDate)

            // currentTime is in milliseconds and is divided by 1000, so this comparison treats
            // acceptedDate as seconds.
            if (((currentTime / 1000) - legalAcceptanceTimestamp) <= TimeUnit.DAYS.toSeconds(7)) {
                return
            }
        }

        // Store the in app rating request time
        val formattedCurrentDate = System.currentTimeMillis()
        // The timestamp object is changed and then written back under GUARDIAN_TIMESTAMP, so the
        // next shouldShowInAppRating check sees this request; the stored time is in milliseconds.
        val guardianTimestampData = customerRepository.cache.guardianTimestamp
        guardianTimestampData.inAppRatingRequestTime = formattedCurrentDate
        customerRepository.cache.localCache[RetainableKey.GUARDIAN_TIMESTAMP] = guardianTimestampData
        // postValue lets this method run from any thread; observers receive true once.
        initiateInAppRating.postValue(true)
    }

    /**
     * Returns null when either the bootstrap data or its customerService is absent.
     */
    fun getCctOutgoing(): String? {
        val bootstrapData = customerRepository.cache.bootstrapData

        bootstrapData?.let {
            return it.customerService?.cctOutgoing
        }
        return null
    }

    open fun getAdvisorIncoming(): String? {
        val bootstrapData = customerRepository.cache.bootstrapData

        bootstrapData?.let {
            return it.customerService?.advisorIncoming
        }
        return null
    }

    /**
     * Either the remote feature flag or the local configuration toggle turns MSAL on, and this
     * result selects the logout path.
     */
    fun isMsalEnabled(): Boolean {
        return isFeatureFlagEnabled(FeatureFlag.AZUREWEBLOGIN) || configuration.isFeatureToggleMsalEnabled()
    }

    fun isTtyRttEnabled(): Boolean {
        return accessibilityUtil.isTtyRttEnabled()
    }

    fun getCountryCodeString(): String {
        return customerRepository.cache.profile?.countryCode ?: ""
    }

    fun isCountryCodeCa(): Boolean {
        return customerRepository.cache.profile?.countryCode == CountryOption.CANADA.abbreviation
    }

    fun isCountryCodeMx(): Boolean {
        return customerRepository.cache.profile?.countryCode == CountryOption.MEXICO.abbreviation
    }

    fun isCountryCodeUs(): Boolean {
        return customerRepository.cache.profile?.countryCode == CountryOption.UNITED_STATES.abbreviation
    }

    fun getOnstarPhoneCallIntent(phoneNumber: String): Intent {
        return phoneCallUtil.createCallIntent(phoneNumber)
    }

    /**
     * Navigates to the given action without arguments
     */
    open fun navigate(actionId: Int) {
        // postValue makes navigation callable from background coroutines; this overload sends a
        // null bundle.
        navigationAction.postValue(NavigationEvent(actionId, null))
    }

    open fun navigate(actionId: Int, bundle: Bundle) {
        navigationAction.postValue(NavigationEvent(actionId, bundle))
    }

    /**
     * method to set user to logged out
     */
    fun logoutNoApiCall() {
        val profile = customerRepository.cache.profile

        // Logs out on the device only. It picks the route from the cached onboarded flag, signs
        // the MSAL account out when MSAL is on and mocks are off, then clears stored auth data,
        // all without showing a progress indicator.
        navigate(
            if (profile?.deviceOnboarded == true)
                R.id.action_home_log_out
            else
                R.id.action_log_out
        )

        if (isMsalEnabled() && !shouldUseMocks()) {
                msalRepository.singleAccountApp?.signOut()

        }
        logoutHelper.clearAuthData()
    }

    /**
     * Base call to log out
     */
    override fun logout(
        isRemoteLogout: Boolean,
        isAccountDeleted: Boolean,
        overlayRequestKey: String?
    ) {
        // Both events are posted before the branch, so every logout path shows progress and
        // cancels the notification alarm.
        shouldShowProgressIndicator.postValue(true)
        shouldCancelNotificationAlarm.postValue(true)
        // Captured here and passed into the coroutine or callback; a missing profile counts as not
        // onboarded.
        val isDeviceOnboarded = customerRepository.cache.profile?.deviceOnboarded ?: false

        if (isMsalEnabled()) {
            // There are three paths. With MSAL and mocks, MsalStatusCoroutine runs. With MSAL and
            // no mocks, the client signs out and finishes in MsalSuccessCallback with the logout
            // arguments. Without MSAL, legacyLogOut runs the navigation coroutine.
            if (shouldUseMocks()) {
                scope.launch { MsalStatusCoroutine(this@BaseViewModel)() }
            } else {
                // signOut goes through the MSAL client that MsalAuthRepository.initialize sets.
                msalRepository.authManager.msalClient.signOut(
                    MsalSignOutCallback(
                        MsalSuccessCallback(
                            this,
                            isRemoteLogout,
                            isAccountDeleted,
                            overlayRequestKey,
                            isDeviceOnboarded
                        )
                    )
                )
            }
        } else {
            legacyLogOut(isRemoteLogout, isAccountDeleted, overlayRequestKey, isDeviceOnboarded)
        }
    }

    private fun legacyLogOut(
        isRemoteLogout: Boolean,
        isAccountDeleted: Boolean,
        overlayRequestKey: String?,
        isDeviceOnboarded: Boolean
    ) {
        // Runs on scope, so the navigation step is cancelled if the view model is cleared first.
        scope.launch {
            LogoutNavigationCoroutine(
                this@BaseViewModel, isRemoteLogout, isAccountDeleted, overlayRequestKey, isDeviceOnboarded
            )()
        }
    }

    /**
     * With EXPLICIT_TERMS on, the user is routed to the home logout action without calling logout;
     * otherwise a full logout runs with both the remote and account-deleted flags set.
     */
    fun handleTermChanged() {
        if (isFeatureFlagEnabled(FeatureFlag.EXPLICIT_TERMS)) {
            navigate(R.id.action_home_log_out)
        } else {
            logout(true, true, null)
        }
    }

    fun hideOverlay() {
        hideOverlay.postValue(true)
    }

    fun logAdobeAction(actionEvent: GuardianAdobeEvents, extraData: String? = null) {
        // Only the seven listed per-item events get extraData appended to their key. For any other
        // event, or when extraData is null, the plain eventKey is sent and extraData is ignored.
        MobileCore.trackAction(
            if (extraData != null && (
                        actionEvent == GuardianAdobeEvents.OG_HOME_SCREEN_TAP_FAMILY_MEMBER_X_ACTION_ADOBE ||
                                actionEvent == GuardianAdobeEvents.OG_FAMILY_MEMBER_X_TAP_DIRECTIONS_ACTION_ADOBE ||
                                actionEvent == GuardianAdobeEvents.OG_FAMILY_MEMBER_X_TAP_CALL_ACTION_ADOBE ||
                                actionEvent == GuardianAdobeEvents.OG_FAMILY_MEMBER_X_TAP_MESSAGE_ACTION_ADOBE ||
                                actionEvent == GuardianAdobeEvents.OG_ADDRESS_SEARCH_TAP_ADDRESS_OPTION_X_ACTION_ADOBE ||
                                actionEvent == GuardianAdobeEvents.OG_ALEXA_LOCATED_TAP_ADDRESS_X_ACTION_ADOBE ||
                                actionEvent == GuardianAdobeEvents.OG_CONNECT_ONSTAR_HOME_LOCATED_TAP_ADDRESS_ACTION_ADOBE
                        )
            )
                actionEvent.addExtraData(extraData)
            else
                actionEvent.eventKey,
            null
        )
    }

    fun logAdobeState(stateEvent: GuardianAdobeEvents, extraData: String? = null) {
        var dataObject: MutableMap<String, String>? = null
        val eventName = when (stateEvent) {
            // Home screen state adds a country entry only for US and Canada profiles; any other
            // country code leaves the map empty.
            GuardianAdobeEvents.OG_HOME_SCREEN_STATE_ADOBE -> {
                dataObject = mutableMapOf()
                GuardianAdobeEvents.OG_HOME_SCREEN_STATE_ADOBE.eventKey.also {
                    when (getCountryCodeString()) {
                        CountryOption.UNITED_STATES.abbreviation -> "united states"
                        CountryOption.CANADA.abbreviation -> "canada"
                        else -> null
                    }?.let { country ->
                        dataObject[GuardianAdobeEvents.ADOBE_COUNTRY_KEY.eventKey] = country
                    }
                }
            }
            GuardianAdobeEvents.OG_FAMILY_MEMBER_X_STATE_ADOBE -> {
                // Family member state appends extraData when it is given and falls back to the
                // plain key otherwise.
                extraData?.let {
                    stateEvent.addExtraData(it)
                } ?: stateEvent.eventKey
            }
            else -> stateEvent.eventKey
        }

        // An empty map, as for a home screen outside the US and Canada, is sent as null context
        // data, the same as events that never build a map.
        if (dataObject.isNullOrEmpty()) {
            MobileCore.trackState(eventName, null)
        } else {
            MobileCore.trackState(eventName, dataObject)
        }
    }

    fun registerAdobeInputTextField(registrationName: GuardianAdobeEvents) {
        // Registering starts a field as unfocused, and registering it again resets the flag.
        adobeInputTextFlagMap[registrationName.eventKey] = false
    }

    fun updateAdobeInputTextFocusStatus(
        registrationName: GuardianAdobeEvents,
        isCurrentlyFocused: Boolean
    ) {
        adobeInputTextFlagMap[registrationName.eventKey] = isCurrentlyFocused
    }

    fun adobeInputTextFieldUpdated(actionEvent: GuardianAdobeEvents) {
        // Logs only while the field has focus, then clears the flag, so repeated edits during one
        // focus produce a single action; an unregistered field reads null and never logs.
        if (adobeInputTextFlagMap[actionEvent.eventKey] == true) {
            adobeInputTextFlagMap[actionEvent.eventKey] = false
            logAdobeAction(actionEvent)
        }
    }

    /**
     * Triggers initializing heap to true.
     */
    fun initializeHeap() {
        initializeHeap.postValue(true)
    }

    /**
     * Captures guardian logs
     */
    fun logGuardianEvent(event: GuardianLogEvent) {
        // LogEventCoroutine receives this instance and runs on the background scope.
        scope.launch { LogEventCoroutine(event, this@BaseViewModel)() }
    }

    fun setRemoteLogoutListener() {
        remoteLogoutRelay.addListener(remoteLogoutListener)
    }

    override fun onCleared() {
        remoteLogoutRelay.removeListener(remoteLogoutListener)
    }

    fun updateSafetyServiceStatus(isActive: Boolean) {
        // true maps to ACTIVE and false maps to INACTIVE_PERMISSIONS_DISABLED.
        val featureStatus = if (isActive)
            FeatureStatus.ACTIVE
        else
            FeatureStatus.INACTIVE_PERMISSIONS_DISABLED

        val currentSafetyServiceStatus = userDataManager.profile?.safetyServicesStatus

        // Nothing happens when the status is unchanged. Otherwise the cached profile is updated at
        // once and the coroutine gets both the new and previous status. With no cached profile the
        // previous status is null, so the coroutine still runs even though the cache write does
        // nothing.
        if (featureStatus != currentSafetyServiceStatus) {
            userDataManager.profile?.safetyServicesStatus = featureStatus
            scope.launch {
                SafetyServiceUpdateCoroutine(this@BaseViewModel, featureStatus, currentSafetyServiceStatus)()
            }
        }
    }

    fun shouldUseMocks(): Boolean {
        val guardianUrl = configuration.guardianPath

        // Mocks are used when either the Guardian path or the registration URL equals its mock
        // value.
        return guardianUrl == "guardian/" ||  configuration.registrationUrl == "https://mock-registration.example/"
    }

    fun isFeatureFlagEnabled(feature: FeatureFlag): Boolean {
        // Comparing with true makes a null flag value count as disabled.
        return featureFlagProvider.getFeatureValue(feature) == true
    }
}
