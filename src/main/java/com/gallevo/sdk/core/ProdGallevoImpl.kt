package com.gallevo.sdk.core

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.gallevo.sdk.GallevoDriveDetectionMode
import com.gallevo.sdk.GallevoRegion
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.Trip
import com.gallevo.sdk.data.feedback.EventFeedback
import com.gallevo.sdk.data.feedback.TripFeedback
import com.gallevo.sdk.database.SdkPreferences
import com.gallevo.sdk.manager.GeofenceManager
import com.gallevo.sdk.manager.ManagedTripProcessor
import com.gallevo.sdk.receiver.GeofenceReceiver
import drive.data.GallevoConfiguration
import drive.data.DetectionSettings
import drive.data.DriveInfo
import drive.data.DriverAttributes
import drive.data.GallevoErrorCode
import drive.data.StatusResult
import drive.data.VehicleInfo

/**
 * The SDK's production engine, the one GallevoImpl.getOrCreateInstance creates when mock drives
 * are off. It holds the driver's data store, the SDK's executor, the settings and, once tracking
 * starts, the trip manager with its drive state machine, and runs the public API's calls on them.
 */
class ProdGallevoImpl private constructor(private val appContext: Context) : GallevoImpl() {

    private val preferences: SdkPreferences = SdkPreferences.getInstance(appContext)
    private val executor = ExecutorHolder()
    private val settingsManager = GallevoSettingsManager(preferences, executor)
    private val debugDataManager = DebugDataManager(DebugDataStore(SQLiteDatabase.create(null)), preferences)
    private val connectivity = ConnectivityStateListener().also {
        it.database = preferences
        it.updater = settingsManager
    }
    private val idleListener: PhoneStateListener = NoOpContextListener()
    private val geofences: GeofenceManager by lazy {
        NetworkUtils.createGeofenceManager2(appContext, GeofenceReceiver::class.java, LocationServiceType.GMS)
    }
    private var configHolder = ConfigHolder()
    private var tripManager: TripManager? = null
    private var initialized = false
    private var tracking = false
    private var sessionStartTime: Long? = null

    companion object {
        @JvmStatic
        fun create(context: Context): GallevoImpl = ProdGallevoImpl(context.applicationContext)
    }

    /** The trip manager and its state machine, built on first use for the configured driver. */
    @Synchronized
    private fun ensureTripManager(): TripManager {
        tripManager?.let { return it }
        val manager = TripManager()
        manager.context = appContext
        manager.tripStore = getEventRecorder()
        manager.executorHolder = executor
        manager.localBroadcastManager = LocalBroadcastManager.getInstance(appContext)
        manager.vehicleTaggingManager = VehicleTaggingManager(appContext, manager.tripStore)
        manager.tripDetector = ManagedTripProcessor.createTripProcessor(manager.tripStore, executor, appContext)
        val stateMachine = TripStateMachine()
        stateMachine.context = appContext
        stateMachine.stateDependencies = manager
        stateMachine.detectionMode = preferences.gallevoConfiguration?.driveDetectionMode
        // The lock the state handlers take around a transition's side effects.
        stateMachine.tripStore = Placeholder()
        manager.tripStateMachine = stateMachine
        // The SDK's data-point broadcasts (GPS, motion, activity, detection mode) reach the trip
        // manager and its state machine through this receiver.
        manager.dataPointReceiver = DataPointReceiver(manager).also {
            it.registerFilters(manager.localBroadcastManager)
        }
        tripManager = manager
        return manager
    }

    override val executorHolder: ExecutorHolder?
        get() = executor

    override fun startUp() {
        initialized = true
    }

    override fun isInitialized(): Boolean = initialized

    override fun updateDriver(
        appKey: String?,
        configuration: GallevoConfiguration,
        androidId: String,
        sensorCapabilities: SensorCapabilities,
        sdkToken: String?
    ) {
        preferences.setDriverId(configuration.driverId)
        preferences.setGallevoConfiguration(configuration)
    }

    override fun startService() {
        startTripService(appContext, 0)
    }

    override fun restartService() = startService()

    override fun getTripManager(): TripManager? = tripManager

    override fun getDataManager(): DebugDataManager = debugDataManager

    override fun cleanUp() = stopTracking()

    override fun teardownInternal(context: Context): StatusResult {
        stopTracking()
        onTearDown()
        return StatusResult.success()
    }

    override fun onTearDown() {
        initialized = false
        clearState()
    }

    override fun getContext(): Context = appContext

    override fun startTrip(activityChange: ActivityChange, vehicleId: String, tripTrigger: TripTrigger) {
        ensureTripManager().startNewActiveDrive(vehicleId, null, tripTrigger)
    }

    override fun startTracking(context: Context, reason: Int): Boolean {
        ensureTripManager()
        tracking = true
        return true
    }

    override fun stopTrackingSession(): StatusResult {
        stopTracking()
        return StatusResult.success()
    }

    override fun stopTracking() {
        tripManager?.let {
            it.stopLocationUpdates()
            it.stopMotionDetection()
        }
        tracking = false
    }

    override fun isTracking(): Boolean = tracking

    override fun clearState() {
        tripManager?.let { manager -> manager.dataPointReceiver?.unregister(manager.localBroadcastManager) }
        tripManager = null
    }

    override fun refresh() = connectivity.refreshNetworkState(appContext)

    override fun getBluetoothManager(): ConnectivityStateListener = connectivity

    override fun getLocationManager(): PhoneStateListener = idleListener

    override fun getPauseManager(): PhoneStateListener = idleListener

    override fun getGeofenceManager(): GeofenceManager = geofences

    override fun setRegion(context: Context, region: GallevoRegion, forceUpdate: Boolean): Boolean {
        val configuration = preferences.gallevoConfiguration ?: return false
        if (!forceUpdate && configuration.region == region) return false
        configuration.region = region
        preferences.setGallevoConfiguration(configuration)
        return true
    }

    override fun getEventRecorder(): DataStore = DataStore.forDriver(preferences.driverId)

    override fun getSensorManager(): SensorController = configHolder

    override fun getDatabase(): SdkPreferences = preferences

    override fun getSettings(): GallevoSettingsManager = settingsManager

    /** No drive is replayed by the production engine. */
    /** The drive in progress, as its session last summarised it; null between drives. */
    override fun getCallbacks(): DriveInfo? = tripManager?.activeTrip?.summary

    override fun getSessionStartTime(): Long? = sessionStartTime

    override fun getGeofenceState(): GeofenceState = idleListener

    override fun setListener(configListener: ConfigHolder) {
        configHolder = configListener
    }

    override fun getConfigHolder(): ConfigHolder = configHolder

    /** The trips recorded under the drive id (the trip's start timestamp). */
    override fun getTripsForDrive(tripId: String): List<*> {
        val timestamp = tripId.toLongOrNull() ?: return emptyList<Trip>()
        return getEventRecorder().query(Trip::class.java, timestamp, timestamp, -1)
    }

    override fun setSessionId(sessionId: String?) {
        sessionStartTime = if (sessionId != null) SystemClockHolder.now() else null
    }

    override fun recordEventFeedback(eventFeedback: EventFeedback): StatusResult {
        getEventRecorder().insert(eventFeedback)
        return StatusResult.success()
    }

    override fun addTripFeedback(shiftFeedback: TripFeedback): StatusResult {
        getEventRecorder().insert(shiftFeedback)
        return StatusResult.success()
    }

    override fun updateAssociatedVehicles(vehicleInfoList: List<VehicleInfo>) {
        SdkUtils.logDebug("ProdGallevoImpl", "updateAssociatedVehicles", "%d associated vehicles", vehicleInfoList.size)
    }

    override fun setDriveDetectionMode(context: Context, driveDetectionMode: GallevoDriveDetectionMode): StatusResult {
        val configuration = preferences.gallevoConfiguration
        if (configuration != null) {
            configuration.driveDetectionMode = driveDetectionMode
            preferences.setGallevoConfiguration(configuration)
        }
        tripManager?.tripStateMachine?.setDriveDetectionMode(driveDetectionMode)
        return StatusResult.success()
    }

    /** Accidents are detected by the native collision detector, which this build does not have. */
    override fun runMockAccident(context: Context, detectionSettings: DetectionSettings): StatusResult =
        StatusResult.failure(GallevoErrorCode.UNSUPPORTED_OPERATION, "Mock accidents need the native collision detector")

    override fun setDriverAttributes(driverAttributes: DriverAttributes) {
        val configuration = preferences.gallevoConfiguration ?: return
        configuration.driverAttributes = driverAttributes
        preferences.setGallevoConfiguration(configuration)
    }

    override fun startManualDrive(context: Context, trackingId: String): StatusResult {
        ensureTripManager().startManualDrive(trackingId)
        return StatusResult.success()
    }

    override fun stopManualDrive3(context: Context): StatusResult {
        tripManager?.stopAndSaveActiveDrive("ManualStop")
        return StatusResult.success()
    }

    override fun updateDriveState(state: DriveState, gps: GPS?, activityChange: ActivityChange?) {
        val stateMachine = ensureTripManager().tripStateMachine!!
        if (!stateMachine.started) {
            stateMachine.start(state, null, activityChange ?: ActivityChange(DriveStartSource.Auto))
        } else {
            stateMachine.switchUserState(state, null)
        }
        if (gps != null) stateMachine.processGps(gps)
    }
}
