package com.gm.guardian.data.local

import android.content.Context
import com.onstar.guardian.R

/**
 * The app's environment settings: the backend addresses and the feature and debug toggles.
 * Each is kept in the "guardian_configuration" preferences; an unset address falls back to the
 * `backend_url` string resource (this machine's backend), an unset toggle to off.
 */
class Configuration(context: Context) {

    private val preferences =
        context.applicationContext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
    private val defaultUrl = context.getString(R.string.backend_url)

    var registrationUrl: String
        get() = preferences.getString(KEY_REGISTRATION_URL, null) ?: defaultUrl
        set(value) = preferences.edit().putString(KEY_REGISTRATION_URL, value).apply()

    var papiUrl: String
        get() = preferences.getString(KEY_PAPI_URL, null) ?: defaultUrl
        set(value) = preferences.edit().putString(KEY_PAPI_URL, value).apply()

    var guardianPath: String
        get() = preferences.getString(KEY_GUARDIAN_PATH, null) ?: DEFAULT_GUARDIAN_PATH
        set(value) = preferences.edit().putString(KEY_GUARDIAN_PATH, value).apply()

    val vinlessPurchasingUrl: String
        get() = preferences.getString(KEY_VINLESS_PURCHASING_URL, null) ?: papiUrl + "purchase"

    @get:JvmName("chatChannelOverrideValue")
    val chatChannelOverride: String
        get() = getChatChannelOverride()

    fun getChatChannelOverride(): String = preferences.getString(KEY_CHAT_CHANNEL_OVERRIDE, "") ?: ""

    @get:JvmName("featureToggleMsalEnabled")
    val isFeatureToggleMsalEnabled: Boolean
        get() = isFeatureToggleMsalEnabled()

    fun isFeatureToggleMsalEnabled(): Boolean = flag("feature_toggle_msal")

    val isFeatureToggleTtyRttEnabled: Boolean
        get() = flag("feature_toggle_tty_rtt")

    fun isFeatureTogglePublishToDeviceSnapshotEnabled(): Boolean = flag("feature_toggle_device_snapshot")

    /** The date the santa finder asks for: a stored override, else now. */
    val santaFinderOverride: Long
        get() = preferences.getLong(KEY_SANTA_FINDER_OVERRIDE, System.currentTimeMillis())

    fun getLastVisibleScreen(): String = preferences.getString(KEY_LAST_VISIBLE_SCREEN, "") ?: ""

    fun setLastVisibleScreen(screen: String) {
        preferences.edit().putString(KEY_LAST_VISIBLE_SCREEN, screen).apply()
    }

    /** Trip logging: on although its feature flag is off; written unencrypted; the backend key. */
    val scrutinizerLoggingOverride: Boolean
        get() = flag("scrutinizer_logging_override")
    val scrutinizerEncryptionOverride: Boolean
        get() = flag("scrutinizer_encryption_override")
    val scrutinizerPublicKey: String
        get() = preferences.getString("scrutinizer_public_key", "") ?: ""
    val scrutinizerSalt: String
        get() = preferences.getString("scrutinizer_salt", "") ?: ""

    fun isProdEnv(): Boolean = flag("prod_env")
    fun certPinningEnabled(): Boolean = flag("cert_pinning")
    fun chuckerVisible(): Boolean = flag("chucker_visible")
    fun areWidgetTimestampsEnabled(): Boolean = flag("widget_timestamps")
    fun areWidgetUpdateNotificationsEnabled(): Boolean = flag("widget_update_notifications")
    fun areIDMergeNotificationsEnabled(): Boolean = flag("id_merge_notifications")
    fun presenceIndicatorsEnabled(): Boolean = flag("presence_indicators")
    fun isAlarmTimeTrigger5Minutes(): Boolean = flag("alarm_trigger_5_minutes")
    fun isOnboardAlarmTimeTrigger3Minutes(): Boolean = flag("onboard_alarm_trigger_3_minutes")
    fun showNotificationOnVisitChange(): Boolean = flag("notify_visit_change")
    fun showNotificationOnUserActivityChange(): Boolean = flag("notify_user_activity_change")
    fun showToastOnDriveStateChange(): Boolean = flag("toast_drive_state_change")
    fun locationCheckDisabled(): Boolean = flag("location_check_disabled")
    fun copyPushNotificationTokenToClipBoard(): Boolean = flag("copy_push_token")
    fun resetCrmTimerOnLaunch(): Boolean = flag("reset_crm_timer")
    fun shouldAlarmTriggerMcr(): Boolean = flag("alarm_trigger_mcr")
    fun shouldTriggerCrmNotification(): Boolean = flag("trigger_crm_notification")
    fun shouldShowManualDriveControls(): Boolean = flag("manual_drive_controls")
    fun areMockLocationsEnabled(): Boolean = flag("mock_locations")

    /** The drive SDK's key for this app; unset (empty) until one is configured, and then the SDK's setup fails. */
    val gallevoSdkKey: String
        get() = preferences.getString("gallevo_sdk_key", "") ?: ""

    private fun flag(key: String): Boolean = preferences.getBoolean(key, false)

    companion object {
        const val PREF_FILE = "guardian_configuration"
        const val KEY_REGISTRATION_URL = "registration_url"
        const val KEY_PAPI_URL = "papi_url"
        const val KEY_GUARDIAN_PATH = "guardian_path"
        const val KEY_VINLESS_PURCHASING_URL = "vinless_purchasing_url"
        const val KEY_CHAT_CHANNEL_OVERRIDE = "chat_channel_override"
        const val KEY_LAST_VISIBLE_SCREEN = "last_visible_screen"
        const val KEY_SANTA_FINDER_OVERRIDE = "santa_finder_override"
        private const val DEFAULT_GUARDIAN_PATH = "guardian/"
    }
}
