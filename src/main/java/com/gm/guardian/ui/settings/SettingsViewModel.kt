/*
 * Holds the settings screen's state and actions: the self-privacy switch, the footer text lines,
 * several event streams, and whether the three-dot menu with account deletion is offered. Many
 * properties are only getters that return another property's object, so a value set under one name
 * is seen under the other. Changing self privacy stores the choice and then reports a
 * location-sharing status to the server in a coroutine, while saveFeatureStatus hands its work to
 * locationSharingUpdater. The deletion flag is recomputed from a feature flag on each ON_START,
 * and settingsState must be assigned before deviceSnapshotPublisher is read.
 */
package com.gm.guardian.ui.settings

import androidx.lifecycle.Lifecycle
import app.settings.Visibility
import app.settings.locationSharingUpdater
import com.adobe.marketing.mobile.MobileCore
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import app.auth3.MsalAuthRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.local.SelfPrivacyHelper
import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.data.remote.guardian.model.LocationSharingUpdate
import com.gm.guardian.data.remote.guardian.model.NotificationType
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.LocationTracker
import com.gm.guardian.util.SettingsVariation
import kotlinx.coroutines.launch
import app.popup.NavigationPath
import app.popup.PopupType
import app.remote.DeviceSnapshotReporter
import app.remote.GuardianRemoteRepository

class SettingsViewModel(
        dispatcherProvider: DispatcherProvider,
        customerRepository: GuardianRemoteRepository,
        logoutHelper: LogoutHelper,
        remoteLogoutRelay: RemoteLogoutRelay,
        private val selfPrivacyHelper: SelfPrivacyHelper,
        internal val locationProvider: LocationTracker,
        val featureFlagProvider: FeatureFlagManager,
        private val deviceUtil: DeviceInfo,
        configuration: Configuration,
        msalRepository: MsalAuthRepository
) : BaseViewModel(
        dispatcherProvider,
        configuration,
        logoutHelper,
        remoteLogoutRelay,
        customerRepository,
        msalRepository,
        featureFlagProvider
), LifecycleObserver {

    /**
     * Has no initial value, so reading it or deviceSnapshotPublisher before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settingsState: DeviceSnapshotReporter
    /** The snapshot reporter under the name the location-sharing sync uses. */
    val deviceSnapshotPublisher: DeviceSnapshotReporter get() = settingsState

    /**
     * Holds the inverse of the stored self-privacy setting, so true means self privacy is off; it
     * is read once at construction, and updateSelfPrivacy does not change it.
     */
    val selfPrivacyEnabled: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = !selfPrivacyHelper.isSelfPrivacyOn()
    }

    val settingsEvent = SingleLiveEvent<Any>()

    val actionState = MutableLiveData<Any>()

    val dialogState = MutableLiveData<String>()

    val displayState = MutableLiveData<Any>()

    val actionEvent = SingleLiveEvent<Any>()

    private val _statusEvent = SingleLiveEvent<Any>()
    val statusEvent: SingleLiveEvent<Any> = _statusEvent

    private val _resultEvent = SingleLiveEvent<Any>()
    val resultEvent: SingleLiveEvent<Any> = _resultEvent

    val _accountDeletionEnabled = SingleLiveEvent<Boolean>()
    val accountDeletionEnabled: SingleLiveEvent<Boolean> = _accountDeletionEnabled

    /** The settings footer's lines: the app version, the copyright and the rights notice. */
    val versionText = MutableLiveData<String>()
    val copyrightText = MutableLiveData<String>()
    /**
     * Not a separate LiveData: the getter returns dialogState itself.
     */
    val rightsReservedText: MutableLiveData<String> get() = dialogState

    /** The same three lines under the names the settings form (SettingsFormBindingImpl) reads. */
    val loadingState: MutableLiveData<String> get() = versionText
    val errorState: MutableLiveData<String> get() = copyrightText

    /** Where the footer reads the app's version name. */
    val versionProvider: DeviceInfo get() = deviceUtil

    /** Whether the three-dot sheet shows its delete entry (SettingsBinding reads the field). */
    @JvmField
    val deletionState = MutableLiveData<Visibility>()
    /**
     * Returns deletionState itself, not a copy.
     */
    val mutableDeletionState: MutableLiveData<Visibility> get() = deletionState

    /** The three-dot sheet's last tapped item. */
    @JvmField
    val mutableFeatureStatus = MutableLiveData<app.settings.SettingsItem>()

    /** The screen's events under the names the screen and its form use. */
    val eventQueue: SingleLiveEvent<Any> get() = settingsEvent
    /**
     * Returns actionEvent itself, typed as Boolean; the cast checks only the class, because the
     * type argument is erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    val actionEvents: MutableLiveData<Boolean> get() = actionEvent as MutableLiveData<Boolean>
    val featureStatus: SingleLiveEvent<Any> get() = statusEvent

    /** Tracks a settings action ([action], e.g. "Cancel") of a [category] such as "Location Sharing". */
    fun logEvent(action: String, category: String) = MobileCore.trackAction(action, mapOf("category" to category))


    /**
     * Stays null until init runs, then holds the raw ACCOUNTDELETION flag value.
     */
    var accountDeletionVariation: String? = null


    /**
     * Stores the choice before launching the server update, in that order.
     */
    fun updateSelfPrivacy(
        enabled: Boolean
    ) {
        selfPrivacyHelper.setSelfPrivacyOn(enabled)

        scope.launch {
            // With self privacy on, location sharing is reported as off
            val status: Boolean = if (enabled) false else  locationProvider.mStatusArrayList
                    .contains(java.lang.Boolean.TRUE)
            // The response of this call is not read here.
            customerRepository.updateLocationSharing(LocationSharingUpdate(
                FeatureStatus(
                    featureNotificationType = NotificationType.SETTINGS_LOCATION_TRACKING_STATE,
                    featureStatus = status
                )
            ))
        }
    }

    /** Sets the profile's location sharing, then the switch and self privacy follow what the server holds. */
    fun saveFeatureStatus(featureStatus: FeatureStatus) {
        scope.launch {
            // Passes this@SettingsViewModel because inside launch a bare this names the coroutine
            // scope, not the view model.
            locationSharingUpdater(this@SettingsViewModel, featureStatus)
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun init() {
        // Re-read on every ON_START, so a changed flag takes effect the next time the screen
        // starts.
        accountDeletionVariation = featureFlagProvider.getFeatureValue(FeatureFlag.ACCOUNTDELETION) as String?
        if(
                accountDeletionVariation == SettingsVariation.THREE_DOT_WITH_DELETE.variation ||
                accountDeletionVariation == SettingsVariation.THREE_DOT_WITHOUT_DELETE.variation
           ) {
            // Either three-dot variation, with or without the delete entry, enables it; any other
            // value, null included, posts false.
            _accountDeletionEnabled.value = true
        } else {
            _accountDeletionEnabled.value = false
        }
    }

    companion object {
        const val defaultValue = 0
    }


    override fun corePermissionsRequired(): Boolean = true

    override fun shouldShowNavBar(): Boolean = true

    override fun shouldShowNavTitle(): Boolean = false

    /**
     * Back from settings leads to the home route.
     */
    override fun backActionType(): NavigationPath = NavigationPath(PopupType.BACK_TO_HOME)

    override fun adobeEventActionBackButton(): GuardianAdobeEvents =
            GuardianAdobeEvents.OG_SETTINGS_TAP_BACK_ACTION_ADOBE

}
