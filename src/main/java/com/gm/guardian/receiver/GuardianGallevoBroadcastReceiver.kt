/*
 * Reacts to drive-detection callbacks from the Gallevo SDK. Each callback attaches the crash
 * reporter, records the drive state in the shared companion field driveTracker, optionally shows a
 * debug toast and forwards the SDK payload in a Bundle to GuardianTripServiceHelper under an
 * action name. Drive starts and resumes also check whether the location lies inside the coverage
 * area. They update the ongoing drive notification to match and persist the result under the
 * IsInAppCoverageArea preference, which later checks fall back to. Settings-change callbacks fetch
 * the SDK's settings report and turn recognised errors and warnings into user notifications.
 */
package com.gm.guardian.receiver

import app.account.AccountState
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import app.autocapture.ComponentHooks
import app.background.GuardianTripServiceHelper
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GeofenceStatus
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.util.CrashReporter
import com.gm.guardian.util.ReverseGeocoder
import com.gm.guardian.util.LocationTracker
import com.gm.guardian.util.TimeFormatter
import com.gm.guardian.util.toLatLng
import com.google.android.gms.maps.model.LatLng
import com.onstar.guardian.R
import drive.data.AccidentEvent as AccidentInfo
import com.gallevo.sdk.AnalyzedDriveInfo
import drive.data.DriveRecord as DriveResumeInfo
import drive.data.DriveStartInfo
import com.gallevo.sdk.EstimatedDriveInfo
import com.gallevo.sdk.GooglePlaySettingsError
import com.gallevo.sdk.Gallevo
import com.gallevo.sdk.GallevoBroadcastReceiver
import com.gallevo.sdk.GallevoSettingErrorType
import com.gallevo.sdk.GallevoSettings
import app.driving.DriveState
import app.shared.util.ComposeAndroidHelpers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import notificationbuilders.NotificationBuilderFactory
import app.notifications.GuardianNotifier
import app.remote.GuardianRemoteRepository
import app.roadside.AppUtil
import javax.inject.Inject

@Suppress("DEPRECATION")
class GuardianGallevoBroadcastReceiver : GallevoBroadcastReceiver() {

    companion object {

        private const val LOG_TAG: String = "GuardianGallevoBR"
        const val WIDGET_DRIVE_DETECTION_PREFS = "WIDGET_DRIVE_DETECTION"

        /**
         * Drive state shared by all instances in the process. onDriveStart and onDriveResume set
         * it to DRIVE_ON, and the end, analyzed, accident and potential-accident callbacks set it
         * back to DRIVE_OFF. It is held only in memory, so a new process starts at DRIVE_OFF.
         */
        var driveTracker = DriveState.DRIVE_OFF

        /**
         * Walks the settings report, posting at most one notification per error according to its
         * type; a null report returns at once. Error types outside the when branches are skipped.
         */
        private fun checkGallevoSettingsResult(context: Context, receiver: GuardianGallevoBroadcastReceiver, errors: GallevoSettings?) {
            errors ?: return

            val entryList = errors.errors
            for (error in entryList) {

                val notifier = receiver.appNotificationManager

                val issue = error.type

                when (issue) {
                    GallevoSettingErrorType.POWER_SAVER_MODE_ENABLED -> notifier.showPowerSaverNotification(context)
                    GallevoSettingErrorType.BACKGROUND_RESTRICTION_ENABLED -> {
                        // The app-details notification is only built on API level 28 or higher;
                        // below that, a background restriction error produces no notification at
                        // all.
                        if (Build.VERSION.SDK_INT >= 28) {
                            // Targets this app's own details page in system settings, where the
                            // user can lift the restriction.
                            val settingsIntent = Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:${context.packageName}")
                            ).apply {
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            }

                            // Request code 202 with FLAG_CANCEL_CURRENT cancels any earlier
                            // matching pending intent and creates a new one. FLAG_IMMUTABLE keeps
                            // the wrapped intent fixed.
                            val contentIntent = ComponentHooks.getActivityPendingIntent(
                                    context, 202,
                                    settingsIntent,
                                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )

                            val notification = ComponentHooks.buildNotification(NotificationBuilderFactory
                                    .create(context)
                                    .setContentTitle(AppUtil
                                            .getStringResource(R.string.error_background_restricted, notifier.context))
                                    .setTicker(AppUtil
                                            .getStringResource(R.string.error_background_restricted, notifier.context))
                                    .setContentText(AppUtil
                                            .getStringResource(R.string.error_background_restricted_content, notifier.context))
                                    .setOnlyAlertOnce(true)
                                    .setContentIntent(contentIntent)
                                    .setAutoCancel(true)
                                    .setSmallIcon(R.drawable.ic_notification_general_error)
                                    .setColor(notifier.context.resources.getColor(R.color.chathams_blue, null)))

                            // Posting under the fixed id 102 replaces an earlier
                            // background-restriction notification instead of stacking a second
                            // one.
                            notifier.notificationManager.notify(102, notification)
                        }
                    }
                    GallevoSettingErrorType.GOOGLE_PLAY_SETTINGS_ERROR -> {
                        // The cast depends on this error type always arriving as a
                        // GooglePlaySettingsError; any other class here throws ClassCastException.
                        val result = (error as GooglePlaySettingsError).googlePlaySettingsResult
                        val status = result.status
                        // Only a failed status from the settings result leads to the
                        // location-settings notification; a successful one posts nothing.
                        if (!status.isSuccess) {
                            val channelId = "guardian-required-permission-channel-id"

                            val compatBuilder = notifier.createBuilder(context, channelId)
                            val notificationContentTitle = AppUtil
                                    .getStringResource(R.string.error_location_settings, notifier.context)
                            compatBuilder.setContentTitle(notificationContentTitle)

                            compatBuilder.setTicker(AppUtil
                                    .getStringResource(R.string.error_location_settings, notifier.context))

                            val notificationContentText = AppUtil
                                    .getStringResource(R.string.error_location_settings_content, notifier.context)
                            compatBuilder.setContentText(notificationContentText)
                            compatBuilder.setSmallIcon(R.drawable.ic_notification_general_error)
                            compatBuilder.setColor(notifier.context.resources.getColor(R.color.chathams_blue, null))
                            compatBuilder.setOnlyAlertOnce(true)

                            // Tapping the notification opens MainActivity. SINGLE_TOP reuses an
                            // instance already at the top of the task instead of creating another.
                            val mainIntent = Intent(context.applicationContext, MainActivity::class.java).apply {
                                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            }

                            val pendingContentIntent = ComponentHooks.getActivityPendingIntent(
                                    context.applicationContext,
                                    0,
                                    mainIntent,
                                    PendingIntent.FLAG_IMMUTABLE
                            )

                            compatBuilder.setContentIntent(pendingContentIntent)

                            compatBuilder.setAutoCancel(true)

                            compatBuilder.setOnlyAlertOnce(true)

                            val notification = ComponentHooks.buildCompatNotification(compatBuilder)

                            val manager = notifier.notificationManager
                            // The fixed id 105 keeps a single location-settings notification,
                            // separate from the one under id 102.
                            manager.notify(105, notification)
                        }
                    }
                    else -> {}
                }
                // Any Google Play settings error marks safety services inactive, including one
                // whose status succeeded and so posted no notification above.
                if (error.type == GallevoSettingErrorType.GOOGLE_PLAY_SETTINGS_ERROR)
                    receiver.updateSafetyServiceStatusToInactive()
            }
            // Warnings only ever raise the power-saver notification; every other warning type is
            // ignored.
            val warningsList = errors.warnings
            for (warning in warningsList) {

                val manager = receiver.appNotificationManager

                val warningType = warning.type
                when (warningType) {
                    GallevoSettingErrorType.POWER_SAVER_MODE_ENABLED -> manager.showPowerSaverNotification(context)
                    else -> {}
                }
            }
        }

        /**
         * Called on a background thread from onDriveResume. When no last known location is
         * available, the coverage check is skipped and the drive notification keeps its current
         * subtitle.
         */
        private fun resumeDriveWithLocation(
                receiver: GuardianGallevoBroadcastReceiver,
                context: Context
        ) {
            receiver.locationProvider.getLastKnownLocation()

                    ?.let { receiver.verifyLocationBounds(context, it.toLatLng()) }

        }

    }

    /**
     * All injected fields are lateinit, so a callback that reads one before injection has run
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appNotificationManager: GuardianNotifier

    @Inject
    lateinit var customerRepository: GuardianRemoteRepository

    @Inject
    lateinit var geocoder: ReverseGeocoder

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var locationProvider: LocationTracker

    @Inject
    lateinit var configuration: Configuration

    @Inject
    lateinit var userDataManager: AccountState

    @Inject
    lateinit var dateTimeUtil: TimeFormatter

    @Inject
    lateinit var guardianTripServiceHelper: GuardianTripServiceHelper

    /**
     * Clears legacy notifications first, then asks the SDK for its current settings. The report
     * arrives in the callback, where checkGallevoSettingsResult uses this receiver for the
     * notifier and for the profile update.
     */
    private fun checkGallevoSettings(
            context: Context
    ) {
        appNotificationManager.cancelLegacyNotifications()

        Gallevo.getGallevoSettings(context) { settings ->
            checkGallevoSettingsResult(context, this, settings)
        }
    }

    /**
     * Shows the event name as a long toast only when the configuration enables drive-state toasts;
     * otherwise nothing is shown or recorded.
     */
    private fun log(context: Context, driveEvent: String) {
        if (configuration.showToastOnDriveStateChange()) {

            val toast = android.widget.Toast.makeText(
                    context,
                    driveEvent, android.widget.Toast.LENGTH_LONG
            )

            toast.show()
        }
    }

    /**
     * Both notification updaters go through showDriveNotification and differ only in the subtitle
     * string they pass.
     */
    private fun updateNotificationInBounds(
            context: Context
    ) {
        appNotificationManager.showDriveNotification(context, AppUtil
                .getStringResource(R.string.gallevo_notification_driving, context))
    }

    private fun updateNotificationOutOfBounds(
            context: Context
    ) {
        appNotificationManager.showDriveNotification(context, AppUtil
                .getStringResource(R.string.gallevo_notification_driving_outofbounds_subtitle, context))
    }

    /**
     * Sets the profile's safety services status to INACTIVE_PERMISSIONS_DISABLED and reports the
     * new and previous values to the remote repository on a GlobalScope coroutine. If the status
     * already matches, nothing is written or sent. With no profile, currentStatus is null and so
     * differs from the new value: the local write is skipped, but the remote update still runs.
     */
    private fun updateSafetyServiceStatusToInactive() {
        val newStatus = FeatureStatus.INACTIVE_PERMISSIONS_DISABLED
        val currentStatus = userDataManager.profile?.safetyServicesStatus

        newStatus.apply {
            if (this != currentStatus) {
                userDataManager.profile?.safetyServicesStatus = newStatus
                GlobalScope.launch {
                    customerRepository.updateSafetyServicesStatus(newStatus, currentStatus)
                }

            }
        }
    }

    /**
     * Reuses the last stored coverage result. The preference defaults to true, so before any check
     * has stored a value the in-bounds subtitle is shown.
     */
    private fun useLastGeoStatus(context: Context) {
        val isWithinBounds = preferencesHelper.readBoolean("IsInAppCoverageArea", true)

        if (!isWithinBounds)
            updateNotificationOutOfBounds(context)
        else
            updateNotificationInBounds(context)
    }

    private fun verifyLocationBounds(context: Context, location: LatLng) {
        // A zero latitude or longitude counts as no fix. handleOnDriveStart builds LatLng(0.0,
        // 0.0) when the SDK gives no start location, and that point lands here and reuses the
        // stored result without geocoding.
        if (location.latitude == 0.0 || location.longitude == 0.0) {
            useLastGeoStatus(context)
            return
        }

        // When the configuration disables location checks, every usable location counts as inside
        // the boundaries. Otherwise the status comes from resolving the point through the
        // geocoder, which must be an AddressGeocoder or the cast throws ClassCastException.
        val status = if (configuration.locationCheckDisabled()) {
            GeofenceStatus.INSIDE_BOUNDARIES
        } else {
            ComposeAndroidHelpers.resolveGeofenceStatus(geocoder as com.gm.guardian.util.AddressGeocoder, location, "",
                    true)
        }

        // Only the two definite statuses change the notification and the stored flag; any other
        // status falls back to the previous result.
        when (status) {
            GeofenceStatus.OUTSIDE_BOUNDARIES -> {
                updateNotificationOutOfBounds(context)

                // The flag is read first so that the preference is written only when its value
                // actually flips, here from true to false and below from false to true.
                val validCoverageArea = preferencesHelper.readBoolean("IsInAppCoverageArea", true)

                if (validCoverageArea) {
                    preferencesHelper.writeBoolean("IsInAppCoverageArea", false)
                }
            }
            GeofenceStatus.INSIDE_BOUNDARIES -> {
                updateNotificationInBounds(context)

                val validCoverageArea = preferencesHelper.readBoolean("IsInAppCoverageArea", true)

                if (!validCoverageArea) {
                    preferencesHelper.writeBoolean("IsInAppCoverageArea", true)
                }
            }
            else -> useLastGeoStatus(context)
        }
    }

    /**
     * Accidents and potential accidents share the updateTripData action and the AccidentInfo key.
     * The AccidentCallbackType value, FINAL here and INTERMEDIATE in handleOnPotentialAccident, is
     * what tells the two apart in the bundle.
     */
    fun handleOnAccident(context: Context, accidentInfo: AccidentInfo) {
        log(context, "Accident detected")

        val data = Bundle().apply {
            putParcelable("AccidentInfo", accidentInfo)
            putString("AccidentCallbackType", "FINAL")
        }

        guardianTripServiceHelper.forwardIfPermitted(context, "updateTripData", data)
    }

    fun handleOnDriveEnd(context: Context, estimatedDriveInfo: EstimatedDriveInfo) {
        log(context, "Drive ended")

        val data = Bundle().apply {
            putParcelable("EstimatedDriveInfo", estimatedDriveInfo)
        }

        guardianTripServiceHelper.forwardIfPermitted(context, "actionDriveEnd", data)
    }

    /**
     * Runs the coverage check on the callback's own thread before forwarding, so the drive
     * notification already reflects the start location. A missing start location becomes 0.0, 0.0
     * and falls back to the stored coverage result.
     */
    fun handleOnDriveStart(
            context: Context,
            startInfo: DriveStartInfo
    ) {
        log(context, "Drive started")

        val location = startInfo.startLocation

        val driveLatLng = LatLng(
                location?.latitude ?: 0.0, location?.longitude ?: 0.0)

        verifyLocationBounds(context, driveLatLng)

        val data = Bundle().apply {
            putParcelable("DriveStartInfo", startInfo)
        }

        guardianTripServiceHelper.forwardIfPermitted(context, "actionDriveStart", data)
    }

    fun handleOnPotentialAccident(context: Context, accidentInfo: AccidentInfo) {
        log(context, "PotentialAccident detected")

        val data = Bundle().apply {
            putParcelable("AccidentInfo", accidentInfo)
            putString("AccidentCallbackType", "INTERMEDIATE")
        }

        guardianTripServiceHelper.forwardIfPermitted(context, "updateTripData", data)
    }

    /**
     * Every SDK callback first calls CrashReporter.attach with this receiver and the application
     * context, then updates driveTracker before doing any other work.
     */
    override fun onAccident(context: Context, accidentInfo: AccidentInfo) {
        CrashReporter.attach(
                this, context.applicationContext)
        driveTracker = DriveState.DRIVE_OFF
        handleOnAccident(context, accidentInfo)
    }

    /**
     * An analyzed drive only resets the drive state; nothing is forwarded, logged or shown.
     */
    override fun onDriveAnalyzed(context: Context, analyzedDriveInfo: AnalyzedDriveInfo) {
        CrashReporter.attach(
                this, context.applicationContext)

        driveTracker = DriveState.DRIVE_OFF
    }

    override fun onDriveEnd(context: Context, estimatedDriveInfo: EstimatedDriveInfo) {
        CrashReporter.attach(
                this, context.applicationContext)

        driveTracker = DriveState.DRIVE_OFF
        handleOnDriveEnd(context, estimatedDriveInfo)
    }

    /**
     * Called when Gallevo detects that the user started driving again.
     */
    override fun onDriveResume(context: Context, resumeInfo: DriveResumeInfo) {

        CrashReporter.attach(
                this, context.applicationContext)
        log(context, "Drive resumed")
        driveTracker = DriveState.DRIVE_ON

        // The location lookup and coverage check run on AsyncTask's default background executor.
        // The forward below therefore goes out without waiting for them, and the two can finish in
        // either order.
        AsyncTask.execute {
            resumeDriveWithLocation(this, context)
        }

        // The resume record is stored under the DriveStartInfo key, the same key onDriveStart
        // uses, but it is sent with the actionDriveResume action.
        val data = Bundle().apply {
            putParcelable("DriveStartInfo", resumeInfo)
        }

        guardianTripServiceHelper.forwardIfPermitted(context, "actionDriveResume", data)
    }

    override fun onDriveStart(context: Context, startInfo: DriveStartInfo) {
        CrashReporter.attach(
                this, context.applicationContext)
        driveTracker = DriveState.DRIVE_ON
        handleOnDriveStart(context, startInfo)
    }

    override fun onPotentialAccident(context: Context, accidentInfo: AccidentInfo) {
        CrashReporter.attach(
                this, context.applicationContext)
        // A potential accident also resets the drive state to DRIVE_OFF, just as a confirmed
        // accident does.
        driveTracker = DriveState.DRIVE_OFF
        handleOnPotentialAccident(context, accidentInfo)
    }

    override fun onGallevoSettingsConfigChanged(
            context: Context,
            errorsFound: Boolean,
            warningsFound: Boolean
    ) {
        CrashReporter.attach(
                this, context.applicationContext)
        // Only errorsFound is persisted. The warningsFound flag is not stored; warnings are
        // handled from the settings report that checkGallevoSettings fetches.
        preferencesHelper.writeBoolean("GallevoErrorsFound", errorsFound)

        checkGallevoSettings(context)
    }
}
