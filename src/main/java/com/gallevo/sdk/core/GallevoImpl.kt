/*
 * Defines the abstract SDK engine that a production or mock subclass implements, and a companion
 * object that holds the single live engine and the public entry points. Many public calls wrap
 * their work in a StateEmitter and hand it to postToHandler, so setup, teardown, insurance
 * periods, detection modes, drives and feedback run off the caller's stack and produce a
 * StatusResult. Other calls, such as startSession, associateVehicle or sendDebugReport, run
 * synchronously against SdkPreferences and post a command as a side effect. Stored preference
 * flags decide whether the SDK counts as set up: getOrCreateInstance builds an engine only while
 * the internal flag is on, and isSetupValid also needs the external flag, a valid stored config
 * and the setup receiver's PendingIntent. Setup has to complete before the other calls; those that
 * check it answer SDK_NOT_SETUP or a null result otherwise.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.TransportMode as TransportModeType
import app.runner.ActionRunnable
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import com.gallevo.sdk.GallevoBroadcastReceiver as AppBroadcastReceiver
import drive.data.NotificationContainerProvider as AppNotificationProvider
import drive.data.ListCallback as BeaconCallback
import drive.data.CompletionCallback
import drive.data.GallevoConfiguration
import drive.data.DetectionSettings
import drive.data.DriveInfo
import drive.data.DriverAttributes
import drive.data.EventListener
import drive.data.ListCallback
import drive.data.NotificationContainer
import drive.data.PauseStatus
import drive.data.RefreshCallback
import drive.data.ResumeStatus
import drive.data.ShiftLists
import drive.data.ShiftListsCallback
import drive.data.StatusResult
import api.StatusResultHolder
import api.TripTimestampCallback
import drive.data.VehicleInfo
import drive.data.VehicleTaggingResult
import drive.data.GallevoErrorCode
import category.TransportMode
import com.gallevo.sdk.GallevoDriveDetectionMode
import com.gallevo.sdk.GallevoEventType
import com.gallevo.sdk.GallevoRegion
import com.gallevo.sdk.GallevoVehicleType
import com.gallevo.sdk.core.SdkUtils.logDebug
import com.gallevo.sdk.data.InsurancePeriodEvent
import com.gallevo.sdk.data.PauseTrackingInfo
import com.gallevo.sdk.data.feedback.EventFeedback
import com.gallevo.sdk.data.feedback.TripFeedback
import com.gallevo.sdk.database.SdkPreferences
import com.gallevo.sdk.manager.GeofenceManager
import com.gallevo.sdk.manager.ServiceManagerFactory
import com.gallevo.sdk.receiver.SetupReceiver
import com.gallevo.sdk.utilities.MobileServicesHelper
import io.PauseManager
import app.brilaro.CoroutineLauncher
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.jvm.internal.Ref.BooleanRef as CompletionSignal
import sync.SyncContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.ArrayList
import java.util.ServiceLoader
import java.util.UUID

/**
 * Base type of the engine; getOrCreateInstance picks a subclass from MockGallevoSdk.createInstance
 * or ProdGallevoImpl.create, and the companion's static methods reach the live engine through
 * instance.
 */
@Suppress("TooManyFunctions")
abstract class GallevoImpl {
    abstract fun startUp()

    abstract fun isInitialized(): Boolean

    /**
     * Called once per fresh setup, after the internal setup flag has been stored and before
     * restartService. In mock-drive mode appKey is null and androidId is empty; otherwise appKey
     * comes from the parsed SDK key and androidId from Settings.Secure, the same value that went
     * into the install id.
     */
    abstract fun updateDriver(
        appKey: String?,
        configuration: GallevoConfiguration,
        androidId: String,
        sensorCapabilities: SensorCapabilities,
        sdkToken: String?
    )

    /**
     * Setup calls this only after setRegion has returned true, as the last engine call of a
     * successful setup, before the setup intents and metrics are sent.
     */
    abstract fun startService()

    /**
     * Setup calls this after updateDriver on a fresh setup, and also on a repeated setup with the
     * same configuration once any detection-mode and attribute changes have succeeded.
     */
    abstract fun restartService()

    /**
     * May return null; executorHolder then yields null as well, so callers of that property have
     * to handle a missing executor.
     */
    abstract fun getTripManager(): TripManager?

    abstract fun getDataManager(): DebugDataManager

    abstract fun cleanUp()

    /**
     * Performs the actual teardown. It is reached from the public teardown, from a failed setup
     * that still has an engine, from setup with a changed configuration, and from
     * tearDownInstance; the public teardown returns its StatusResult unchanged.
     */
    abstract fun teardownInternal(context: Context): StatusResult

    /** Tears this instance down (the package-replaced and handler tasks call it under this name). */
    fun teardown(context: Context): StatusResult = teardownInternal(context)

    abstract fun onTearDown()

    /**
     * Context that tearDownInstance uses to read the setup flag and to pass to teardownInternal.
     */
    abstract fun getContext(): Context

    abstract fun startTrip(
        activityChange: ActivityChange,
        vehicleId: String,
        tripTrigger: TripTrigger
    )

    abstract fun startTracking(context: Context, reason: Int): Boolean

    /**
     * Last step of stopping an insurance period; stopInsurancePeriodInternalCheck returns its
     * result once the switch to AUTO_OFF and any manual-drive stop have succeeded.
     */
    abstract fun stopTrackingSession(): StatusResult

    abstract fun stopTracking()

    abstract fun isTracking(): Boolean

    abstract fun clearState()

    abstract fun refresh()

    abstract fun getBluetoothManager(): ConnectivityStateListener

    abstract fun getLocationManager(): PhoneStateListener

    abstract fun getPauseManager(): PhoneStateListener

    abstract fun getGeofenceManager(): GeofenceManager

    /**
     * Returns false when the region cannot be applied; setup then turns its success into
     * GALLEVO_SDK_ERROR and skips startService. forceUpdate receives whether setup was already
     * valid before the current setup call began.
     */
    abstract fun setRegion(context: Context, region: GallevoRegion, forceUpdate: Boolean): Boolean

    /**
     * Receives the Start events of insurance periods and the flag set right after them in
     * startInsurancePeriodInternal.
     */
    abstract fun getEventRecorder(): DataStore

    abstract fun getSensorManager(): SensorController

    /**
     * Preferences object through which startInsurancePeriodInternal stores the period that has
     * just started, read back later through SdkPreferences.insurancePeriod.
     */
    abstract fun getDatabase(): SdkPreferences

    abstract fun getSettings(): GallevoSettingsManager

    /**
     * A non-null result sets the flag of getSetupStatus, and that flag decides whether stopping a
     * period first stops a manual drive.
     */
    abstract fun getCallbacks(): DriveInfo?

    abstract fun getSessionStartTime(): Long?

    abstract fun getGeofenceState(): GeofenceState

    /**
     * setConfigHolder turns a null holder into a fresh ConfigHolder before calling this, so a
     * caller that goes through that wrapper never passes null here.
     */
    abstract fun setListener(configListener: ConfigHolder)

    /** Sets the sensor listeners' holder; null clears it (a holder without listeners). */
    fun setConfigHolder(configHolder: ConfigHolder?) = setListener(configHolder ?: ConfigHolder())

    abstract fun getConfigHolder(): ConfigHolder

    abstract fun getTripsForDrive(tripId: String): List<*>

    /**
     * Only the mock-drive paths of startSession and stopSession call this; in production the
     * session id lives only in preferences.
     */
    abstract fun setSessionId(sessionId: String?)

    /**
     * Receives the feedback object built by addEventFeedback after the public event type has been
     * mapped; its result becomes the StateEmitter's result.
     */
    abstract fun recordEventFeedback(eventFeedback: EventFeedback): StatusResult

    /**
     * Receives the feedback object built by addDriveCategoryFeedback, including a falseTrip mark
     * for INVALID; its result becomes the StateEmitter's result.
     */
    abstract fun addTripFeedback(shiftFeedback: TripFeedback): StatusResult

    abstract fun updateAssociatedVehicles(vehicleInfoList: List<VehicleInfo>)

    /**
     * Used by a repeated setup when the stored mode differs, by setGallevoDriveDetectionMode, and
     * by the insurance-period code to switch to AUTO_OFF and, for Period1 without a tracking id,
     * to AUTO_ON. Each of these callers stops at a failed result.
     */
    abstract fun setDriveDetectionMode(context: Context, driveDetectionMode: GallevoDriveDetectionMode): StatusResult

    abstract fun runMockAccident(context: Context, detectionSettings: DetectionSettings): StatusResult

    abstract fun setDriverAttributes(driverAttributes: DriverAttributes)

    /**
     * trackingId is either the name given to startDrive, with a fixed internal default for null,
     * or the tracking id given to startDriveWithInsurance as the caller passed it.
     */
    abstract fun startManualDrive(context: Context, trackingId: String): StatusResult

    /**
     * Stops a manual drive; called by the public stopManualDrive and, while a tracking id is
     * stored and the engine has callbacks, before an insurance period stops.
     */
    abstract fun stopManualDrive3(context: Context): StatusResult

    /**
     * Moves the drive state machine to the state (MAYBE_IN_DRIVE when an activity, beacon or
     * Bluetooth connection suggests a drive; PARTIAL_TRIP to recover one), starting it when needed.
     */
    abstract fun updateDriveState(state: DriveState, gps: com.gallevo.sdk.data.GPS?, activityChange: ActivityChange?)

    /**
     * Second name for updateDriveState; all three arguments are passed through unchanged.
     */
    fun changeDriveState(state: DriveState, gps: com.gallevo.sdk.data.GPS?, activityChange: ActivityChange?) =
        updateDriveState(state, gps, activityChange)

    /** The executor the engine's trip manager runs background work on (null without one). */
    open val executorHolder: ExecutorHolder?
        get() = getTripManager()?.executorHolder

    /** Starts the SDK's foreground trip service; calledFrom says which component asks. */
    fun startTripService(context: Context, calledFrom: Int): Boolean = SdkUtils.startTripService(context, calledFrom)

    /** Makes sure the trip service runs before a trip starts (starting it when needed). */
    fun ensureTripService(context: Context, calledFrom: Int): Boolean = startTripService(context, calledFrom)

    /**
     * Called when a drive has ended: an SDK that is no longer set up (torn down while the drive
     * ran) finishes its teardown now, so the post-drive steps run only while it is initialized.
     */
    open fun tearDownInstance() {
        // The flag is read from preferences for this engine's own context; while it is still on,
        // this method does nothing and the engine keeps running.
        if (!SdkPreferences.getInstance(getContext()).isSdkSetupInternally()) {
            teardownInternal(getContext())
        }
    }

    /** The drivers other than [currentDriverId] whose data the SDK still holds (lame-duck cleanup). */
    fun getLameDuckKeys(currentDriverId: String?): List<String> =
        DataStore.driverIds().filter { it.isNotEmpty() && it != currentDriverId }

    /**
     * Holds the single engine reference and the static API; methods here do the setup and argument
     * checks before they reach the engine.
     */
    companion object {
        /**
         * The one live engine. Only getOrCreateInstance assigns it, and it sets it back to null
         * whenever the internal setup flag is off; setup's success branch reads it directly after
         * getOrCreateInstance has filled it.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        protected var instance: GallevoImpl? = null

        @JvmField
        val stateLock = Any()

        @JvmField
        val setupLock = Any()

        @JvmField
        val sessionLock = Any()

        @JvmField
        val feedbackLock = Any()

        /**
         * First ServiceManagerFactory provider found by ServiceLoader, cached after the first
         * successful lookup. It stays null when no provider is registered, so every later call
         * searches again.
         */
        private var serviceManagerFactory: ServiceManagerFactory? = null

        @JvmStatic
        fun getServiceManagerFactory(): ServiceManagerFactory? {
            if (serviceManagerFactory == null) {
                // ServiceLoader reads the provider entries for ServiceManagerFactory from
                // META-INF/services on the class path; only the first provider is kept, and any
                // further ones are ignored.
                val serviceLoader = ServiceLoader.load(ServiceManagerFactory::class.java)
                if (serviceLoader.iterator().hasNext()) {
                    serviceManagerFactory = serviceLoader.iterator().next()
                }
            }
            return serviceManagerFactory
        }

        /**
         * Answers whether the SDK may serve calls. In mock-drive mode it asks the testing library
         * through reflection for its receiver and notification provider and adds three preference
         * checks; otherwise it needs isSdkSetup plus an already existing PendingIntent for
         * SetupReceiver.
         */
        @JvmStatic
        fun isSetupValid(context: Context): Boolean {
            if (SdkUtils.isMockDriveEnabled(context)) {
                try {
                    // Reflection keeps the testing library optional: a missing class or method
                    // throws, the catch swallows it, and the method returns false, so the SDK then
                    // counts as not set up.
                    val clazz = Class.forName("com.gallevo.sdk.testing.mockdrive.internal.GallevoMock")
                    val getInstanceMethod = clazz.getMethod("getInstance")
                    // getInstance is static, so it is invoked with a null receiver; each of the
                    // two getters calls it again and works on the object it returns.
                    val appBroadcastReceiverObj =
                        clazz.getMethod("getAppBroadcastReceiver").invoke(getInstanceMethod.invoke(null))
                    val notificationProviderObj =
                        clazz.getMethod("getAppNotificationProvider").invoke(getInstanceMethod.invoke(null))
                    val pref = SdkPreferences.getInstance(context)
                    if (
                        appBroadcastReceiverObj != null &&
                        notificationProviderObj != null &&
                        pref.isSdkSetupExternally() &&
                        pref.isNotificationProviderUnavailable(context) &&
                        pref.isAppIntentServiceMissing()
                    ) {
                        return true
                    }
                } catch (th: Exception) {
                    // The testing library is not usable, so the SDK counts as not set up.
                }
                return false
            }
            // FLAG_NO_CREATE makes the lookup return null instead of creating a PendingIntent, so
            // this check passes only when a matching PendingIntent for SetupReceiver already
            // exists and has not been cancelled.
            return isSdkSetup(context) &&
                null != NetworkUtils.getReceiverPendingIntent(
                    context.applicationContext,
                    SetupReceiver::class.java,
                    0,
                    PendingIntent.FLAG_NO_CREATE
                )
        }

        /**
         * Synchronized on the companion so that concurrent callers cannot each build an engine.
         * With the internal flag on, the first call creates a mock or production engine according
         * to mock-drive mode and later calls return that same engine; with the flag off it drops
         * any held engine and returns null.
         */
        @Synchronized
        @JvmStatic
        fun getOrCreateInstance(context: Context): GallevoImpl? =
            if (SdkPreferences.getInstance(context).isSdkSetupInternally()) {
                if (instance == null) {
                    instance =
                        if (SdkUtils.isMockDriveEnabled(context)) {
                            MockGallevoSdk.createInstance(context)
                        } else {
                            ProdGallevoImpl.create(context)
                        }
                }
                instance
            } else {
                instance = null
                null
            }

        /**
         * Queues a ResetTask on the same path as the public StateEmitter calls, so it runs after
         * work already posted there.
         */
        @JvmStatic
        fun reset(context: Context) {
            postToHandler(ResetTask(context))
        }

        /**
         * Check on preferences only: the external setup flag, a stored SDK config that passes
         * isSdkConfigValid and two more preference checks must all hold. isSetupValid adds the
         * PendingIntent test on top of this.
         */
        @JvmStatic
        fun isSdkSetup(context: Context): Boolean {
            val pref = SdkPreferences.getInstance(context)
            return pref.isSdkSetupExternally() &&
                SdkUtils.isSdkConfigValid(pref.sdkConfig) &&
                pref.isNotificationProviderUnavailable(context) &&
                pref.isAppIntentServiceMissing()
        }

        /**
         * The StateEmitter-based APIs end here: a handler from SdkUtils2.createHandler is bundled
         * with the emitter into a DispatchRunnable and posted through ZdThreads, so the work runs
         * later and off the caller's stack.
         */
        @JvmStatic
        fun postToHandler(impl: StateEmitter) {
            val handler: Handler = SdkUtils2.createHandler()
            val handlerRunnable = DispatchRunnable(8, impl, handler)

            ZdThreads.postMessage(handlerRunnable)
        }

        /**
         * Public setup call; it returns at once, and the queued emitter runs
         * setupInBackgroundThread with the application context and the given listener.
         */
        @JvmStatic
        fun setup(
            context: Context,
            configuration: GallevoConfiguration,
            broadcastReceiverClass: Class<out AppBroadcastReceiver>?,
            notificationProviderClass: Class<out AppNotificationProvider>?,
            listener: EventListener?
        ) {
            postToHandler(object : StateEmitter(listener) {
                override fun currentState(): StatusResult {
                    return setupInBackgroundThread(
                        context.applicationContext,
                        configuration,
                        broadcastReceiverClass,
                        notificationProviderClass
                    )
                }
            })
        }

        /**
         * Runs the whole setup and returns its result. In order: notification provider check,
         * mobile services check, configuration validation, region-switch guard, handling of an
         * earlier setup, the network setup request and key parsing (skipped in mock-drive mode),
         * storing preferences, then creating, updating and restarting the engine. The labeled
         * block yields a SetupOutcome; after it a failure tears the engine down and a success
         * applies the region and starts the service.
         */
        @JvmStatic
        fun setupInBackgroundThread(
            context: Context,
            configuration: GallevoConfiguration?,
            broadcastReceiverClass: Class<*>?,
            notificationProviderClass: Class<out AppNotificationProvider>?
        ): StatusResult {
            SdkUtils2.onSetupStart()
            // A null provider class fails setup only when isNotificationProviderRequired says this
            // device needs one; otherwise null is accepted and the steps below run.
            val providerResult: StatusResult? =
                if (notificationProviderClass == null && SdkUtils.isNotificationProviderRequired(context)) {
                    StatusResult.failure(
                        GallevoErrorCode.NOTIFICATION_PROVIDER_ERROR,
                        "Notification Provider is required for Gallevo SDK setup"
                    )
                } else {
                    null
                }
            if (providerResult != null) {
                SdkUtils2.maybeLogResultForUser(providerResult)
                return providerResult
            }
            logDebug("GallevoImpl", "setup", "Setup running on thread %s", Thread.currentThread().name)
            // Captured before anything below changes preferences; it later goes to setRegion as
            // forceUpdate, so the engine can tell a repeated setup from a first one.
            val wasSetup = isSetupValid(context)
            var servicesResult = StatusResult.success()
            // With the primary services present, only an outdated version fails. With them
            // missing, the result depends on whether alternate services are enabled and on whether
            // the secondary helper exists, is installed and is current; each failing path has its
            // own error code, and servicesResult stays success only when the secondary services
            // are usable.
            val primaryServices = MobileServicesProvider.primary
            if (primaryServices.areMobilesServicesMissing(context)) {
                if (SdkUtils2.isAlternateServicesEnabled()) {
                    if (SdkUtils2.getAlternateServices() == null) {
                        servicesResult = StatusResult.failure(
                            GallevoErrorCode.UNSUPPORTED_DEVICE,
                            "Gallevo SDK does not support this device, please contact support@vendor.example."
                        )
                    } else {
                        if (SdkUtils2.isAlternateServicesEnabled()) {
                            val secondaryServices: MobileServicesHelper? = MobileServicesProvider.secondary
                            if (secondaryServices != null && !secondaryServices.areMobilesServicesMissing(context)) {
                                if (
                                    SdkUtils2.isAlternateServicesEnabled() &&
                                    secondaryServices.isMobileServicesUpdateRequired(context)
                                ) {
                                    servicesResult = StatusResult.failure(
                                        GallevoErrorCode.HUAWEI_MOBILE_SERVICES_UPDATE_REQUIRED,
                                        "Cannot setup Gallevo SDK as Huawei Mobile Services version installed on device needs to be updated."
                                    )
                                }
                            } else {
                                servicesResult = StatusResult.failure(
                                    GallevoErrorCode.GOOGLE_AND_HUAWEI_MOBILE_SERVICES_UNAVAILABLE,
                                    "Cannot setup Gallevo SDK as both Google and Huawei Mobile Services are not available on this device."
                                )
                            }
                        } else {
                            servicesResult = StatusResult.failure(
                                GallevoErrorCode.GOOGLE_AND_HUAWEI_MOBILE_SERVICES_UNAVAILABLE,
                                "Cannot setup Gallevo SDK as both Google and Huawei Mobile Services are not available on this device."
                            )
                        }
                    }
                } else {
                    servicesResult = StatusResult.failure(
                        GallevoErrorCode.GOOGLE_PLAY_SERVICES_UNAVAILABLE,
                        "Cannot setup Gallevo SDK as Google Play services is not available on this device."
                    )
                }
            } else if (primaryServices.isMobileServicesUpdateRequired(context)) {
                servicesResult = StatusResult.failure(
                    GallevoErrorCode.GOOGLE_PLAY_SERVICES_UPDATE_REQUIRED,
                    "Cannot setup gallevo SDK as Google Play Services version installed on device needs to be updated."
                )
            }

            // Labeled run block: every return@setupTask ends the setup steps early with that
            // result, and control then always continues to the failure or success handling below.
            val outcome: SetupOutcome = run setupTask@{
                if (!servicesResult.isSuccess()) {
                    SdkUtils2.maybeLogResultForUser(servicesResult)
                    return@setupTask SetupOutcome(servicesResult)
                }
                // Validation order: null configuration, then driver id (non-empty, allowed
                // characters, at most 64 characters), then a non-empty SDK key, then a non-null
                // region. For example a 65-character driver id fails with INVALID_DRIVER_ID before
                // the key is checked.
                val validation: StatusResult = if (configuration == null) {
                    StatusResult.failure(
                        GallevoErrorCode.GALLEVO_CONFIGURATION_ERROR,
                        "Cannot perform this operation as GallevoConfiguration is null"
                    )
                } else {
                    val driverId = configuration.driverId
                    if (driverId != null && "" != driverId) {
                        if (!SdkUtils2.isSafeIdentifier(driverId)) {
                            StatusResult.failure(
                                GallevoErrorCode.INVALID_DRIVER_ID,
                                "Not a valid driver Id, cannot continue. Please look at Gallevo.isValidInputParameter(String) for list of disallowed characters in driverId"
                            )
                        } else if (driverId.length > 64) {
                            StatusResult.failure(
                                GallevoErrorCode.INVALID_DRIVER_ID,
                                "driverId cannot be longer than 64 characters."
                            )
                        } else {
                            val sdkKey = configuration.sdkKey
                            if (sdkKey != null && "" != sdkKey) {
                                if (configuration.region == null) {
                                    StatusResult.failure(
                                        GallevoErrorCode.REGION_UNSUPPORTED,
                                        "Not a supported region. Please contact support@vendor.example."
                                    )
                                } else {
                                    StatusResult.success()
                                }
                            } else {
                                StatusResult.failure(
                                    GallevoErrorCode.INVALID_SDK_KEY,
                                    "Not a valid sdk key, cannot continue. To get your key, please sign up at https://developers.vendor.example..  If you have already signed up, ensure that you are using the SDK key from your account and not the Analytics API key for SDK setup."
                                )
                            }
                        }
                    } else {
                        StatusResult.failure(
                            GallevoErrorCode.INVALID_DRIVER_ID,
                            "Invalid value supplied for driver id. It should be a non null, non empty string which uniquely identifies this driver for this application"
                        )
                    }
                }
                if (!validation.isSuccess()) {
                    SdkUtils2.maybeLogResultForUser(validation)
                    return@setupTask SetupOutcome(validation)
                }
                // Safe to unwrap here because a null configuration already failed validation above
                // and returned.
                val config = configuration!!
                val pref = SdkPreferences.getInstance(context)
                val savedConfiguration = pref.gallevoConfiguration
                // Region guard: with no stored configuration, a region file left in the SDK
                // directory still blocks a different region; with a stored one, its region must
                // equal the requested one. A region file that cannot be read or parsed does not
                // block setup.
                if (savedConfiguration == null) {
                    val regionFile = File(File(context.filesDir, "com.gallevo.sdk"), "regionName.json")
                    if (regionFile.exists()) {
                        try {
                            val regionJson = SdkUtils.readStream(FileInputStream(regionFile))
                            // Compares the stored integer with the requested region's value;
                            // getInt throws JSONException when the key is absent, which the catch
                            // treats like an unreadable file.
                            if (JSONObject(regionJson).getInt("region") != config.region.value) {
                                return@setupTask SetupOutcome(
                                    StatusResult.failure(
                                        GallevoErrorCode.REGION_SWITCH_ERROR,
                                        "Changing region is not allowed. Please contact support@vendor.example."
                                    )
                                )
                            }
                        } catch (e: IOException) {
                            // An unreadable region file does not block setup.
                        } catch (e: JSONException) {
                            // An unreadable region file does not block setup.
                        }
                    }
                } else if (savedConfiguration.region != config.region) {
                    return@setupTask SetupOutcome(
                        StatusResult.failure(
                            GallevoErrorCode.REGION_SWITCH_ERROR,
                            "Changing region is not allowed. Please contact support@vendor.example."
                        )
                    )
                }
                // An earlier setup matters only when isSdkSetup holds and a configuration is
                // stored. Same configuration and same install id: a light re-setup. Same
                // configuration but a different install id, as after data was restored: SDK data
                // is reset and a full setup follows. Different configuration: the old engine is
                // torn down first.
                if (isSdkSetup(context) && savedConfiguration != null) {
                    if (SdkUtils2.isSameConfiguration(savedConfiguration, config)) {
                        val packageName = context.packageName
                        val appKey = pref.getAppKey()
                        val driverId = config.driverId
                        val androidId: String =
                            Settings.Secure.getString(context.contentResolver, "android_id")
                        // The install id is recomputed from package name, stored app key, driver
                        // id, android_id and region; equality with the stored id shows that the
                        // stored data belongs to this device and driver.
                        if (
                            SdkUtils2.createInstallId(packageName, appKey, driverId, androidId, config.region) ==
                            pref.getInstallId()
                        ) {
                            SdkUtils.log(
                                "GallevoImpl",
                                "setupInBackgroundThread",
                                4,
                                null,
                                "Gallevo is already setup for this driver Id."
                            )
                            // Receiver and provider classes are stored again on a light re-setup,
                            // so a caller can change them without a full setup.
                            pref.setBroadcastReceiverClass(broadcastReceiverClass)
                            pref.setNotificationProviderClass(notificationProviderClass)
                            val impl = getOrCreateInstance(context)
                            val current = instance
                            val mode = config.driveDetectionMode
                            val modeResult: StatusResult? =
                                if (mode != savedConfiguration.driveDetectionMode) {
                                    // Only a changed detection mode is applied. A failed change is
                                    // returned as is, and then neither the attributes nor the new
                                    // configuration are stored.
                                    current!!.setDriveDetectionMode(context, mode)
                                } else {
                                    null
                                }
                            val updateResult: StatusResult =
                                if (modeResult != null && !modeResult.isSuccess()) {
                                    modeResult
                                } else {
                                    if (config.driverAttributes != savedConfiguration.driverAttributes) {
                                        current!!.setDriverAttributes(config.driverAttributes)
                                    }
                                    // The configuration is stored after mode and attributes were
                                    // applied, so the next setup compares against the values now
                                    // in effect.
                                    SdkPreferences.getInstance(context).setGallevoConfiguration(config)
                                    modeResult ?: StatusResult.success()
                                }
                            // The service restarts only when the mode change, if any, succeeded; a
                            // failure is returned without a restart.
                            if (updateResult.isSuccess()) {
                                impl!!.restartService()
                            }
                            return@setupTask SetupOutcome(updateResult)
                        }
                        SdkUtils.log(
                            "GallevoImpl",
                            "setupInBackgroundThread",
                            4,
                            null,
                            "Setup called with same configuration after back up and restore of SDK data. Re-initializing the SDK."
                        )
                        // After the reset, control falls through to the full setup below instead
                        // of returning.
                        pref.resetSdkData()
                    } else {
                        SdkUtils.log(
                            "GallevoImpl",
                            "setupInBackgroundThread",
                            4,
                            null,
                            "Gallevo is setup already with a different configuration. Tearing it down and re-initializing"
                        )
                        // With the internal flag still on, this returns the running engine so it
                        // can be torn down; without one only static state is cleared, and the full
                        // setup below then runs.
                        val impl = getOrCreateInstance(context)
                        if (impl != null) {
                            logDebug(
                                "GallevoImpl",
                                "setupInBackgroundThread",
                                "Setup called with a different configuration"
                            )
                            impl.teardownInternal(context)
                        } else {
                            SdkCleanup.clearStaticState()
                        }
                    }
                }
                // Both values are assigned on each branch: from the network setup in production,
                // and empty or null in mock-drive mode, which skips the request.
                val androidId: String
                val sdkKeyInfo: SdkKeyInfo?
                if (!SdkUtils.isMockDriveEnabled(context)) {
                    androidId = Settings.Secure.getString(context.contentResolver, "android_id")
                    // Network setup request. A null response or INVALID_SDK_KEY maps to
                    // INVALID_SDK_KEY, REGION_UNSUPPORTED and USER_DEPROVISIONED map to their own
                    // codes, and any other status that is not OK is reported as
                    // NETWORK_NOT_AVAILABLE.
                    val response = SetupResponse.request(context, pref, config, androidId)
                    if (response == null || response.status == SetupResponseStatus.INVALID_SDK_KEY) {
                        val keyResult = StatusResult.failure(
                            GallevoErrorCode.INVALID_SDK_KEY,
                            "Not a valid sdk key, cannot continue. To get your key, please sign up at https://developers.vendor.example..  If you have already signed up, ensure that you are using the SDK key from your account and not the Analytics API key for SDK setup."
                        )
                        SdkUtils2.maybeLogResultForUser(keyResult)
                        return@setupTask SetupOutcome(keyResult)
                    }
                    val status = response.status
                    if (status == SetupResponseStatus.REGION_UNSUPPORTED) {
                        val regionResult = StatusResult.failure(
                            GallevoErrorCode.REGION_UNSUPPORTED,
                            "Not a supported region. Please contact support@vendor.example."
                        )
                        SdkUtils2.maybeLogResultForUser(regionResult)
                        return@setupTask SetupOutcome(regionResult)
                    }
                    if (status == SetupResponseStatus.USER_DEPROVISIONED) {
                        val deprovisionedResult = StatusResult.failure(
                            GallevoErrorCode.USER_DEPROVISIONED,
                            "The user has been deprovisioned from using the Gallevo SDK."
                        )
                        SdkUtils2.maybeLogResultForUser(deprovisionedResult)
                        return@setupTask SetupOutcome(deprovisionedResult)
                    }
                    if (status != SetupResponseStatus.OK) {
                        val networkResult = StatusResult.failure(
                            GallevoErrorCode.NETWORK_NOT_AVAILABLE,
                            "Cannot setup on device as network connectivity is unavailable or is flaky. Gallevo setup requires network connectivity. Try again after connecting the device to a reliable network. Contact support@vendor.example if problem persists."
                        )
                        SdkUtils2.maybeLogResultForUser(networkResult)
                        return@setupTask SetupOutcome(networkResult)
                    }
                    // The payload is parsed into the SDK config; a null result, a missing section
                    // or an unparsable key fails with GALLEVO_SDK_ERROR below.
                    val sdkConfig = SdkUtils.parseSdkConfig(response.payload)
                    val encodedKey = sdkConfig?.encodedKey
                    // Every config section and a parsable key are required. Any missing part fails
                    // with GALLEVO_SDK_ERROR before the config is checked for validity.
                    if (
                        sdkConfig == null ||
                        sdkConfig.detectionConfig == null ||
                        sdkConfig.uploadConfig == null ||
                        sdkConfig.driveConfig == null ||
                        sdkConfig.debugConfig == null ||
                        encodedKey == null ||
                        SdkUtils.parseSdkKey(encodedKey) == null
                    ) {
                        return@setupTask SetupOutcome(
                            StatusResult.failure(
                                GallevoErrorCode.GALLEVO_SDK_ERROR,
                                "Unable to parse binary network response. Please contact support@vendor.example if issue persists."
                            )
                        )
                    }
                    // Runs only after every section exists, so isSdkConfigValid always gets a
                    // complete config.
                    if (!SdkUtils.isSdkConfigValid(sdkConfig)) {
                        return@setupTask SetupOutcome(
                            StatusResult.failure(
                                GallevoErrorCode.GALLEVO_SDK_ERROR,
                                "Invalid network response. Please contact support@vendor.example."
                            )
                        )
                    }
                    // Parsing the key again gives the key info kept as sdkKeyInfo and used for the
                    // install id; a null result returns INVALID_SDK_KEY.
                    val parsedKey = SdkUtils.parseSdkKey(encodedKey)
                    if (parsedKey == null) {
                        val parseResult = StatusResult.failure(
                            GallevoErrorCode.INVALID_SDK_KEY,
                            "Unable to parse SDK key. Please contact support@vendor.example if issue persists."
                        )
                        SdkUtils2.maybeLogResultForUser(parseResult)
                        return@setupTask SetupOutcome(parseResult)
                    }
                    // A motorcycle driver is refused when the received config does not enable
                    // motorcycles; other vehicle types pass whatever the config says.
                    if (
                        !SdkUtils.isMotorcycleSupported(sdkConfig) &&
                        config.driverAttributes.getVehicleType() == GallevoVehicleType.MOTORCYCLE
                    ) {
                        val vehicleResult = StatusResult.failure(
                            GallevoErrorCode.UNSUPPORTED_VEHICLE_TYPE,
                            "Motorcycle feature is not currently supported. Please contact support@vendor.example."
                        )
                        SdkUtils2.maybeLogResultForUser(vehicleResult)
                        return@setupTask SetupOutcome(vehicleResult)
                    }
                    val packageName = context.packageName
                    val driverId = config.driverId
                    // Built from the app key of the freshly parsed SDK key, not from the stored
                    // one used in the light re-setup check; a null or empty id fails setup.
                    val installId =
                        SdkUtils2.createInstallId(packageName, parsedKey.appKey, driverId, androidId, config.region)
                    if (installId == null || "" == installId) {
                        val idResult = StatusResult.failure(
                            GallevoErrorCode.GALLEVO_SDK_ERROR,
                            NetworkUtils.createLogBuilder("Driver Id could not be computed. Driver id: ")
                                .append(config.driverId).toString()
                        )
                        SdkUtils2.maybeLogResultForUser(idResult)
                        return@setupTask SetupOutcome(idResult)
                    }
                    logDebug(
                        "GallevoImpl",
                        "setupInBackgroundThread",
                        SdkUtils2.concat2("Created new id : ", installId)
                    )
                    // Install id and setup response are stored only after every check above has
                    // passed, so a refused response writes neither.
                    pref.setInstallId(installId)
                    pref.setSetupResponse(response)
                    sdkKeyInfo = parsedKey
                } else {
                    androidId = ""
                    sdkKeyInfo = null
                }
                // These preferences are written in both modes, including mock-drive mode, which
                // skipped the network steps.
                pref.setBroadcastReceiverClass(broadcastReceiverClass)
                pref.setNotificationProviderClass(notificationProviderClass)
                pref.setGallevoConfiguration(config)
                if (instance != null && !pref.isSdkSetupInternally()) {
                    logDebug(
                        "GallevoImpl",
                        "setupInBackgroundThread",
                        "Gallevo instance is not null even though this is a new setup call"
                    )
                }
                // Must come before getOrCreateInstance, which returns null while this flag is off;
                // the !! below would then throw.
                pref.setSdkSetupInternally(true)
                val impl = getOrCreateInstance(context)
                impl!!.updateDriver(
                    sdkKeyInfo?.appKey,
                    config,
                    androidId,
                    SensorCapabilities.from(context),
                    pref.getSdkToken()
                )
                impl.restartService()
                // The external flag is set last, so isSdkSetup and isSetupValid stay false until
                // the engine has been updated and restarted.
                pref.setSdkSetupExternally(true)
                SdkUtils.log("GallevoImpl", "setupInBackgroundThread", 4, null, "Gallevo is setup.")
                SetupOutcome(StatusResult.success())
            }

            // Every SetupOutcome in this method is built from a StatusResult, which this cast
            // relies on.
            val outcomeResult = outcome.value as StatusResult
            // Failure path: with an engine present it logs details chosen by the error code and
            // tears the engine down; without one it clears static state. In both cases the failing
            // result is returned.
            if (!outcomeResult.isSuccess()) {
                val impl = getOrCreateInstance(context)
                if (impl != null) {
                    when (outcomeResult.errorCode) {
                        // The SDK key itself is not logged; the message only says whether the key
                        // was null.
                        GallevoErrorCode.INVALID_SDK_KEY -> logDebug(
                            "GallevoImpl",
                            "setup",
                            NetworkUtils.createLogBuilder("Passed sdkKey: ")
                                .append(if (configuration?.sdkKey == null) "null" else "<redacted>").toString()
                        )
                        GallevoErrorCode.INVALID_DRIVER_ID -> logDebug(
                            "GallevoImpl",
                            "setup",
                            NetworkUtils.createLogBuilder("Passed userId: ").append(configuration?.driverId).toString()
                        )
                        GallevoErrorCode.NOTIFICATION_PROVIDER_ERROR -> logDebug(
                            "GallevoImpl",
                            "setup",
                            NetworkUtils.createLogBuilder("NotificationProvider: ")
                                .append(if (notificationProviderClass == null) "null" else notificationProviderClass.name)
                                .toString()
                        )
                        else -> logDebug(
                            "GallevoImpl",
                            "setup",
                            NetworkUtils.createLogBuilder("Setup task failed with error code: ")
                                .append(outcomeResult.errorCode).toString()
                        )
                    }
                    logDebug(
                        "GallevoImpl",
                        "setup",
                        NetworkUtils.createLogBuilder("Setup failed: ").append(outcomeResult.errorMessage).toString()
                    )
                    impl.teardownInternal(context)
                } else {
                    SdkCleanup.clearStaticState()
                }
            } else {
                SdkUtils2.isAlternateServicesEnabled()
                val current = instance
                // setRegion gets the wasSetup value captured at the start. A false result turns
                // the successful setup into GALLEVO_SDK_ERROR, returned without startService and
                // without the teardown of the failure path.
                if (!current!!.setRegion(context, configuration!!.region, wasSetup)) {
                    val regionResult = StatusResult.failure(
                        GallevoErrorCode.GALLEVO_SDK_ERROR,
                        "Something bad happened. Gallevo SDK is in inconsistent state. Contact support@vendor.example if problem persists."
                    )
                    logDebug(
                        "GallevoImpl",
                        "setup",
                        NetworkUtils.createLogBuilder("Setup failed: ").append(regionResult.errorMessage).toString()
                    )
                    return regionResult
                }
                current.startService()
                // After the service starts, location settings and location permission intents are
                // dispatched, a setup metric is sent, a command is posted and an SdkSetup event is
                // recorded.
                val dispatcher = BroadcastDispatcher.getInstance(context)
                dispatcher.dispatch(Intent("com.gallevo.sdk.LOCATION_SETTINGS"))
                dispatcher.dispatch(Intent("com.gallevo.sdk.LOCATION_PERMISSION"))
                PublicApiMetricGenerator.sendEvent(context, "setup")
                ZdThreads.post(context, SdkCommandRunnable(context, 12))
                SdkUtils2.recordSdkEvent(context, SdkEventType.SdkSetup)
            }
            return outcomeResult
        }

        /**
         * Whether an id given to the SDK (driver, session or tracking id) has only allowed
         * characters; the setup, session and drive calls refuse ids that fail this check.
         */
        @JvmStatic
        fun isValidInputParameter(input: String?): Boolean = SdkUtils2.isSafeIdentifier(input)

        /**
         * Public teardown on the handler. Without an engine it reports success. Outside mock-drive
         * mode it first tries to upload a one-entry metric counting this call and schedules a
         * delayed teardown event if required, then returns teardownInternal's result.
         */
        @JvmStatic
        fun teardown(context: Context, listener: EventListener?) {
            postToHandler(object : StateEmitter(listener) {
                override fun currentState(): StatusResult {
                    val impl = getOrCreateInstance(context)
                    logDebug(
                        "GallevoImpl$3",
                        "doOnHandler",
                        "Gallevo: Calling teardown on handler from public api"
                    )
                    if (impl != null) {
                        if (!SdkUtils.isMockDriveEnabled(context)) {
                            val pref = SdkPreferences.getInstance(context)
                            val configuration = pref.gallevoConfiguration
                            // The metric needs a stored configuration and the SdkMetric debug data
                            // type in the stored SDK config; if either is missing, only a log line
                            // is written and teardown goes on.
                            if (configuration == null) {
                                logDebug(
                                    "GallevoImpl",
                                    "instrumentTeardownApi",
                                    "Skipping teardown instrumentation. Gallevo configuration is null."
                                )
                            } else if (
                                !SdkUtils.parseDebugDataTypes(pref.sdkConfig!!.debugConfig).contains("SdkMetric")
                            ) {
                                logDebug(
                                    "GallevoImpl",
                                    "instrumentTeardownApi",
                                    "Sdk Metric Debug Data Type not enabled, skipping instrumenting teardown api"
                                )
                            } else {
                                // Builds one entry shaped as type SdkMetric, key = base JSON plus
                                // metricType, value = teardown with total 1; total is 1 because
                                // each entry stands for one teardown call.
                                val array = JSONArray()
                                val metricType = ResourceUsageType.PublicApiInstrumentation
                                val metricCreated = try {
                                    val key = DebugDataManager.createBaseJson(pref, SystemClockHolder.now())
                                    key.put("metricType", metricType.value)
                                    val value = JSONObject()
                                    val teardownCount = JSONObject()
                                    teardownCount.put("total", 1)
                                    value.put("teardown", teardownCount)
                                    val metric = JSONObject()
                                    metric.put("type", "SdkMetric")
                                    metric.put("key", key)
                                    metric.put("value", value)
                                    array.put(metric)
                                    true
                                } catch (e: JSONException) {
                                    logDebug(
                                        "GallevoImpl",
                                        "instrumentTeardownApi",
                                        "Skipping teardown instrumentation. Unable to create json: %s",
                                        e.message
                                    )
                                    false
                                }
                                // The upload runs only when the JSON was built and debug uploads
                                // are allowed for this context; the stored SDK key goes along with
                                // the request.
                                if (metricCreated && ContextUtils.isDebugUploadAllowed(context)) {
                                    DebugDataUploader.instance.upload(
                                        metricType.toString(),
                                        context,
                                        "/v1/debug_data?encoding_format=json",
                                        array,
                                        configuration.sdkKey,
                                        null,
                                        5000
                                    )
                                }
                            }
                            SdkUtils2.sendDelayedTeardownIfRequired(context, SdkEventType.Teardown)
                        }
                        // Teardown always gets the application context, whatever context the
                        // caller passed.
                        return impl.teardownInternal(context.applicationContext)
                    }
                    return StatusResult.success()
                }
            })
        }

        /**
         * Deletes all SDK data on the handler, but only after teardown: while isSetupValid is true
         * it returns GALLEVO_SDK_NOT_TORN_DOWN and deletes nothing.
         */
        @JvmStatic
        fun wipeOut(context: Context, responseListener: EventListener?) {
            val impl = object : StateEmitter(responseListener) {
                override fun currentState(): StatusResult {
                    logDebug(
                        "GallevoImpl$18",
                        "doOnHandler",
                        "GallevoImpl: Calling wipeOut on the Gallevo SDK"
                    )
                    if (isSetupValid(context)) {
                        logDebug(
                            "GallevoImpl$18",
                            "doOnHandler",
                            "Wipe out request denied since SDK is setup"
                        )
                        return StatusResult.failure(
                            GallevoErrorCode.GALLEVO_SDK_NOT_TORN_DOWN,
                            "Cannot wipe out while sdk is running."
                        )
                    }
                    // Only databases whose names start with the SDK prefix are deleted; other
                    // databases of the app are left alone.
                    val it = context.databaseList().iterator()
                    while (it.hasNext()) {
                        val dbName = it.next()
                        if (dbName.startsWith("com.gallevo.sdk.db.")) {
                            context.deleteDatabase(dbName)
                        }
                    }
                    // In-memory log lists are cleared for each LogFileType, so no buffered entries
                    // survive the wipe.
                    val logList = LogFileType.values()
                    run {
                        var i = 0
                        while (i < logList.size) {
                            val logType = logList[i]
                            logType.getLogList().clear()
                            i += 1
                        }
                    }
                    // Receivers are stopped before the SDK directory and prefixed files are
                    // deleted.
                    DataReceiverRegistry.stopAll(context)
                    SdkUtils2.deleteRecursively(SdkUtils.getSdkDirectory(context))
                    SdkUtils.deleteFilesWithPrefix(context.filesDir)
                    // Preferences are cleared last, after the data they describe is gone.
                    SdkPreferences.getInstance(context).clearPreferences(true)
                    return StatusResult.success()
                }
            }

            postToHandler(impl)
        }

        /**
         * Posts a command and then answers from PauseManager on the calling thread; the answer
         * does not wait for the command to run.
         */
        @JvmStatic
        fun isPaused(context: Context): Boolean {
            ZdThreads.post(context, SdkCommandRunnable(context, 1))
            return PauseManager.isPaused(context)
        }

        /**
         * Requests a period change on the handler. If the stored period already equals the
         * requested one, it returns success and changes nothing; otherwise
         * startInsurancePeriodInternal runs with no tracking id.
         */
        @JvmStatic
        fun startInsurancePeriod(
            context: Context,
            insurancePeriod: InsurancePeriod,
            listener: EventListener?
        ) {
            postToHandler(object : StateEmitter(listener) {
                override fun currentState(): StatusResult {
                    if (!isSetupValid(context)) {
                        val statusResult = StatusResult.failure(
                            GallevoErrorCode.SDK_NOT_SETUP,
                            "Cannot call startInsurancePeriod before setup."
                        )
                        SdkUtils2.maybeLogResultForUser(statusResult)
                        return statusResult
                    }
                    PublicApiMetricGenerator.sendEvent(context, "startPeriod1")
                    val currentPeriod = SdkPreferences.getInstance(context).insurancePeriod
                    if (currentPeriod == insurancePeriod) {
                        return StatusResult.success()
                    }
                    return startInsurancePeriodInternal(context, insurancePeriod, null)
                }
            })
        }

        /**
         * Stops the running period on the handler after the setup check and a metric event.
         */
        @JvmStatic
        fun stopInsurancePeriod(context: Context, listener: EventListener?) {
            postToHandler(object : StateEmitter(listener) {
                override fun currentState(): StatusResult {
                    if (!isSetupValid(context)) {
                        val statusResult = StatusResult.failure(
                            GallevoErrorCode.SDK_NOT_SETUP,
                            "Cannot call stopInsurancePeriod before setup."
                        )
                        SdkUtils2.maybeLogResultForUser(statusResult)
                        return statusResult
                    }
                    PublicApiMetricGenerator.sendEvent(context, "stopPeriod")
                    return stopInsurancePeriodInternal(context)
                }
            })
        }

        @JvmStatic
        fun stopInsurancePeriodInternal(context: Context): StatusResult {
            return stopInsurancePeriodInternalCheck(context)
        }

        /**
         * Stops whatever period is running: switches detection to AUTO_OFF, stops a manual drive
         * when getSetupStatus reports callbacks and a tracking id is stored, then stops the
         * tracking session. A failed AUTO_OFF switch is reported as SDK_NOT_SETUP.
         */
        @JvmStatic
        fun stopInsurancePeriodInternalCheck(context: Context): StatusResult {
            val impl = getOrCreateInstance(context)
            if (impl == null) {
                val statusResult = StatusResult.failure(
                    GallevoErrorCode.SDK_NOT_SETUP,
                    "Cannot call stopInsurancePeriod before setup."
                )
                SdkUtils2.maybeLogResultForUser(statusResult)
                return statusResult
            }
            if (!impl.setDriveDetectionMode(context, GallevoDriveDetectionMode.AUTO_OFF).isSuccess()) {
                val statusResult = StatusResult.failure(
                    GallevoErrorCode.SDK_NOT_SETUP,
                    "Cannot call stopInsurancePeriod before setup."
                )
                SdkUtils2.maybeLogResultForUser(statusResult)
                return statusResult
            }
            val pref = SdkPreferences.getInstance(context)
            val setupStatus = getSetupStatus(context)
            // getSetupStatus returns null when setup is not valid, and then no manual drive is
            // stopped here.
            if (setupStatus != null && setupStatus.flag && pref.trackingId != null) {
                val stopResult = impl.stopManualDrive3(context)
                if (!stopResult.isSuccess()) {
                    return stopResult
                }
            }
            return impl.stopTrackingSession()
        }

        /**
         * Starting a period first stops the current one, so two periods are not active at once.
         * For Period1 with no tracking id: stop, switch to AUTO_ON, store Period1, record a Start
         * event and set the recorder flag. With a tracking id, from startDriveWithInsurance, the
         * AUTO_ON switch is skipped.
         */
        @JvmStatic
        fun startInsurancePeriodInternal(
            context: Context,
            insurancePeriod: InsurancePeriod,
            trackingId: String?
        ): StatusResult {
            val impl = getOrCreateInstance(context)
            val result1: StatusResult?
            if (impl == null) {
                result1 =
                    StatusResult.failure(
                        GallevoErrorCode.SDK_NOT_SETUP,
                        "Cannot call startInsurancePeriod before setup."
                    )
                SdkUtils2.maybeLogResultForUser(result1)
                return result1
            }
            val statusResult = stopInsurancePeriodInternalCheck(context)
            return if (!statusResult.isSuccess()) {
                statusResult
            } else {
                if (insurancePeriod == InsurancePeriod.Period1 && trackingId == null) {
                    val modeResult =
                        impl.setDriveDetectionMode(context, GallevoDriveDetectionMode.AUTO_ON)
                    if (!modeResult.isSuccess()) {
                        return modeResult
                    }
                }
                impl.getDatabase().setInsurancePeriod(insurancePeriod)
                logDebug(
                    "GallevoImpl",
                    "startInsurancePeriod",
                    "Starting insurance period with id : " + insurancePeriod.name
                )
                // The Start event takes its time from SystemClockHolder.now(), the same clock used
                // for the other timestamps in this companion.
                val p2 = InsurancePeriodEvent(
                    insurancePeriod,
                    SystemClockHolder.now(),
                    InsurancePeriodAction.Start
                )
                impl.getEventRecorder().addInsurancePeriodEvent(p2)
                impl.getEventRecorder().setFlag(true)
                StatusResult.success()
            }
        }

        /**
         * Public detection-mode change on the handler; without an engine it fails with
         * SDK_NOT_SETUP and sends no metric.
         */
        @JvmStatic
        fun setGallevoDriveDetectionMode(
            context: Context,
            driveDetectionMode: GallevoDriveDetectionMode,
            listener: EventListener?
        ) {
            postToHandler(object : StateEmitter(listener) {
                override fun currentState(): StatusResult {
                    val impl = getOrCreateInstance(context)
                    return if (impl == null) {
                        val statusResult = StatusResult.failure(
                            GallevoErrorCode.SDK_NOT_SETUP,
                            "Cannot call setGallevoDriveDetectionMode before setup."
                        )
                        SdkUtils2.maybeLogResultForUser(statusResult)
                        statusResult
                    } else {
                        PublicApiMetricGenerator.sendEvent(context, "setGallevoDriveDetectionMode")
                        impl.setDriveDetectionMode(context, driveDetectionMode)
                    }
                }
            })
        }

        /**
         * Runs a mock accident on the handler through the engine; a metric is sent only when an
         * engine exists.
         */
        @JvmStatic
        fun triggerMockAccident(
            context: Context,
            settings: DetectionSettings,
            listener: EventListener?
        ) {
            val impl = object : StateEmitter(listener) {
                override fun currentState(): StatusResult {
                    logDebug(
                        "GallevoImpl$19",
                        "doOnHandler",
                        "Triggering mock accident with %s",
                        settings.toString()
                    )
                    val instance = getOrCreateInstance(context)
                    if (instance != null) {
                        PublicApiMetricGenerator.sendEvent(context, "triggerMockAccident")
                        return instance.runMockAccident(context, settings)
                    }
                    val result =
                        StatusResult.failure(
                            GallevoErrorCode.SDK_NOT_SETUP,
                            "Cannot trigger mock accident before setup."
                        )
                    SdkUtils2.maybeLogResultForUser(result)
                    return result
                }
            }

            postToHandler(impl)
        }

        /**
         * The callback is wrapped in HandlerCompletionCallback and posted with the context; the
         * answer arrives through that wrapper.
         */
        @JvmStatic
        fun getStatus(context: Context, callback: RefreshCallback) {
            val func = HandlerCompletionCallback(callback)
            ZdThreads.postMessage(DispatchRunnable(4, context, func))
        }

        @JvmStatic
        fun refreshState(context: Context) {
            ZdThreads.post(context, SdkCommandRunnable(context, 9))
        }

        /**
         * Reads the current engine without creating one, so it returns null before the engine
         * exists; the command is posted only when an engine exists.
         */
        @JvmStatic
        fun getSdkCallbacks(context: Context): DriveInfo? {
            val impl = instance ?: return null
            ZdThreads.post(context, SdkCommandRunnable(context, 10))
            return impl.getCallbacks()
        }

        /**
         * Returns null when setup is not valid or no configuration is stored; otherwise a holder
         * whose flag is true only when an engine exists and its getCallbacks is not null.
         */
        @JvmStatic
        fun getSetupStatus(context: Context): StatusResultHolder? {
            if (!isSetupValid(context)) {
                return null
            }
            val result = StatusResultHolder()
            result.flag = false
            return if (SdkPreferences.getInstance(context).gallevoConfiguration == null) {
                null
            } else {
                val pref = SdkPreferences.getInstance(context)
                val shiftSchedule = pref.sessionId
                if (!TextUtils.isEmpty(shiftSchedule)) {
                    NetworkUtils.parseShiftSchedule(shiftSchedule)
                }
                val current = instance
                if (null != current) {
                    pref.pausedTillTimestamp
                    result.flag = current.getCallbacks() != null
                }
                result
            }
        }

        /**
         * Ends a manual pause. Not being set up returns SDK_NOT_SETUP; not being paused, or being
         * paused for business hours, returns SUCCESS with nothing changed. A command is posted
         * before any check.
         */
        @JvmStatic
        fun resumeAutoTracking(context: Context): ResumeStatus {
            ZdThreads.post(context, SdkCommandRunnable(context, 0))
            if (!isSetupValid(context)) {
                return ResumeStatus.SDK_NOT_SETUP
            }
            if (!PauseManager.isPaused(context)) {
                logDebug(
                    "PauseManager\$Companion",
                    "resumeAutoTracking",
                    "Gallevo: Auto tracking resume called in resumed state"
                )
                return ResumeStatus.SUCCESS
            }
            val pref = SdkPreferences.getInstance(context)
            if (pref.pauseReason == SchedulingMode.BusinessHours) {
                logDebug(
                    "PauseManager\$Companion",
                    "resumeAutoTracking",
                    "Attempt to resume auto tracking while SDK is paused due to business hours"
                )
                return ResumeStatus.SUCCESS
            }
            val pausedAtTimestamp = pref.pausedAtTimestamp
            // -1 is the value this method writes to mark no pause time, so only a real pause time
            // produces a record. Example: paused at 1000 and resumed at 5000 gives a record from
            // 1000 to 5000 with source Manual and the stored reason.
            if (pausedAtTimestamp != null && pausedAtTimestamp.toLong() != -1L) {
                val now = SystemClockHolder.now()
                val trackingInfo = PauseTrackingInfo(
                    pausedAtTimestamp!!.toLong(),
                    now,
                    PauseSource.Manual,
                    pref.pauseReason
                )
                trackingInfo.timestamp = now
                // The task is posted before the pause fields are cleared; it already holds the
                // captured values, so clearing them does not affect it.
                val task = PauseManagerTask(trackingInfo, 0)
                ZdThreads.postMessage(task)
                pref.setPausedAtTimestamp(-1L)
                pref.setPausedTillTimestamp(-1L)
                pref.setPauseReason(null)
                logDebug(
                    "PauseManager\$Companion",
                    "resumeAutoTracking",
                    "Gallevo: Auto tracking resumed manually"
                )
            }
            return ResumeStatus.SUCCESS
        }

        /**
         * Order of checks: setup, then mock-drive mode, which is refused. The timestamp is stored
         * before the command is posted.
         */
        @JvmStatic
        fun sendDebugReport(context: Context): StatusResult {
            logDebug("GallevoImpl", "sendDebugReport", "GallevoImpl: sendDebugReport")
            val now = SystemClockHolder.now()
            val pref = SdkPreferences.getInstance(context)
            if (isSetupValid(context)) {
                if (SdkUtils.isMockDriveEnabled(context)) {
                    return StatusResult.failure(
                        GallevoErrorCode.UNSUPPORTED_OPERATION,
                        "Operation not supported by GallevoSDK-testing library"
                    )
                }
                pref.setDebugTimestamp(now)
                ZdThreads.post(context, SdkCommandRunnable(context, 4))
            } else {
                return StatusResult.failure(
                    GallevoErrorCode.SDK_NOT_SETUP,
                    "Cannot call send debug report before setup."
                )
            }
            return StatusResult.success()
        }

        @JvmStatic
        fun getInstance2(): GallevoImpl? = instance

        /**
         * Posts a command, then pauses with SchedulingMode.User; resumeAutoTracking refuses only
         * pauses whose reason is BusinessHours.
         */
        @JvmStatic
        fun pauseAutoTracking(context: Context, trackingId: Long): PauseStatus {
            ZdThreads.postMessage(SdkCommandRunnable(context, 11))
            return PauseManager.pauseAutoTripTracking(context, trackingId, SchedulingMode.User)
        }

        /**
         * Validates and stores a session id synchronously. Order: setup, then null or empty, then
         * allowed characters. The command is posted after the setup check, before the id is
         * validated.
         */
        @JvmStatic
        fun startSession(context: Context, sessionId: String?): StatusResult {
            val pref = SdkPreferences.getInstance(context)
            if (isSetupValid(context)) {
                ZdThreads.post(context, SdkCommandRunnable(context, 2))
                if (sessionId == null || "" == sessionId) {
                    val result =
                        StatusResult.failure(
                            GallevoErrorCode.INVALID_SESSION_ID,
                            "Session id cannot be null or empty."
                        )
                    SdkUtils2.maybeLogResultForUser(result)
                    return result
                } else {
                    if (!SdkUtils2.isSafeIdentifier(sessionId)) {
                        val result2 =
                            StatusResult.failure(
                                GallevoErrorCode.INVALID_SESSION_ID,
                                "Not a valid session id. Please look at Gallevo.isValidInputParameter(String) for list of disallowed characters in session id."
                            )
                        SdkUtils2.maybeLogResultForUser(result2)
                        return result2
                    } else {
                        // Accepted ids longer than 64 characters are cut: a 70-character id keeps
                        // its first 64, and shorter ids are kept whole.
                        val truncatedSessionId =
                            sessionId.substring(0, Math.min(sessionId.length, 64))
                        logDebug(
                            "GallevoImpl",
                            "startSession",
                            SdkUtils2.concat2("Starting session with id : ", truncatedSessionId)
                        )
                        pref.setSessionId(truncatedSessionId)
                        if (SdkUtils.isMockDriveEnabled(context)) {
                            getOrCreateInstance(context)?.setSessionId(truncatedSessionId)
                        }
                        val result3 = StatusResult.success()
                        return result3
                    }
                }
            } else {
                val result4 =
                    StatusResult.failure(
                        GallevoErrorCode.SDK_NOT_SETUP,
                        "Cannot call startSession before setup."
                    )
                SdkUtils2.maybeLogResultForUser(result4)
                return result4
            }
        }

        /**
         * Clears the stored session id; in mock-drive mode the engine's session id is also set to
         * null.
         */
        @JvmStatic
        fun stopSession(context: Context): StatusResult {
            val pref = SdkPreferences.getInstance(context)
            return if (isSetupValid(context)) {
                logDebug("GallevoImpl", "stopSession", "Stopping session")
                ZdThreads.post(context, SdkCommandRunnable(context, 3))
                pref.setSessionId(null)
                if (SdkUtils.isMockDriveEnabled(context)) {
                    val instance = getOrCreateInstance(context)
                    instance?.setSessionId(null)
                }
                StatusResult.success()
            } else {
                val result2 =
                    StatusResult.failure(
                        GallevoErrorCode.SDK_NOT_SETUP,
                        "Cannot call stopSession before setup."
                    )
                SdkUtils2.maybeLogResultForUser(result2)
                result2
            }
        }

        /**
         * Queues feedback on whether an event was real. The emitter is built with a null listener.
         * Each mapped type sends a metric and calls recordEventFeedback; a type without a branch
         * throws UnsupportedOperationException when the task runs.
         */
        @JvmStatic
        fun addEventFeedback(
            context: Context,
            shiftId: String,
            eventTripTimestamp: Long,
            eventType: GallevoEventType,
            eventVerdict: Boolean
        ) {
            val impl = object : StateEmitter(null as EventListener?) {
                override fun currentState(): StatusResult {
                    var eventTypeParam: EventType
                    val now = SystemClockHolder.now()
                    val eventFeedback = EventFeedback()
                    eventFeedback.timestamp = now
                    // The drive id must parse as a Long, because it is stored as the trip
                    // timestamp. "12345" is accepted and "abc" returns GALLEVO_SDK_ERROR.
                    try {
                        eventFeedback.tripTimestamp = shiftId.toLong()
                    } catch (nfeException: NumberFormatException) {
                        return StatusResult.failure(
                            GallevoErrorCode.GALLEVO_SDK_ERROR,
                            NetworkUtils.createLogBuilder("Invalid driveId: ").append(shiftId)
                                .append(". Feedback ignored.").toString()
                        )
                    }
                    eventFeedback.eventTimestamp = eventTripTimestamp
                    // The public verdict is true for a real event, so falseEvent stores its
                    // negation: verdict false marks the event as false.
                    eventFeedback.falseEvent = !eventVerdict
                    // Each public event type maps to exactly one internal EventType, for example
                    // SPEEDING to OverSpeeding and COLLISION to Accident.
                    when (eventType) {
                        GallevoEventType.SPEEDING -> {
                            eventTypeParam = EventType.OverSpeeding
                            eventFeedback.eventType = eventTypeParam
                            val instance = getOrCreateInstance(context)
                            if (instance != null) {
                                PublicApiMetricGenerator.sendEvent(context, "addEventOccurrence")
                                return instance.recordEventFeedback(eventFeedback)
                            } else {
                                return StatusResult.failure(
                                    GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call addEventFeedback before setup."
                                )
                            }
                        }
                        GallevoEventType.PHONE_HANDLING -> {
                            eventTypeParam = EventType.PhoneUse
                            eventFeedback.eventType = eventTypeParam
                            val instance2 = getOrCreateInstance(context)
                            if (instance2 != null) {
                                PublicApiMetricGenerator.sendEvent(context, "addEventOccurrence")
                                return instance2.recordEventFeedback(eventFeedback)
                            } else {
                                return StatusResult.failure(
                                    GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call addEventFeedback before setup."
                                )
                            }
                        }
                        GallevoEventType.HARD_BRAKE -> {
                            eventTypeParam = EventType.HardBrake
                            eventFeedback.eventType = eventTypeParam
                            val instance2 = getOrCreateInstance(context)
                            if (instance2 != null) {
                                PublicApiMetricGenerator.sendEvent(context, "addEventOccurrence")
                                return instance2.recordEventFeedback(eventFeedback)
                            } else {
                                return StatusResult.failure(
                                    GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call addEventFeedback before setup."
                                )
                            }
                        }
                        GallevoEventType.AGGRESSIVE_ACCELERATION -> {
                            eventTypeParam = EventType.AggressiveAcceleration
                            eventFeedback.eventType = eventTypeParam
                            val instance2 = getOrCreateInstance(context)
                            if (instance2 != null) {
                                PublicApiMetricGenerator.sendEvent(context, "addEventOccurrence")
                                return instance2.recordEventFeedback(eventFeedback)
                            } else {
                                return StatusResult.failure(
                                    GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call addEventFeedback before setup."
                                )
                            }
                        }
                        GallevoEventType.COLLISION -> {
                            eventTypeParam = EventType.Accident
                            eventFeedback.eventType = eventTypeParam
                            val instance2 = getOrCreateInstance(context)
                            if (instance2 != null) {
                                PublicApiMetricGenerator.sendEvent(context, "addEventOccurrence")
                                return instance2.recordEventFeedback(eventFeedback)
                            } else {
                                return StatusResult.failure(
                                    GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call addEventFeedback before setup."
                                )
                            }
                        }
                        GallevoEventType.HARD_TURN -> {
                            eventTypeParam = EventType.HardTurn
                            eventFeedback.eventType = eventTypeParam
                            val instance2 = getOrCreateInstance(context)
                            if (instance2 != null) {
                                PublicApiMetricGenerator.sendEvent(context, "addEventOccurrence")
                                return instance2.recordEventFeedback(eventFeedback)
                            } else {
                                return StatusResult.failure(
                                    GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call addEventFeedback before setup."
                                )
                            }
                        }
                        GallevoEventType.PHONE_SCREEN_INTERACTION -> {
                            eventTypeParam = EventType.PhoneTap
                            eventFeedback.eventType = eventTypeParam
                            val instance2 = getOrCreateInstance(context)
                            if (instance2 != null) {
                                PublicApiMetricGenerator.sendEvent(context, "addEventOccurrence")
                                return instance2.recordEventFeedback(eventFeedback)
                            } else {
                                return StatusResult.failure(
                                    GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call addEventFeedback before setup."
                                )
                            }
                        }
                        GallevoEventType.STOP_SIGN_VIOLATION -> {
                            eventTypeParam = EventType.StopSignViolation
                            eventFeedback.eventType = eventTypeParam
                            val instance2 = getOrCreateInstance(context)
                            if (instance2 != null) {
                                PublicApiMetricGenerator.sendEvent(context, "addEventOccurrence")
                                return instance2.recordEventFeedback(eventFeedback)
                            } else {
                                return StatusResult.failure(
                                    GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call addEventFeedback before setup."
                                )
                            }
                        }
                        GallevoEventType.HANDS_FREE_PHONE_CALL -> {
                            eventTypeParam = EventType.HandsFreePhoneCall
                            eventFeedback.eventType = eventTypeParam
                            val instance2 = getOrCreateInstance(context)
                            if (instance2 != null) {
                                PublicApiMetricGenerator.sendEvent(context, "addEventOccurrence")
                                return instance2.recordEventFeedback(eventFeedback)
                            } else {
                                return StatusResult.failure(
                                    GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call addEventFeedback before setup."
                                )
                            }
                        }
                        GallevoEventType.PASSIVE_DISTRACTION -> {
                            eventTypeParam = EventType.PassiveDistraction
                            eventFeedback.eventType = eventTypeParam
                            val instance2 = getOrCreateInstance(context)
                            if (instance2 != null) {
                                PublicApiMetricGenerator.sendEvent(context, "addEventOccurrence")
                                return instance2.recordEventFeedback(eventFeedback)
                            } else {
                                return StatusResult.failure(
                                    GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call addEventFeedback before setup."
                                )
                            }
                        }
                        else -> throw UnsupportedOperationException()
                    }
                }
            }

            postToHandler(impl)
        }

        /**
         * Queues feedback on a drive's transport mode with a null listener. falseTrip starts
         * false; INVALID sets it true and leaves transportationMode unset, while CAR_DRIVER and
         * CAR_PASSENGER set travelerMode in addition to Car.
         */
        @JvmStatic
        fun addDriveCategoryFeedback(
            context: Context,
            shiftId: String,
            verdict: TransportMode
        ) {
            val func = object : StateEmitter(null as EventListener?) {
                override fun currentState(): StatusResult {
                    var transportationMode: TransportModeType
                    var tripFeedback = TripFeedback()
                    val currentTime = SystemClockHolder.now()
                    tripFeedback.timestamp = currentTime
                    try {
                        tripFeedback.tripTimestamp = shiftId.toLong()
                    } catch (e: NumberFormatException) {
                        return StatusResult.failure(
                            GallevoErrorCode.GALLEVO_SDK_ERROR,
                            NetworkUtils.createLogBuilder("Invalid driveId: ").append(shiftId)
                                .append(". Feedback ignored").toString()
                        )
                    }
                    tripFeedback.falseTrip = false
                    when (verdict) {
                        TransportMode.CAR -> {
                            transportationMode = TransportModeType.Car
                            tripFeedback.transportationMode = transportationMode
                            val instance2 = getOrCreateInstance(context)
                            if (instance2 != null) {
                                PublicApiMetricGenerator.sendEvent(context, "addDriveCategory")
                                return instance2.addTripFeedback(tripFeedback)
                            } else {
                                return StatusResult.failure(
                                    GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call addDriveCategoryFeedback before setup."
                                )
                            }
                        }
                        TransportMode.CAR_DRIVER -> {
                            tripFeedback.travelerMode = TravelerMode.Driver
                            transportationMode = TransportModeType.Car
                            tripFeedback.transportationMode = transportationMode
                            val instance2 = getOrCreateInstance(context)
                            if (instance2 != null) {
                                PublicApiMetricGenerator.sendEvent(context, "addDriveCategory")
                                return instance2.addTripFeedback(tripFeedback)
                            } else {
                                return StatusResult.failure(
                                    GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call addDriveCategoryFeedback before setup."
                                )
                            }
                        }
                        TransportMode.CAR_PASSENGER -> {
                            tripFeedback.travelerMode = TravelerMode.Passenger
                            transportationMode = TransportModeType.Car
                            tripFeedback.transportationMode = transportationMode
                            val instance2 = getOrCreateInstance(context)
                            if (instance2 != null) {
                                PublicApiMetricGenerator.sendEvent(context, "addDriveCategory")
                                return instance2.addTripFeedback(tripFeedback)
                            } else {
                                return StatusResult.failure(
                                    GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call addDriveCategoryFeedback before setup."
                                )
                            }
                        }
                        TransportMode.TRAIN -> {
                            transportationMode = TransportModeType.Train
                            tripFeedback.transportationMode = transportationMode
                            val instance2 = getOrCreateInstance(context)
                            if (instance2 != null) {
                                PublicApiMetricGenerator.sendEvent(context, "addDriveCategory")
                                return instance2.addTripFeedback(tripFeedback)
                            } else {
                                return StatusResult.failure(
                                    GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call addDriveCategoryFeedback before setup."
                                )
                            }
                        }
                        TransportMode.BUS -> {
                            transportationMode = TransportModeType.Bus
                            tripFeedback.transportationMode = transportationMode
                            val instance2 = getOrCreateInstance(context)
                            if (instance2 != null) {
                                PublicApiMetricGenerator.sendEvent(context, "addDriveCategory")
                                return instance2.addTripFeedback(tripFeedback)
                            } else {
                                return StatusResult.failure(
                                    GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call addDriveCategoryFeedback before setup."
                                )
                            }
                        }
                        TransportMode.BICYCLE -> {
                            transportationMode = TransportModeType.Bicycle
                            tripFeedback.transportationMode = transportationMode
                            val instance2 = getOrCreateInstance(context)
                            if (instance2 != null) {
                                PublicApiMetricGenerator.sendEvent(context, "addDriveCategory")
                                return instance2.addTripFeedback(tripFeedback)
                            } else {
                                return StatusResult.failure(
                                    GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call addDriveCategoryFeedback before setup."
                                )
                            }
                        }
                        TransportMode.FOOT -> {
                            transportationMode = TransportModeType.OnFoot
                            tripFeedback.transportationMode = transportationMode
                            val instance2 = getOrCreateInstance(context)
                            if (instance2 != null) {
                                PublicApiMetricGenerator.sendEvent(context, "addDriveCategory")
                                return instance2.addTripFeedback(tripFeedback)
                            } else {
                                return StatusResult.failure(
                                    GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call addDriveCategoryFeedback before setup."
                                )
                            }
                        }
                        TransportMode.MOTORCYCLE -> {
                            transportationMode = TransportModeType.Motorcycle
                            tripFeedback.transportationMode = transportationMode
                            val instance2 = getOrCreateInstance(context)
                            if (instance2 != null) {
                                PublicApiMetricGenerator.sendEvent(context, "addDriveCategory")
                                return instance2.addTripFeedback(tripFeedback)
                            } else {
                                return StatusResult.failure(
                                    GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call addDriveCategoryFeedback before setup."
                                )
                            }
                        }
                        TransportMode.TRANSIT -> {
                            transportationMode = TransportModeType.Transit
                            tripFeedback.transportationMode = transportationMode
                            val instance2 = getOrCreateInstance(context)
                            if (instance2 != null) {
                                PublicApiMetricGenerator.sendEvent(context, "addDriveCategory")
                                return instance2.addTripFeedback(tripFeedback)
                            } else {
                                return StatusResult.failure(
                                    GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call addDriveCategoryFeedback before setup."
                                )
                            }
                        }
                        TransportMode.FLIGHT -> {
                            transportationMode = TransportModeType.Flight
                            tripFeedback.transportationMode = transportationMode
                            val instance2 = getOrCreateInstance(context)
                            if (instance2 != null) {
                                PublicApiMetricGenerator.sendEvent(context, "addDriveCategory")
                                return instance2.addTripFeedback(tripFeedback)
                            } else {
                                return StatusResult.failure(
                                    GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call addDriveCategoryFeedback before setup."
                                )
                            }
                        }
                        TransportMode.INVALID -> {
                            tripFeedback.falseTrip = true
                            val instance2 = getOrCreateInstance(context)
                            if (instance2 != null) {
                                PublicApiMetricGenerator.sendEvent(context, "addDriveCategory")
                                return instance2.addTripFeedback(tripFeedback)
                            } else {
                                return StatusResult.failure(
                                    GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call addDriveCategoryFeedback before setup."
                                )
                            }
                        }
                        TransportMode.NOT_CAR -> {
                            transportationMode = TransportModeType.NotCar
                            tripFeedback.transportationMode = transportationMode
                            val instance2 = getOrCreateInstance(context)
                            if (instance2 != null) {
                                PublicApiMetricGenerator.sendEvent(context, "addDriveCategory")
                                return instance2.addTripFeedback(tripFeedback)
                            } else {
                                return StatusResult.failure(
                                    GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call addDriveCategoryFeedback before setup."
                                )
                            }
                        }
                        TransportMode.OTHER -> {
                            transportationMode = TransportModeType.Other
                            tripFeedback.transportationMode = transportationMode
                            val instance2 = getOrCreateInstance(context)
                            if (instance2 != null) {
                                PublicApiMetricGenerator.sendEvent(context, "addDriveCategory")
                                return instance2.addTripFeedback(tripFeedback)
                            } else {
                                return StatusResult.failure(
                                    GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call addDriveCategoryFeedback before setup."
                                )
                            }
                        }
                        else -> throw UnsupportedOperationException()
                    }
                }
            }

            postToHandler(func)
        }

        /**
         * Posts an ActionRunnable carrying the handler and the listener, then a command through
         * ZdThreads.post.
         */
        @JvmStatic
        fun setEventListener(impl: Context, listener: CompletionCallback) {
            val handler: Handler = SdkUtils2.createHandler()
            ZdThreads.postMessage(
                ActionRunnable(impl, handler, listener, 27)
            )
            ZdThreads.post(impl, SdkCommandRunnable(impl, 5))
        }

        /**
         * Returns the stored vehicle list when setup is valid, after posting a command; otherwise
         * null, with no command posted.
         */
        @JvmStatic
        fun getAssociatedVehicles(context: Context): List<VehicleInfo>? {
            val prefs = SdkPreferences.getInstance(context)
            if (isSetupValid(context)) {
                ZdThreads.post(context, SdkCommandRunnable(context, 8))
                return prefs.vehicleInfoList
            }
            return null
        }

        /**
         * Order: setup, command, vehicle id check (allowed characters and at most 64), empty list,
         * then a search by id. The first match is removed, the shortened list is saved, and the
         * list with the id is posted in an ActionRunnable.
         */
        @JvmStatic
        fun dissociateVehicle(context: Context, vehicleId: String): VehicleTaggingResult {
            val pref = SdkPreferences.getInstance(context)
            return if (!isSetupValid(context)) {
                VehicleTaggingResult.SDK_NOT_SETUP
            } else {
                ZdThreads.post(context, SdkCommandRunnable(context, 7))
                if (!SdkUtils2.isSafeIdentifier(vehicleId) || vehicleId.length > 64) {
                    VehicleTaggingResult.INVALID_VEHICLE_ID
                } else {
                    val vehicleList = pref.vehicleInfoList as java.util.ArrayList<VehicleInfo>
                    if (vehicleList.isEmpty()) {
                        return VehicleTaggingResult.VEHICLE_NOT_ASSOCIATED
                    }
                    var target: VehicleInfo? = null
                    for (candidate in vehicleList) {
                        if (vehicleId == candidate.vehicleId) {
                            target = candidate
                            break
                        }
                    }
                    if (target == null) {
                        VehicleTaggingResult.VEHICLE_NOT_ASSOCIATED
                    } else {
                        vehicleList.remove(target)
                        pref.setVehicleInfoList(vehicleList)
                        logDebug(
                            "GallevoImpl",
                            "dissociateVehicle",
                            "Dissociated vehicle: %s",
                            target.toString()
                        )
                        ZdThreads.post(
                            context,
                            ActionRunnable(context, vehicleList, vehicleId, 29)
                        )
                        VehicleTaggingResult.SUCCESS
                    }
                }
            }
        }

        /**
         * Order: setup, command, Bluetooth permission, then vehicle checks, conflicts and the
         * limit. Example: with "van1" stored, adding "van2" with the same Bluetooth address
         * returns ASSOCIATED_VEHICLE_CONFLICT, since either a matching id or a matching address
         * counts.
         */
        @JvmStatic
        fun associateVehicle(context: Context, vehicle: VehicleInfo?): VehicleTaggingResult {
            val pref = SdkPreferences.getInstance(context)
            return if (!isSetupValid(context)) {
                VehicleTaggingResult.SDK_NOT_SETUP
            } else {
                ZdThreads.post(context, SdkCommandRunnable(context, 6))
                if (!PermissionUtils.hasBluetoothPermission(context)) {
                    logDebug(
                        "GallevoImpl",
                        "associateVehicle",
                        "Trying to associate a vehicle when bluetooth permission is revoked"
                    )
                    VehicleTaggingResult.BLUETOOTH_PERMISSION_REVOKED
                } else {
                    if (vehicle != null) {
                        // checkBluetoothAddress accepts only upper-case colon-separated addresses
                        // such as 00:11:22:AA:BB:CC; the id must use allowed characters and be at
                        // most 64 long.
                        if (
                            SdkUtils2.isSafeIdentifier(vehicle.vehicleId) &&
                            vehicle.vehicleId!!.length <= 64 &&
                            BluetoothAdapter.checkBluetoothAddress(vehicle.bluetoothAddress)
                        ) {
                            val vehicleList = pref.vehicleInfoList as java.util.ArrayList<VehicleInfo>
                            if (!vehicleList.isEmpty()) {
                                for (existing in vehicleList) {
                                    if (
                                        existing.vehicleId == vehicle.vehicleId ||
                                        existing.bluetoothAddress == vehicle.bluetoothAddress
                                    ) {
                                        logDebug(
                                            "GallevoImpl",
                                            "associateVehicle",
                                            "Vehicle info %s conflicts with associated vehicle %s",
                                            vehicle.toString(),
                                            existing.toString()
                                        )
                                        return VehicleTaggingResult.ASSOCIATED_VEHICLE_CONFLICT
                                    }
                                }
                            }
                            val existingIds = SdkUtils.getVehicleIds(context)
                            // The limit uses the ids from SdkUtils.getVehicleIds, not the list
                            // above: with exactly 10 known ids a new id is refused, while an id
                            // already among them passes.
                            if (!existingIds.contains(vehicle.vehicleId) && existingIds.size == 10) {
                                logDebug(
                                    "GallevoImpl",
                                    "associateVehicle",
                                    "Maximum number of associated vehicles reached"
                                )
                                VehicleTaggingResult.ASSOCIATED_VEHICLES_LIMIT_EXCEEDED
                            } else {
                                vehicleList.add(vehicle)
                                pref.setVehicleInfoList(vehicleList)
                                logDebug(
                                    "GallevoImpl",
                                    "associateVehicle",
                                    "Associated new vehicle: %s",
                                    vehicle.toString()
                                )
                                ZdThreads.post(
                                    context,
                                    ActionRunnable(context, vehicleList, vehicle, 28)
                                )
                                VehicleTaggingResult.SUCCESS
                            }
                        } else {
                            VehicleTaggingResult.INVALID_GALLEVO_VEHICLE_INFO
                        }
                    } else {
                        VehicleTaggingResult.INVALID_GALLEVO_VEHICLE_INFO
                    }
                }
            }
        }

        /**
         * Posts the request with a fresh handler; the callback gets its answer from
         * TripTimestampRequest.
         */
        @JvmStatic
        fun requestTripTimestamp(
            context: Context,
            timestamp: Long,
            callback: TripTimestampCallback
        ) {
            val handler: Handler = SdkUtils2.createHandler()
            ZdThreads.postMessage(TripTimestampRequest(context, timestamp, handler, callback))
        }

        /**
         * In mock-drive mode the callback runs at once on the calling thread with two empty lists;
         * otherwise a DispatchRunnable delivers the result through the MainThreadCallback wrapper.
         */
        @JvmStatic
        fun getGallevoSettings(ctx: Context, api: ShiftListsCallback) {
            val callback = MainThreadCallback(api)
            if (SdkUtils.isMockDriveEnabled(ctx)) {
                val shiftList = ArrayList<com.gallevo.sdk.GallevoError>()
                val scheduleList = ArrayList<drive.data.EnumParcelable>()
                api.onComplete(ShiftLists(shiftList, scheduleList))
            } else {
                ZdThreads.post(ctx, DispatchRunnable(0, ctx, callback))
            }
        }

        /**
         * A null name falls back to a fixed internal name before startManualDrive; without an
         * engine the call fails with SDK_NOT_SETUP.
         */
        @JvmStatic
        @SuppressLint("MissingPermission")
        fun startDrive(context: Context, name: String?, listener: EventListener?) {
            postToHandler(object : StateEmitter(listener) {
                override fun currentState(): StatusResult {
                    val name = name ?: "com.gallevo.sdk.internal"
                    logDebug(
                        "GallevoImpl$13",
                        "doOnHandler",
                        "Calling startDrive with %s",
                        name
                    )
                    val instance = getOrCreateInstance(context)
                    return if (instance == null) {
                        val result = StatusResult.failure(
                            GallevoErrorCode.SDK_NOT_SETUP,
                            "Cannot call startDrive before setup."
                        )
                        SdkUtils2.maybeLogResultForUser(result)
                        result
                    } else {
                        PublicApiMetricGenerator.sendEvent(context, "startDrive")
                        instance.startManualDrive(context, name)
                    }
                }
            })
            return
        }

        /**
         * Stops a manual drive on the handler; without an engine it fails with SDK_NOT_SETUP and
         * sends no metric.
         */
        @JvmStatic
        @SuppressLint("MissingPermission")
        fun stopManualDrive(context: Context, listener: EventListener?) {
            postToHandler(
                object : StateEmitter(listener) {
                    override fun currentState(): StatusResult {
                        logDebug(
                            "GallevoImpl$14",
                            "doOnHandler",
                            "Calling stopManualDrive"
                        )
                        val instance = getOrCreateInstance(context)
                        return if (instance == null) {
                            val result = StatusResult.failure(
                                GallevoErrorCode.SDK_NOT_SETUP,
                                "Cannot call stopManualDrive before setup."
                            )
                            SdkUtils2.maybeLogResultForUser(result)
                            result
                        } else {
                            PublicApiMetricGenerator.sendEvent(context, "stopManualDrive")
                            instance.stopManualDrive3(context)
                        }
                    }
                }
            )
            return
        }

        /**
         * Sends a metric per period, then needs a non-empty tracking id with allowed characters.
         * The first 64 characters are compared with the stored tracking id: with the same period
         * and id it succeeds without restarting; otherwise the period restarts with this tracking
         * id and a manual drive starts.
         */
        @JvmStatic
        @SuppressLint("MissingPermission")
        fun startDriveWithInsurance(
            context: Context,
            trackingId: String?,
            insurancePeriod: InsurancePeriod,
            listener: EventListener?
        ) {
            val impl = object : StateEmitter(
                listener
            ) {
                override fun currentState(): StatusResult {
                    logDebug(
                        "GallevoImpl$11",
                        "doOnHandler",
                        "Calling startDriveWithInsurance%s with %s",
                        insurancePeriod.name,
                        trackingId
                    )
                    if (!isSetupValid(context)) {
                        val statusResult = StatusResult.failure(
                            GallevoErrorCode.SDK_NOT_SETUP,
                            "Cannot call startInsurancePeriod before setup."
                        )
                        SdkUtils2.maybeLogResultForUser(statusResult)
                        return statusResult
                    }
                    when (insurancePeriod) {
                        InsurancePeriod.Period1 -> {
                            PublicApiMetricGenerator.sendEvent(context, "startDriveWithPeriod1")
                        }

                        InsurancePeriod.Period2 -> {
                            PublicApiMetricGenerator.sendEvent(context, "startDriveWithPeriod2")
                        }

                        InsurancePeriod.Period3 -> {
                            PublicApiMetricGenerator.sendEvent(context, "startDriveWithPeriod3")
                        }

                        else -> {}
                    }
                    if (trackingId == null || "" == trackingId) {
                        val invalidTrackingId = StatusResult.failure(
                            GallevoErrorCode.INVALID_TRACKING_ID,
                            "Tracking id of a drive cannot be null or empty."
                        )
                        SdkUtils2.maybeLogResultForUser(invalidTrackingId)
                        return invalidTrackingId
                    } else {
                        if (SdkUtils2.isSafeIdentifier(trackingId)) {
                            val pref = SdkPreferences.getInstance(context)
                            val truncatedTrackingId = trackingId.substring(
                                0,
                                Math.min(trackingId.length, 64)
                            )
                            // Example: stored Period2 with "abc" and a call for Period2 with "abc"
                            // returns success; Period3 with "abc" restarts the period and starts a
                            // drive.
                            return if (pref.insurancePeriod != insurancePeriod ||
                                truncatedTrackingId != pref.trackingId
                            ) {
                                val insurancePeriodResponse =
                                    startInsurancePeriodInternal(
                                        context,
                                        insurancePeriod,
                                        trackingId
                                    )
                                if (!insurancePeriodResponse.isSuccess()) {
                                    insurancePeriodResponse
                                } else {
                                    val instance = getOrCreateInstance(context)
                                    if (instance != null) {
                                        instance.startManualDrive(context, trackingId)
                                    } else {
                                        val statusResult = StatusResult.failure(
                                            GallevoErrorCode.SDK_NOT_SETUP,
                                            "Cannot call startInsurancePeriod before setup."
                                        )
                                        SdkUtils2.maybeLogResultForUser(statusResult)
                                        statusResult
                                    }
                                }
                            } else {
                                StatusResult.success()
                            }
                        }
                        val invalidId = StatusResult.failure(
                            GallevoErrorCode.INVALID_TRACKING_ID,
                            "Not a valid tracking id. Please look at Gallevo.isValidInputParameter(String) for list of disallowed characters in tracking id."
                        )
                        SdkUtils2.maybeLogResultForUser(invalidId)
                        return invalidId
                    }
                }
            }

            postToHandler(impl)
        }

        /**
         * Checks on the caller's thread and posts each error to a handler with its own code: 0
         * without a configuration, 1 without a notification container, 2 in mock-drive mode.
         */
        @JvmStatic
        fun uploadTripData(
            context: Context,
            uploadConfig: GallevoConfiguration?,
            notificationProvider: NotificationContainer?,
            responseListener: EventListener?
        ) {
            if (uploadConfig == null) {
                SdkUtils2.createHandler().post(WithErrorResult(responseListener, 0))
            } else if (notificationProvider == null) {
                SdkUtils2.createHandler().post(WithErrorResult(responseListener, 1))
            } else if (SdkUtils.isMockDriveEnabled(context)) {
                SdkUtils2.createHandler().post(WithErrorResult(responseListener, 2))
            } else {
                val fileUploader = FileUploader(
                    context.applicationContext,
                    uploadConfig,
                    notificationProvider,
                    responseListener
                )
                // A Ref.BooleanRef shared with the coroutine; its final element goes to
                // finishDebugReport once the job completes, since invokeOnCompletion runs on
                // normal end, failure and cancellation alike.
                val completionSignal = CompletionSignal()
                val eventCallback = fileUploader.eventCallback
                SdkUtils.applyNotificationProvider(
                    fileUploader.appContext,
                    1,
                    fileUploader.notificationContainer
                )
                val func = VisibilityCheckCoroutine(completionSignal, fileUploader, null)
                val job =
                    CoroutineScope(fileUploader.handler.asCoroutineDispatcher()).launch {
                        func.run(this)
                    }

                job.invokeOnCompletion { SdkUtils.finishDebugReport(fileUploader, completionSignal.element, eventCallback) }
            }
        }

        @JvmStatic
        fun requestTripMetrics(
            ctx: Context,
            shiftUuid: UUID?,
            beaconMajor: Int?,
            beaconMinor: Int?,
            api: BeaconCallback
        ) {
            // A null major or minor becomes -1 before the task is posted; shiftUuid must not be
            // null, because !! throws NullPointerException otherwise.
            val major = beaconMajor?.toInt() ?: -1
            val minor = beaconMinor?.toInt() ?: -1
            val callback = CompletionDispatcher(api)
            ZdThreads.postMessage(
                NearbyBeaconsTask(ctx, shiftUuid!!, major, minor, callback)
            )
        }
    }
}
