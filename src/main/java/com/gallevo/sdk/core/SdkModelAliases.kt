package com.gallevo.sdk.core

/** What starts a trip, as the engine's startTrip receives it. */
typealias TripTrigger = DriveStartSource

/** The engine's sensor side (motion sensors and their listeners). */
typealias SensorController = ConfigHolder

/** The engine's geofence side, told about phone state changes. */
typealias GeofenceState = PhoneStateListener

/** A driver's business-hours schedule: its shift and the shift's intervals by day of week. */
typealias ShiftSchedule = DailyBusinessHoursSchedule

/** The SDK's HTTP calls (authentication, uploads) under the name the network code uses. */
typealias HttpHelperFunctions = ApiClient

typealias ScheduledExecutor = java.util.concurrent.ScheduledThreadPoolExecutor

/** The region whose endpoints a configuration talks to. */
val drive.data.GallevoConfiguration.endPointType: com.gallevo.sdk.GallevoRegion
    get() = region

// The business-hours schedule as the pause checks read it: the time zone, the day's intervals
// by day name, and each interval's start and end.
val DailyBusinessHoursSchedule.timeZone: String
    get() = timezone

val DailyBusinessHoursSchedule.shifts: HashMap<String, ArrayList<ShiftInterval>>
    get() = dailyScheduleDict

val ShiftInterval.start: ShiftTime
    get() = startTime

val ShiftInterval.end: ShiftTime
    get() = endTime

val ShiftTime.minute: Int
    get() = minutes

/** The user id the SDK's requests carry (X-User-Id): the configured driver. */
val drive.data.GallevoConfiguration.userId: String?
    get() = driverId

val ShiftTime.day: com.gallevo.sdk.GallevoDayOfWeek
    get() = dayOfWeek

/** The post-trip classifiers' data source: the driver's DataStore. */
typealias Tag = DataStore

typealias SdkDataStore = DataStore

/** The sensor-data upload (GPS, motion, phone state) the upload job runs beside the others. */
internal typealias SensorJoinUploader = SensorDataUploader

/** A maybe-in-drive state's outcome, broadcast as "in_detection_event". */
typealias DriveStateEvent = TripDetectionEvent

/** The platform an uploaded envelope names as its client. */
typealias Platform = ClientType

/** The SDK config's log settings (sdk_log_config). */
typealias LogConfig = SdkLogConfig

val SdkConfig.logConfig: SdkLogConfig?
    get() = sdkLogConfig

/** The level logs are saved at. */
val SdkLogConfig.logLevel: ClientLogLevel?
    get() = saveLevel

/** The fix a speed-filter sample smooths (see GeoUtils.toSmoothedGps). */
fun LocationSample.toSmoothedGps(): com.gallevo.sdk.data.GPS = GeoUtils.toSmoothedGps(this)

fun android.location.Location.toGps(): com.gallevo.sdk.data.GPS = GeoUtils.toGps(this)

/** A receiver of the SDK's local broadcasts that handles intents only while registered. */
typealias AppReceiver = DynamicReceiver

/** The kind of resource-usage metric a generator produces. */
typealias DetectorState = ResourceUsageType

/** The SDK's log buffers and their flush (DatabaseHolder), as the trip service and upload job name them. */
typealias ResetHelper = DatabaseHolder

// The post-trip classification (PTC transit check and the driver/passenger check, DVP) as the
// classifier names its parts: the task factory's providers and their outcomes.
typealias PostTripClassifier = TripProcessorFactory

typealias ServicesProvider = ConfigProvider

/** The public-transport classifier. */
val ConfigProvider.ptc: TripResultListener
    get() = logConfig

/** The driver/passenger check on the server. */
val ConfigProvider.serverDvp: TripDetectorFactory
    get() = policy

/** The driver/passenger check on the device. */
val ConfigProvider.clientDvp: TripDetectorFactory?
    get() = settings

fun TripResultListener.classifyTrip(trip: com.gallevo.sdk.data.Trip, coroutineJob: kotlinx.coroutines.Job, callback: TripEventListener) =
    onTripResult(trip, coroutineJob, callback)

fun TripDetectorFactory.classify(trip: com.gallevo.sdk.data.Trip): ClassificationResult = createDetector(trip)

typealias PtcCallback = TripEventListener

typealias PtcOutput = DetectionResult

typealias PtcStatus = NetworkResult

typealias DvpOutput = ClassificationResult

typealias DvpStatus = ClassificationStatus

typealias DvpMode = DvpEnableMode

val DetectionResult.verdict: VehicleType
    get() = tripType

val DvpConfig.mode: DvpEnableMode?
    get() = enableMode

/** The future a worker's job reports its result to. */
typealias RunJobListener = ValueFilter<androidx.work.ListenableWorker.Result>
