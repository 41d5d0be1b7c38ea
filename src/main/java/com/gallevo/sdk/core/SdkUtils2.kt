/*
 * Gathers shared SDK helpers. They build identifiers and hashes, check permissions and device
 * state, decide trip starts from activity-recognition readings, authenticate with the server, poll
 * business hours, choose event detectors, collect SDK health points, read and write files in the
 * SDK folder, and run BLE beacon scans. Most methods read configuration from SdkPreferences or the
 * DataStore singleton and write their results back there. The object's mutable fields are shared
 * across calls: beaconScanning gates startBeaconScan until stopBeaconScan clears it, appContext is
 * cached by the first sendDelayedMessage call, and onSetupStart sets setupStartTimestamp.
 * maybeCollectSdkHealth throttles collectSdkHealth using the last-health timestamp that
 * collectSdkHealth stores after each saved point.
 */
package com.gallevo.sdk.core

import android.app.ActivityManager
import android.app.AppOpsManager
import android.app.PendingIntent
import android.app.usage.UsageStatsManager
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import android.util.Base64
import android.util.Log
import androidx.loader.content.ScheduledTaskHandler

import com.gallevo.sdk.GallevoDriveDetectionMode
import com.gallevo.sdk.GallevoDriveType
import com.gallevo.sdk.GallevoRegion
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.HighFreqGps
import com.gallevo.sdk.data.PauseTrackingInfo
import com.gallevo.sdk.data.RecognizedActivity
import com.gallevo.sdk.data.SdkHealth
import com.gallevo.sdk.data.Trip
import com.gallevo.sdk.data.TripTrail
import com.gallevo.sdk.database.SdkPreferences
import com.gallevo.sdk.receiver.BeaconReceiver
import com.gallevo.sdk.services.JobResult
import app.service.ServiceHub as ConfigBuilder
import okhttp3.Request.Builder as HeaderSink
import io.PauseManager
import drive.data.StatusResult as ActivityResult
import drive.data.BundleUtils
import drive.data.ShiftDetail
import drive.data.GallevoConfiguration as UploadConfig
import protocol.BinaryProtocol
import app.widget.CommonUtils as ExceptionUtils

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.net.ssl.HttpsURLConnection

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object SdkUtils2 {

    /**
     * Set to true once startScan returns without a SecurityException, and set to false only after
     * stopScan succeeds. While it is true, startBeaconScan returns early. A stop that throws
     * therefore leaves later starts refused until the flag is cleared.
     */
    @JvmField
    var beaconScanning = false

    /**
     * Filled once by sendDelayedMessage from the caller's application context and reused by its
     * later calls to read the driver id. Nothing in this object clears it.
     */
    @JvmField
    var appContext: Context? = null

    /**
     * Lookup table for bytesToHex. Index n, from 0 to 15, gives the lowercase hex digit for a
     * nibble of that value.
     */
    @JvmField
    val HEX_DIGITS = "0123456789abcdef".toCharArray()

    /* Returns true if the input data is safe to use as an id or keyname in various places in the
     * system.
     *
     * An id string is considered safe if and only if it's nonnull/nonempty and contains none of
     * the following characters: ' ', '\n', '?', '\', '&', '/', ';', '#'.
     */
    @JvmStatic
    fun isSafeIdentifier(data: String?) = data != null && data != "" && !data.matches(
        ".*[? \\\\&/;#\n]+.*".toRegex()
    )

    /**
     * Returns false when either side is null, including when both are null. Otherwise the
     * configurations match only if the SDK key, driver id, driver attribute map and custom
     * attribute count are all equal. Differences in other fields, such as the region, don't make
     * the driver count as different.
     */
    @JvmStatic
    fun isSameDriver(oldConfig: UploadConfig?, newConfig: UploadConfig?): Boolean {
        if (oldConfig == null || newConfig == null) {
            return false
        } else {
            return oldConfig.sdkKey == newConfig.sdkKey && oldConfig.driverId == newConfig.driverId
                && newConfig.driverAttributes.attributes == oldConfig.driverAttributes.attributes
                && newConfig.driverAttributes.customAttributeCount == oldConfig.driverAttributes.customAttributeCount
        }
    }

    /**
     * Produces two characters per byte, high nibble first, in lowercase. An empty array gives an
     * empty result. A 20-byte SHA-1 digest, as in createInstallId, becomes 40 characters.
     */
    @JvmStatic
    fun bytesToHex(bytes: ByteArray): CharArray {
        val results = CharArray(bytes.size shl 1)
        var index = 0
        // Masking before each lookup is needed because toInt() sign-extends negative bytes. For
        // example, -89 becomes 0xFFFFFFA7. Masking with 0xf0 and shifting gives 10, which is 'a',
        // and masking with 0x0f gives 7, which is '7'.
        for (i in bytes.indices) {
            /* Char. number 1 from the high four bits of the byte.
             * Char. number 2 from the low four bits of the byte.
             */
            results[index++] = HEX_DIGITS[(bytes[i].toInt() and 0xf0) ushr 4]
            results[index++] = HEX_DIGITS[bytes[i].toInt() and 0x0f]
        }

        return results
    }

    /**
     * Only devices that isHuaweiDevice accepts are queried. The hidden android.os.SystemProperties
     * class is reached through reflection, because its get(String) method isn't public API. The
     * result is the text after the "EmotionUI_" prefix.
     */
    @JvmStatic
    val emuiVersion: String?
        /**
         * Get the EMUI version of the device.
         * @return EMUI version, null if the device is not a Huawei device or the EMUI version
         * can not be read
         */
        get() {
            if (!isHuaweiDevice) {
                return null
            }
            var emuiVersion: String? = null
            try {
                val systemProperties = Class.forName("android.os.SystemProperties")
                val get = systemProperties.getMethod("get", String::class.java)
                val version = get.invoke(systemProperties, "ro.build.version.emui") as String

                // A value without the prefix leaves the result null, so the raw property text is
                // never returned.
                if (version.startsWith("EmotionUI_")) {
                    val versionStr = version.substring("EmotionUI_".length, version.length)
                    emuiVersion = versionStr
                }
            } catch (e: Exception) {
                // Any failure lands here, whether the class or method is missing or the returned
                // value isn't a String. The failure is only logged, and null is returned.
                SdkUtils.logDebug(
                    "DeviceManufacturerUtil", "getEMUIVersion", "Failed to fetch EMUI " + e.message
                )
            }

            return emuiVersion
        }

    /**
     * Check if the app is running on a Huawei device
     */
    @JvmStatic
    val isHuaweiDevice: Boolean
        get() = Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true) && !Build.MODEL.contains(
            "NEXUS 6P", ignoreCase = true
        )

    /**
     * Check if location is turned on.
     * @return true if the location mode is not off
     */
    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        // From Android P on, the LocationManager flag answers directly. Older versions read the
        // secure LOCATION_MODE setting instead.
        if (AndroidApiHelper.isAndroidPOrNewer()) {
            val locationManager = context.getSystemService(
                Context.LOCATION_SERVICE
            ) as LocationManager
            return checkNotNull(locationManager).isLocationEnabled
        }
        try {
            val locationMode = Settings.Secure.getInt(
                context.contentResolver, Settings.Secure.LOCATION_MODE
            )
            // Every mode other than off counts as enabled, including modes that don't use GPS.
            return locationMode != Settings.Secure.LOCATION_MODE_OFF
        } catch (e: Settings.SettingNotFoundException) {
            // A missing setting is treated as location turned off.
            return false
        }
    }

    /**
     * Supplies the region's bytes to the digests in computeDriverId and createInstallId, so the
     * region becomes part of the hashed input. Only US and EU are mapped. Any other region throws
     * IllegalStateException, and neither caller catches it.
     */
    @JvmStatic
    fun getRegionBytes(region: GallevoRegion): ByteArray {
        val regionStr = when (region) {
            GallevoRegion.US -> ""
            GallevoRegion.EU -> "eu"
            else -> throw IllegalStateException("Unexpected value: $region")
        }

        return regionStr.toByteArray(StandardCharsets.UTF_8)
    }

    /**
     * This method returns the appOp result of checking a given permission to a given context.
     *
     * @param context
     * @param permission           PERMISSION name
     * @return -1 denied, -2 permission granted but ignored by app op, 0 permission granted
     */
    @JvmStatic
    fun checkPermissionOp(context: Context, permission: String): Int {
        val pid = Process.myPid()

        val uid = Process.myUid()

        var packageName: String? = context.packageName

        // The runtime permission is checked first. A denial returns -1 without asking app ops at
        // all.
        val res = context.checkPermission(permission, pid, uid)
        if (res == PackageManager.PERMISSION_DENIED) {
            return -1
        }

        // A permission with no mapped app op is reported as granted (0) once the runtime check has
        // passed.
        val op = AppOpsManager.permissionToOp(permission) ?: return 0

        // When the context gives no package name, the first package registered for this uid is
        // used instead. A uid with no packages counts as denied.
        if (packageName == null) {
            val packages = context.packageManager.getPackagesForUid(uid)
            if (packages == null || packages.size <= 0) {
                return -1
            }

            packageName = packages[0]
        }

        // The !! throws NullPointerException if the AppOpsManager service can't be obtained.
        val appOpsService = context.getSystemService(AppOpsManager::class.java)!!
        // The NoThrow variant reports a mode instead of throwing. Every mode other than
        // MODE_ALLOWED, such as ignored, errored or default, maps to -2.
        val mode = appOpsService.noteProxyOpNoThrow(op, packageName)

        if (mode != AppOpsManager.MODE_ALLOWED) {
            return -2
        }

        return 0
    }

    /**
     * Builds a ScanFilter over 23 bytes of manufacturer data. Bytes 2–17 hold the UUID, 18–19 the
     * major and 20–21 the minor, each big-endian. Passing -1 for major or minor leaves those bytes
     * unmasked, so any value matches there. startBeaconScan passes -1 for both, so every beacon
     * with the UUID matches.
     */
    @JvmStatic
    fun buildBeaconFilter(uuid: UUID, major: Int, minor: Int): ScanFilter {
        val scanFilterBuilder = ScanFilter.Builder()
        // Both arrays start zeroed. A zero mask byte means that byte is not compared. Below, the
        // UUID's dashed text is turned into 16 bytes: removing the dashes leaves 32 hex digits,
        // and each pair is combined high digit first. For example, "a7" gives 10*16+7 = 167, which
        // toByte() stores as -89 with the same bits.
        val manufacturerDataBundle = ByteArray(23) { 0x00 }
        val manufacturerDataMask = ByteArray(23) { 0x00 }

        // Set the beacon UUID
        val uuidBytes = uuid.toString().replace("-", "")
            .chunked(2)
            .map { Character.digit(it[0], 16).shl(4) + Character.digit(it[1], 16) }
            .map { it.toByte() }
            .toByteArray()

        // Copy the bytes to the payload in BLE packet from index 2 to index 17.
        System.arraycopy(uuidBytes, 0, manufacturerDataBundle, 2, uuidBytes.size)
        // Copy the bytes to the payload in BLE packet mask from index 2 to index 17.
        for (i in 2..17) {
            // Setting the mask to 0xFF at indices 2 through 17 makes all 16 UUID bytes required
            // for a match.
            manufacturerDataMask[i] = 0xFF.toByte()
        }

        // If we need to support some specific major value.
        if (major != -1) {
            // Copy the bytes to the payload in BLE packet from index 18 to index 19.
            System.arraycopy(
                byteArrayOf((major / 256).toByte(), (major % 256).toByte()),
                0,
                manufacturerDataBundle,
                18,
                2
            )
            // Copy the bytes to the payload in BLE packet mask from index 18 to index 19.
            // Mark all bits as 1 to make sure it only scan this major number bluetooth.
            manufacturerDataMask[19] = 0xFF.toByte()
            // major / 256 and major % 256 give the high and low byte for values from 0 to 65535.
            // For example, 513 gives 2 and 1. Both mask bytes are set so that only that exact
            // major matches.
            manufacturerDataMask[18] = 0xFF.toByte()
        }
        // If we need to support some specific minor value.
        if (minor != -1) {
            // Copy the bytes to the payload in BLE packet from index 20 to index 21.
            System.arraycopy(
                byteArrayOf((minor / 256).toByte(), (minor % 256).toByte()),
                0,
                manufacturerDataBundle,
                20,
                2
            )
            // Copy the bytes to the payload in BLE packet mask from index 20 to index 21.
            // Mark all bits as 1 to make sure it only scan this minor number bluetooth.
            manufacturerDataMask[21] = 0xFF.toByte()
            // Same split as for the major. For example, a minor of 300 gives 1 and 44.
            manufacturerDataMask[20] = 0xFF.toByte()
        }

        // Bytes 0–1 and 22 keep a zero mask, so whatever the beacon sends there is ignored. Only
        // the UUID bytes, plus any major or minor that was set, decide a match.
        scanFilterBuilder.setManufacturerData(
            0x004C, // Apple company id
            manufacturerDataBundle,
            manufacturerDataMask
        )

        return scanFilterBuilder.build()
    }

    /**
     * Invalid trips are INVALID whatever their vehicle type. Among valid trips, only the five
     * listed tripTypeV2 values give NON_DRIVING, and every other value counts as DRIVE.
     */
    @JvmStatic
    fun getDriveType(trip: Trip): GallevoDriveType {
        if (!trip.isValid) {
            return GallevoDriveType.INVALID
        }
        val vehicleType = trip.tripTypeV2
        return when (vehicleType) {
            VehicleType.Bicycle, VehicleType.Transit, VehicleType.OffRoad, VehicleType.Bus, VehicleType.HighSpeedVehicle -> GallevoDriveType.NON_DRIVING
            else -> GallevoDriveType.DRIVE
        }
    }

    /**
     * Decides whether one activity-recognition reading should start a trip. Readings older than
     * two minutes are dropped. The detector id comes from config: on Huawei devices the
     * device-based list wins, then the general Android list, then "google_activity_v1". That
     * detector's confidence rules are applied, and the reading's source is mapped to the
     * DriveStartSource returned alongside the decision.
     */
    @JvmStatic
    fun evaluateActivity(context: Context, recognizedActivity: RecognizedActivity, prevRecognizedActivity: RecognizedActivity?): TripStartResult {
        // Only use activities that happened in the last 2 minutes.  If the activity is older than this,
        // it's no longer relevant. Ignore all these activities.
        if (SystemClockHolder.now() - recognizedActivity.generatedAtTimestamp > 120000L) {
            // A stale reading reports no detector id and the Auto source, and config is never
            // read.
            return TripStartResult(false, null, DriveStartSource.Auto)
        }

        val detectorId: String
        val sdkConfig = SdkPreferences.getInstance(context).sdkConfig
        val sdkConfigSources = mutableListOf<TripStartDetectorId>()
        if (sdkConfig != null) {
            val tripDetection = sdkConfig.tripDetection
            if (tripDetection != null) {
                val tripStartDetectorIds = tripDetection.tripStartDetectorsAndroid
                if (tripStartDetectorIds != null) {
                    // Null entries in the config list are dropped. Order is kept, so the first
                    // listed known detector wins below.
                    for (cur: TripStartDetectorId? in tripStartDetectorIds) {
                        if (cur != null) {
                            sdkConfigSources.add(cur)
                        }
                    }
                }
            }
        }
        // Only ids contained in ActivitySources.ACTIVITY_SOURCES count. If the config is missing,
        // or lists no known id, "google_activity_v1" is used.
        detectorId = sdkConfigSources.firstOrNull { detectorSource ->
            detectorSource.detectorId != null && ActivitySources.ACTIVITY_SOURCES.contains(detectorSource.detectorId)
        }?.detectorId ?: "google_activity_v1"
        var huaweiDetectorId: String? = null
        // On Huawei devices, a known id from deviceBasedSdkConfig overrides the general choice. If
        // that list is missing or holds no known id, huaweiDetectorId stays null and the general
        // id applies.
        if (isHuaweiDevice) {
            val huaweiSdkConfigSource = mutableListOf<TripStartDetectorId>()
            val bluetoothConfig = sdkConfig?.misc?.deviceBasedSdkConfig
            val huaweiDetector = bluetoothConfig?.tripStartDetectorsAndroid as List<TripStartDetectorId?>?
            if (huaweiDetector != null) {
                for (cur: TripStartDetectorId? in huaweiDetector) {
                    if (cur != null) {
                        huaweiSdkConfigSource.add(cur)
                    }
                }
            }
            huaweiDetectorId = huaweiSdkConfigSource.firstOrNull { detectorSource ->
                detectorSource.detectorId != null && ActivitySources.ACTIVITY_SOURCES.contains(detectorSource.detectorId)
            }?.detectorId
        }
        val activitySourceString: String = huaweiDetectorId ?: detectorId
        val shouldStart: Boolean
        // Under fused_activity_v1, confidence must exceed 9. HMS readings then need more than 49,
        // and other readings need more than 73 or any drop from the previous reading. For example,
        // previous 80 and current 60: 60 is not above 73, but 60-80 = -20 < 0, so the trip starts.
        // Previous 50 and current 60 gives no start.
        if (activitySourceString == "fused_activity_v1") {
            val inVehicleConfidence = recognizedActivity.inVehicleConfidence
            val threshold: Int = 9
            shouldStart = if (inVehicleConfidence > threshold) {
                if (recognizedActivity.isFromHMS()) {
                    inVehicleConfidence > 49
                } else {
                    // Otherwise require a high confidence, or a confidence lower than the previous reading.
                    inVehicleConfidence > 73 || prevRecognizedActivity != null
                        && inVehicleConfidence - prevRecognizedActivity.inVehicleConfidence < 0
                }
            } else false
        } else {
            val inVehicleConfidence = recognizedActivity.inVehicleConfidence
            // A confidence of 48 or more starts at once. Below that, the current confidence counts
            // double and is added to the previous one. Previous 60 two minutes earlier with
            // current 30 gives 30*2+60 = 120, so the trip starts; current 29 gives 118, so it
            // doesn't. A previous value of -1, a previous reading later than this one, or a gap of
            // five minutes or more rules the combination out.
            if (inVehicleConfidence >= 48) {
                // This is the fast path, where auto start triggers and a trip will start
                // even if we have never seen a low confidence reading, and then a high one.
                shouldStart = true
            } else {
                // If we have a recent previous reading and the combined confidence score is high
                // enough, we will still trigger auto start.
                shouldStart = prevRecognizedActivity != null
                        // The activity must have happened before the current supplied activity
                        && prevRecognizedActivity.generatedAtTimestamp <= recognizedActivity.generatedAtTimestamp
                        // The activity should have just happened in last 5 minutes
                        && recognizedActivity.generatedAtTimestamp - prevRecognizedActivity.generatedAtTimestamp < 300000L
                        && prevRecognizedActivity.inVehicleConfidence != -1
                        && inVehicleConfidence * 2 + prevRecognizedActivity.inVehicleConfidence >= 120
            }
        }

        // The transition sources take precedence over the detector id. Only when neither matches
        // does a google_activity_v1 detector give GoogleActivity; every other case is Auto.
        val driveStartSource = getActivitySource(recognizedActivity)
        val driveStart = when {
            driveStartSource == "gmsTransition" -> DriveStartSource.GoogleActivityTransition
            driveStartSource == "hmsTransition" -> DriveStartSource.HmsActivityTransition
            activitySourceString == "google_activity_v1" -> DriveStartSource.GoogleActivity
            else -> DriveStartSource.Auto
        }
        return TripStartResult(shouldStart, activitySourceString, driveStart)
    }

    /**
     * The kill-switch poll: authenticates the configuration with the SDK server again (the device
     * id as the token), so a revoked key or a deprovisioned user shows in the status.
     */
    @JvmStatic
    fun checkKillSwitch(context: Context, config: UploadConfig?, deviceId: String?): AuthenticateResponse {
        // A null config throws NullPointerException here, before any request is made. The device
        // id is sent in the token position.
        val response = parseAuthResponse(context, config!!, deviceId)
        response.isNetworkResponse = true
        return response
    }

    /**
     * Sends the authentication request and maps the status code to an InitStatus. 200 gives OK and
     * keeps the body as key bytes. 401 and 403 give INVALID_SDK_KEY. 400 is decided from the JSON
     * error body. Every other code gives NETWORK_NOT_AVAILABLE. Only the 200 case sets key bytes.
     * The result is always marked as a network response.
     */
    @JvmStatic
    fun parseAuthResponse(context: Context, config: UploadConfig, token: String?): AuthenticateResponse {
        val response: HttpResponse = NetworkUtils.fetchSdkAuthResponse(
            context,
            config.sdkKey,
            config.driverId,
            token,
            config.driverAttributes.priority,
            config.region,
            true
        )
        val statusCode = response.statusCode
        var initStatus: InitStatus
        var sdkKeyBytes: ByteArray? = null

        when (statusCode) {
            200 -> {
                initStatus = InitStatus.OK
                sdkKeyBytes = response.body
            }
            401, 403 -> initStatus = InitStatus.INVALID_SDK_KEY
            400 -> {
                // A missing error body becomes zero bytes. JSONObject can't parse that, so this
                // path also ends as NETWORK_NOT_AVAILABLE.
                val errorBytes = response.errorBody ?: ByteArray(0)
                SdkUtils.logDebug(
                    "SDKApiClient",
                    "parseGallevoHttpResponse",
                    "Bad request, error: %s",
                    *arrayOf<Any>(String(errorBytes, StandardCharsets.UTF_8))
                )
                val errorBytesJson: String = String(errorBytes, StandardCharsets.UTF_8)
                try {
                    // The expected shape is an "error" object holding an int "type", an int "code"
                    // and a string "message". Any missing key or wrong type throws JSONException
                    // and lands in the catch below. "message" is read before the status is chosen,
                    // so a body without it ends as NETWORK_NOT_AVAILABLE even when type and code
                    // would have matched.
                    val errorJson: JSONObject = JSONObject(errorBytesJson)
                    val eObj: JSONObject = errorJson.getJSONObject("error")
                    val resolvabilityType = eObj.getInt("type")
                    val resolvability = Resolvability.findByValue(resolvabilityType)
                    val deprovisionCode = eObj.getInt("code")
                    val deprovisionReason = DeprovisionReason.findByValue(deprovisionCode)
                    SdkUtils.logDebug(
                        "SDKApiClient",
                        "parseErrorBytes",
                        eObj.getString("message")
                    )
                    // Only an Unresolvable error with RegionUnsupported or UserDeprovisioned gets
                    // its own status. Resolvable errors and other reasons fall back to
                    // NETWORK_NOT_AVAILABLE.
                    if (resolvability == Resolvability.Unresolvable) {
                        if (deprovisionReason == DeprovisionReason.RegionUnsupported) {
                            initStatus = InitStatus.REGION_UNSUPPORTED
                        } else if (deprovisionReason == DeprovisionReason.UserDeprovisioned) {
                            initStatus = InitStatus.USER_DEPROVISIONED
                        } else {
                            initStatus = InitStatus.NETWORK_NOT_AVAILABLE
                        }
                    } else {
                        initStatus = InitStatus.NETWORK_NOT_AVAILABLE
                    }
                } catch (e: JSONException) {
                    initStatus = InitStatus.NETWORK_NOT_AVAILABLE
                    SdkUtils.logDebug(
                        "SDKApiClient",
                        "parseErrorBytes",
                        ExceptionUtils.appendJsonMessage(
                            e,
                            NetworkUtils.createLogBuilder("Unable to create json with error bytes: %s: ")
                        )
                    )
                }
            }
            else -> initStatus = InitStatus.NETWORK_NOT_AVAILABLE
        }

        // The user-facing error log is written only for a region or key failure, and only when no
        // key bytes came back. Other failures log nothing here.
        if (sdkKeyBytes == null) {
            if (InitStatus.REGION_UNSUPPORTED == initStatus) {
                SdkUtils.logMessage(
                    "PublicAPIUtility",
                    "getAuthenticateSDKResponse",
                    Log.ERROR,
                    null,
                    "Region is not supported for this account."
                )
            }
            if (InitStatus.INVALID_SDK_KEY == initStatus) {
                SdkUtils.logMessage(
                    "PublicAPIUtility",
                    "getAuthenticateSDKResponse",
                    Log.ERROR,
                    null,
                    "Failed to verify examplesoft api key."
                )
            }
        }
        val authenticateSdkResponse = AuthenticateResponse(sdkKeyBytes, initStatus)
        authenticateSdkResponse.isNetworkResponse = true
        return authenticateSdkResponse
    }

    /**
     * Equal results pass through unchanged, and SUCCESS yields to the other result. Two different
     * non-success results collapse to FAILURE. So SUCCESS merged with any result X gives X,
     * whatever the order.
     */
    @JvmStatic
    fun mergeResults(a: JobResult, b: JobResult): JobResult {
        if (a == b) {
            return b
        } else if (a === JobResult.SUCCESS) {
            return b
        } else if (b === JobResult.SUCCESS) {
            return a
        } else {
            return JobResult.FAILURE
        }
    }

    /**
     * Only US and EU have an endpoint. Any other region throws IllegalStateException.
     */
    @JvmStatic
    fun getBaseUrl(region: GallevoRegion): String {
        return when (region) {
            GallevoRegion.US -> "https://sdk-api.example"
            GallevoRegion.EU -> "https://sdk-api.eu.example"
            else -> throw IllegalStateException("Unexpected value: $region")
        }
    }

    /**
     * activity.activity holds a JSON array as text. The source is the "source" field of its first
     * element, or "gms" when that field is absent. An empty array, a non-object first element or
     * unparsable text throws JSONException, which also yields "gms". evaluateActivity compares the
     * result against "gmsTransition" and "hmsTransition".
     */
    @JvmStatic
    fun getActivitySource(activity: RecognizedActivity): String {
        return try {
            val arr = JSONArray(activity.activity)
            val obj = arr.getJSONObject(0)
            obj.optString("source", "gms")
        } catch (e: JSONException) {
            SdkUtils.logMessage(
                "ActivitySourceKt",
                "getSource",
                Log.DEBUG,
                e,
                "Exception when checking source of RecognizedActivity: " + activity.activity
            )
            "gms"
        }
    }

    @JvmStatic
    fun concat(a: String, b: String): String {
        return android.support.v4.media.StringHelpers.n(a, b)
    }

    /**
     * Hashes user id, namespace id, cloud user id, SDK key and region bytes, in that order, so the
     * same values given in another order produce a different id. The only path to null is a
     * missing SHA1 algorithm. A region other than US or EU throws from getRegionBytes instead.
     */
    @JvmStatic
    fun computeDriverId(sdkKey: String, userId: String, cloudNamespaceId: String, cloudUserId: String, region: GallevoRegion): String? {
        try {
            val digest = MessageDigest.getInstance("SHA1")
            digest.update(userId.toByteArray(StandardCharsets.UTF_8))
            digest.update(cloudNamespaceId.toByteArray(StandardCharsets.UTF_8))
            digest.update(cloudUserId.toByteArray(StandardCharsets.UTF_8))
            digest.update(sdkKey.toByteArray(StandardCharsets.UTF_8))
            digest.update(getRegionBytes(region))

            // Only the first 9 of the 20 digest bytes are encoded. Nine bytes are 72 bits, which
            // make exactly 12 URL-safe Base64 characters.
            return Base64.encodeToString(digest.digest(), 0, 9, Base64.NO_WRAP or Base64.URL_SAFE)
                .replace("=", "-")
        } catch (e: NoSuchAlgorithmException) {
            SdkUtils.logDebug(
                "PublicAPIUtility",
                "computeDriverId",
                BundleUtils::class.java.getName() + ":" + "Invalid algorithm for computing digest",
                e
            )
        }

        return null
    }

    /**
     * @param usTripStart This is the timestamp at which this trip started and the high frequency gps
     * points should be read from the time at which trip started.
     * @param usTripEnd This is the time at which the trip ended at this point no high frequency gps
     * points should be considered.
     * @param tripTrails The trip trail points for this trip. Query points are built for the trip
     * trails that mark a speed limit.
     */
    @JvmStatic
    fun computeSpeedLimitQueryPoints(
        dataStore: DataStore, usTripStart: Long,
        usTripEnd: Long, tripTrails: ArrayList<TripTrail>
    ): ArrayList<SpeedLimitInfo> {
        // Extract out the trip trails that mark a speed limit.
        val noiseTripTrails = ArrayList<TripTrail>()

        // Only trails flagged as speed-limit points become query candidates. All other trail
        // points are ignored.
        for (tripTrail in tripTrails) {
            if (tripTrail.isSpeedLimitPoint) {
                noiseTripTrails.add(tripTrail)
            }
        }

        val gpsPoints = dataStore.getHighFreqGps(usTripStart, usTripEnd)
        val highFreqGPS: List<HighFreqGps>
        if (gpsPoints.isEmpty()) {
            SdkUtils.logDebug(
                "GPSUtility",
                "getHighFreqGPSWithEstimatedSpeed",
                "No GPS points for estimated speed calculation"
            )
            highFreqGPS = Collections.emptyList()
        } else {
            val estimatedPoints = ArrayList<LocationSample>()
            // estimatedPoints is filled only through the sink given to this estimator. The list
            // grows as points are fed in, and its contents afterwards are all the estimator
            // produced.
            val estimator = GpsSpeedFilter(EstimatedPointSink(estimatedPoints))
            val lastGps = android.support.v4.media.StringHelpers.f(gpsPoints, 1) as HighFreqGps
            for (gps in gpsPoints) {
                estimator.onLocation(gps as HighFreqGps, false)
            }
            // Feed the last point nine more times with the flag set.
            for (i in 0 until 9) {
                estimator.onLocation(lastGps, true)
            }
            val withEstimatedSpeed = ArrayList<HighFreqGps>()
            for (i in estimatedPoints.indices) {
                val point = estimatedPoints[i]
                // Each output point keeps its source GPS and takes the estimated speed and
                // smoothed coordinates from the estimator.
                val smoothedGps = GPS.Builder(point.gps).setEstimatedSpeed(point.speed)
                    .setSmoothedLatitude(point.latitude)
                    .setSmoothedLongitude(point.longitude).build()
                val highFreqGps = HighFreqGps.Builder(smoothedGps).build() as HighFreqGps
                // A point at lastGps's timestamp is added only if no equal point is already in the
                // list, so repeats from the nine extra feeds are kept once. Points at any other
                // timestamp are all kept.
                if (lastGps.timestamp != highFreqGps.timestamp || !withEstimatedSpeed.contains(highFreqGps)) {
                    withEstimatedSpeed.add(highFreqGps)
                }
            }
            highFreqGPS = withEstimatedSpeed
        }

        // The binary search below assumes these timestamps are in ascending order. If they are
        // not, it can miss matching points.
        val highFreqGpsTimes = ArrayList<Long>()
        for (i in highFreqGPS.indices) {
            highFreqGpsTimes.add(highFreqGPS[i].timestamp)
        }

        // Timestamps which don't have corresponding estimated speed from the input HighFreqGPS.
        val noSpeedTs = ArrayList<TripTrail>()
        val queryPoints = ArrayList<SpeedLimitInfo>()
        for (p in noiseTripTrails) {
            // binarySearch returns the index on an exact match and a negative insertion point
            // otherwise. With times [10, 20, 30], a trail point at 20 finds index 1, and one at 25
            // gets -3 and goes to noSpeedTs. Only exact timestamp matches produce query points.
            val pos = Collections.binarySearch(highFreqGpsTimes, p.timestamp)
            if (pos <= -1) {
                noSpeedTs.add(p)
            } else {
                // Raw speed comes from the matched GPS point, while position and course come from
                // the trail point.
                val highFreqGmp: GPS = highFreqGPS[pos]
                val temp = SpeedLimitInfo()
                temp.speedLimitBeginTimestamp = p.timestamp
                temp.rawSpeed = highFreqGmp.rawSpeed
                temp.latitude = p.latitude
                temp.longitude = p.longitude
                temp.course = p.course
                queryPoints.add(temp)
            }
        }

        // Log error message for the noise points which don't belong to a high freq gps.
        if (!noSpeedTs.isEmpty()) {
            // The log lists every unmatched timestamp, comma-separated, such as "100, 250".
            val sb = StringBuilder(noSpeedTs[0].timestamp.toString())
            for (i in 1 until noSpeedTs.size) {
                sb.append(", ")
                sb.append(noSpeedTs[i].timestamp)
            }
            val errorMsg = "Speed limit marked pts in Trip Trail don't match GPS timestamp: $sb"
            SdkUtils.logDebug("SpeedLimitQueryPointGenerator", "computeSpeedLimitQueryPoints", errorMsg)
            RuntimeException(errorMsg)
        }
        // Contains only matched points, in the order of the trail list.
        return queryPoints
    }

    /**
     * Returns the event detectors to run. A null config, event-detection block or v4 config, or an
     * empty detector list, gives an empty list. A missing or Unknown vehicle kind counts as Car.
     * Motorcycle detectors are used only for a Motorcycle with bluetooth tracking enabled;
     * otherwise car detectors are used. Each event type gets at most one chosen detector, and
     * supported non-production detectors are added at the end.
     */
    @JvmStatic
    fun getDefaultDetectors(context: Context, sdkConfig: SdkConfig?): List<EnabledEventDetector> {
        if (sdkConfig == null) return Collections.emptyList()
        val eventDetection = sdkConfig.eventDetection ?: return Collections.emptyList()
        val v4EventDetectorsConfig = eventDetection.v4Config ?: return Collections.emptyList()

        val currentVehicleType: VehicleKind? = SdkPreferences.getInstance(context).currentVehicleType
        val vehicleKind = if (currentVehicleType == null || currentVehicleType == VehicleKind.Unknown) {
            VehicleKind.Car
        } else {
            currentVehicleType
        }
        val detectorsUsedByApi = EventManagerUtil.detectorIds

        val detectors = if (vehicleKind == VehicleKind.Motorcycle &&
            SdkUtils.isBluetoothTrackingEnabled(sdkConfig)
        ) {
            v4EventDetectorsConfig.motorcycleEventDetectors
        } else {
            v4EventDetectorsConfig.carEventDetectors
        }
        if (detectors == null || detectors.isEmpty()) return Collections.emptyList()

        val disabledDetectors = HashSet<EnabledEventDetector>()

        val enabledDetectors = HashMap<EventType, EnabledEventDetector>()
        val missingEventTypes = HashSet<EventType>()

        for (detector in detectors) {
            detector as EnabledEventDetector
            val id: String? = detector.eventDetectorId
            val type: EventType? = detector.eventType
            // Entries without an id or type are skipped entirely, as are entries whose isProd is
            // null. Non-production entries are set aside for the final pass.
            if (type == null || id == null) {
                continue
            }

            val isDetectorProdReady = detector.isProd
            if (isDetectorProdReady == null) {
                continue
            } else if (!isDetectorProdReady) {
                disabledDetectors.add(detector)
                continue
            }

            // The first supported production detector per type wins. An unsupported earlier one
            // doesn't block a later supported one, because it never enters the map.
            if (enabledDetectors.containsKey(type)) {
                continue
            }

            // An id counts as supported if cdetectorlibJNI.s000ad23 accepts it or it appears in
            // EventManagerUtil.detectorIds. An unsupported production detector marks its type as
            // missing.
            if (!cdetectorlibJNI.s000ad23(id)) {
                var idFound = false
                for (filter in detectorsUsedByApi) {
                    if (filter == id) {
                        idFound = true
                        break
                    }
                }
                if (!idFound) {
                    missingEventTypes.add(type)
                    continue
                }
            }
            enabledDetectors[type] = detector
            // Removing the type here clears an earlier missing mark. So a type gets a default only
            // when none of its production detectors is supported.
            missingEventTypes.remove(type)
        }

        // Each still-missing type gets a default. Car uses fixed ids for PhoneTap, PhoneUse and
        // HardBrake. Other types, and other vehicle kinds, ask the native library using the
        // vehicle class and native event type. An unmapped type or an empty answer leaves the type
        // without a detector.
        for (eventType in missingEventTypes) {
            val key: EventType = eventType
            val msg = String.format(
                "Getting default detector for event type: %s when vehicle type is %s",
                key.name,
                vehicleKind.name
            )
            RuntimeException(msg)

            var newDetectorId: String? = null
            if (vehicleKind == VehicleKind.Car) {
                newDetectorId = when (eventType) {
                    EventType.PhoneTap -> "sdk_phone_tap_v2"
                    EventType.PhoneUse -> "sdk_phoneuse_v1"
                    EventType.HardBrake -> "sdk_hard_brake_v1"
                    else -> null
                }
            }

            if (newDetectorId == null) {
                val type = EventManagerUtil.toNativeEventType(eventType)
                if (type != null) {
                    val defaultId = cdetectorlibJNI.sa65689f__SWIG_0(
                        EventManagerUtil.toVehicleClass(vehicleKind).swigValue(),
                        type.swigValue()
                    )
                    if (!defaultId.isEmpty()) {
                        newDetectorId = defaultId
                    }
                }
            }

            if (newDetectorId != null && !newDetectorId.isEmpty()) {
                val builder = ConfigBuilder(20)
                builder.primary = newDetectorId
                builder.secondary = key
                builder.tertiary = true
                builder.quaternary = ""
                enabledDetectors[eventType] = EnabledEventDetector(builder)
            }
        }

        // The chosen detectors come from a HashMap, so their order in the result is not defined.
        val result = ArrayList<EnabledEventDetector>(enabledDetectors.values)
        // Non-production detectors are added only if supported by the same test used above. One
        // whose id equals the chosen detector's id for its type is skipped, so no id is listed
        // twice for a type.
        detectorLoop@ for (disabledDetector in disabledDetectors) {
            // Only entries with a non-null id and type entered this set, so these reads hold.
            val id: String = disabledDetector.eventDetectorId

            if (!cdetectorlibJNI.s000ad23(id)) {
                var idFound = false
                for (filter in detectorsUsedByApi) {
                    if (filter == id) {
                        idFound = true
                        break
                    }
                }
                if (!idFound) {
                    continue@detectorLoop
                }
            }

            val eventType: EventType = disabledDetector.eventType
            if (enabledDetectors.containsKey(eventType) && id == enabledDetectors[eventType]!!.eventDetectorId) {
                continue
            }
            result.add(disabledDetector)
        }

        return result
    }

    /**
     * Fetches the shift schedule for the configured driver. Both configuration reads use !!, so a
     * missing configuration throws before the request is made. The listed error codes, and any
     * other non-200 code, return null without touching stored state.
     */
    @JvmStatic
    fun fetchBusinessHours(context: Context, sendBroadcast: Boolean): ShiftDetail? {
        val sdkPreferences = SdkPreferences.getInstance(context)
        var changed: Boolean
        // The driver id is URL-encoded as UTF-8, so characters such as '&' or a space can't break
        // the query string.
        val path = String.format(
            "/sdk/v1/shift?user_id=%s",
            URLEncoder.encode(
                sdkPreferences.gallevoConfiguration!!.driverId,
                StandardCharsets.UTF_8.name()
            )
        )
        val sdkKey = sdkPreferences.gallevoConfiguration!!.sdkKey
        val response = NetworkHelper.httpGet("businessHours", context, path, sdkKey, null, null)
        val statusCode: Int = response.statusCode
        when (statusCode) {
            204, 400, 401, 404, 500 -> {
                SdkUtils.logDebug(
                    "BusinessHoursManager", "getBusinessHoursFromServer",
                    "Failed to refresh business hours with the following code: ${statusCode} "
                )
                return null
            }

            200 -> {
                SdkUtils.logDebug(
                    "BusinessHoursManager", "getBusinessHoursFromServer",
                    "Network call to refresh business hours is successful."
                )
                val nowUsTimestamp = SystemClockHolder.now()
                val sdkCallbackDataStore = DataStore.getInstance().callbackQueue
                // Once a queued BUSINESS_HOURS_CHANGED entry is found, deleteCallback is called
                // once with -1L and that type, and the scan stops.
                for (tripEventObj in sdkCallbackDataStore.loadCallbacks()) {
                    if ((tripEventObj as TimestampedData).type == TripEventType.BUSINESS_HOURS_CHANGED) {
                        sdkCallbackDataStore.deleteCallback(
                            -1L,
                            TripEventType.BUSINESS_HOURS_CHANGED
                        )
                        break
                    }
                }

                // The poll time is recorded on every 200, before the body is examined.
                sdkPreferences.setLastBusinessHoursPollTimestamp(nowUsTimestamp)

                String(response.body ?: ByteArray(0), StandardCharsets.UTF_8).let {
                    // The body is unchanged only if a schedule is already stored and the daily
                    // schedule text equals it. With nothing stored, any body counts as a change.
                    if (sdkPreferences.businessHoursSchedule != null &&
                        sdkPreferences.dailyBusinessHoursSchedule == it
                    ) {
                        changed = false
                    } else {
                        sdkPreferences.setBusinessHoursSchedule(it)
                        val entry = DebugDataManager.createBaseJson(
                            SdkPreferences.getInstance(context),
                            SystemClockHolder.now()
                        )

                        entry.put("subType", "BusinessHoursData")

                        // The new schedule is already saved at this point. If the body isn't valid
                        // JSON, JSONObject throws JSONException, which this method does not catch.
                        val businessHours = JSONObject(it)

                        val gallevo = GallevoImpl.getOrCreateInstance(context)
                        // The !! throws if no SDK instance can be obtained.
                        gallevo!!.getDataManager().enqueueDebugData(
                            "BusinessHoursData",
                            entry,
                            businessHours
                        )

                        // A pause caused by business hours ends when a new schedule arrives. The
                        // pause is recorded as Expired, ending now, and the stored pause start,
                        // end and reason are reset to -1, -1 and null.
                        if (sdkPreferences.pauseReason == SchedulingMode.BusinessHours) {
                            val pausedAtTimestamp = sdkPreferences.pausedAtTimestamp.toLong()
                            val sdkState = PauseTrackingInfo(
                                pausedAtTimestamp,
                                SystemClockHolder.now(),
                                ResumeTrackingReason.Expired,
                                sdkPreferences.pauseReason
                            )

                            DataStore.getInstance().insertPauseTrackingInfo(sdkState)

                            val preferences = SdkPreferences.getInstance(context)
                            preferences.setPausedAtTimestamp(-1L)
                            preferences.setPausedTillTimestamp(-1L)
                            preferences.setPauseReason(null)
                        }
                        changed = true
                    }

                    val shiftDetail = NetworkUtils.parseBusinessHours(it)
                    SdkUtils.logDebug(
                        "BusinessHoursManager",
                        "getBusinessHoursFromServer",
                        "Fetched Business Hours: " + shiftDetail
                    )
                    // An unchanged schedule is still parsed and returned, but the broadcast goes
                    // out only when it changed and sendBroadcast is true.
                    if (sendBroadcast && changed) {
                        SdkUtils.logDebug(
                            "BusinessHoursManager",
                            "getBusinessHoursFromServer",
                            "Broadcasting the updated business hours to the application"
                        )
                        NetworkUtils.getInstance().notifyBusinessHoursChanged(context, shiftDetail)
                    }

                    return shiftDetail
                }
            }

            else -> {
                return null
            }
        }
    }

    /** Asserts (logging only) that the caller runs on the SDK's own thread (ZdThreads). */
    @JvmStatic
    fun assertServiceThread() {
        assertLooper(ZdThreads.handler.looper)
    }

    @JvmStatic
    fun assertMainThread() {
        if (Thread.currentThread() != null) {
            assertLooper(ZdThreads.mainHandler.looper)
        }
    }

    /**
     * Writes and logs the power-save mode only when it differs from the value stored in the SDK
     * database, so repeated calls with an unchanged mode do nothing. Without an SDK instance or a
     * PowerManager, the method returns without checking.
     */
    @JvmStatic
    fun logPowerSaverStatus(context: Context) {
        val gallevo = GallevoImpl.getOrCreateInstance(context)
        if (gallevo == null) {
            return
        }

        val manager = context.getSystemService(
            Context.POWER_SERVICE
        ) as PowerManager?
        if (manager == null) {
            return
        }

        val currentPowerSaver = manager.isPowerSaveMode()

        val db = gallevo.getDatabase()
        if (currentPowerSaver != db.isPowerSaverMode) {
            SdkUtils.logDebug(
                "BatteryUtility",
                "maybeLogPowerSaverModeStatus",
                "Power saver mode changed, with current enabled mode set to: "
                    + currentPowerSaver
            )

            db.setPowerSaverMode(currentPowerSaver)
        }
    }

    /**
     * Collects sdkHealth data only when the heartbeat interval has passed since the last collected
     * point.
     *
     * @param sdkHealthReason reason for collecting the point
     */
    @JvmStatic
    @Synchronized
    fun maybeCollectSdkHealth(context: Context, sdkHealthReason: SdkEventType) {
        val sdkPreferences = SdkPreferences.getInstance(context)
        // Restricted trip tracking means no health point is collected.
        if (sdkPreferences.isTripTrackingRestricted) {
            return
        }
        val sdkConfig = sdkPreferences.sdkConfig ?: return
        // With no heartbeat frequency configured, nothing is ever collected.
        val heartBeatIntervalMinutes = sdkConfig.heartbeatConfig?.jobFrequencyMinutesAndroid ?: return
        val heartBeatIntervalSeconds = heartBeatIntervalMinutes * 60

        val lastSdkHealthTimestamp = sdkPreferences.lastSdkHealthTimestamp
        // For example, a 15-minute frequency gives 900 s, which is 900000 ms. If the last point
        // was saved at T, calls before T+900000 are skipped. Both methods lock the same object
        // monitor, so this check can't interleave with another collection.
        if (SystemClockHolder.now() - lastSdkHealthTimestamp >= TimeUnit.SECONDS.toMillis(
                heartBeatIntervalSeconds.toLong()
            )
        ) {
            collectSdkHealth(context, sdkHealthReason)
        }
    }

    /**
     * Collects a sdkHealth point with setup, permission, location, power, network and bluetooth
     * state and stores it.
     *
     * @param sdkHealthReason reason for collecting the point
     */
    @JvmStatic
    @Synchronized
    fun collectSdkHealth(context: Context, sdkHealthReason: SdkEventType) {
        val sdkPreferences = SdkPreferences.getInstance(context)
        if (sdkPreferences.isTripTrackingRestricted) {
            return
        }
        SdkUtils.logDebug(
            "SdkHealthUtil",
            "collectSdkHealthData",
            "Collecting SdkHealth point on: " + sdkHealthReason.name
        )

        // Same gate as in maybeCollectSdkHealth: without a heartbeat frequency, a direct call also
        // collects nothing.
        sdkPreferences.sdkConfig?.heartbeatConfig?.jobFrequencyMinutesAndroid ?: return

        val sdkHealth = SdkHealth()
        val preferences = SdkPreferences.getInstance(context)
        sdkHealth.timestamp = SystemClockHolder.now()
        sdkHealth.isSetup = GallevoImpl.isSetupValid(context)
        // Teardown always records the SDK as not set up, even if setup still reads as valid.
        if (sdkHealthReason == SdkEventType.Teardown) {
            sdkHealth.isSetup = false
        }

        var detectionMode: GallevoDriveDetectionMode? = null
        // The configuration is read under the preferences' lock, the same monitor that other
        // holders of that instance may lock.
        synchronized(preferences) {
            val gallevoConfiguration = preferences.gallevoConfiguration
            if (gallevoConfiguration != null) {
                detectionMode = gallevoConfiguration.driveDetectionMode
            }
        }
        // No configuration, and AUTO_ON, both count as AutoOn. Only other modes report AutoOff.
        sdkHealth.driveDetectionMode = when (detectionMode) {
            null, GallevoDriveDetectionMode.AUTO_ON -> DriveDetectionModeCode.AutoOn
            else -> DriveDetectionModeCode.AutoOff
        }

        val deny = PermissionState.Deny
        val locationPermissionStatus: PermissionState
        // From Android Q, background location is a separate permission. Fine plus background gives
        // Always, and fine alone gives WhileUsing. Before Q, fine alone gives Always. Without fine
        // location, coarse access still reports Deny.
        if (AndroidApiHelper.isAndroidQOrNewer()) {
            if (AndroidApiHelper.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
                locationPermissionStatus = if (AndroidApiHelper.hasPermission(
                        context, "android.permission.ACCESS_BACKGROUND_LOCATION"
                    )
                ) PermissionState.Always else PermissionState.WhileUsing
            } else {
                locationPermissionStatus = deny
            }
        } else if (AndroidApiHelper.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
            locationPermissionStatus = PermissionState.Always
        } else {
            locationPermissionStatus = deny
        }
        sdkHealth.locationPermission = locationPermissionStatus
        sdkHealth.activityPermission =
            if (AndroidApiHelper.hasActivityRecognitionPermission(context)) PermissionState.Always else deny
        // Reports Always when the app is background-restricted on P or newer. Before P, or when
        // not restricted, it reports Deny.
        sdkHealth.backgroundRestriction = if (AndroidApiHelper.isAndroidPOrNewer()
            && context.getSystemService(ActivityManager::class.java)!!.isBackgroundRestricted
        ) PermissionState.Always else deny

        val locationServiceEnabled: LocationServiceState
        if (AndroidApiHelper.isAndroidPOrNewer()) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            locationServiceEnabled =
                if (locationManager.isLocationEnabled) LocationServiceState.On else LocationServiceState.Off
        } else {
            // Before P, a missing setting counts as off, and off is reported as HighAccuracyOff
            // rather than Off.
            val locationMode = try {
                Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
            } catch (e: Settings.SettingNotFoundException) {
                Settings.Secure.LOCATION_MODE_OFF
            }
            locationServiceEnabled = if (locationMode != Settings.Secure.LOCATION_MODE_OFF) {
                LocationServiceState.On
            } else {
                LocationServiceState.HighAccuracyOff
            }
        }
        sdkHealth.locationService = locationServiceEnabled

        sdkHealth.isBatterySaver =
            (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isPowerSaveMode
        // Mobile data is approximated as "a network is available but it is not Wi-Fi".
        sdkHealth.isMobileDataEnabled =
            NetworkUtils.isNetworkAvailable(context) && !NetworkUtils.isWifiConnected(context)
        // && binds tighter than ||. So scanning is reported when the app has ACCESS_WIFI_STATE and
        // scanning is always available, or when Wi-Fi is enabled.
        sdkHealth.isWifiScanning =
            AndroidApiHelper.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")
                && (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).isScanAlwaysAvailable
                || NetworkUtils.isWifiEnabled(context)
        sdkHealth.isAirplaneMode =
            Settings.Global.getInt(context.contentResolver, "airplane_mode_on", 0) != 0

        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        // Negative capacity readings are stored as 0.
        sdkHealth.batteryLevel =
            Math.max(0, batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY))
        // The standby bucket exists only from API 28. On older versions, bucketStatus is left
        // unset.
        if (Build.VERSION.SDK_INT >= 28) {
            val usageStatsManager =
                context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            sdkHealth.bucketStatus = usageStatsManager.appStandbyBucket
        }
        sdkHealth.isNetworkReachable = NetworkUtils.isNetworkAvailable(context)

        var bluetoothEnabled = false
        // Bluetooth is checked only when the app can run in the background. Otherwise it is
        // reported as disabled.
        if (AndroidApiHelper.canRunInBackground(context)) {
            val mBluetoothAdapter = BluetoothUtil.getBluetoothManager(context).adapter
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled) {
                bluetoothEnabled = true
            }
        }
        sdkHealth.isBluetoothEnabled = bluetoothEnabled
        sdkHealth.isAutoTrackingPaused = PauseManager.isAutoTrackingPaused(context)
        // Reported only on S or newer, and only when coarse and background location are granted
        // but fine location is not.
        sdkHealth.isPreciseLocationDisabled = AndroidApiHelper.isAndroidSOrNewer()
            && !AndroidApiHelper.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")
            && AndroidApiHelper.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
            && AndroidApiHelper.hasPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION")
        sdkHealth.sdkHealthReason = sdkHealthReason

        // Stays Unknown if getting the PowerManager or asking it throws. An app exempt from
        // battery optimizations is reported as Disabled.
        var batteryOptimizationStatus = BatteryOptimization.Unknown
        try {
            val pm = context.getSystemService(
                Context.POWER_SERVICE
            ) as PowerManager?
            batteryOptimizationStatus =
                if (checkNotNull(pm).isIgnoringBatteryOptimizations(context.packageName)) {
                    BatteryOptimization.Disabled
                } else {
                    BatteryOptimization.Enabled
                }
        } catch (e: Exception) {
            SdkUtils.logDebug(
                "SdkHealthUtil",
                "getBatteryOptimizationStatus",
                "Battery optimization exception " + e
            )
        }
        sdkHealth.batteryOptimizationStatus = batteryOptimizationStatus
        sdkHealth.osVersion = AndroidApiHelper.apiLevel
        sdkHealth.sdkVersion = getSdkVersionName()

        // The point is saved, and the throttle timestamp advanced, only when a DataStore instance
        // exists. Setting the timestamp after the insert makes maybeCollectSdkHealth measure from
        // save time.
        val dataStore = DataStore.getInstance()
        if (dataStore != null) {
            dataStore.insertSdkHealth(sdkHealth)
            SdkUtils.logDebug(
                "SdkHealthUtil", "collectSdkHealthData", "SdkHealth point saved, point: " + sdkHealth
            )
            sdkPreferences.setLastSdkHealthTimestamp(SystemClockHolder.now())
        }
    }

    /**
     * Adds the SDK's common headers to an OkHttp request builder, skipping null values. addHeader
     * appends rather than replaces, so a second call repeats every header. A missing configuration
     * throws NullPointerException.
     */
    @JvmStatic
    fun copyCommonHeaders(context: Context, connection: HeaderSink) {
        val headers = SdkUtils.buildHeaders(
            context,
            SdkPreferences.getInstance(context)
                .gallevoConfiguration!!.sdkKey,
            SdkPreferences.getInstance(context).gallevoConfiguration!!.driverId
        )
        for (key in headers.keys) {
            val value = headers[key]
            if (value != null) {
                connection.addHeader(key, value)
            }
        }
    }

    /**
     * setRequestProperty replaces any earlier value for the same key. It must run before the
     * connection connects, or HttpsURLConnection throws IllegalStateException. A missing
     * configuration throws NullPointerException.
     */
    @JvmStatic
    fun setCommonHeaders(context: Context, connection: HttpsURLConnection) {
        val headers = SdkUtils.buildHeaders(
            context,
            SdkPreferences.getInstance(context)
                .gallevoConfiguration!!.sdkKey,
            SdkPreferences.getInstance(context).gallevoConfiguration!!.driverId
        )
        for (key in headers.keys) {
            connection.setRequestProperty(key, headers[key])
        }
    }

    /**
     * Posts the runnable through a Message whose arg1 is the driver id's hashCode when the SDK was
     * set up internally. It is 0 otherwise, or when the id is null. Different ids can share a
     * hash.
     */
    @JvmStatic
    fun sendDelayedMessage(
        context: Context,
        runnable: Runnable,
        timeMillis: Long,
        handler: ScheduledTaskHandler
    ) {
        // Only the first caller's application context is kept. Later calls reuse it whatever
        // context they pass.
        if (appContext == null) appContext = context.applicationContext

        val currentContext = appContext
        val driverId: String? =
            if (currentContext != null && SdkPreferences.getInstance(currentContext).isSdkSetupInternally) {
                SdkPreferences.getInstance(currentContext).driverId
            } else {
                null
            }

        val msg = Message.obtain(handler, runnable)

        // Using int to uniquely identify the message
        msg.arg1 = driverId?.hashCode() ?: 0
        handler.sendMessageDelayed(msg, timeMillis)
    }

    // Moves a legacy file from the app's files folder into the sdk folder.
    @JvmStatic
    fun migrateLegacyFile(context: Context, name: String) {
        // A missing legacy file means there is nothing to migrate.
        val legacyFile = context.getFileStreamPath(name)
        if (legacyFile == null || !legacyFile.exists()) {
            return
        }

        // The target sits in the SDK folder under filesDir. Unlike writeToFile, this method
        // doesn't create that folder.
        val file = File(File(context.filesDir, "com.gallevo.sdk"), name)
        try {
            // The contents are read as text and written back as UTF-8. If the read or write
            // throws, the delete is never reached and the legacy file stays in place.
            FileInputStream(legacyFile).use { `is` ->
                val contents = SdkUtils.readString(`is`)
                SdkUtils.writeBytesToFile(contents.toByteArray(StandardCharsets.UTF_8), file)

                if (!legacyFile.delete()) {
                    RuntimeException("Unable to delete current file")
                }
            }
        } catch (e: IOException) {
            RuntimeException("Cannot read current file")
        }
    }

    // Writes the bytes to a file in the sdk folder.
    @JvmStatic
    @Throws(java.io.IOException::class)
    fun writeToFile(context: Context, name: String, bytes: ByteArray) {
        // Get or create the public facing folder.
        val dir: File = File(context.filesDir, "com.gallevo.sdk")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The target file name is used as given, inside the SDK folder.
        val file = File(dir, name)
        SdkUtils.writeBytesToFile(bytes, file)
    }

    // Reads a file from the sdk folder as a JSON object.
    @JvmStatic
    fun readJsonFile(context: Context, fileName: String): JSONObject? {
        // Returns null in three cases: a missing file (silently), any other read error (logged),
        // or text that isn't a JSON object (logged).
        val content: String
        try {
            val publicFile = File(File(context.filesDir, "com.gallevo.sdk"), fileName)
            content = FileInputStream(publicFile).use { fis -> SdkUtils.readString(fis) }
        } catch (e: FileNotFoundException) {
            return null
        } catch (e: IOException) {
            SdkUtils.logDebug(
                "SdkMetricUtil",
                "readFromFile",
                NetworkUtils.createLogBuilder("Exception occurred when reading the file: ")
                    .append(e.message)
                    .toString()
            )

            return null
        }
        try {
            return JSONObject(content)
        } catch (e: JSONException) {
            SdkUtils.logDebug(
                "SdkMetricUtil",
                "readFromFile",
                ExceptionUtils.appendJsonMessage(
                    e,
                    NetworkUtils.createLogBuilder("Couldn't create JSON object: ")
                )
            )
            return null
        }
    }

    // Stop the beacon scan
    @JvmStatic
    fun stopBeaconScan(context: Context) {
        // Before Oreo, this returns without doing anything, as startBeaconScan does. The
        // PendingIntent form of scanning starts at API 26.
        if (!AndroidApiHelper.isAndroidOreoOrNewer()) {
            return
        }

        // FLAG_NO_CREATE returns the existing intent with request code 100 only if one exists, so
        // nothing is created just to stop a scan. Null means no scan was started through it.
        val pendingIntent = NetworkUtils.getReceiverPendingIntent(
            context,
            BeaconReceiver::class.java,
            100,
            PendingIntent.FLAG_NO_CREATE
        )
        if (pendingIntent != null) {
            val bluetoothLEScanner = BeaconUtility.getBluetoothLeScanner(context)
            if (bluetoothLEScanner == null) {
                SdkUtils.logDebug(
                    "BeaconScanner",
                    "stopBeaconScan",
                    "Failed to stop beacon scanning. Bluetooth not available"
                )
                return
            }
            try {
                // The flag is cleared only when stopScan succeeds. A SecurityException leaves it
                // true.
                bluetoothLEScanner.stopScan(pendingIntent)
                beaconScanning = false
                SdkUtils.logDebug("BeaconScanner", "stopBeaconScan", "Beacon Scan Stopped")
            } catch (e: SecurityException) {
                SdkUtils.logDebug(
                    "BeaconScanner", "stopBeaconScan", "Stop beacon scan error: %s",
                    e.message
                )
            }
        } else {
            SdkUtils.logDebug(
                "BeaconScanner",
                "stopBeaconScan",
                "Pending intent unavailable for stopping beacon scan."
            )
        }
    }

    // Start the beacon scan and apply filter
    @JvmStatic
    fun startBeaconScan(context: Context, uuid: UUID?) {
        if (!AndroidApiHelper.isAndroidOreoOrNewer()) {
            return
        }

        // Only one scan at a time is started. The flag, not the scanner, is what decides.
        if (beaconScanning) {
            SdkUtils.logDebug(
                "BeaconScanner",
                "startBeaconScan",
                "startBeaconScan method was called when there is an ongoing scan."
            )
            return
        }

        val bluetoothLEScanner = BeaconUtility.getBluetoothLeScanner(context)
        if (bluetoothLEScanner == null) {
            SdkUtils.logDebug(
                "BeaconScanner", "startBeaconScan",
                "Failed to start beacon scanning. Bluetooth not available"
            )
            return
        }
        // A null uuid throws NullPointerException here, after the Bluetooth checks. Major and
        // minor are -1, so any beacon with the UUID matches.
        val scanFilter = buildBeaconFilter(uuid!!, -1, -1)
        try {
            // Uses the same receiver and request code 100 as stopBeaconScan, so the stop call
            // finds this intent.
            val pendingIntent = NetworkUtils.getReceiverPendingIntent(
                context,
                BeaconReceiver::class.java,
                100,
                0
            )
            val scanSettings: ScanSettings = ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build()
            // startScan with a PendingIntent returns a status code, which is only logged. The flag
            // is set whatever code comes back; only a SecurityException leaves it false.
            val error =
                bluetoothLEScanner.startScan(Collections.singletonList(scanFilter), scanSettings, pendingIntent!!)
            beaconScanning = true
            SdkUtils.logDebug(
                "BeaconScanner",
                "startBeaconScan",
                "Beacon Scan Start: %s",
                error.toString()
            )
        } catch (e: SecurityException) {
            SdkUtils.logDebug(
                "BeaconScanner",
                "startBeaconScan",
                "Start beacon scan error: %s",
                e.message
            )
        }
    }

    // Restart the beacon scan
    @JvmStatic
    fun restartBeaconScanIfNeeded(context: Context) {
        // A scan is started only when all of these hold: an SDK instance exists, config is
        // present, the mode is AUTO_ON, tracking is not paused, beacon trip start is enabled, a
        // config UUID exists, and the device has BLE.
        val sdkPreferences = SdkPreferences.getInstance(context)
        val gallevoImpl = GallevoImpl.getOrCreateInstance(context)
        if (gallevoImpl == null || sdkPreferences.sdkConfig == null) {
            return
        }

        val tripPaused = PauseManager.isAutoTrackingPaused(context)
        if (sdkPreferences.driveDetectionMode != GallevoDriveDetectionMode.AUTO_ON ||
            tripPaused
        ) {
            return
        }

        val sdkConfig = SdkPreferences.getInstance(context).sdkConfig
        if (sdkConfig != null) {
            val tripDetection = sdkConfig.tripDetection
            if (tripDetection != null && tripDetection.beaconTripStartEnabled == true) {
                var beaconUUID: UUID? = null
                val configUuid: String? = sdkConfig.beaconUuid
                // UUID.fromString throws IllegalArgumentException for malformed text, and nothing
                // here catches it.
                if ((if (configUuid != null) UUID.fromString(configUuid) else null) != null
                    && context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                ) {
                    val beaconUUIDString: String? = sdkPreferences.sdkConfig!!.beaconUuid
                    if (beaconUUIDString != null) {
                        beaconUUID = UUID.fromString(beaconUUIDString)
                    }
                    // If a scan is already flagged as running, startBeaconScan returns early, so a
                    // running scan is left as it is.
                    startBeaconScan(context, beaconUUID)
                }
            }
        }
    }

    // Returns the version name of the sdk
    @JvmStatic
    fun getSdkVersionName(): String {
        // With a services factory registered, the name gets the "-HMS" suffix through concat.
        // Otherwise the plain name is returned.
        if (GallevoImpl.getServiceManagerFactory() != null) {
            return concat("android-10.1.0", "-HMS")
        } else {
            return "android-10.1.0"
        }
    }

    @JvmStatic
    fun createHandler(): Handler {
        // Uses the calling thread's looper, or the main looper on a thread without one.
        // getCurrentOrMainHandler gives the same result.
        val looper = if (Looper.myLooper() != null) Looper.myLooper() else Looper.getMainLooper()
        return Handler(looper!!)
    }

    // Builds, but does not throw, an error when running on the given looper.
    @JvmStatic
    fun assertNotOnLooper(looper: Looper?) {
        val current = Looper.myLooper()
        // Looper.myLooper() is null on a thread without a looper, so passing null matches exactly
        // those threads.
        if (current == looper) {
            AssertionError(
                String.format(
                    "Running on unexpected looper thread: %s when expecting %s",
                    if (current == null) "null" else current.thread.name,
                    if (looper != null) looper.thread.name else "null"
                )
            )
        }
    }

    // Builds, but does not throw, an error when not running on the given looper.
    @JvmStatic
    fun assertLooper(looper: Looper?) {
        if (Thread.currentThread() == null) {
            return
        }
        val current = Looper.myLooper()
        // Loopers are compared by reference, so only the very same looper passes.
        if (current != looper) {
            AssertionError(
                String.format(
                    "Running on unexpected looper thread: %s when expecting %s",
                    if (current == null) "null" else current.thread.name,
                    if (looper != null) looper.thread.name else "null"
                )
            )
        }
    }

    @JvmStatic
    fun writeOptionalBoolean(value: Boolean?, protocol: BinaryProtocol) {
        // value must not be null. A null throws NullPointerException before anything is written.
        protocol.writeBool(value!!)
    }

    @JvmStatic
    fun maybeLogResultForUser(result: ActivityResult) {
        // Only failed results are logged, at ERROR level with the result's own message.
        if (!result.isSuccess()) {
            SdkUtils.logMessage("PublicAPIUtility", "maybeLogResultForUser", Log.ERROR, null, result.errorMessage)
        }
    }

    @JvmStatic
    fun deleteRecursive(file: File): Boolean {
        // listFiles() is null for plain files and unreadable folders, so they are deleted
        // directly. Children's results are ignored, and the return value reflects only the
        // top-level delete, which fails if any child remained.
        val files = file.listFiles()
        if (files != null) {
            for (child in files) {
                deleteRecursive(child)
            }
        }
        return file.delete()
    }

    /** When the current setup began; 0 before the first setup. */
    @JvmField
    var setupStartTimestamp = 0L

    @JvmStatic
    fun onSetupStart() {
        // Records the current time as the start of this setup. Each new call overwrites it.
        setupStartTimestamp = SystemClockHolder.now()
    }

    /**
     * A null b becomes the text "null", since toString() on a nullable receiver does not throw.
     */
    @JvmStatic
    fun concat2(a: String, b: Any?): String = concat(a, b.toString())

    /**
     * True from API 26 on.
     */
    @JvmStatic
    fun isOreoPlus(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /**
     * Builds, but does not throw, an error when not on the main thread, as assertLooper does: its
     * callers, the motion and phone-state samples, run on the SDK thread, which a throw would end.
     */
    @JvmStatic
    fun checkMainThread() = assertLooper(Looper.getMainLooper())

    /** A handler on the calling thread's looper, or on the main looper for a thread without one. */
    @JvmStatic
    fun getCurrentOrMainHandler(): Handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())

    /** Alternate (non-Google) mobile services are used when a services factory is registered. */
    @JvmStatic
    fun isAlternateServicesEnabled(): Boolean = GallevoImpl.getServiceManagerFactory() != null

    /**
     * Null when no services factory is registered.
     */
    @JvmStatic
    fun getAlternateServices(): com.gallevo.sdk.utilities.MobileServicesHelper? =
        GallevoImpl.getServiceManagerFactory()?.mobileServicesHelper

    /**
     * A null saved configuration never matches. Otherwise the result is the configuration's own
     * equals, which covers more fields than isSameDriver compares.
     */
    @JvmStatic
    fun isSameConfiguration(saved: drive.data.GallevoConfiguration?, config: drive.data.GallevoConfiguration?): Boolean =
        saved != null && saved == config

    /**
     * The install id is SHA-1 over the package name, app key, driver id, android id and region
     * bytes, hex encoded: it changes when any of them changes, so data of another install is told
     * apart.
     */
    @JvmStatic
    fun createInstallId(packageName: String, appKey: String?, driverId: String?, androidId: String?,
                        region: GallevoRegion): String {
        // Null parts are hashed as empty strings, so a null and an empty value give the same id. A
        // region other than US or EU throws from getRegionBytes. The result is 40 lowercase hex
        // characters.
        val digest = MessageDigest.getInstance("SHA1")
        for (part in arrayOf(packageName, appKey, driverId, androidId)) {
            digest.update((part ?: "").toByteArray(StandardCharsets.UTF_8))
        }
        digest.update(getRegionBytes(region))
        return String(bytesToHex(digest.digest()))
    }

    /**
     * The library walk deletes children before their folder and returns false if any file couldn't
     * be deleted.
     */
    @JvmStatic
    fun deleteRecursively(file: File): Boolean = file.deleteRecursively()

    /**
     * The JVM name differs because the emuiVersion property already generates a getEmuiVersion()
     * method. The result is empty instead of null on non-Huawei devices or when the read fails.
     */
    @JvmStatic
    @JvmName("getEmuiVersionOrEmpty")
    fun getEmuiVersion(): String = emuiVersion ?: ""

    /**
     * Same -1, -2 and 0 codes as checkPermissionOp.
     */
    @JvmStatic
    fun checkPermission(context: Context, permission: String): Int = checkPermissionOp(context, permission)

    /**
     * Same result as isLocationEnabled.
     */
    @JvmStatic
    fun isLocationEnabled2(context: Context): Boolean = isLocationEnabled(context)

    /** Makes sure the SDK's background thread runs before work is handed to it. */
    @JvmStatic
    fun ensureInitialized() {
        // The looper value is discarded; only the access to ZdThreads.syncThread matters here.
        ZdThreads.syncThread.looper
    }

    /** Records an SDK health point for the event (setup, teardown ...). */
    @JvmStatic
    fun recordSdkEvent(context: Context, reason: SdkEventType) = collectSdkHealth(context, reason)

    /** At teardown the last health point is recorded before the SDK's data goes. */
    @JvmStatic
    fun sendDelayedTeardownIfRequired(context: Context, reason: SdkEventType) = collectSdkHealth(context, reason)

    /** The business-hours schedule stored as JSON; null when none is stored. */
    @JvmStatic
    fun parseShiftSchedule(businessHours: String?): DailyBusinessHoursSchedule? = NetworkUtils.parseShiftSchedule(businessHours)
}
