/*
 * Finishes a stored AlvaRex partial-trip record as an ended Trip, and at process start decides
 * whether a pending one should resume. completeAlvaRex reads GPS from the record's start to
 * searchWindow to fix the end time. It runs a fresh ManagedTripProcessor over stored data,
 * replaying sensors for recent trips and only high-frequency GPS otherwise. It then derives
 * distance, speeds and mount position, writes debug data, schedules an upload for valid trips,
 * deletes AlvaRex records and clears the exists flag. The companion picks the newest record not
 * superseded by a later Trip and either restarts the trip service or clears that same flag.
 */
package alvarex

import android.content.Context

import app.reporting.ReportingBridge

import app.storage.ExecutionContext

import com.gallevo.sdk.GallevoDriveDetectionMode
import com.gallevo.sdk.cdetectorlib.CTripProcessor
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.HighFreqGps
import com.gallevo.sdk.data.Motion
import com.gallevo.sdk.data.AlvaRex
import com.gallevo.sdk.data.PhoneScreenTap
import com.gallevo.sdk.data.Trip
import com.gallevo.sdk.core.AccuracyFilteredIterator
import com.gallevo.sdk.core.ActivityChange
import com.gallevo.sdk.core.DataDispatcher
import com.gallevo.sdk.core.DataStore
import com.gallevo.sdk.core.DataStoreIterator
import com.gallevo.sdk.core.DriveState
import com.gallevo.sdk.core.EventManager
import com.gallevo.sdk.core.ExecutorHolder
import com.gallevo.sdk.core.GeoUtils
import com.gallevo.sdk.core.GpsUsageEvent
import com.gallevo.sdk.core.MountType
import com.gallevo.sdk.core.NetworkHelper
import com.gallevo.sdk.core.SdkImpl
import com.gallevo.sdk.core.SdkUtils
import com.gallevo.sdk.core.SdkUtils2
import com.gallevo.sdk.core.SortOrder
import com.gallevo.sdk.core.SystemClockHolder
import com.gallevo.sdk.core.TripDataSink
import com.gallevo.sdk.core.TripDetectionSdkConfig
import com.gallevo.sdk.core.SdkConfig
import com.gallevo.sdk.core.TripDetectionState
import com.gallevo.sdk.core.TripEndReason
import com.gallevo.sdk.core.NetworkUtils
import com.gallevo.sdk.database.SdkPreferences
import com.gallevo.sdk.manager.ManagedTripProcessor

import crash2.AnrStorage

import crashreport.NonFatalJsonMapper

import java.text.DateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import trip.TripState as TripStatus

/**
 * completeAlvaRex casts store to DataStore, configurationProvider to ExecutorHolder,
 * cacheHandler to Context and uploader to SdkPreferences, so it only works on instances built with
 * the second constructor.
 */
class AlvaRexFixer {
    /**
     * Application context from the second constructor; the first constructor stores an
     * ExecutionContext here.
     */
    @JvmField val cacheHandler: Any
    /**
     * Fixed at 3 by the first constructor and at loopTriggerTime by the second.
     */
    @JvmField val searchWindow: Long
    /**
     * Holds either a DataStore or a NonFatalJsonMapper, depending on the constructor used.
     */
    @JvmField val store: Any
    /**
     * Holds either an ExecutorHolder or an AnrStorage, depending on the constructor used.
     */
    @JvmField val configurationProvider: Any
    /**
     * Holds either SdkPreferences or a ReportingBridge, depending on the constructor used.
     */
    @JvmField val uploader: Any

    /**
     * Keeps the arguments untyped and uses a constant search window of 3.
     */
    constructor(cacheHandler: ExecutionContext, mapper: NonFatalJsonMapper, configurationProvider: AnrStorage, uploader: ReportingBridge) {
        this.cacheHandler = cacheHandler
        this.store = mapper
        this.configurationProvider = configurationProvider
        this.uploader = uploader
        this.searchWindow = 3
    }

    /**
     * Only the application context is kept, not the context passed in.
     */
    constructor(context: Context, datastore: DataStore, preferences: SdkPreferences, executorHolder: ExecutorHolder, loopTriggerTime: Long) {
        this.cacheHandler = context.getApplicationContext()
        this.store = datastore
        this.uploader = preferences
        this.configurationProvider = executorHolder
        // searchWindow is used as the end of the GPS query, as tripEndDecisionTimestamp, and as
        // the upper bound when AlvaRex records are removed.
        this.searchWindow = loopTriggerTime
    }

    /**
     * Builds a Trip from pt, sets its end from the stored GPS, and re-runs detection on it. It
     * then saves statistics and debug data and removes the AlvaRex records.
     */
    fun completeAlvaRex(pt: AlvaRex) {
        val store: DataStore = this.store as DataStore
        val timestampPt = pt.timestamp
        val searchWindow = searchWindow
        // These points feed three later steps: the trip end time, the end-of-data time for the
        // usage events, and the p99 speed.
        val gpsPoints = store.getPointsBetween(timestampPt, searchWindow)
        val trip = Trip(pt)
        val trackingId: String? = trip.trackingId
        // A non-empty trackingId takes the last point outright; otherwise the last point that has
        // vehicle speed is used.
        val latestGps: GPS? = findLatestGps(gpsPoints, if (trackingId == null || "" == trackingId) false else true)
        // With no usable point, the end equals the start, so driveTime becomes 0.
        val lastTripGps: Long = if (latestGps == null) trip.timestamp else latestGps.timestamp

        trip.timestampEnd = lastTripGps

        // Milliseconds to seconds, e.g. start 1,000,000 and end 1,600,000 give 600.0.
        trip.driveTime = ((trip.timestampEnd - trip.timestamp).toDouble()) / 1000.0
        trip.tripEndReason = "AlvaRex"
        trip.state = TripStatus.ENDED
        trip.isDedicatedVehicleType = pt.isDedicatedVehicleType
        trip.vehicleType = pt.vehicleType
        // Records the moment the end was decided, not the last GPS time.
        trip.tripEndDecisionTimestamp = searchWindow

        val executorHolder = configurationProvider as ExecutorHolder
        val context = cacheHandler as Context
        // A new processor is built on each call, so no detection state carries over from earlier
        // trips.
        val tripProcessor: ManagedTripProcessor = ManagedTripProcessor.createTripProcessor(store, executorHolder, context)
        // Data is replayed only for trips that started at most 90 minutes ago
        var shouldReplayData = false
        // The age is measured from pt's start time, not from its last data.
        if (SystemClockHolder.now() - pt.timestamp <= 5400000L) {
            shouldReplayData = true
        }
        // Both iterators span start to end; the raw GPS one is used only in the replay branch,
        // while the high-frequency one feeds both branches.
        val rawgpsFilter = AccuracyFilteredIterator<GPS>(store, trip.timestamp, trip.timestampEnd, true, GPS::class.java)
        val hfgpsIterator = AccuracyFilteredIterator<HighFreqGps>(store, trip.timestamp, trip.timestampEnd, false, HighFreqGps::class.java)


        if (shouldReplayData) {
            (uploader as SdkPreferences).setCurrentVehicleType(trip.vehicleType)
            SdkUtils.logDebug("AlvaRexFixer", "recoverEventsAndAttributes", "Replaying data on partial trip end")
            val tripDataSinks: List<TripDataSink> = EventManager.createDetectors(store, trip.timestamp, context, tripProcessor)
            val rfTagIdsEnabled: Boolean = NetworkUtils.isRemoteFlagEnabled(context)
            tripProcessor.startTrip(trip.timestamp, trip.tripStartReason, NetworkUtils.getDetectorConfig(trip, context), trip.isAutoStart(), true, rfTagIdsEnabled)
            val dataDispatcher: DataDispatcher = DataDispatcher(null, tripProcessor, tripDataSinks)
            var phoneF8Iterator: DataStoreIterator? = null
            // The phone-tap iterator is created only if a dispatcher sink listens for it, and it
            // starts at the timestamp NetworkUtils computes rather than at trip start.
            if (dataDispatcher.hasF8Listener()) {
                phoneF8Iterator = DataStoreIterator(store, PhoneScreenTap::class.java,
                        NetworkUtils.getPhoneTapEndTimestamp(store, trip.timestamp, trip.timestampEnd),
                        trip.timestampEnd)
            }
            var accelerometerIterator: DataStoreIterator? = null
            // Motion data is iterated only when the dispatcher is enabled; otherwise null is
            // passed to process.
            if (dataDispatcher.isEnabled()) {
                accelerometerIterator = DataStoreIterator(store, Motion::class.java, trip.timestamp, trip.timestampEnd)
            }
            // The classifier override is switched on only for the duration of process and switched
            // off right after.
            tripProcessor.setTypeClassifierOverride(true)

            dataDispatcher.process(rawgpsFilter, accelerometerIterator, phoneF8Iterator, hfgpsIterator)
            tripProcessor.setTypeClassifierOverride(false)

            // A collision after the GPS-based end extends the trip, e.g. end 1,600,000 and
            // collision 1,650,000 give 1,650,000.
            trip.timestampEnd = Math.max(tripProcessor.getLastCollisionTimestamp(), trip.timestampEnd)

            // The current element of the high-frequency GPS iterator after processing is handed to
            // endTrip.
            trip.tripTypeV2 = tripProcessor.endTrip(trip.timestampEnd, hfgpsIterator.current as HighFreqGps?, TripEndReason.AlvaRex)

            // Every detector sink is told the final end time after the processor has ended the
            // trip.
            val tripDataSinksIterator: Iterator<TripDataSink> = tripDataSinks.iterator()
            while (tripDataSinksIterator.hasNext()) {
                tripDataSinksIterator.next().onTime(trip.timestampEnd)
            }

            // Auto-started trips are valid only if the processor reports them ended; all others
            // are valid. Invalid trips are logged as discarded and not uploaded.
            if (trip.isAutoStart()) {
                trip.isValid = tripProcessor.isTripEnded()
            } else {
                trip.isValid = true
            }
            trip.tripTypeV2 = NetworkUtils.inferTripType(trip, store)
            val summary = tripProcessor.getSummary()
            trip.nonIdleTimeMillis = cdetectorlibJNI.s9cad45b_TripSummary_nonIdleTimeMilliseconds_get(summary.nativePtr, summary)
            val mountSummary = tripProcessor.getSummary()
            trip.mountFraction = cdetectorlibJNI.s9cad45b_TripSummary_carMountFraction_get(mountSummary.nativePtr, mountSummary)
            // The 0.8 threshold is inclusive, e.g. 0.85 gives Mount and 0.79 gives Unknown.
            trip.phonePosition = if (trip.mountFraction >= 0.8) MountType.Mount else MountType.Unknown
        } else {
            SdkUtils.logDebug("AlvaRexFixer", "recoverEventsAndAttributes", "Skipping data replay on partial trip end")
            // No detector config, no sinks and no auto-start flag are passed, so only
            // high-frequency GPS drives the processor.
            tripProcessor.startTrip(trip.timestamp, trip.tripStartReason, null, false, true, false)
            val dataDispatcher: DataDispatcher = DataDispatcher(null, tripProcessor, emptyList())
            tripProcessor.setTypeClassifierOverride(true)
            dataDispatcher.process(null, null, null, hfgpsIterator)
            tripProcessor.setTypeClassifierOverride(false)
            trip.timestampEnd = Math.max(tripProcessor.getLastCollisionTimestamp(), trip.timestampEnd)
            tripProcessor.endTrip(trip.timestampEnd, hfgpsIterator.current as HighFreqGps?, TripEndReason.AlvaRex)
            trip.isValid = true
            trip.tripTypeV2 = NetworkUtils.inferTripType(trip, store)
            val summary = tripProcessor.getSummary()
            trip.nonIdleTimeMillis = cdetectorlibJNI.s9cad45b_TripSummary_nonIdleTimeMilliseconds_get(summary.nativePtr, summary)
            val mountSummary = tripProcessor.getSummary()
            trip.mountFraction = cdetectorlibJNI.s9cad45b_TripSummary_carMountFraction_get(mountSummary.nativePtr, mountSummary)
            trip.phonePosition = if (trip.mountFraction >= 0.8) MountType.Mount else MountType.Unknown
        }

        val endOfTrip = trip.timestampEnd
        // If no GPS point was read, endOfData equals the trip end, so the after-end duration is 0.
        val endOfData: Long = if (!gpsPoints.isEmpty()) (gpsPoints[gpsPoints.size - 1] as GPS).timestamp else endOfTrip
        // The first event reports the in-trip duration and the GPS count from start to end; the
        // second reports the same from the end to the last read point.
        GpsUsageEvent.send(context, TripDetectionState.inTrip,
                trip.timestampEnd - trip.timestamp, trip.tripStartReason.name,
                store.listRange(GPS::class.java, trip.timestamp, trip.timestampEnd, -1).size)

        GpsUsageEvent.send(context, TripDetectionState.afterTripEnd,
                endOfData - trip.timestampEnd,
                trip.tripEndReason,
                store.listRange(GPS::class.java, trip.timestampEnd, endOfData, -1).size)

        trip.distance = NetworkUtils.computeTripDistance(trip, store)

        val distance = trip.distance

        // Skips the division when driveTime is 0, e.g. when no GPS point fixed the end.
        if (trip.driveTime != 0.0) {
            trip.averageSpeed = distance / trip.driveTime
        }
        val p99Speed: Double = NetworkHelper(gpsPoints).getP99Speed()
        // The p99 speed is kept only if it is at least the average, e.g. p99 12 against average 10
        // gives 12, while p99 8 gives -1.0.
        trip.maxSpeed = if (p99Speed >= trip.averageSpeed) p99Speed else -1.0

        val preferences = uploader as SdkPreferences
        NetworkUtils.saveAdditionalInfoToDebugData(preferences, trip, context)
        val sdkConfig: SdkConfig? = preferences.sdkConfig
        // Bluetooth duration data is saved only when the trip-detection config is in client or
        // server mode; a missing sdkConfig passes null.
        if (NetworkUtils.isClientOrServerMode(if (sdkConfig != null) sdkConfig.tripDetection else null)) {
            NetworkUtils.saveBluetoothDataToDebugData(context, preferences, trip,
                    NetworkUtils.buildBluetoothActiveDurationsInfo(context, trip, preferences, store))
        }
        // Non-active Bluetooth IDs are cleared whatever the mode or validity.
        preferences.clearNonActiveBluetoothDeviceIds()
        NetworkUtils.setDebugTimestampOnAccident(preferences, store, trip)

        // Transaction mode is set before the log, the driver ID and the record removal that
        // follow.
        store.setTransactionMode(true)

        // Style 2 is DateFormat.MEDIUM, used only for the log text.
        val dateFormat: DateFormat = DateFormat.getTimeInstance(/* style= */2, Locale.US)
        if (trip.isValid) {
            SdkUtils.logDebug("AlvaRexFixer", "saveAlvaRexAsComplete", NetworkUtils.createLogBuilder("Partial trip saved from ").append(dateFormat.format(Date(trip.timestamp))).append(" to ").append(dateFormat.format(Date(trip.timestampEnd))).append(" d=").append(trip.distance.toString()).toString())
        } else {
            SdkUtils.logDebug("AlvaRexFixer", "saveAlvaRexAsComplete", NetworkUtils.createLogBuilder("Partial trip is invalid and discarded from ").append(dateFormat.format(Date(trip.timestamp))).append(" to ").append(dateFormat.format(Date(trip.timestampEnd))).append(" d=").append(trip.distance.toString()).toString())
        }
        val userId: String? = preferences.driverId
        // The driver ID, which may be null, is attached to the trip keyed by its start timestamp.
        NetworkUtils.getInstance().setDriverIdOnTrip(context, trip.timestamp, userId)
        if (trip.isValid) {
            SdkUtils.scheduleFileUpload(context, executorHolder)
        }
        // Every AlvaRex record from 0 up to searchWindow is dropped, not just pt, before the
        // flag is cleared.
        store.removeRange(AlvaRex::class.java, 0, searchWindow, -1)
        // The flag is cleared only after the records are removed.
        preferences.setAlvaRexExists(false)
    }

    companion object {
        /**
         * Returns the last point of the list when alwaysReturnLastElement is set,
         * otherwise the last point that has vehicle speed.
         */
        @JvmStatic
        fun findLatestGps(gpss: ArrayList<*>, alwaysReturnLastElement: Boolean): GPS? {
            // Returns null for an empty list, or when no point has vehicle speed. Each element is
            // cast to GPS.
            var latestGps: GPS? = null
            if (alwaysReturnLastElement) {
                if (!gpss.isEmpty()) {
                    latestGps = gpss.get(gpss.size - 1) as GPS?
                }
            } else {
                // The whole list is scanned, so the last matching point wins, e.g. [A with speed,
                // B with speed, C without] gives B.
                for (i in 0 until gpss.size) {
                    val gps: GPS = gpss[i] as GPS
                    if (GeoUtils.isVehicleSpeed(gps)) {
                        latestGps = gps
                    }
                }
            }
            return latestGps
        }

        @JvmStatic
        fun getLastValidAlvaRex(datastore: DataStore, currentTime: Long): AlvaRex? {
            // This takes the newest AlvaRex strictly before currentTime, limited to one result
            // in descending order.
            val partialTrips: List<AlvaRex> = datastore.queryRange(AlvaRex::class.java, 0, currentTime - 1, 1, SortOrder.DESC)
            // Only the first element is read, since the query asks for at most one.
            val lastAlvaRex: AlvaRex? = if (partialTrips.isEmpty()) null else partialTrips.get(0)
            if (lastAlvaRex == null) {
                return null
            }
            // Any Trip from the record's start up to now marks it superseded, e.g. a record at
            // 1,000 and a Trip at 1,500 give null.
            if (!datastore.listRange(Trip::class.java, lastAlvaRex.timestamp, SystemClockHolder.now(), 1).isEmpty()) {
                SdkUtils.logDebug("AlvaRexFixer", "getLastValidAlvaRex", "Partial trips are old. Ignoring them")
                return null
            }
            return lastAlvaRex
        }

        @JvmStatic
        fun handleAlvaRexOnProcessStart(context: Context): Boolean {
            // Ends up false only when no SDK instance exists or the trip service fails to start.
            var z = true
            val sdk = SdkImpl.getOrCreateInstance(context)
            if (sdk == null) {
                z = false
            } else if (sdk.getPauseManager() == null) {
                val lastAlvaRex = getLastValidAlvaRex(sdk.getEventRecorder(), SystemClockHolder.now())
                if (lastAlvaRex != null) {
                    SdkUtils.logDebug("AlvaRexFixer", "handleAlvaRexOnProcessStart", "Partial trip found on external api or baseSetUp receiver call")
                    // Auto-started records resume with no location-permission or detection-mode
                    // check.
                    if (lastAlvaRex.isAutoStart()) {
                        if (sdk.startTripService(context, 4)) {
                            sdk.updateDriveState(DriveState.PARTIAL_TRIP, null, ActivityChange(lastAlvaRex.tripStartReason))
                        } else {
                            SdkUtils.logDebug("AlvaRexFixer", "handleAlvaRexOnProcessStart", "Failed to start trip service on auto partial trip resume. Not starting the trip manager.")
                            z = false
                        }
                    } else if (SdkPreferences.getInstance(context).driveDetectionMode == GallevoDriveDetectionMode.AUTO_OFF && -2 == SdkUtils2.checkPermissionOp(context, "android.permission.ACCESS_FINE_LOCATION")) {
                        SdkUtils.logDebug("AlvaRexFixer", "handleAlvaRexOnProcessStart", "Unable to resume drive due to location not available")
                        sdk.getBluetoothManager().handleLocationUnavailable(context, null)
                    } else {
                        // pendingResume is reset before the service start is tried.
                        sdk.getBluetoothManager().pendingResume = false
                        if (sdk.startTripService(context, 2)) {
                            sdk.updateDriveState(DriveState.PARTIAL_TRIP, null, ActivityChange(lastAlvaRex.tripStartReason))
                        } else {
                            SdkUtils.logDebug("AlvaRexFixer", "handleAlvaRexOnProcessStart", "Failed to start the trip service on manual partial trip resume. Not starting the trip manager")
                            z = false
                        }
                    }
                } else {
                    // The flag is cleared both when no AlvaRex exists and when a later Trip
                    // supersedes it.
                    sdk.getDatabase().setAlvaRexExists(false)
                }
            } else return z
            return z
        }
    }
}
