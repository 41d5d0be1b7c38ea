/*
 * Keeps the SDK's persisted settings in one private SharedPreferences file and mirrors most of
 * them in fields of a single shared instance. Every value is stored as a string under a PrefKey.
 * Most getters read the file once and cache the result, where null (or -1 or 0 for a few fields)
 * means not yet loaded. Setters update the matching cache, where one exists, and write the file
 * with an asynchronous apply. getInstance must run first: it binds the file to the instance, moves
 * older entries out of the app's default preferences and converts a JSON SDK config to binary, and
 * until then every read or write throws on the unset preferences handle. Most getters and setters
 * lock on the instance so the cache and the file change together, and clearPreferences and reset
 * drop the caches so the next reads go back to the file.
 */
package com.gallevo.sdk.database

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import com.gallevo.sdk.GallevoDriveDetectionMode
import com.gallevo.sdk.GallevoError
import com.gallevo.sdk.data.RecognizedActivity
import com.gallevo.sdk.core.AuthenticateResponse
import com.gallevo.sdk.core.DailyBusinessHoursSchedule
import com.gallevo.sdk.core.InitStatus
import com.gallevo.sdk.core.InsurancePeriod
import com.gallevo.sdk.core.ClientLogLevel
import com.gallevo.sdk.core.logLevel
import com.gallevo.sdk.core.SchedulingMode
import com.gallevo.sdk.core.SdkConfig
import com.gallevo.sdk.core.SdkUtils
import com.gallevo.sdk.core.SdkUtils2
import com.gallevo.sdk.core.SystemClockHolder
import com.gallevo.sdk.core.TripInfo
import com.gallevo.sdk.core.VehicleKind

import app.util.CoreUtils

import ui.input.BindingAdapters

import com.gallevo.sdk.GallevoBroadcastReceiver as AppIntentReceiver
import drive.data.GallevoConfiguration
import drive.data.DriveIssue
import drive.data.EnumParcelable
import drive.data.NotificationContainerProvider
import drive.data.VehicleInfo

import okio.Buffer as Buffer2

import protocol.BinaryProtocol

import transport.ProtoWriter

import prefs.LegacyKey
import prefs.PrefKey
import prefs.PrefKey.*

import java.io.IOException
import java.util.EnumSet
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** Abstracts the shared preferences used by the SDK. Also maintains a cache of the values stored. */
class SdkPreferences private constructor() {
    /**
     * Raw JSON text of the active Bluetooth devices map; null means not yet read.
     */
    private var cachedActiveBluetoothDevices: String? = null
    /**
     * Loaded receiver class. It stays null when the stored name is absent, cannot be loaded or is
     * not a subtype of the receiver type, so the getter tries the load again on each call.
     */
    private var appIntentServiceClass: Class<out AppIntentReceiver>? = null
    /**
     * Cached result of isAppIntentServiceMissing; setAppIntentService and reset set it back to
     * null so it is computed again.
     */
    private var appIntentServiceMissing: Boolean? = null
    private var cachedBusinessHoursSchedule: DailyBusinessHoursSchedule? = null
    /**
     * Stored config version, where -1 means not yet read. setGallevoConfiguration(null) also
     * stores -1, so in that case every read goes back to the file.
     */
    private var configVersion = -1
    private var cachedConnectedBluetoothStereoVehicleId: String? = null
    private var cachedCurrentVehicleType: String? = null
    private var cachedDebugTimestamp: Long? = null
    private var cachedDriverId: String? = null
    private var cachedFeedbackTimestamp: Long? = null
    private var cachedFirstAuthenticationFailureTimestamp: Long? = null
    private var cachedGeneratedBluetoothDeviceIds: String? = null
    private var cachedInsurancePeriod: InsurancePeriod? = null
    private var cachedInternalDriverAttributes: String? = null
    private var cachedLastAuthenticationSuccessTimestamp: Long? = null
    private var cachedLastBusinessHoursPollTimestamp: Long? = null
    private var cachedLastGeofenceAdditionTimestamp: Long? = null
    private var cachedLastResetConnectionsTimestamp: Long? = null
    private var cachedLastSavedDriverKey: String? = null
    private var cachedLastSdkHealthTimestamp: Long? = null
    /**
     * Uses -1 instead of null as its not-loaded mark, so a stored value of -1 is read from the
     * file again on each call.
     */
    private var cachedLastSdkMetricTimestamp: Long = -1
    private var cachedLastTripWithVehicleTag: String? = null
    private var cachedLastTripWithoutVehicleTag: String? = null
    private var cachedLastUploadJobTimestamp: Long? = null
    private var locationPermissionState: Boolean? = null
    /**
     * Uses 0 as its not-loaded mark, as the upload counter below does, so a stored counter of 0 is
     * read again on every call.
     */
    private var cachedLogGeneratedIdCounter = 0
    private var cachedLogUploadIdCounter = 0
    private var cachedNotificationProviderClass: Class<out NotificationContainerProvider>? = null
    /**
     * Cached result of hasBluetoothPermissionPlaceholder; cleared by setNotificationProviderClass
     * and by reset.
     */
    private var notificationProviderUnavailable: Boolean? = null
    private var alvaRexExists: Boolean? = null
    private var cachedPauseReason: String? = null
    private var cachedPausedAtTimestamp: Long? = null
    private var cachedPausedTillTimestamp: Long? = null
    private var cachedPostTripAnalysisStatus: String? = null
    private var powerSaverMode: Boolean? = null
    /**
     * Null until getInstance binds the file; getPreference and putPreference force it with !!, so
     * they throw before that.
     */
    private var preferences: SharedPreferences? = null
    private var cachedSdkConfig: SdkConfig? = null
    /**
     * Decoded bytes of the stored Base64 config, kept so sdkConfig can parse them without decoding
     * again.
     */
    private var cachedSdkConfigBytes: ByteArray? = null
    private var cachedSdkInstallationInfo: String? = null
    private var sdkSetupExternally: Boolean? = null
    private var sdkSetupInternally: Boolean? = null
    private var cachedSessionId: String? = null
    /**
     * Parsed settings errors. An empty list is cached too, so an absent or empty stored string is
     * read only once.
     */
    private var cachedSettingsErrors: List<GallevoError>? = null
    private var cachedSettingsWarnings: List<EnumParcelable>? = null
    private var cachedTrackingId: String? = null
    private var tripTrackingRestricted: Boolean? = null

    /**
     * The getter parses the cached text into a new JSONObject on each call, so changing the
     * returned object does not change the cache. An absent key gives an empty object, and
     * malformed text throws JSONException.
     */
    var activeBluetoothDevices: JSONObject
        @Synchronized @Throws(JSONException::class) get() {
            if (cachedActiveBluetoothDevices == null) {
                cachedActiveBluetoothDevices = getPreference(ACTIVE_BLUETOOTH_DEVICES)
            }
            return if (cachedActiveBluetoothDevices == null) JSONObject() else JSONObject(
                cachedActiveBluetoothDevices
            )
        }
        /**
         * The property setter has its own JVM name because the class also declares
         * setActiveBluetoothDevices with the same signature; both paths end in that method. The
         * other assign-named setters below follow the same pattern.
         */
        @JvmName("assignActiveBluetoothDevices") set(value) = setActiveBluetoothDevices(value)

    val appIntentService: Class<out AppIntentReceiver>?
        @Synchronized get() {
            if (appIntentServiceClass == null) {
                // Holds the fully qualified class name written by setAppIntentService.
                val serviceClassStr = getPreference(APP_INTENT_SERVICE)
                if (serviceClassStr != null) {
                    try {
                        val superClass = AppIntentReceiver::class.java
                        // Loads through this class's own class loader; a ClassNotFoundException is
                        // logged and the cache stays null.
                        val serviceClass: Class<*> = javaClass.classLoader!!.loadClass(serviceClassStr)
                        // A class that loads but is not a subtype of the receiver type is not
                        // cached, so the getter returns null for it.
                        if (superClass.isAssignableFrom(serviceClass)) {
                            @Suppress("UNCHECKED_CAST")
                            appIntentServiceClass = serviceClass as Class<AppIntentReceiver>
                        }
                    } catch (e: ClassNotFoundException) {
                        SdkUtils.logMessage(
                            "GallevoSharedPreferences",
                            "getAppIntentService",
                            Log.ERROR,
                            null,
                            "Failed to load application's GallevoBroadcastReceiver"
                        )
                    }
                }
            }
            return appIntentServiceClass
        }

    val businessHoursSchedule: DailyBusinessHoursSchedule?
        @Synchronized get() {
            if (cachedBusinessHoursSchedule == null) {
                // The raw text is parsed by SdkUtils2.parseShiftSchedule only while the cache is
                // empty; setBusinessHoursSchedule fills the cache directly.
                val schedulePreference = getPreference(DAILY_BUSINESS_HOURS_SCHEDULE)
                if (schedulePreference != null) {
                    cachedBusinessHoursSchedule = SdkUtils2.parseShiftSchedule(schedulePreference)
                }
            }
            return cachedBusinessHoursSchedule
        }

    /**
     * Cached after the first read; the setter replaces the cache and the stored value together.
     */
    var connectedBluetoothStereoVehicleId: String?
        @Synchronized get() {
            if (cachedConnectedBluetoothStereoVehicleId == null) {
                cachedConnectedBluetoothStereoVehicleId =
                    getPreference(CONNECTED_BLUETOOTH_STEREO_VEHICLE_ID)
            }
            return cachedConnectedBluetoothStereoVehicleId
        }
        @JvmName("assignConnectedBluetoothStereoVehicleId") set(value) = setConnectedBluetoothStereoVehicleId(value)

    val currentVehicleType: VehicleKind?
        @Synchronized get() {
            if (cachedCurrentVehicleType == null) {
                cachedCurrentVehicleType = getPreference(CURRENT_VEHICLE_TYPE)
            }
            // The stored string is the constant name written by setCurrentVehicleType;
            // VehicleKind.valueOf throws IllegalArgumentException for any other text.
            return cachedCurrentVehicleType?.let { VehicleKind.valueOf(it) }
        }

    /**
     * Returns the raw stored schedule text on every call with no cache, unlike
     * businessHoursSchedule, which parses and caches it.
     */
    val dailyBusinessHoursSchedule: String?
    @Synchronized get() {
        return getPreference(DAILY_BUSINESS_HOURS_SCHEDULE)
    }

    val debugTimestamp: Long?
    @Synchronized get() {
        // An absent key leaves the cache null, so the key is read again next time; a non-numeric
        // string makes toLong throw NumberFormatException.
        if (cachedDebugTimestamp == null) {
            getPreference(DEBUG_TIMESTAMP)?.toLong()?.let { cachedDebugTimestamp = it }
        }
        return cachedDebugTimestamp
    }


    /**
     * Resolves the configured detection mode, turning INSURANCE into a concrete mode through the
     * stored insurance period.
     */
    val driveDetectionMode: GallevoDriveDetectionMode?
        get() = synchronized(this) {
            val driveDetectionMode = gallevoConfiguration?.driveDetectionMode
            if (driveDetectionMode == GallevoDriveDetectionMode.INSURANCE) {
                // Example: configured INSURANCE with period Period1 gives AUTO_ON; INSURANCE with
                // any other period, or with none stored, gives AUTO_OFF.
                return@synchronized if (insurancePeriod == InsurancePeriod.Period1) {
                    GallevoDriveDetectionMode.AUTO_ON
                } else {
                    GallevoDriveDetectionMode.AUTO_OFF
                }
            }
            // Every other mode passes through unchanged, and the result is null when no
            // configuration is stored.
            return@synchronized driveDetectionMode
        }

    val driverId: String?
        @Synchronized get() {
            if (cachedDriverId == null) {
                cachedDriverId = getPreference(DRIVER_ID)
            }
            return cachedDriverId
        }

    val feedbackTimestamp: Long?
        @Synchronized get() {
            if (cachedFeedbackTimestamp == null) {
                getPreference(FEEDBACK_TIMESTAMP)?.toLong()?.let { cachedFeedbackTimestamp = it }
            }
            return cachedFeedbackTimestamp
        }

    /**
     * Returns -1 when nothing is stored. setFirstAuthenticationFailureTimestamp(-1) stores "-1",
     * so a cleared value reads the same as a missing one.
     */
    val firstAuthenticationFailureTimestamp: Long
        @Synchronized get() {
            if (cachedFirstAuthenticationFailureTimestamp == null) {
                val failureTimestamp = getPreference(FIRST_AUTHENTICATION_FAILURE_TIMESTAMP)
                if (failureTimestamp != null) {
                    cachedFirstAuthenticationFailureTimestamp = failureTimestamp.toLong()
                }
            }
            return cachedFirstAuthenticationFailureTimestamp ?: -1
        }

    /**
     * clearNonActiveBluetoothDeviceIds looks up each value of this object as a key of
     * activeBluetoothDevices. Like that getter, this one returns a new JSONObject on each call.
     */
    var generatedBluetoothDeviceIds: JSONObject
        @Synchronized @Throws(JSONException::class) get() {
            if (cachedGeneratedBluetoothDeviceIds == null) {
                cachedGeneratedBluetoothDeviceIds = getPreference(GENERATED_BLUETOOTH_DEVICE_IDS)
            }
            return if (cachedGeneratedBluetoothDeviceIds == null) JSONObject() else JSONObject(
                cachedGeneratedBluetoothDeviceIds
            )
        }
        @JvmName("assignGeneratedBluetoothDeviceIds") set(value) = setGeneratedBluetoothDeviceIds(value)

    val insurancePeriod: InsurancePeriod?
        @Synchronized get() {
            if (cachedInsurancePeriod == null) {
                val insurancePeriodString = getPreference(INSURANCE_PERIOD)
                if (insurancePeriodString != null) {
                    // InsurancePeriod.valueOf throws for a stored name that is not a constant;
                    // setInsurancePeriod writes the constant name.
                    cachedInsurancePeriod = InsurancePeriod.valueOf(insurancePeriodString)
                }
            }
            return cachedInsurancePeriod
        }

    val internalDriverAttributes: String
        @Synchronized get() {
            if (cachedInternalDriverAttributes == null) {
                cachedInternalDriverAttributes = getPreference(INTERNAL_DRIVER_ATTRIBUTES)
            }
            // Falls back to the text of an empty JSON object when nothing is stored. The fallback
            // is not cached, so the file is read again next time.
            return cachedInternalDriverAttributes ?: "{}"
        }

    val isPowerSaverMode: Boolean
        @Synchronized get() {
            if (powerSaverMode == null) {
                // toBoolean gives true only for "true", ignoring case, so any other stored text
                // caches false; an absent key leaves the cache null and the result false.
                getPreference(LAST_POWER_SAVER_MODE_STATUS)?.toBoolean()?.let { powerSaverMode = it }
            }
            return powerSaverMode ?: false
        }

    /**
     * Read from the file on every call with no cache; -1 when absent.
     */
    val lameDuckWatermarkTimestamp: Long
        @Synchronized get() {
            val lastTimestamp = getPreference(LAST_LAME_DUCK_WATERMARK_TIMESTAMP)
            return if (lastTimestamp != null) {
                lastTimestamp.toLong()
            } else -1
        }

    /**
     * Built only when all three keys are present, so a partly written set gives null. The setter
     * writes the three keys with separate apply calls.
     */
    var lastActivity: RecognizedActivity?
        @Synchronized get() {
            val activity = getPreference(LAST_ACTIVITY)
            val timestamp = getPreference(LAST_ACTIVITY_TIMESTAMP)
            val generatedAtTimestamp = getPreference(LAST_ACTIVITY_GENERATED_AT_TIMESTAMP)

            return if (activity != null && timestamp != null && generatedAtTimestamp != null) {
                val recognizedActivity = RecognizedActivity()
                recognizedActivity.activity = activity
                recognizedActivity.generatedAtTimestamp = generatedAtTimestamp.toLong()
                recognizedActivity.timestamp = timestamp.toLong()
                recognizedActivity
            } else null
        }
        /**
         * The setter forces the value with !!, so assigning null throws NullPointerException
         * instead of clearing the keys.
         */
        @JvmName("assignLastActivity") set(value) = setLastActivity(value!!)

    val lastAuthenticationSuccessTimestamp: Long
        @Synchronized get() {
            if (cachedLastAuthenticationSuccessTimestamp == null) {
                val successTimestamp = getPreference(LAST_AUTHENTICATION_SUCCESS_TIMESTAMP)
                if (successTimestamp != null) {
                    cachedLastAuthenticationSuccessTimestamp = successTimestamp.toLong()
                }
            }
            return cachedLastAuthenticationSuccessTimestamp ?: -1
        }

    val lastBusinessHoursPollTimestamp: Long
        @Synchronized get() {
            // Read from the file on every call. A present, non-empty value refreshes the cache; an
            // absent or empty one leaves the last cached value, which reset sets to -1.
            val pollTimestamp = getPreference(LAST_BUSINESS_HOURS_POLL_TIMESTAMP)
            if (pollTimestamp != null && !TextUtils.isEmpty(pollTimestamp)) {
                cachedLastBusinessHoursPollTimestamp = pollTimestamp.toLong()
            }
            return cachedLastBusinessHoursPollTimestamp ?: -1
        }

    /**
     * No cache; the key is read on each call, and the result is -1 when it is absent.
     */
    val lastCleanupJobTimestamp: Long
        @Synchronized get() {
            getPreference(LAST_CLEANUP_JOB_TIMESTAMP)?.let {
                return it.toLong()
            }
            return -1
        }

    /**
     * Returns -1 when nothing is stored; the value is cached after the first read that finds one.
     */
    val lastGeofenceAdditionTimestamp: Long
        get() {
            if (cachedLastGeofenceAdditionTimestamp == null) {
                val value = getPreference(LAST_GEOFENCE_ADDITION_TIMESTAMP)
                if (value != null) {
                    cachedLastGeofenceAdditionTimestamp = value.toLong()
                }
            }
            return cachedLastGeofenceAdditionTimestamp ?: -1
        }

    /**
     * Same three-key scheme as lastActivity, using the HMS keys written by setLastHmsActivity.
     */
    var lastHmsActivity: RecognizedActivity?
        @Synchronized get() {
            val activity = getPreference(LAST_HMS_ACTIVITY)
            val timestamp = getPreference(LAST_HMS_ACTIVITY_TIMESTAMP)
            val generatedAtTimestamp = getPreference(LAST_HMS_ACTIVITY_GENERATED_AT_TIMESTAMP)

            return if (activity != null && timestamp != null && generatedAtTimestamp != null) {
                val recognizedActivity = RecognizedActivity()
                recognizedActivity.activity = activity
                recognizedActivity.generatedAtTimestamp = generatedAtTimestamp.toLong()
                recognizedActivity.timestamp = timestamp.toLong()
                recognizedActivity
            } else null
        }
        @JvmName("assignLastHmsActivity") set(value) = setLastHmsActivity(value!!)

    val lastResetConnectionsTimestamp: Long
        @Synchronized get() {
            if (cachedLastResetConnectionsTimestamp == null) {
                val lastResetConnectionsTimestampString =
                    getPreference(LAST_RESET_CONNECTIONS_TIMESTAMP)
                if (lastResetConnectionsTimestampString != null) {
                    cachedLastResetConnectionsTimestamp = lastResetConnectionsTimestampString.toLong()
                }
            }
            return cachedLastResetConnectionsTimestamp ?: -1
        }

    val lastSavedDriverKey: String?
        @Synchronized get() {
            if (this.cachedLastSavedDriverKey == null) {
                this.cachedLastSavedDriverKey = getPreference(LAST_SAVED_DRIVER_KEY)
            }
            return this.cachedLastSavedDriverKey
        }

    val lastSdkHealthTimestamp: Long
        @Synchronized get() {
            if (cachedLastSdkHealthTimestamp == null) {
                val lastSdkHealthTimestampString = getPreference(LAST_SDK_HEALTH_TIMESTAMP)
                if (lastSdkHealthTimestampString != null) {
                    cachedLastSdkHealthTimestamp = lastSdkHealthTimestampString.toLong()
                }
            }
            return cachedLastSdkHealthTimestamp ?: -1
        }

    val lastSdkMetricTimestamp: Long
        @Synchronized get() {
            // Loads from the file only while the cache still holds -1; an absent key keeps -1,
            // which is then also the result.
            if (cachedLastSdkMetricTimestamp == -1L) {
                getPreference(LAST_SDK_METRIC_TIMESTAMP)?.toLong()
                    ?.let { cachedLastSdkMetricTimestamp = it }
            }
            return cachedLastSdkMetricTimestamp
        }

    /**
     * The cache keeps the JSON text, so each call builds a new TripInfo through
     * TripInfo.fromJsonString.
     */
    val lastTripWithVehicleTag: TripInfo?
        @Synchronized get() {
            if (cachedLastTripWithVehicleTag == null) {
                cachedLastTripWithVehicleTag = getPreference(LAST_TRIP_WITH_VEHICLE_TAG)
            }
            return cachedLastTripWithVehicleTag?.let { TripInfo.fromJsonString(it) }
        }

    val lastTripWithoutVehicleTag: TripInfo?
        @Synchronized get() {
            if (cachedLastTripWithoutVehicleTag == null) {
                cachedLastTripWithoutVehicleTag = getPreference(LAST_TRIP_WITHOUT_VEHICLE_TAG)
            }
            return cachedLastTripWithoutVehicleTag?.let { TripInfo.fromJsonString(it) }
        }

    val lastUploadJobTimestamp: Long
        @Synchronized get() {
            if (cachedLastUploadJobTimestamp == null) {
                getPreference(LAST_UPLOAD_JOB_TIMESTAMP)
                    ?.toLong()
                    ?.let { cachedLastUploadJobTimestamp = it }
            }
            return cachedLastUploadJobTimestamp ?: -1
        }

    val logGeneratedIdCounter: Int
        @Synchronized get() {
            // Loads only while the cache is 0. The stored value survives clearPreferences(false),
            // which writes it back after clearing.
            if (cachedLogGeneratedIdCounter == 0) {
                getPreference(LOG_GENERATED_ID_COUNTER)?.toInt()?.let { cachedLogGeneratedIdCounter = it }
            }
            return cachedLogGeneratedIdCounter
        }

    val logUploadIdCounter: Int
        @Synchronized get() {
            if (cachedLogUploadIdCounter == 0) {
                getPreference(LOG_UPLOAD_ID_COUNTER)?.toInt()?.let { cachedLogUploadIdCounter = it }
            }
            return cachedLogUploadIdCounter
        }

    /**
     * Same load and subtype check as appIntentService, except that a ClassNotFoundException is
     * swallowed without a log.
     */
    val notificationProviderClass: Class<out NotificationContainerProvider>?
        @Synchronized get() {
            if (cachedNotificationProviderClass == null) {
                val notificationProviderClassStr =
                    getPreference(NOTIFICATION_PROVIDER_CLASS)
                if (notificationProviderClassStr != null) {
                    try {
                        val superClass = NotificationContainerProvider::class.java
                        val notificationProviderClass: Class<*> =
                            javaClass.classLoader!!.loadClass(notificationProviderClassStr)
                        if (superClass.isAssignableFrom(notificationProviderClass)) {
                            @Suppress("UNCHECKED_CAST")
                            cachedNotificationProviderClass =
                                notificationProviderClass as Class<NotificationContainerProvider>
                        }
                    } catch (ignored: ClassNotFoundException) {
                    }
                }
            }
            return cachedNotificationProviderClass
        }

    val pauseReason: SchedulingMode?
        @Synchronized get() {
            if (cachedPauseReason == null) {
                cachedPauseReason = getPreference(PAUSE_REASON)
            }
            // No stored reason gives null.
            val pauseReason = cachedPauseReason ?: return null

            // Only the exact name of SchedulingMode.User maps back to User; any other stored text,
            // including an unknown name, maps to BusinessHours.
            return if (pauseReason == SchedulingMode.User.name) {
                SchedulingMode.User
            } else {
                SchedulingMode.BusinessHours
            }
        }

    val pausedAtTimestamp: Long
        @Synchronized get() {
            // Read from the file on every call; an absent or empty value falls back to the cached
            // one, which setPausedAtTimestamp fills and reset sets to -1.
            val pausedAt = getPreference(PAUSED_AT_TIMESTAMP)
            if (pausedAt != null && !TextUtils.isEmpty(pausedAt)) {
                cachedPausedAtTimestamp = pausedAt.toLong()
            }
            return cachedPausedAtTimestamp ?: -1
        }

    /**
     * Same scheme as pausedAtTimestamp, for the paused-till key.
     */
    val pausedTillTimestamp: Long
        @Synchronized get() {
            val pausedTill = getPreference(PAUSED_TILL_TIMESTAMP)
            if (pausedTill != null && !TextUtils.isEmpty(pausedTill)) {
                cachedPausedTillTimestamp = pausedTill.toLong()
            }
            return cachedPausedTillTimestamp ?: -1
        }

    /**
     * Same text cache, and the same new JSONObject on each call, as activeBluetoothDevices.
     */
    var postTripAnalysisStatus: JSONObject
        @Synchronized @Throws(JSONException::class) get() {
            if (cachedPostTripAnalysisStatus == null) {
                cachedPostTripAnalysisStatus = getPreference(POST_TRIP_ANALYSIS_STATUS)
            }
            return if (cachedPostTripAnalysisStatus == null) JSONObject() else JSONObject(
                cachedPostTripAnalysisStatus
            )
        }
        @JvmName("assignPostTripAnalysisStatus") set(value) = setPostTripAnalysisStatus(value)

    /**
     * No cache; each read goes to the file, and the setter only writes it.
     */
    var publicKeyForEncryption: String?
    @Synchronized get() {
        return getPreference(PUBLIC_KEY_FOR_ENCRYPTION)
    }
    @JvmName("assignPublicKeyForEncryption") set(value) = setPublicKeyForEncryption(value)

    val sdkConfig: SdkConfig?
    @Synchronized get() {
        if (this.cachedSdkConfig == null) {
            // Parses through sdkConfigBytes, so the first read also Base64-decodes the stored
            // string. With no stored config the getter returns null and caches nothing.
            sdkConfigBytes?.let {
                this.cachedSdkConfig = SdkUtils.fromBinary(it)
                // Applying the config's log level here means the first read of a stored config
                // also sets the SDK's log level.
                applyLogLevel(this.cachedSdkConfig)
            } ?: return null
        }

        return this.cachedSdkConfig
    }

    val sdkConfigBytes: ByteArray?
        @Synchronized get() {
            if (cachedSdkConfigBytes == null) {
                val binaryEncodedConfig = getPreference(GALLEVO_BINARY_SDK_CONFIG)
                if (binaryEncodedConfig != null) {
                    // Flag 0 is Base64.DEFAULT, the same flag setSdkConfigBytes encodes with.
                    cachedSdkConfigBytes = Base64.decode(binaryEncodedConfig, 0)
                } else {
                    return null
                }
            }
            return cachedSdkConfigBytes
        }

    val sdkConfigIdentifier: String?
        @Synchronized get() {
            // Both the config and its sdkKey are forced with !!, so this throws
            // NullPointerException until a config with a key is stored; getSdkToken takes a
            // null-safe path instead.
            val sdkKeyInfo = SdkUtils.parseSdkKey(sdkConfig!!.sdkKey!!)
            return sdkKeyInfo?.applicationId
        }

    val sdkInstallationInfo: String?
    @Synchronized get() {
        if (cachedSdkInstallationInfo == null) {
            cachedSdkInstallationInfo = getPreference(SDK_INSTALLATION_INFO)
        }
        return cachedSdkInstallationInfo
    }

    val sessionId: String?
        @Synchronized get() {
            if (cachedSessionId == null) {
                cachedSessionId = getPreference(SESSION_ID)
            }
            return getPreference(SESSION_ID)
        }

    /**
     * Parses the stored comma-separated DriveIssue names and wraps each one in a GallevoError.
     */
    val settingsErrors: List<GallevoError>
        @Synchronized get() {
            if (cachedSettingsErrors == null) {
                val errors = ArrayList<GallevoError>()
                // The list is cached before it is filled, so an absent or empty string caches an
                // empty list.
                cachedSettingsErrors = errors
                val settingsErrorsString = getPreference(LAST_SETTINGS_ERRORS)
                if (settingsErrorsString != null && settingsErrorsString.isNotEmpty()) {
                    // The setter ends each name with a comma, so split leaves a trailing empty
                    // piece that dropLastWhile removes. Example: "A,B," splits to A, B and an
                    // empty string, and gives two entries.
                    for (settingsErrorType in settingsErrorsString.split(",").dropLastWhile { it.isEmpty() }) {
                        // DriveIssue.valueOf throws IllegalArgumentException for a name that is
                        // not a constant.
                        errors.add(GallevoError(DriveIssue.valueOf(settingsErrorType)))
                    }
                }
            }
            return cachedSettingsErrors!!
        }

    /**
     * Same parsing as settingsErrors, with each name wrapped in an EnumParcelable instead.
     */
    val settingsWarnings: List<EnumParcelable>
        @Synchronized get() {
            if (cachedSettingsWarnings == null) {
                val warnings = ArrayList<EnumParcelable>()
                cachedSettingsWarnings = warnings
                val settingsWarningsString = getPreference(LAST_SETTINGS_WARNINGS)
                if (settingsWarningsString != null && settingsWarningsString.isNotEmpty()) {
                    for (settingsWarningType in settingsWarningsString.split(",").dropLastWhile { it.isEmpty() }) {
                        warnings.add(
                            EnumParcelable(
                                DriveIssue.valueOf(
                                    settingsWarningType
                                )
                            )
                        )
                    }
                }
            }
            return cachedSettingsWarnings!!
        }

    val trackingId: String?
    @Synchronized get() {
        if (cachedTrackingId == null) {
            cachedTrackingId = getPreference(TRACKING_ID)
        }
        return cachedTrackingId
    }

    /**
     * Rebuilt from the stored JSON array on every call, with no cache; each element needs the
     * string fields vehicleId and bluetoothAddress.
     */
    val vehicleInfoList: List<VehicleInfo>
    @Synchronized get() {
        val vehicleList = ArrayList<VehicleInfo>()
        val vehicleInfoString = getPreference(VEHICLE_INFO_LIST)
        if (vehicleInfoString != null) {
            try {
                // If the stored text is not a JSON array, the outer catch logs it and the list
                // comes back empty.
                val vehicles = JSONArray(vehicleInfoString)
                for (index in 0 until vehicles.length()) {
                    val vehicle = vehicles.getJSONObject(index)
                    // An element missing either field is logged and skipped, and the others are
                    // still returned.
                    val vehicleInfo = try {
                        VehicleInfo(vehicle.getString("vehicleId"), vehicle.getString("bluetoothAddress"))
                    } catch (e: JSONException) {
                        SdkUtils.logMessage(
                            "VehicleTaggingUtil",
                            "vehicleInfoFromJson",
                            Log.DEBUG,
                            e,
                            "Unable to get GallevoVehicleInfo from Json"
                        )
                        null
                    }
                    vehicleInfo?.let { vehicleList.add(it) }
                }
            } catch (e: JSONException) {
                SdkUtils.logMessage(
                    "GallevoSharedPreferences",
                    "getVehicleInfoList",
                    Log.DEBUG,
                    e,
                    "Unable to get list of vehicleInfo"
                )
            }
        }
        return vehicleList
    }

    val gallevoConfiguration: GallevoConfiguration?
    @Synchronized get() {
        // This block locks the same monitor that the annotation already holds; the lock is
        // reentrant, so it adds no wait.
        synchronized(this) {
            // The version is cached once read. An absent key returns null without caching, so the
            // file is checked again next time.
            if (configVersion == -1) {
                getPreference(GALLEVO_CONFIG_VERSION)?.
                toInt()?.
                let { configVersion = it } ?: return null
            }

            // Only version 3 can be read. setGallevoConfiguration and handleAuthenticationResult
            // store 3, and any other stored version, including -1, gives null.
            if (configVersion == 3) {
                val configString = getPreference(GALLEVO_CONFIGURATION)
                configString?.let {
                    // The JSON is parsed on every call, so each call gets a new
                    // GallevoConfiguration; malformed JSON gives null.
                    return try {
                        GallevoConfiguration(JSONObject(it))
                    } catch (e: JSONException) {
                        null
                    }
                } ?: return null
            }

            return null
        }
    }

    /**
     * Defaults to false until setLocationPermissionState has stored a value; the stored text is
     * cached after the first read.
     */
    @Synchronized
    fun hasLocationPermission(): Boolean {
        if (locationPermissionState == null) {
            getPreference(LOCATION_PERMISSION_STATE)?.toBoolean()?.let {
                locationPermissionState = it
            }
        }
        return locationPermissionState ?: false
    }

    /**
     * Reads the PARTIAL_TRIP_EXISTS key written by setAlvaRexExists; false when absent.
     */
    @Synchronized
    fun hasAlvaRex(): Boolean {
        if (alvaRexExists == null) {
            getPreference(PARTIAL_TRIP_EXISTS)?.toBoolean()?.let {
                alvaRexExists = it
            }
        }
        return alvaRexExists ?: false
    }

    /**
     * True only when the stored text is "true" in any letter case. An absent key gives false and
     * is read again on the next call.
     */
    val isSdkSetupExternally: Boolean
        @Synchronized get() {
            if (sdkSetupExternally == null) {
                getPreference(IS_SDK_SETUP_EXTERNALLY)?.toBoolean()?.let {
                    sdkSetupExternally = it
                }
            }
            return sdkSetupExternally == true
        }

    val isSdkSetupInternally: Boolean
        @Synchronized get() {
            if (sdkSetupInternally == null) {
                getPreference(IS_SDK_SETUP_INTERNALLY)?.toBoolean()?.let {
                    sdkSetupInternally = it
                }
            }
            return sdkSetupInternally == true
        }

    val isTripTrackingRestricted: Boolean
        @Synchronized get() {
            if (tripTrackingRestricted == null) {
                // On the first read, a config that does not enable GPS tracking forces the stored
                // flag to false before it is read, so such a config always gives false.
                if (!SdkUtils.isGpsTrackingEnabled(sdkConfig)) {
                    setTripTrackingRestricted(false)
                }
                // Reads back what was just stored, or the earlier stored value when GPS tracking
                // is enabled.
                getPreference(IS_TRIP_TRACKING_RESTRICTED)?.toBoolean()?.let {
                    tripTrackingRestricted = it
                }
            }
            return tripTrackingRestricted == true
        }

    val isAppIntentServiceMissing: Boolean
        @Synchronized get() {
            if (appIntentServiceMissing == null) {
                appIntentServiceMissing =
                    appIntentService != null || getPreference(APP_INTENT_SERVICE) == null
            }
            return appIntentServiceMissing!!
        }

    /** Clears the preferences, then restores the values read beforehand. */
    fun resetKeepingCounters() {
        // Each kept value is read before the clear and put back afterwards. A value that was
        // absent is put back as null, which removes the key, so it stays absent.
        val beaconUuid = getPreference(BEACON_UUID)
        val beaconInfoList = getPreference(BEACON_INFO_LIST)
        val vehicleInfoList = getPreference(VEHICLE_INFO_LIST)
        val internalDriverAttributes = getPreference(INTERNAL_DRIVER_ATTRIBUTES)
        val sessionId = getPreference(SESSION_ID)
        val insurancePeriod = getPreference(INSURANCE_PERIOD)
        val currentVehicleType = getPreference(CURRENT_VEHICLE_TYPE)
        val debugTimestamp = getPreference(DEBUG_TIMESTAMP)
        val feedbackTimestamp = getPreference(FEEDBACK_TIMESTAMP)

        // clearPreferences(false) also keeps both log id counters, so those survive along with the
        // values restored below.
        synchronized(this) { clearPreferences(false) }

        // These writes go through putPreference, which changes the file but not the caches; the
        // getters load the values on their next read because the clear emptied the caches.
        putPreference(BEACON_UUID, beaconUuid)
        putPreference(BEACON_INFO_LIST, beaconInfoList)
        putPreference(VEHICLE_INFO_LIST, vehicleInfoList)
        putPreference(INTERNAL_DRIVER_ATTRIBUTES, internalDriverAttributes)
        putPreference(SESSION_ID, sessionId)
        putPreference(INSURANCE_PERIOD, insurancePeriod)
        putPreference(CURRENT_VEHICLE_TYPE, currentVehicleType)
        putPreference(DEBUG_TIMESTAMP, debugTimestamp)
        putPreference(FEEDBACK_TIMESTAMP, feedbackTimestamp)
    }

    /**
     * Empties the file and every cache reset() covers. With clearEverything false, the two log id
     * counters are written back so id numbering continues.
     */
    @SuppressLint("ApplySharedPref")
    fun clearPreferences(clearEverything: Boolean) {
        synchronized(this) {
            // The counters are read through their getters before reset(), because reset() zeroes
            // the cached counters and editor.clear() removes the stored ones. Example: a stored
            // generated counter of 42 is read here and written back as "42".
            val logGeneratedIdCounter = logGeneratedIdCounter
            val logUploadIdCounter = logUploadIdCounter

            reset()

            val editor = preferences!!.edit()
            // The editor applies clear() before its puts, so the counters written below are kept
            // in the same commit.
            editor.clear()
            if (!clearEverything) {
                editor.putString(LOG_GENERATED_ID_COUNTER.value, logGeneratedIdCounter.toString())
                editor.putString(LOG_UPLOAD_ID_COUNTER.value, logUploadIdCounter.toString())
            }
            // commit writes synchronously, so the file is already cleared when this method
            // returns, unlike putPreference, which uses apply.
            editor.commit()
        }
    }

    /**
     * Stores the object's JSON text as both cache and preference, so later changes to the passed
     * object reach neither.
     */
    fun setActiveBluetoothDevices(_activeBluetoothDevices: JSONObject) {
        synchronized(this) {
            val activeBluetoothDevicesString = _activeBluetoothDevices.toString()
            cachedActiveBluetoothDevices = activeBluetoothDevicesString
            putPreference(ACTIVE_BLUETOOTH_DEVICES, cachedActiveBluetoothDevices)
        }
    }

    /**
     * Stores only the class name, and null removes it. Clearing appIntentServiceMissing makes the
     * next check use the new class.
     */
    fun setAppIntentService(service: Class<out AppIntentReceiver>?) {
        synchronized(this) {
            appIntentServiceClass = service
            putPreference(APP_INTENT_SERVICE, service?.name)
            appIntentServiceMissing = null
        }
    }

    fun setBusinessHoursSchedule(dailyBusinessHoursScheduleText: String?) {
        synchronized(this) {
            // The text is forced with !!, so null throws. It is parsed before it is stored, so an
            // exception from parseShiftSchedule leaves the stored schedule unchanged.
            cachedBusinessHoursSchedule = SdkUtils2.parseShiftSchedule(dailyBusinessHoursScheduleText!!)
            putPreference(DAILY_BUSINESS_HOURS_SCHEDULE, dailyBusinessHoursScheduleText)
        }
    }

    /**
     * Writes the version as text; gallevoConfiguration reads only version 3.
     */
    fun setConfigVersion(version: Int) {
        synchronized(this) {
            configVersion = version
            putPreference(GALLEVO_CONFIG_VERSION, version.toString())
        }
    }

    fun setConnectedBluetoothStereoVehicleId(_connectedBluetoothStereoVehicleId: String?) {
        synchronized(this) {
            cachedConnectedBluetoothStereoVehicleId = _connectedBluetoothStereoVehicleId
            putPreference(CONNECTED_BLUETOOTH_STEREO_VEHICLE_ID, cachedConnectedBluetoothStereoVehicleId)
        }
    }

    /**
     * Stores the constant name, which currentVehicleType turns back into a VehicleKind with
     * valueOf; null removes the key.
     */
    fun setCurrentVehicleType(vehicleType: VehicleKind?) {
        synchronized(this) {
            cachedCurrentVehicleType = vehicleType?.name
            putPreference(CURRENT_VEHICLE_TYPE, cachedCurrentVehicleType)
        }
    }

    /**
     * Null removes the stored key and clears the cache.
     */
    fun setDebugTimestamp(timestamp: Long?) {
        synchronized(this) {
            putPreference(DEBUG_TIMESTAMP, timestamp?.toString())
            this.cachedDebugTimestamp = timestamp
        }
    }

    fun handleAuthenticationResult(response: AuthenticateResponse) {
        synchronized(this) {
            // Acts only on a network response whose status is OK; any other response changes
            // nothing.
            if (response.isNetworkResponse && response.sdkAuthStatusCode == InitStatus.OK) {
                // Sets the log level from the config in the response but does not store that
                // config; setSdkConfigBytes does the storing.
                this.applyLogLevel(SdkUtils.parseSdkConfig(response.sdkConfig))
                // Marks the stored configuration as version 3, which gallevoConfiguration requires
                // before it parses the stored JSON.
                this.setConfigVersion(3)
                val timestamp = SystemClockHolder.now()
                // Nested lock on the same monitor; it is reentrant.
                synchronized(this) {
                    putPreference(LAST_AUTHENTICATION_SUCCESS_TIMESTAMP, timestamp?.toString())
                    this.cachedLastAuthenticationSuccessTimestamp = timestamp
                }
                // Stores -1, the same value firstAuthenticationFailureTimestamp returns when
                // nothing is stored, so after a success the failure time reads as unset.
                this.setFirstAuthenticationFailureTimestamp(-1L)
            }
        }
    }

    fun setDriverId(id: String?) {
        synchronized(this) {
            cachedDriverId = id
            putPreference(DRIVER_ID, id)
        }
    }

    fun setFeedbackTimestamp(timestamp: Long?) {
        synchronized(this) {
            putPreference(FEEDBACK_TIMESTAMP, timestamp?.toString())
            cachedFeedbackTimestamp = timestamp
        }
    }

    /**
     * -1 is the unset value, and the getter returns it unchanged.
     */
    fun setFirstAuthenticationFailureTimestamp(timestamp: Long) {
        synchronized(this) {
            cachedFirstAuthenticationFailureTimestamp = timestamp
            putPreference(
                FIRST_AUTHENTICATION_FAILURE_TIMESTAMP,
                cachedFirstAuthenticationFailureTimestamp.toString()
            )
        }
    }

    /**
     * Same pattern as setActiveBluetoothDevices: the JSON text becomes both the cache and the
     * stored value.
     */
    fun setGeneratedBluetoothDeviceIds(_generatedBluetoothDeviceIds: JSONObject) {
        synchronized(this) {
            val generatedBluetoothDeviceIdsString = _generatedBluetoothDeviceIds.toString()
            cachedGeneratedBluetoothDeviceIds = generatedBluetoothDeviceIdsString
            putPreference(GENERATED_BLUETOOTH_DEVICE_IDS, cachedGeneratedBluetoothDeviceIds)
        }
    }

    /**
     * Stores the constant name; null removes the key, so insurancePeriod then returns null.
     */
    fun setInsurancePeriod(period: InsurancePeriod?) {
        synchronized(this) {
            cachedInsurancePeriod = period
            putPreference(INSURANCE_PERIOD, cachedInsurancePeriod?.name)
        }
    }

    fun setInternalDriverAttributes(_internalDriverAttributes: String?) {
        synchronized(this) {
            cachedInternalDriverAttributes = _internalDriverAttributes
            putPreference(INTERNAL_DRIVER_ATTRIBUTES, cachedInternalDriverAttributes)
        }
    }

    /**
     * Writes three keys with separate apply calls and keeps no cache, so lastActivity reads the
     * file and returns null unless all three are present.
     */
    fun setLastActivity(lastActivity: RecognizedActivity) {
        synchronized(this) {
            putPreference(LAST_ACTIVITY, lastActivity.activity)
            putPreference(LAST_ACTIVITY_GENERATED_AT_TIMESTAMP, lastActivity.generatedAtTimestamp.toString())
            putPreference(LAST_ACTIVITY_TIMESTAMP, lastActivity.timestamp.toString())
        }
    }

    /**
     * The cache is set first; the getter still reads the file on each call and uses the cache only
     * when the stored value is absent or empty.
     */
    fun setLastBusinessHoursPollTimestamp(timestamp: Long) {
        synchronized(this) {
            cachedLastBusinessHoursPollTimestamp = timestamp
            putPreference(LAST_BUSINESS_HOURS_POLL_TIMESTAMP, cachedLastBusinessHoursPollTimestamp.toString())
        }
    }

    /**
     * No cache; lastCleanupJobTimestamp reads this key straight from the file.
     */
    fun setLastCleanupJobTimestamp(timestamp: Long) {
        synchronized(this) {
            putPreference(LAST_CLEANUP_JOB_TIMESTAMP, timestamp.toString())
        }
    }

    fun setLastGeofenceAdditionTimestamp(timestamp: Long?) {
        cachedLastGeofenceAdditionTimestamp = timestamp
        putPreference(LAST_GEOFENCE_ADDITION_TIMESTAMP, cachedLastGeofenceAdditionTimestamp?.toString())
    }

    fun setLastHmsActivity(lastActivity: RecognizedActivity) {
        synchronized(this) {
            putPreference(LAST_HMS_ACTIVITY, lastActivity.activity)
            putPreference(LAST_HMS_ACTIVITY_GENERATED_AT_TIMESTAMP, lastActivity.generatedAtTimestamp.toString())
            putPreference(LAST_HMS_ACTIVITY_TIMESTAMP, lastActivity.timestamp.toString())
        }
    }

    fun setLastKillSwitchPollerTimestamp(timestamp: Long) {
        synchronized(this) {
            putPreference(LAST_KILL_SWITCH_POLLER_TIMESTAMP, timestamp.toString())
        }
    }

    /**
     * Read back, with no cache, by lameDuckWatermarkTimestamp.
     */
    fun setLastLameDuckWatermarkTimestamp(timestamp: Long) {
        synchronized(this) {
            putPreference(LAST_LAME_DUCK_WATERMARK_TIMESTAMP, timestamp.toString())
        }
    }

    /**
     * Stored as "true" or "false", matching the toBoolean read in isPowerSaverMode.
     */
    fun setPowerSaverMode(powerSaverMode: Boolean) {
        synchronized(this) {
            this.powerSaverMode = powerSaverMode
            putPreference(LAST_POWER_SAVER_MODE_STATUS, powerSaverMode.toString())
        }
    }

    fun setLastResetConnectionsTimestamp(timestamp: Long) {
        synchronized(this) {
            cachedLastResetConnectionsTimestamp = timestamp
            putPreference(LAST_RESET_CONNECTIONS_TIMESTAMP, timestamp.toString())
        }
    }

    fun setLastSavedDriverKey(driverKey: String?) {
        synchronized(this) {
            cachedLastSavedDriverKey = driverKey
            putPreference(LAST_SAVED_DRIVER_KEY, cachedLastSavedDriverKey)
        }
    }

    fun setLastSdkHealthTimestamp(timestamp: Long) {
        synchronized(this) {
            cachedLastSdkHealthTimestamp = timestamp
            putPreference(LAST_SDK_HEALTH_TIMESTAMP, timestamp.toString())
        }
    }

    /**
     * Stores the value even when it is -1; the getter then keeps reading the file, since -1 is its
     * not-loaded mark.
     */
    fun setLastSdkMetricTimestamp(metricTimestamp: Long) {
        synchronized(this) {
            cachedLastSdkMetricTimestamp = metricTimestamp
            putPreference(LAST_SDK_METRIC_TIMESTAMP, cachedLastSdkMetricTimestamp.toString())
        }
    }

    /**
     * Caches and stores the JSON text from TripInfo.toJsonString; null clears both the cache and
     * the key.
     */
    fun setLastTripWithVehicleTag(lastTripWithVehicleTag: TripInfo?) {
        synchronized(this) {
            this.cachedLastTripWithVehicleTag = lastTripWithVehicleTag?.let { TripInfo.toJsonString(it) }
            putPreference(LAST_TRIP_WITH_VEHICLE_TAG, this.cachedLastTripWithVehicleTag)
        }
    }

    fun setLastTripWithoutVehicleTag(lastTripWithoutVehicleTag: TripInfo?) {
        synchronized(this) {
            this.cachedLastTripWithoutVehicleTag = lastTripWithoutVehicleTag?.let { TripInfo.toJsonString(it) }
            putPreference(LAST_TRIP_WITHOUT_VEHICLE_TAG, this.cachedLastTripWithoutVehicleTag)
        }
    }

    fun setLastUploadJobTimestamp(timestamp: Long) {
        synchronized(this) {
            cachedLastUploadJobTimestamp = timestamp
            putPreference(LAST_UPLOAD_JOB_TIMESTAMP, cachedLastUploadJobTimestamp.toString())
        }
    }

    fun setLocationPermissionState(locationPermissionState: Boolean) {
        synchronized(this) {
            this.locationPermissionState = locationPermissionState
            putPreference(LOCATION_PERMISSION_STATE, this.locationPermissionState.toString())
        }
    }

    /** The last generated log id, as the log writer stores it. */
    fun setLogGeneratedId(logGeneratedId: Int) = setLogGeneratedIdCounter(logGeneratedId)

    /**
     * Counters are stored as decimal text, read back with toInt and kept by
     * clearPreferences(false).
     */
    fun setLogGeneratedIdCounter(logGeneratedIdCounter: Int) {
        synchronized(this) {
            this.cachedLogGeneratedIdCounter = logGeneratedIdCounter
            putPreference(LOG_GENERATED_ID_COUNTER, logGeneratedIdCounter.toString())
        }
    }

    fun setLogUploadIdCounter(logUploadIdCounter: Int) {
        synchronized(this) {
            this.cachedLogUploadIdCounter = logUploadIdCounter
            putPreference(LOG_UPLOAD_ID_COUNTER, logUploadIdCounter.toString())
        }
    }

    fun setNotificationProviderClass(clazz: Class<out NotificationContainerProvider>?) {
        synchronized(this) {
            cachedNotificationProviderClass = clazz
            putPreference(NOTIFICATION_PROVIDER_CLASS, clazz?.name)
            // Clearing notificationProviderUnavailable makes the next
            // hasBluetoothPermissionPlaceholder call use the new class.
            notificationProviderUnavailable = null
        }
    }

    fun setAlvaRexExists(isTripExists: Boolean) {
        synchronized(this) {
            alvaRexExists = isTripExists
            putPreference(PARTIAL_TRIP_EXISTS, alvaRexExists.toString())
        }
    }

    /**
     * Stores the constant name; pauseReason turns User back into User and any other name into
     * BusinessHours.
     */
    fun setPauseReason(pauseReason: SchedulingMode?) {
        synchronized(this) {
            this.cachedPauseReason = pauseReason?.name
            putPreference(PAUSE_REASON, this.cachedPauseReason)
        }
    }

    fun setPausedAtTimestamp(pausedTimestamp: Long) {
        synchronized(this) {
            cachedPausedAtTimestamp = pausedTimestamp
            putPreference(PAUSED_AT_TIMESTAMP, cachedPausedAtTimestamp.toString())
        }
    }

    fun setPausedTillTimestamp(pausedTillTimestamp: Long) {
        synchronized(this) {
            this.cachedPausedTillTimestamp = pausedTillTimestamp
            putPreference(PAUSED_TILL_TIMESTAMP, this.cachedPausedTillTimestamp.toString())
        }
    }

    fun setPostTripAnalysisStatus(_postTripAnalysisStatus: JSONObject) {
        synchronized(this) {
            cachedPostTripAnalysisStatus = _postTripAnalysisStatus.toString()
            putPreference(POST_TRIP_ANALYSIS_STATUS, cachedPostTripAnalysisStatus)
        }
    }

    /**
     * Null removes the stored key.
     */
    fun setPublicKeyForEncryption(publicKey: String?) {
        synchronized(this) {
            putPreference(PUBLIC_KEY_FOR_ENCRYPTION, publicKey)
        }
    }

    /**
     * Keeps the Base64 text, the raw bytes and the parsed config in step, then applies the
     * config's log level.
     */
    fun setSdkConfigBytes(bytes: ByteArray?) {
        synchronized(this) {
            // Null removes the stored config and both caches, and applyLogLevel then falls back to
            // Info.
            if (bytes == null) {
                putPreference(GALLEVO_BINARY_SDK_CONFIG, null)
                cachedSdkConfig = null
                cachedSdkConfigBytes = null
            } else {
                // Flag 0 is Base64.DEFAULT, the same flag sdkConfigBytes decodes with.
                val encodedSdkConfig = Base64.encodeToString(bytes, 0)
                putPreference(GALLEVO_BINARY_SDK_CONFIG, encodedSdkConfig)
                // Parsed now, so sdkConfig returns this result without decoding the stored text
                // again.
                cachedSdkConfig = SdkUtils.fromBinary(bytes)
                cachedSdkConfigBytes = bytes
            }
            applyLogLevel(cachedSdkConfig)
        }
    }

    fun setSdkInstallationInfo(sdkInstallationInfo: String) {
        synchronized(this) {
            this.cachedSdkInstallationInfo = sdkInstallationInfo
            putPreference(SDK_INSTALLATION_INFO, this.cachedSdkInstallationInfo)
        }
    }

    fun setSdkSetupExternally(sdkSetupExternally: Boolean) {
        synchronized(this) {
            this.sdkSetupExternally = sdkSetupExternally
            putPreference(IS_SDK_SETUP_EXTERNALLY, this.sdkSetupExternally.toString())
        }
    }

    fun setSdkSetupInternally(sdkSetupInternally: Boolean) {
        synchronized(this) {
            this.sdkSetupInternally = sdkSetupInternally
            putPreference(IS_SDK_SETUP_INTERNALLY, this.sdkSetupInternally.toString())
        }
    }

    /**
     * Caches and stores the id; null removes the key.
     */
    fun setSessionId(sessionId: String?) {
        synchronized(this) {
            cachedSessionId = sessionId
            putPreference(SESSION_ID, sessionId)
        }
    }

    /**
     * Writes each error's type name in upper case followed by a comma; null or an empty list
     * stores an empty string. Example: errors of types A and B store "A,B,".
     */
    fun setSettingsErrors(errors: List<GallevoError?>?) {
        synchronized(this) {
            val errorsString = StringBuilder()
            if (errors != null && errors.isNotEmpty()) {
                for (i in errors) {
                    // Each element is forced with !!, so a null element throws before anything is
                    // stored.
                    errorsString.append(i!!.type.name.uppercase(Locale.ROOT)).append(",")
                }
            }
            // Locale.ROOT keeps the upper-casing independent of the device language.
            putPreference(LAST_SETTINGS_ERRORS, errorsString.toString())
            // The passed list itself becomes the cache. A null list leaves the cache null, so the
            // next read parses the stored empty string into an empty list.
            @Suppress("UNCHECKED_CAST")
            cachedSettingsErrors = errors as List<GallevoError>?
        }
    }

    /**
     * Same format as setSettingsErrors, for warnings.
     */
    fun setSettingsWarnings(warnings: List<EnumParcelable?>?) {
        synchronized(this) {
            val warningsString = StringBuilder()
            if (warnings != null && warnings.isNotEmpty()) {
                for (i in warnings) {
                    warningsString.append(i!!.type.name.uppercase(Locale.ROOT)).append(",")
                }
            }
            putPreference(LAST_SETTINGS_WARNINGS, warningsString.toString())
            @Suppress("UNCHECKED_CAST")
            cachedSettingsWarnings = warnings as List<EnumParcelable>?
        }
    }

    fun setTrackingId(trackingId: String?) {
        synchronized(this) {
            this.cachedTrackingId = trackingId
            putPreference(TRACKING_ID, this.cachedTrackingId)
        }
    }

    fun setTripTrackingRestricted(isTripTrackingRestricted: Boolean) {
        synchronized(this) {
            tripTrackingRestricted = isTripTrackingRestricted
            putPreference(IS_TRIP_TRACKING_RESTRICTED, tripTrackingRestricted.toString())
        }
    }

    /**
     * Writes a JSON array of objects with vehicleId and bluetoothAddress, the shape
     * vehicleInfoList reads back.
     */
    fun setVehicleInfoList(_vehicleInfoList: List<VehicleInfo?>) {
        synchronized(this) {
            val vehicleList = JSONArray()
            for (vehicleInfo in _vehicleInfoList) {
                val vehicleJson = JSONObject()
                try {
                    // A null element is forced with !! and throws.
                    vehicleJson.put("vehicleId", vehicleInfo!!.vehicleId)
                    vehicleJson.put("bluetoothAddress", vehicleInfo.bluetoothAddress)
                } catch (e: JSONException) {
                    SdkUtils.logMessage(
                        "VehicleTaggingUtil",
                        "vehicleInfoToJson",
                        Log.DEBUG,
                        e,
                        "Unable to convert GallevoVehicleInfo to Json"
                    )
                }
                // The object is added even if a put failed, so the array holds one entry per input
                // element.
                vehicleList.put(vehicleJson)
            }
            val vehicleInfoString = vehicleList.toString()
            putPreference(VEHICLE_INFO_LIST, vehicleInfoString)
        }
    }

    fun setGallevoConfiguration(gallevoConfiguration: GallevoConfiguration?) {
        synchronized(this) {
            val configJson = gallevoConfiguration?.toJson()

            // A non-null configuration is stored as JSON together with version 3, the only version
            // gallevoConfiguration parses.
            if (configJson != null) {
                putPreference(GALLEVO_CONFIGURATION, configJson.toString())
                this.setConfigVersion(3)
            } else {
                // A null configuration removes the stored JSON and stores version "-1", so later
                // reads of gallevoConfiguration return null.
                putPreference(GALLEVO_CONFIGURATION, null)
                this.setConfigVersion(-1)
            }
        }
    }

    /**
     * Keeps only the generated id entries whose value is a key of activeBluetoothDevices. Example:
     * generated {k1: X, k2: Y} with active {X: ...} keeps {k1: X}.
     */
    fun clearNonActiveBluetoothDeviceIds() {
        synchronized(this) {
            try {
                val generatedBluetoothDeviceIds = generatedBluetoothDeviceIds
                // With no generated ids, nothing is written.
                if (generatedBluetoothDeviceIds.length() != 0) {
                    val activeBluetoothDeviceIds = activeBluetoothDevices
                    val newGeneratedBluetoothDeviceIds = JSONObject()
                    val keys = generatedBluetoothDeviceIds.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        if (activeBluetoothDeviceIds.has(
                                generatedBluetoothDeviceIds.getString(key)
                            )
                        ) {
                            newGeneratedBluetoothDeviceIds.put(
                                key,
                                generatedBluetoothDeviceIds.getString(key)
                            )
                        }
                    }
                    // Reentrant lock on the same monitor already held.
                    synchronized(this) {
                        this.cachedGeneratedBluetoothDeviceIds = newGeneratedBluetoothDeviceIds.toString()
                        this.putPreference(
                            PrefKey.GENERATED_BLUETOOTH_DEVICE_IDS,
                            this.cachedGeneratedBluetoothDeviceIds!!
                        )
                    }
                }
            } catch (e: JSONException) {
                // Any JSONException, whether from parsing the stored text or reading an entry, is
                // logged and leaves the stored ids unchanged.
                SdkUtils.logMessage(
                    "GallevoSharedPreferences",
                    "clearGeneratedBluetoothDeviceIds",
                    Log.DEBUG,
                    e,
                    "Unable to clear device ids for non active bluetooth devices"
                )
            }
        }
    }

    /**
     * Computed once and cached: true when SdkUtils reports the foreground notification as not
     * disabled or when a notification provider class loads. The context is forced with !! only on
     * that first call.
     */
    @Synchronized
    fun hasBluetoothPermissionPlaceholder(context: Context?): Boolean {
        if (notificationProviderUnavailable == null) {
            notificationProviderUnavailable =
                !SdkUtils.isForegroundNotificationDisabled(context!!) || notificationProviderClass != null
        }
        return notificationProviderUnavailable!!
    }

    /**
     * Uses the config's log level, or Info when the config or its level is null.
     */
    private fun applyLogLevel(sdkConfig: SdkConfig?) {
        if (sdkConfig != null) {
            val logLevel = SdkUtils.getOrCreateLogConfig(sdkConfig).logLevel
            SdkUtils.setLogLevel(logLevel ?: ClientLogLevel.Info)
        } else {
            SdkUtils.setLogLevel(ClientLogLevel.Info)
        }
    }

    /** Waits until the values put so far are written to disk. */
    fun flush() {
        preferences!!.edit().commit()
    }

    /**
     * Uses apply, so the in-memory map changes at once and getPreference sees the value right
     * away, while the disk write happens later; flush waits for it. A null value removes the key.
     */
    fun putPreference(key: PrefKey, value: String?) {
        val editor = preferences!!.edit()
        editor.putString(key.value, value)
        editor.apply()
    }

    /**
     * Every value here is stored as a string; getString throws ClassCastException for a key that
     * holds another type.
     */
    fun getPreference(key: PrefKey): String? {
        return preferences!!.getString(key.value, null)
    }

    /**
     * Clears only the in-memory caches, not the file, and keeps the preferences handle, so the
     * instance stays usable.
     */
    @JvmName("resetCaches")
    private fun reset() {
        configVersion = -1
        cachedLastSdkMetricTimestamp = -1
        cachedDriverId = null
        cachedSdkConfig = null
        cachedSessionId = null
        appIntentServiceClass = null
        cachedNotificationProviderClass = null
        cachedLastAuthenticationSuccessTimestamp = null
        cachedLastSdkHealthTimestamp = null
        cachedFirstAuthenticationFailureTimestamp = null
        cachedLastGeofenceAdditionTimestamp = null
        cachedDebugTimestamp = null
        cachedTrackingId = null
        cachedLastSavedDriverKey = null
        cachedFeedbackTimestamp = null
        sdkSetupInternally = null
        sdkSetupExternally = null
        appIntentServiceMissing = null
        notificationProviderUnavailable = null
        cachedLastUploadJobTimestamp = null
        alvaRexExists = null
        powerSaverMode = null
        locationPermissionState = null
        cachedSettingsErrors = null
        cachedSettingsWarnings = null
        cachedSdkConfigBytes = null
        cachedConnectedBluetoothStereoVehicleId = null
        cachedLastResetConnectionsTimestamp = null
        cachedInternalDriverAttributes = null
        cachedCurrentVehicleType = null
        cachedActiveBluetoothDevices = null
        cachedGeneratedBluetoothDeviceIds = null
        cachedLastTripWithVehicleTag = null
        cachedLastTripWithoutVehicleTag = null
        cachedPostTripAnalysisStatus = null
        // The pause timestamps and the poll timestamp get -1 instead of null; their getters return
        // it when the stored key is absent or empty.
        cachedPausedAtTimestamp = -1
        cachedPausedTillTimestamp = -1
        cachedLastBusinessHoursPollTimestamp = -1
        cachedBusinessHoursSchedule = null
        cachedPauseReason = null
        cachedSdkInstallationInfo = null
        // The counters go back to 0, their not-loaded mark, so the next read goes to the file.
        cachedLogGeneratedIdCounter = 0
        cachedLogUploadIdCounter = 0
        tripTrackingRestricted = null
    }


    // The forms GallevoImpl calls: the setup flags as functions, the install id (kept as the SDK
    // installation info), the app key of the stored SDK key and the app's receiver class.
    @JvmName("checkSdkSetupExternally")
    fun isSdkSetupExternally(): Boolean = isSdkSetupExternally

    /**
     * The JVM name differs from that of the isSdkSetupInternally property getter, which has the
     * same signature.
     */
    @JvmName("checkSdkSetupInternally")
    fun isSdkSetupInternally(): Boolean = isSdkSetupInternally

    @JvmName("checkAppIntentServiceMissing")
    fun isAppIntentServiceMissing(): Boolean = isAppIntentServiceMissing

    fun isNotificationProviderUnavailable(context: Context?): Boolean =
        hasBluetoothPermissionPlaceholder(context)

    /** Whether the app's broadcast receiver class given at setup can be made (the setup check above). */
    fun canInstantiateBroadcastReceiver(): Boolean = isAppIntentServiceMissing()

    /** Whether the app's notification provider given at setup can be made (the setup check above). */
    fun canInstantiateNotificationProvider(context: Context?): Boolean = isNotificationProviderUnavailable(context)

    /**
     * Goes through sdkConfigIdentifier, so it throws NullPointerException when no config or key is
     * stored.
     */
    fun getAppKey(): String? = sdkConfigIdentifier

    fun getInstallId(): String? = sdkInstallationInfo

    fun setInstallId(installId: String) = setSdkInstallationInfo(installId)

    /**
     * The cast is unchecked because Class is erased, so any class is accepted here and stored by
     * name; appIntentService later drops it if it is not a receiver subtype.
     */
    fun setBroadcastReceiverClass(receiverClass: Class<*>?) {
        @Suppress("UNCHECKED_CAST")
        setAppIntentService(receiverClass as Class<out AppIntentReceiver>?)
    }


    /** Keeps the SDK config the server sent with a successful setup. */
    fun setSetupResponse(response: AuthenticateResponse) = setSdkConfigBytes(response.sdkConfig)

    /** The access token of the stored SDK key; null before setup. */
    fun getSdkToken(): String? = sdkConfig?.sdkKey?.let { SdkUtils.parseSdkKey(it)?.accessToken }

    /** Drops the SDK's stored data but keeps the counters, before a fresh setup. */
    fun resetSdkData() = resetKeepingCounters()


    /** The stored configuration, under the name the log upload reads it by. */
    val sdkConfiguration: GallevoConfiguration?
        get() = gallevoConfiguration


    /** The stored business-hours schedule, as the pause checks name it. */
    val businessHours: DailyBusinessHoursSchedule?
        get() = businessHoursSchedule

    companion object {
        /**
         * The single instance is created eagerly but holds no preferences until getInstance runs.
         */
        private val instance = SdkPreferences()

        /**
         * Keys copied from the app's default preferences into the SDK file on first use; the
         * legacy keys are only deleted.
         */
        private val keysToMigrate = EnumSet.of(
            SESSION_ID,
            TRACKING_ID,
            GALLEVO_CONFIGURATION,
            LAST_AUTHENTICATION_SUCCESS_TIMESTAMP,
            GALLEVO_CONFIG_VERSION,
            APP_INTENT_SERVICE,
            GALLEVO_SDK_CONFIG,
            LAST_SAVED_DRIVER_KEY,
            DEBUG_TIMESTAMP,
            FEEDBACK_TIMESTAMP
        )

        /**
         * Locks on the companion object, so two first calls cannot both run the migration; later
         * calls return at once and do not use the context.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(context: Context): SdkPreferences {
            if (instance.preferences == null) {
                // The SDK's own private file. Once bound it stays bound, because reset clears only
                // the caches.
                val preferences = context.getSharedPreferences(
                    "com.gallevo.sdk._prefs",
                    Context.MODE_PRIVATE
                )

                // If we have not yet migrated to the new shared preferences file, migrate
                if (!preferences.getBoolean(MIGRATED.value, false)) {
                    // Holds the old values; they are copied only when it still has a
                    // GALLEVO_CONFIGURATION entry.
                    val appPreferences = CoreUtils.getAppPreferences(context)

                    val preferencesEditor = preferences.edit()

                    // If there are no old preferences being used, don't migrate anything
                    if (!appPreferences.contains(GALLEVO_CONFIGURATION.value)) {
                        // With nothing to move, the file is only marked as migrated, so this check
                        // is skipped next time.
                        preferencesEditor.putBoolean(MIGRATED.value, true)
                        preferencesEditor.apply()
                    } else {
                        val appPreferencesEditor = appPreferences.edit()
                        // For each key, a string value is copied and the key removed from the old
                        // file; a value of another type throws ClassCastException, which skips
                        // both steps for that key.
                        for (key in keysToMigrate) {
                            try {
                                val value = appPreferences.getString(key.value, null)
                                if (value != null) {
                                    preferencesEditor.putString(key.value, value)
                                }
                                appPreferencesEditor.remove(key.value)
                            } catch (ignored: ClassCastException) {
                            }
                        }

                        // Legacy keys are removed without being copied.
                        for (dep in LegacyKey.values()) {
                            appPreferencesEditor.remove(dep.value)
                        }

                        // The migrated mark and the copied values go out in the same apply batch
                        // on the SDK file.
                        preferencesEditor.putBoolean(MIGRATED.value, true)
                        preferencesEditor.apply()
                        appPreferencesEditor.apply()
                    }
                }

                // Set before the config migration below, because setSdkConfigBytes writes through
                // putPreference, which needs this handle.
                instance.preferences = preferences

                // Migrate SdkConfig, which was previously stored as a JSON string.
                val oldConfig = preferences.getString(GALLEVO_SDK_CONFIG.value, null)
                val newConfig = preferences.getString(GALLEVO_BINARY_SDK_CONFIG.value, null)
                // Runs only when a JSON config exists and no binary one does, so each stored JSON
                // config is converted at most once.
                if (newConfig == null && oldConfig != null) {
                    val config = SdkUtils.fromJson(oldConfig)
                    // A JSON config that cannot be parsed is logged and left in place.
                    if (config == null) {
                        SdkUtils.logDebug(
                            "GallevoSharedPreferences",
                            "migrateSdkConfig",
                            "Cannot build sdk config from string: $oldConfig"
                        )
                    } else {
                        // Serialize the config into its binary protocol form.
                        var configBytes: ByteArray? = null
                        try {
                            // Writes the config with BinaryProtocol into an okio buffer, then
                            // reads the whole buffer out as bytes.
                            val buffer = Buffer2()
                            val transport = ProtoWriter(buffer)
                            config.write(BinaryProtocol(transport, 0))
                            val bytes = buffer.readByteArray(buffer.size)
                            val copy = ByteArray(bytes.size)
                            System.arraycopy(bytes, 0, copy, 0, bytes.size)
                            configBytes = copy
                        } catch (e: IOException) {
                            SdkUtils.logDebug(
                                "SdkConfigUtil",
                                "toBinary",
                                "Unable to write SDKConfig to protocol: ${e.message}"
                            )
                        }
                        // After an IOException configBytes is still null, so this removes any
                        // binary config and sets the log level to Info.
                        instance.setSdkConfigBytes(configBytes)
                        // The JSON key is removed even when serialization failed, so a failed
                        // conversion is not tried again.
                        instance.preferences!!.edit().remove(GALLEVO_SDK_CONFIG.value).apply()
                    }
                }
            }

            return instance
        }

        @JvmStatic
        @Synchronized
        fun reset() {
            // Clears only the caches of the shared instance, holding both the companion lock and
            // the instance lock that the getters and setters use; the file is not touched.
            synchronized(instance) { instance.reset() }
        }
    }
}
