package com.gallevo.sdk.core

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.gallevo.sdk.data.ClientSnapshot
import com.gallevo.sdk.data.Event
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.HighFreqGps
import com.gallevo.sdk.data.Trip
import com.gallevo.sdk.data.Vehicle
import java.util.TreeMap

/**
 * The SDK's store of recorded data points (fixes, trips, events, vehicles ...), one per driver.
 * Points are kept per class, ordered by timestamp; a range is inclusive at both ends and a limit
 * below 0 means no limit. A point saved again with the same timestamp replaces the stored one.
 */
class DataStore(val driverId: String) : TripDataSource {
    private val points = HashMap<Class<*>, TreeMap<Long, DataPoint>>()
    private var snapshot = ClientSnapshot()
    @Volatile private var snapshotChanged = false
    @Volatile private var transactionMode = false
    @Volatile private var batching = false

    /** The callbacks still to be delivered to the app's receiver (table SdkCallback). */
    val callbackQueue: CallbackQueue by lazy {
        val db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE SdkCallback (tripTimestamp INTEGER NOT NULL, type TEXT NOT NULL, " +
                "data TEXT, PRIMARY KEY (tripTimestamp, type))"
        )
        CallbackQueue(db)
    }

    /** The upload watermarks per data type (the client snapshot). */
    val watermarks: ClientSnapshot
        get() = getClientSnapshot()

    /** The high-rate sensor data of this store. */
    val sensorDataStore: SensorDataStore by lazy { SensorDataStore(this) }

    /** The collision upload requests still to be sent (collisionUploadRequests). */
    internal val collisionUploadRequestDataStore: CollisionUploadRequestDataStore
        get() = collisionUploadRequests

    /** The collision data still to be uploaded, per trip and data type (table CollisionUploadRequest). */
    internal val collisionUploadRequests: CollisionUploadRequestDataStore by lazy {
        CollisionUploadRequestDataStore(SQLiteDatabase.create(null)).also { it.createTable() }
    }

    private var stopSignGridStore: StopSignEventFactory? = null

    /** The name of the database this driver's data is kept under. */
    fun getDatabaseName(): String = databaseNameFor(driverId)

    /** Closes the store: it is dropped from the open stores, and a later forDriver opens a new one. */
    fun close() = Companion.closeStore(driverId)

    /** The queue the SDK's debug and metric records wait in for upload (the running SDK's debug store). */
    fun getUploadQueue(): DebugDataStore = GallevoImpl.getInstance2()!!.getDataManager().queue

    /** The downloaded stop-sign grids of this driver (table stop_sign), kept while the process runs. */
    @Synchronized
    fun getGridCache(context: Context): BaseGridDataStore =
        stopSignGridStore ?: StopSignEventFactory(context, SQLiteDatabase.create(null), driverId).also {
            it.createTable()
            stopSignGridStore = it
        }

    private var transitGridStore: TransitGridStore? = null

    /** The downloaded transit (railway) grids (table grids), kept while the process runs. */
    @Synchronized
    fun getHandle(): BaseGridDataStore =
        transitGridStore ?: TransitGridStore(DatabaseHolder.getContext()!!, SQLiteDatabase.create(null)).also {
            it.createTable()
            transitGridStore = it
        }

    @Synchronized
    fun <T : DataPoint> getSortedDataPoints(cls: Class<T>, start: Long, end: Long, limit: Int, order: SortOrder): ArrayList<T> {
        // A range that ends before it starts (a trip whose end is not set yet) holds nothing.
        if (start > end) return ArrayList()
        val range = points[cls]?.subMap(start, true, end, true) ?: return ArrayList()
        val values = if (order == SortOrder.DESC) range.descendingMap().values else range.values
        val result = ArrayList<T>()
        for (point in values) {
            if (limit in 0..result.size) break
            result.add(cls.cast(point)!!)
        }
        return result
    }

    fun <T : DataPoint> query(cls: Class<T>, start: Long, end: Long, limit: Int) =
        getSortedDataPoints(cls, start, end, limit, SortOrder.ASC)
    fun <T : DataPoint> query(cls: Class<T>, start: Long, end: Long, limit: Int, order: SortOrder) =
        getSortedDataPoints(cls, start, end, limit, order)
    fun <T : DataPoint> queryBetween(cls: Class<T>, start: Long, end: Long, limit: Int) = query(cls, start, end, limit)
    fun <T : DataPoint> queryRange(cls: Class<T>, start: Long, end: Long, limit: Int) = query(cls, start, end, limit)
    fun <T : DataPoint> queryRange(cls: Class<T>, start: Long, end: Long, limit: Int, order: SortOrder) =
        getSortedDataPoints(cls, start, end, limit, order)
    fun <T : DataPoint> querySorted(cls: Class<T>, start: Long, end: Long, limit: Int, order: SortOrder) =
        getSortedDataPoints(cls, start, end, limit, order)
    fun <T : DataPoint> listRange(cls: Class<T>, start: Long, end: Long, limit: Int) = query(cls, start, end, limit)
    fun <T : DataPoint> getDataPoints(cls: Class<T>, start: Long, end: Long, limit: Int) = query(cls, start, end, limit)
    fun <T : DataPoint> getDataPoints(cls: Class<T>, start: Long, end: Long, limit: Int, order: SortOrder) =
        getSortedDataPoints(cls, start, end, limit, order)
    fun <T : DataPoint> getDataInRange(cls: Class<T>, start: Long, end: Long, limit: Int) = query(cls, start, end, limit)
    fun <T : DataPoint> getDataPointsInTimeRange(cls: Class<T>, start: Long, end: Long, limit: Int) =
        query(cls, start, end, limit)

    fun getGpsPoints(start: Long, end: Long): ArrayList<GPS> = query(GPS::class.java, start, end, -1)
    /** The DVP features stored for the trip in the range (its first additional info), or null when none are. */
    fun getDvpFeatures(start: Long, end: Long): String? =
        query(com.gallevo.sdk.data.TripAdditionalInfo::class.java, start, end, -1).firstOrNull()?.tripFeaturesForDvp
    /** Up to limit fixes of the range, oldest first when ascending, else newest first. */
    fun getGpsPoints(start: Long, end: Long, limit: Int, ascending: Boolean): ArrayList<GPS> =
        query(GPS::class.java, start, end, limit, if (ascending) SortOrder.ASC else SortOrder.DESC)
    fun getGpsSamples(start: Long, end: Long): ArrayList<GPS> = getGpsPoints(start, end)
    /** The trip's GPS points as the JSON text the trip evaluators read; null when there are none. */
    fun getTripData(start: Long, end: Long): String? =
        getGpsPoints(start, end).takeIf { it.isNotEmpty() }?.toJson()
    fun getHighFreqGps(start: Long, end: Long): ArrayList<HighFreqGps> = query(HighFreqGps::class.java, start, end, -1)

    fun getPointsBetween(start: Long, end: Long): ArrayList<GPS> = getGpsPoints(start, end)

    fun getEvents(start: Long, end: Long, prodOnly: Boolean): List<Event> =
        query(Event::class.java, start, end, -1).filter { !prodOnly || it.prod }
    fun queryEvents(start: Long, end: Long, prodOnly: Boolean): List<Event> = getEvents(start, end, prodOnly)
    fun getEventsOfType(start: Long, end: Long, type: EventType): List<Event> =
        query(Event::class.java, start, end, -1).filter { it.eventType == type }
    fun getEventPoints(start: Long, end: Long, type: EventType): List<Event> = getEventsOfType(start, end, type)

    /** The trips that started at the timestamp. */
    fun getTripsAt(timestamp: Long): ArrayList<Trip> = query(Trip::class.java, timestamp, timestamp, -1)

    fun getVehicles(tripTimestamp: Long): ArrayList<Vehicle> = query(Vehicle::class.java, tripTimestamp, tripTimestamp, -1)
    fun queryVehicles(tripTimestamp: Long): ArrayList<Vehicle> = getVehicles(tripTimestamp)

    /** The newest trip that started in the range, or null. */
    fun getLastTrip(start: Long, end: Long): Trip? =
        getSortedDataPoints(Trip::class.java, start, end, 1, SortOrder.DESC).firstOrNull()

    @Synchronized
    fun insert(point: DataPoint) {
        points.getOrPut(point.javaClass) { TreeMap() }[point.timestamp] = point
        broadcast(point)
    }

    /**
     * The live sensor points (fixes, motion, phone state, screen taps) are handed on as local
     * broadcasts once stored: the trip manager's DataPointReceiver and the event detectors hear
     * them under "com.gallevo.sdk.<type>".
     */
    private fun broadcast(point: DataPoint) {
        val action = when (point) {
            is HighFreqGps -> "com.gallevo.sdk.HighFreqGps"
            is GPS -> "com.gallevo.sdk.GPS"
            is com.gallevo.sdk.data.Motion -> "com.gallevo.sdk.Motion"
            is com.gallevo.sdk.data.DistractedDrivingPhoneState -> "com.gallevo.sdk.DistractedDrivingPhoneState"
            is com.gallevo.sdk.data.PhoneScreenTap -> "com.gallevo.sdk.PhoneTap"
            else -> return
        }
        val context = DatabaseHolder.getContext() ?: return
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(android.content.Intent(action).putExtra("DATA_POINT_EXTRA_KEY", point as android.os.Parcelable))
    }

    fun save(point: DataPoint) = insert(point)
    fun recordActivity(activity: com.gallevo.sdk.data.RecognizedActivity) = insert(activity)
    /** Marks the store changed once an activity is recorded, so the change is committed. */
    fun setActivityRecorded(recorded: Boolean) = setSnapshotChanged(recorded)
    fun update(point: DataPoint) = insert(point)
    fun saveTrip(trip: Trip) = insert(trip)
    fun saveBarometer(point: DataPoint) = insert(point)
    fun saveDetectorInfo(point: DataPoint) = insert(point)
    fun updateTrip(trip: Trip) = insert(trip)
    fun saveEvent(event: Event) = insert(event)
    fun saveFinalEvent(event: Event) = insert(event)
    fun saveVehicle(vehicle: Vehicle) = insert(vehicle)
    fun saveTimestampPoint(point: DataPoint) = insert(point)
    fun saveTripInsight(point: DataPoint) = insert(point)
    fun saveAccidentMotion(point: Timestamped) = insert(point as DataPoint)
    fun saveAccidentRawAccelerometer(point: Timestamped) = insert(point as DataPoint)
    fun recordScannedBeacon(point: DataPoint) = insert(point)
    fun insertSdkHealth(point: DataPoint) = insert(point)
    fun addBluetoothDevice(point: DataPoint) = insert(point)
    fun addInsurancePeriodEvent(point: DataPoint) = insert(point)
    fun addGeofenceBreach(point: DataPoint) = insert(point)
    fun insertPauseTrackingInfo(point: DataPoint) = insert(point)
    fun addPhoneScreenTap(point: DataPoint) = insert(point)
    /** Records a pause of trip tracking (its PauseTrackingInfo). */
    fun onTrackingPaused(point: DataPoint) = insert(point)

    /** The stored point of the class with exactly this timestamp, or null. */
    @Synchronized
    fun <T : DataPoint> findByTimestamp(cls: Class<T>, timestamp: Long): T? =
        points[cls]?.get(timestamp)?.let { cls.cast(it) }

    fun <T : DataPoint> find(cls: Class<T>, timestamp: Long): T? = findByTimestamp(cls, timestamp)

    fun delete(cls: Class<out DataPoint>, start: Long, end: Long, limit: Int) = deleteDataPoints(cls, start, end, limit)

    /** A fix is kept unless trip tracking is restricted (the high-rate copy is stored apart). */
    /** Stores a high-rate fix as the location handler hands it on. */
    fun processHighFreqGps(gps: HighFreqGps, trackingRestricted: Boolean) = insertHighFreqGps(gps, trackingRestricted)

    fun insertHighFreqGps(gps: HighFreqGps, trackingRestricted: Boolean) {
        if (!trackingRestricted) insert(gps)
    }

    /** A fix is kept unless trip tracking is restricted (geo-restricted area). */
    fun insertGps(gps: GPS, saveAlvaRex: Boolean, trackingRestricted: Boolean) {
        if (trackingRestricted) return
        insert(gps)
    }

    fun addGps(gps: GPS, saveAlvaRex: Boolean, trackingRestricted: Boolean) = insertGps(gps, saveAlvaRex, trackingRestricted)

    /** The stored point of the class with exactly this timestamp, or null (dataStore[cls, ts]). */
    operator fun <T : DataPoint> get(cls: Class<T>, timestamp: Long): T? = findByTimestamp(cls, timestamp)

    /** Deletes up to limit (below 0: all) points of the class in the range; returns how many. */
    @Synchronized
    fun deleteDataPoints(cls: Class<out DataPoint>, start: Long, end: Long, limit: Int): Int {
        if (start > end) return 0
        val range = points[cls]?.subMap(start, true, end, true) ?: return 0
        val keys = range.keys.toList().let { if (limit >= 0) it.take(limit) else it }
        keys.forEach { range.remove(it) }
        return keys.size
    }

    fun removeRange(cls: Class<out DataPoint>, start: Long, end: Long, limit: Int) = deleteDataPoints(cls, start, end, limit)

    @Synchronized fun getClientSnapshot(): ClientSnapshot = snapshot
    fun getTripMarker(): ClientSnapshot = getClientSnapshot()

    /** The client snapshot, read as a property by the upload code. */
    val clientSnapshot: ClientSnapshot
        @JvmName("clientSnapshotValue") get() = getClientSnapshot()
    @Synchronized fun saveSnapshot(clientSnapshot: ClientSnapshot) {
        snapshot = clientSnapshot
        snapshotChanged = true
    }
    fun updateSnapshot(clientSnapshot: ClientSnapshot) = saveSnapshot(clientSnapshot)
    fun setSnapshotChanged(changed: Boolean) { snapshotChanged = changed }
    fun setFlag(changed: Boolean) = setSnapshotChanged(changed)
    /** Marks the store changed once a trip's insight is saved, so the change is committed. */
    fun setTripInsightsSaved(saved: Boolean) = setSnapshotChanged(saved)
    fun setTransactionMode(enabled: Boolean) { transactionMode = enabled }
    fun setBatching(enabled: Boolean) { batching = enabled }
    /** Whether points go to the store inside an active trip's transaction (off while waiting for a drive). */
    fun setActive(active: Boolean) = setTransactionMode(active)

    /** Points are held in memory and visible at once, so ending a batch only clears its flags. */
    fun flush(endBatch: Boolean) {
        if (endBatch) batching = false
    }

    fun commit(endTransaction: Boolean) {
        if (endTransaction) transactionMode = false
        snapshotChanged = false
    }

    companion object {
        private const val DEFAULT_DRIVER = ""
        private val stores = LinkedHashMap<String, DataStore>()

        /** The store of the driver the SDK is set up for (see SdkPreferences.driverId). */
        @JvmStatic @Synchronized fun forDriver(driverId: String?): DataStore =
            stores.getOrPut(driverId ?: DEFAULT_DRIVER) { DataStore(driverId ?: DEFAULT_DRIVER) }

        @JvmStatic fun forDriver(context: Context, driverId: String?): DataStore = forDriver(driverId)

        /** The store of the most recently opened driver, or the default one. */
        @JvmStatic @Synchronized fun getInstance(): DataStore =
            stores.values.lastOrNull() ?: forDriver(DEFAULT_DRIVER)

        @JvmStatic fun getDefault(): DataStore = getInstance()

        @JvmStatic @Synchronized internal fun closeStore(driverId: String) {
            stores.remove(driverId)
        }

        /** The drivers a store has been opened for in this process. */
        @JvmStatic @Synchronized fun driverIds(): List<String> = stores.keys.toList()

        /** The name of the database a driver's data is kept under. */
        @JvmStatic fun databaseNameFor(driverId: String?): String = "gallevo_data_" + (driverId ?: DEFAULT_DRIVER)

        /** The file of a driver's data (the database named by databaseNameFor). */
        @JvmStatic fun getDataFile(context: Context, driverId: String?): java.io.File =
            context.getDatabasePath(databaseNameFor(driverId))
    }
}
