/*
 * Handles trip, accident and emergency-call work as an IntentService, turning each incoming action
 * into coroutine launches on an IO scope so that slow network and database work runs off the
 * worker thread. Drive start, drive end and update intents carry parcelled drive or accident data,
 * which logTripData turns into one TripLog saved through the log syncer. Accident data can also
 * arm exact alarms that send the timer-elapsed action back into this same service. reportAccident
 * leads to startEmergencyCall, which launches TripStartCoroutine. requestMcrCall fetches a call
 * number, retries on failure through a Timer, and on success posts shared call state and starts
 * ActiveCallService.
 */
package com.gm.guardian.service

import app.roadside.setupGallevo
import app.background.isGallevoEnabled

import android.Manifest
import android.app.AlarmManager
import android.app.IntentService
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import app.audio.AudioRouter
import auth.AuthSession
import app.call.CallStateHolder2
import callstate.CallSessionState
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.local.CallType
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.remote.guardian.model.AccidentCallbackType
import com.gm.guardian.data.remote.guardian.model.EligibilityStatus
import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.InfoLogRequest
import com.gm.guardian.data.remote.guardian.model.InfoLogRequestDao
import com.gm.guardian.data.remote.guardian.model.TripLog
import com.gm.guardian.data.remote.guardian.model.TripLogDao
import com.gm.guardian.data.remote.guardian.model.TripLogType
import com.gm.guardian.data.remote.guardian.model.emergencyToken.EmergencyToken
import com.gm.guardian.data.remote.papi.AccountRepository
import com.gm.guardian.data.remote.papi.CallRepository
import com.gm.guardian.model.MessageDataProto
import com.gm.guardian.receiver.GuardianGallevoBroadcastReceiver
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.util.AppBackgroundChecker
import app.roadside.AppUtil
import com.gm.guardian.util.Clock
import com.gm.guardian.util.DataPointCleanup
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.AppUpdateNotifier
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FeatureFlagProvider
import com.gm.guardian.util.LocationTracker
import com.gm.guardian.util.PhoneCallUtil
import com.gm.guardian.util.RttSupportHelper
import com.gm.guardian.util.TimeFormatter
import com.gm.guardian.util.toLocationData
import com.onstar.guardian.R
import com.gallevo.sdk.EstimatedDriveInfo
import com.gallevo.sdk.GallevoVehicleType
import com.gallevo.sdk.Gallevo
import com.gallevo.sdk.core.SdkUtils.isForegroundNotificationEnabled
import app.network.NetworkStateMonitor
import app.remote.GuardianRemoteRepository as CustomerRepository
import app.remote.DeviceSnapshotReporter
import app.background.TripStartCoroutine
import app.background.tripStart
import app.background.tripStop
import app.deprecation.DeprecationTier
import app.driving.DriveState
import app.background.SessionLogoutHandler as BootstrapServiceHelper
import app.background.CallState
import app.background.ForegroundCompat
import app.background.GuardianTripServiceHelper
import app.autocapture.ComponentHooks
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.concurrent.schedule
import app.calrania.TripLogSyncer
import app.notifications.GuardianNotifier
import app.notifications.NotificationClickAction
import app.notifications.NotificationType
import app.onboarding2.PermissionChecker
import adviser.DriveUpdatePublisher
import adviser.RealtimeSendHelper
import app.logging2.Scrutinizer
import drive.data.AccidentEvent
import drive.data.DriveStartInfo
import drive.data.EventListener
import app.account.AccountState
import java.util.Date
import java.util.TimeZone
import java.util.Timer
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Intents are handled one at a time on the IntentService worker thread, but most work is launched
 * into serviceScope, so onHandleIntent usually returns before that work finishes.
 */
class GuardianTripService : IntentService("GuardianTripService") {

    companion object {
        /**
         * Zero means no failed call-number request has been counted yet; requestMcrCall resets
         * retryCount to this after a final failure or a LIEW failure.
         */
        const val DEFAULT_RETRY_COUNT = 0
    }

    /**
     * The Timer retry calls startEmergencyCall on this same instance, so the count carries across
     * attempts: values 1 and 2 choose a retry delay and any higher value ends the retries.
     */
    private var retryCount = DEFAULT_RETRY_COUNT

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings, and
     * Dispatchers.IO keeps repository and DAO calls off the main thread.
     */
    val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Every injected field is filled by AppUtil.inject in onCreate; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var customerRepository: CustomerRepository

    @Inject
    lateinit var callRepository: CallRepository

    @Inject
    lateinit var locationProvider: LocationTracker

    @Inject
    lateinit var authManager: AuthSession

    @Inject
    lateinit var userDataManager: AccountState

    @Inject
    lateinit var campaignRepository: DeviceSnapshotReporter

    @Inject
    lateinit var deviceUtil: DeviceInfo

    @Inject
    lateinit var permissionManager: PermissionChecker

    @Inject
    lateinit var audioRouter: AudioRouter

    @Inject
    lateinit var notificationHelper: DriveUpdatePublisher

    @Inject
    lateinit var appNotificationManager: GuardianNotifier

    @Inject
    lateinit var logHelper: TripLogSyncer

    @Inject
    lateinit var accessibilityUtil: RttSupportHelper

    @Inject
    lateinit var dateTimeUtil: TimeFormatter

    @Inject
    lateinit var gallevoHelper: Scrutinizer

    @Inject
    lateinit var connectivityProvider: NetworkStateMonitor

    @Inject
    lateinit var infoLogRequestDao: InfoLogRequestDao

    @Inject
    lateinit var tripLogDao: TripLogDao

    @Inject
    lateinit var appStateChecker: AppBackgroundChecker

    @Inject
    lateinit var timeHelper: DataPointCleanup

    @Inject
    lateinit var configuration: Configuration

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var phoneCallUtil: PhoneCallUtil

    @Inject
    lateinit var realtimeMessenger: RealtimeSendHelper

    @Inject
    lateinit var guardianTripServiceHelper: GuardianTripServiceHelper

    @Inject
    lateinit var bootstrapServiceHelper: BootstrapServiceHelper

    @Inject
    lateinit var featureFlagProvider: FeatureFlagProvider

    @Inject
    lateinit var clock: Clock

    override fun onCreate() {
        super.onCreate()
        // Injection has to come before startForegroundNotification, which reads preferencesHelper
        // and appNotificationManager.
        AppUtil.inject(this)
        toString()
        // The foreground notification is posted as soon as the service exists, before any intent
        // reaches onHandleIntent.
        startForegroundNotification()
    }

    override fun onHandleIntent(intentParam: Intent?) {
        // The incoming intent is traced before any handling, including a null intent.
        ComponentHooks.traceServiceIntent(this, intentParam)
        toString()
        // A null intent, or one with no action, does nothing at all, not even a notification
        // refresh.
        intentParam?.let { intent ->
            intent.action?.also {
                // Each action with a name re-posts the foreground notification, so its subtitle
                // and id follow the current drive state.
                startForegroundNotification()
                val extras = intent.extras
                when (intent.action) {
                    "actionDriveStart" -> {
                        // The eligibility check and the trip start are separate coroutines, so
                        // neither waits for the other and their order of completion is not fixed.
                        serviceScope.launch { checkEligibility() }
                        // The family hears of the drive, and drive updates start at the publish gap.
                        serviceScope.launch { tripStart(extras) }
                        // logTripData runs synchronously on the worker thread; a bundle with
                        // drive-start data becomes a START log.
                        logTripData(extras)
                    }
                    "actionDriveResume" -> {
                        serviceScope.launch { checkEligibility() }
                    }
                    "actionOnBoot" -> {
                        serviceScope.launch { checkEligibility() }
                    }
                    "actionDriveEnd" -> {
                        serviceScope.launch { checkEligibility() }
                        serviceScope.launch { tripStop() }
                        logTripData(extras)
                        // This runs on the bootstrap helper's own scope rather than serviceScope.
                        bootstrapServiceHelper.scope.launch { bootstrapServiceHelper.correctBootstrapFlow() }
                    }
                    "actionSendEndCall" -> {
                        // A missing extra reads as 0, and only a positive id leads to an end-call
                        // request.
                        val mEndDriveCallId = intent.getLongExtra("keyEndCallId", 0L)
                        if (mEndDriveCallId > 0L) {
                            serviceScope.launch { callRepository.endCall(mEndDriveCallId) }
                        }
                    }
                    "actionAccidentCallbackTimerElapsed" -> {
                        // This action comes from the exact alarm set in logTripData for an
                        // INTERMEDIATE accident callback.
                        val helper = guardianTripServiceHelper
                        if (extras != null) {
                            val event = extras.getParcelable<AccidentEvent>("AccidentInfo")
                            if (event != null) {
                                // The call-placed key is written before reporting, so a later
                                // FINAL callback for the same accident sees it and does not report
                                // a second time.
                                helper.preferencesHelper.writeBoolean(
                                    GuardianTripServiceHelper.buildCallPlacedKey(event),
                                    true
                                )
                                reportAccident(
                                    helper.locationSettings.now(),
                                    event.vehicleType
                                )
                            }
                        } else {
                            // Without extras the accident is still reported, with CAR as the
                            // vehicle type.
                            reportAccident(
                                helper.locationSettings.now(),
                                GallevoVehicleType.CAR
                            )
                        }
                        // stopForeground(true) also removes the foreground notification.
                        stopForeground(true)
                    }
                    "actionUpdateSafetyStatus" -> {
                        // A missing extra reads as false, which sends INACTIVE.
                        val mSafetyStatus = intent.getBooleanExtra("keySafetyStatus", false)
                        val featureStatus = if (mSafetyStatus) FeatureStatus.ACTIVE else FeatureStatus.INACTIVE
                        serviceScope.launch { customerRepository.updateFeatureStatus(featureStatus) }
                    }
                    "updateTripData" -> {
                        logTripData(extras)
                    }
                    "actionInitializeSixHourJob" -> {
                        serviceScope.launch { checkEligibility() }
                    }
                }
            }
        }
    }

    suspend fun checkEligibility() {
        // An Error response is dropped, so a failed check leaves the SDK state as it was.
        when (val response = customerRepository.fetchEligibility(false)) {
            is GuardianBodyResponse.Error -> {
            }
            is GuardianBodyResponse.Success -> {
                val mStatus = response.data.status
                if (mStatus == EligibilityStatus.SUBSCRIBED)
                    startGallevoService()
                else {
                    // Any status other than SUBSCRIBED clears the emergency-call flag. The lock is
                    // on the EventListener class object, so it is shared with any other code that
                    // synchronizes on that class.
                    synchronized(EventListener::class.java) {
                        // The teardown callback posts false through postValue, which is allowed
                        // from any thread and is delivered on the main thread.
                        Gallevo.teardown(applicationContext) {
                            CallStateHolder2.isEmergencyCallActive.postValue(false)
                        }
                    }
                }
            }
        }
    }

    private fun startGallevoService() {
        // Setup needs both a GUID and the enabled flag in the repository cache.
        if (authManager.getGuid() != null && customerRepository.cache.isGallevoEnabled()) {
            // The !! depends on the null check just above; getGuid is called a second time here.
            val mToken = authManager.getGuid()!!
            // The vehicle type comes from preferences and defaults to "CAR" when nothing was
            // stored.
            AppUtil.setupGallevo(
                this,
                mToken,
                {},
                customerRepository.cache.preferencesHelper.readString("gallevo_vehicle_type", "CAR")
            )
        }
    }

    fun startEmergencyCall(startTime: Long, tripId: String, typeOfVehicle: GallevoVehicleType) {
        // The call coroutine is launched only when the call status is none of connected,
        // reconnecting or reconnected, so a retry or a second accident does not start another call
        // while one is up.
        if (CallSessionState.callStatus.value != CallState.CALL_CONNECTED_SUCCESS && CallSessionState.callStatus.value != CallState.CALL_RECONNECTING && CallSessionState.callStatus.value != CallState.CALL_RECONNECTED) {
            // TripStartCoroutine is passed as the coroutine block and receives this service, the
            // start time, the trip id and the vehicle type.
            serviceScope.launch(block = TripStartCoroutine(this, startTime, tripId, typeOfVehicle))
        }
    }

    /**
     * This method contains core logic for MCR call.
     *
     */
    suspend fun requestMcrCall(startTime: Long, tripId: String, typeOfVehicle: GallevoVehicleType) {
        // The request is built for an MCR call from the location, network, device, audio, phone
        // and RTT helpers, the trip id and start time, the cached emergency token (null if none is
        // cached) and the vehicle type name.
        when (val response = callRepository.getCTINumber(
            callRepository.getCTINumberRequest(
                CallType.MCR, locationProvider, connectivityProvider, deviceUtil, audioRouter,
                phoneCallUtil, accessibilityUtil, tripId, startTime,
                customerRepository.cache.localCache[RetainableKey.EMERGENCY_TOKEN] as EmergencyToken?,
                typeOfVehicle.name
            )
            , 3
        )) {
            is GuardianBodyResponse.Error -> {
                // Every error is first saved as an info log, with the current call response id, or
                // null when there is none.
                val callLog = InfoLogRequest().dnaFailure(
                    CallSessionState.callResponse.value?.id,
                    CallType.MCR,
                    response.apiError.code,
                    response.apiError.message
                )
                logHelper.saveInfoLogRequest(callLog)
                // A LIEW_CALL_FAILURE status ends at once with a failure notification and no
                // retry.
                when (response.apiError.type().status) {
                    GuardianErrorType.LIEW_CALL_FAILURE.status -> {
                        // Clear call state and state variables.
                        appNotificationManager.showMcrFailedNotification(response.apiError.type().status)
                        stopForeground(true)
                        retryCount = DEFAULT_RETRY_COUNT

                    }
                    else -> {
                        // Retry twice, after 10 and 30 seconds, then give up
                        val delay: Long = when (++retryCount) {
                            1 -> {
                                10000L
                            }
                            2 -> {
                                30000L
                            }

                            else -> {
                                appNotificationManager.showMcrFailedNotification(null)
                                retryCount = DEFAULT_RETRY_COUNT
                                stopForeground(true)
                                return
                            }
                        }
                        // The Timer runs on its own non-daemon thread; when it fires,
                        // startEmergencyCall checks the call status again before launching another
                        // attempt.
                        Timer("Retrying", false).schedule(delay) {
                            startEmergencyCall(startTime, tripId, typeOfVehicle)
                        }
                    }
                }
            }
            is GuardianBodyResponse.Success -> {
                // With RTT enabled no call is placed; the emergency flag is cleared and only the
                // crash-detected notification is shown.
                if (accessibilityUtil.isRttEnabled()) {
                    CallStateHolder2.isEmergencyCallActive.postValue(false)
                    appNotificationManager.showErrorNotification(R.string.gallevo_notification_mcr_crashDetected, applicationContext)
                } else if (permissionManager.isPermissionGranted(Manifest.permission.RECORD_AUDIO)) {
                    // The response, the call type and the flags are posted through postValue, so
                    // observers see them later on the main thread and not in this coroutine.
                    CallSessionState.callResponse.postValue(response.data)
                    CallSessionState.callType.postValue(CallType.MCR)
                    CallStateHolder2.isEmergencyCallActive.postValue(true)
                    /* Initiate Call */
                    CallStateHolder2.initiateCall.postValue(true)
                    //Update the notification in device
                    appNotificationManager.showErrorNotification(
                        R.string.gallevo_notification_mcr_crashDetectedConnecting,
                        applicationContext
                    )
                    // The "mcr-call-active" preference persists that an MCR call has been started.
                    preferencesHelper.writeBoolean(
                        "mcr-call-active",
                        true
                    )

                    // The full-screen notification path is taken only on Android 13 or newer when
                    // the device is locked.
                    if (AppUtil.isAndroid13OrNewer()) {
                        if (!AppUtil.isDeviceLocked(this)) {
                            try {
                                val mainLooper = Looper.getMainLooper()
                                serviceScope.launch {
                                    Handler(mainLooper).post {
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {

                            // The notification uses the emergency-calls channel with high priority
                            // and a full-screen intent that opens MainActivity through an
                            // immutable PendingIntent.
                            val builder =
                                NotificationCompat.Builder(this, "guardian-emergency-calls-channel-id")
                                    .setSmallIcon(R.drawable.ic_mask)
                                    .setColor(resources.getColor(R.color.chathams_blue, null))
                                    .setContentTitle(getString(R.string.onstar))
                                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                                    .setContentText(getString(R.string.gallevo_notification_mcr_crashDetectedConnecting))
                                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                                    .setFullScreenIntent(
                                        ComponentHooks.getActivityPendingIntent(
                                            this@GuardianTripService, 0,
                                            Intent(this@GuardianTripService, MainActivity::class.java),
                                            PendingIntent.FLAG_IMMUTABLE
                                        ),
                                        true
                                    )

                            val notificationManager =
                                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            // Notification id 1001 is cancelled before id 1005 is posted.
                            notificationManager.cancel(1001)
                            notificationManager.notify(
                                1005,
                                ComponentHooks.buildCompatNotification(builder)
                            )
                        }
                    }
                    // ActiveCallService is started on every Android version once the audio
                    // permission check has passed.
                    val callIntent = Intent(
                        this,
                        ActiveCallService::class.java
                    )
                    startService(callIntent)
                }
            }
        }
    }

    suspend fun fetchCrmNotification() {

        // No fetch happens outside the 9 to 17 hour range of the device's default time zone.
        if (!dateTimeUtil.isWithinHourRange(TimeZone.getDefault(), 9, 17)) return

        // With no stored timestamp the default 0 lets the first qualifying call through.
        val lastDateLong: Long =
            preferencesHelper.readLong("last_crm_notification_retrieval_timestamp", 0)
        val calendar = dateTimeUtil.getCalendarHoursAgo(TimeZone.getDefault(), 24)

        // At most one fetch per 24 hours: if the last fetch was at 10:00 yesterday and it is now
        // 09:30, the cutoff is 09:30 yesterday, which is not after 10:00, so this returns.
        // TimeUnit.MILLISECONDS.toMillis returns its argument unchanged.
        if (calendar.timeInMillis <= TimeUnit.MILLISECONDS.toMillis(lastDateLong)) return

        // A notification is fetched only while the app is in the background and the phone is not
        // in a call.
        if (!appStateChecker.isAppInBackground()) return
        if (AppUtil.inPhoneCallState(applicationContext)) return

        when (val response = customerRepository.getCrmNotification()) {
            is GuardianBodyResponse.Success -> {
                with(response.data) {
                    appNotificationManager.showNotification(
                        title = title,
                        description = body,
                        clickAction = NotificationClickAction.CLICK_CRM_NOTIFICATION,
                        notificationType = NotificationType.CRM_NOTIFICATION,
                        crmNotification = this
                    )
                }
            }
            is GuardianBodyResponse.Error -> {

            }
        }

        // The timestamp is written after both success and error, so a failed fetch also waits 24
        // hours; the early returns above leave it unchanged.
        preferencesHelper.writeLong(
            "last_crm_notification_retrieval_timestamp",
            System.currentTimeMillis()
        )
    }

    suspend fun showDeprecationNotification() {
        // Bootstrap is fetched only if at least one of the three deprecation tier flags is on.
        val notificationFlagEnabled =
            featureFlagProvider.getFeatureValue(FeatureFlag.APP_DEPRECATION_TIER1) == true ||
                featureFlagProvider.getFeatureValue(FeatureFlag.APP_DEPRECATION_TIER2) == true ||
                featureFlagProvider.getFeatureValue(FeatureFlag.APP_DEPRECATION_TIER3) == true

        if (!notificationFlagEnabled) return

        val bootstrapUtil = bootstrapServiceHelper.bootstrapUtil
        val response = customerRepository.getBootstrap(true)

        // The tier is chosen from the bootstrap response, the time of the last update, the current
        // time, the background state, the account state and preferences.
        val deprecationTier = AppUpdateNotifier.resolveNotificationTier(
            response,
            deviceUtil.lastUpdateTimestamp,
            clock.now(),
            appStateChecker.isAppInBackground(),
            userDataManager,
            preferencesHelper
        )

        when (deprecationTier) {
            DeprecationTier.TIER_THREE_NOTIFICATION, DeprecationTier.TIER_TWO_NOTIFICATION, DeprecationTier.TIER_ONE_NOTIFICATION -> {
                // The resolved tier's own flag must also be on; the !! calls throw if any of these
                // three tiers has no flag or no string resource.
                if (featureFlagProvider.getFeatureValue(deprecationTier.featureFlag!!) == true) {
                    appNotificationManager.showAppUpdateNotification(deprecationTier.descriptionRes!!, deprecationTier.titleRes!!)
                }
            }
            else -> {
            }
        }
    }
    private fun startForegroundNotification() {
        val subtitle: String
        val notificationId: Int

        // During a drive the notification uses id 98 and a driving or out-of-coverage subtitle;
        // otherwise it uses id 50000 and the general service text. Coverage is treated as true
        // when never stored.
        if (GuardianGallevoBroadcastReceiver.driveTracker == DriveState.DRIVE_ON) {
            subtitle = if (!preferencesHelper.readBoolean("IsInAppCoverageArea", true)) {
                resources
                    .getString(R.string.gallevo_notification_driving_outofbounds_subtitle)
            } else {
                resources.getString(R.string.gallevo_notification_driving)
            }
            notificationId = 98
        } else {
            subtitle = resources.getString(R.string.guardianService_text_message)
            notificationId = 50000
        }
        // When the SDK's foreground-notification setting is off, no notification is posted.
        if (isForegroundNotificationEnabled()) {
            val title = resources.getString(R.string.onstar)
            // On Android R and newer the notification goes through
            // ForegroundCompat.startTripForeground instead of a direct startForeground call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                ForegroundCompat.startTripForeground(
                    this,
                    notificationId,
                    appNotificationManager.buildForegroundNotification(this, title, subtitle)
                )
            else
                startForeground(
                    notificationId,
                    appNotificationManager.buildForegroundNotification(this, title, subtitle)
                )

         }
    }

    private fun logTripData(bundle: Bundle?) {
        // A null bundle returns before the stopForeground call at the end, so the notification
        // stays.
        if (bundle == null) {
            return
        }
        // make the API call to log trip data
        val startInfo = bundle.getParcelable<DriveStartInfo>("DriveStartInfo")
        val endInfo =
            bundle.getParcelable<EstimatedDriveInfo>("EstimatedDriveInfo")
        val accidentInfo = bundle.getParcelable<AccidentEvent>("AccidentInfo")
        var logRequest: TripLog? = null

        if (startInfo != null) {
            // Times are converted from milliseconds to whole seconds by integer division, for
            // example 12345 ms becomes 12.
            logRequest = TripLog(
                driveId = startInfo.driveId,
                userUniqueId = authManager.getGuid(),
                eventTimeStamp = startInfo.startTimeMillis / 1000,
                driveType = null,
                eventType = TripLogType.START,
                latitude = startInfo.startLocation?.latitude,
                longitude = startInfo.startLocation?.longitude,
                loggingTime = Date().time / 1000
            )
        }

        if (endInfo != null) {
            logRequest = TripLog(
                driveId = endInfo.driveId,
                userUniqueId = authManager.getGuid(),
                driveType = endInfo.driveType,
                eventTimeStamp = endInfo.endTimeMillis / 1000,
                eventType = TripLogType.END,
                latitude = if (endInfo.waypoints.size > 0) endInfo.waypoints.lastOrNull()?.location?.latitude else null,
                longitude = if (endInfo.waypoints.size > 0) endInfo.waypoints.lastOrNull()?.location?.longitude else null,
                duration = endInfo.distanceMeters,
                averageSpeed = endInfo.averageSpeed,
                maxSpeed = endInfo.maxSpeed,
                loggingTime = Date().time / 1000,
                vehicleType = endInfo.vehicleType
            )
        }

        if (accidentInfo != null) {
            // A missing extra gives null, and the when below then does nothing; a name that
            // matches no enum constant makes valueOf throw IllegalArgumentException.
            val accidentCallbackType = bundle.getString("AccidentCallbackType")?.let {
                AccidentCallbackType.valueOf(it)
            }
            logRequest = TripLog(
                driveId = accidentInfo.driveId,
                userUniqueId = authManager.getGuid(),
                eventTimeStamp = accidentInfo.timestamp / 1000,
                driveType = null,
                eventType = TripLogType.INCIDENT,
                latitude = accidentInfo.location?.latitude,
                longitude = accidentInfo.location?.longitude,
                confidence = accidentInfo.confidence,
                loggingTime = Date().time / 1000,
                incidentCount = accidentInfo.count,
                accidentCallback = accidentCallbackType,
                vehicleType = accidentInfo.vehicleType
            )
            val helper = guardianTripServiceHelper
            when (accidentCallbackType) {
                // An INTERMEDIATE callback with a count inside allowedRetryRange arms an exact
                // RTC_WAKEUP alarm that sends the timer-elapsed action. Past that range, once the
                // count reaches maxRetryCount, the call-placed key is marked and the accident is
                // reported at once.
                AccidentCallbackType.INTERMEDIATE -> {
                    if (accidentInfo.count >= helper.retryDelaySeconds) {
                        if (accidentInfo.count in helper.allowedRetryRange) {
                            val alarmIntent = createAccidentCallbackIntent(this, accidentInfo)
                            helper.alarmManager.setExact(
                                AlarmManager.RTC_WAKEUP,
                                System.currentTimeMillis() + helper.lastStopAttemptMillis,
                                alarmIntent
                            )
                        } else if (accidentInfo.count >= helper.maxRetryCount) {
                            helper.preferencesHelper.writeBoolean(
                                GuardianTripServiceHelper.buildCallPlacedKey(accidentInfo),
                                true
                            )
                            reportAccident(
                                helper.locationSettings.now(),
                                accidentInfo.vehicleType
                            )
                        }
                    }
                }
                // A FINAL callback first cancels any pending alarm. It reports only if the count
                // threshold is met and no call was already placed for this accident, and then
                // clears the key either way.
                AccidentCallbackType.FINAL -> {
                    helper.alarmManager.cancel(
                        createAccidentCallbackIntent(this, accidentInfo)
                    )
                    if (accidentInfo.count >= helper.lastStartAttemptMillis &&
                        !helper.preferencesHelper.readBoolean(GuardianTripServiceHelper.buildCallPlacedKey(accidentInfo), false)
                    ) {
                        reportAccident(
                            helper.locationSettings.now(),
                            accidentInfo.vehicleType
                        )
                    }
                    helper.preferencesHelper.clearKey(
                        GuardianTripServiceHelper.buildCallPlacedKey(accidentInfo)
                    )
                }
                else -> {
                }
            }
        }

        logRequest?.let {
            // Saving the log is launched on serviceScope, so it may finish after this method has
            // returned.
            serviceScope.launch { logHelper.saveTripLog(it) }
        }
        // Only bundles without accident data stop the foreground state here.
        if (accidentInfo == null) {
            stopForeground(true)
        }
    }

    /**
     * Every alarm intent has the same component, action and request code 0, and intent matching
     * ignores extras. FLAG_UPDATE_CURRENT therefore replaces the accident extra on the single
     * pending intent, and the cancel in the FINAL branch matches it whichever accident armed it.
     */
    private fun createAccidentCallbackIntent(
        context: Context,
        accidentInfo: AccidentEvent
    ): PendingIntent {
        val intent =
            Intent(
                context,
                GuardianTripService::class.java
            )
        intent.action =
            "actionAccidentCallbackTimerElapsed"
        intent.putExtra("AccidentInfo", accidentInfo)
        return ComponentHooks.getServicePendingIntent(
            this, 0, intent, PendingIntent
                .FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )!!
    }

    fun getLocationData(latitude: Double?, longitude: Double?): MessageDataProto.LocationData? {
        // The last known device location is preferred; the given coordinates are used only when
        // there is none and both are non-null; otherwise the result is null.
        return locationProvider.getLastKnownLocation()?.toLocationData()
            ?: if (latitude != null && longitude != null) {
                MessageDataProto.LocationData.newBuilder().apply {
                    setLatitude(latitude)
                    setLongitude(longitude)
                }.build()
            } else
                null
    }

    fun reportAccident(startTime: Long, vehicleType: GallevoVehicleType) {
        // Nothing is reported while a call is already in progress.
        if (CallStateHolder2.isCallInProgress.value == true) return
        // Outside the coverage area, or when the flag is stored as false, no call is started; a
        // missing flag counts as inside. Each report gets a new random UUID as its trip id.
        if (preferencesHelper.readBoolean("IsInAppCoverageArea", true))
            startEmergencyCall(startTime, UUID.randomUUID().toString(), vehicleType)
    }
}
