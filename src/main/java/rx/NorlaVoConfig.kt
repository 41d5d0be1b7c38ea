/*
 * Keeps the session replay settings: parseNorlaVo and parseLogLimits copy values from a JSON
 * config into properties persisted through SdkHelper.preference, and getters expose them. Runtime
 * switches are plain fields, reset with each instance and changed by setters or applyModes. The
 * availability getters combine those switches with the stored enabled flag, so nothing reports
 * available until replay is enabled remotely.
 */
package rx

import app.settings4.SdkHelper
import org.json.JSONObject
import app.norlavo.NorlaVoDefaults

class NorlaVoConfig : NorlaVoControl {

    private var srAvailable by SdkHelper.preference(NorlaVoDefaults.enabledPref)
    private val srAvailableDefault = true
    private var srSyncInterval by SdkHelper.preference(NorlaVoDefaults.syncIntervalPref)

    var networkLogsAvailable by SdkHelper.preference(NorlaVoDefaults.networkPref)
    private val networkLogsAvailableDefault = true
    private var networkLogLimit by SdkHelper.preference(NorlaVoDefaults.networkLimitPref)


    var ibgLogsAvailable by SdkHelper.preference(NorlaVoDefaults.instabugLogPref)
    private val ibgLogsAvailableDefault = true
    private var ibgLogsLimit by SdkHelper.preference(NorlaVoDefaults.instabugLogLimitPref)

    var userStepsAvailable by SdkHelper.preference(NorlaVoDefaults.userStepsPref)
    private val userStepsAvailableDefault = true
    private var screenshotsAvailable by SdkHelper.preference(NorlaVoDefaults.screenshotsPref)
    /**
     * Unlike the preference-backed fields, the mode fields live only in memory and are set by
     * applyModes.
     */
    private var screenshotsMode: Boolean = true
    private var screenshotsCompressionQuality by SdkHelper.preference(NorlaVoDefaults.screenshotsCompressionPref)
    private var networkLogsMode: Boolean = true

    private var maxSDKSize by SdkHelper.preference(NorlaVoDefaults.maxSdkMbPref)
    private var maxLogs by SdkHelper.preference(NorlaVoDefaults.maxLogsPref)
    private var samplingRate by SdkHelper.preference(NorlaVoDefaults.samplingRatePref)
    private var maxSessionSize by SdkHelper.preference(NorlaVoDefaults.maxSessionMbPref)
    private var maxScreenshotsSizePerSession by SdkHelper.preference(NorlaVoDefaults.maxSessionScreenshotsMbPref)

    var lastSyncTime by SdkHelper.preference(NorlaVoDefaults.lastSyncTimePref)
    private var isMonitoringAvailable by SdkHelper.preference(NorlaVoDefaults.monitoringAvailablePref)
    /**
     * Renaming the setter keeps its JVM signature from clashing with
     * setNetworkLogsEnabled(Boolean), which the interface requires.
     */
    @set:JvmName("assignNetworkLogsEnabled")
    var networkLogsEnabled = true
    @set:JvmName("assignScreenshotsEnabled")
    var screenshotsEnabled = true
    private var dependOnSessionV3 by SdkHelper.preference(NorlaVoDefaults.dependSyncV3Pref)

    private var internalSessionLinkPrefix by SdkHelper.preference(NorlaVoDefaults.sessionLinkPref)

    override val norlaVoVersion: Int get() = 3

    /**
     * True only when the runtime switch, the remote replay flag and the remote screenshots flag
     * are all on.
     */
    override val isScreenshotsAvailable: Boolean get() = screenshotsEnabled && isNorlaVoEnabled() && screenshotsAvailable

    /**
     * Depends on the runtime switch and the replay flag only.
     */
    override val isNetworkLogsAvailable: Boolean get() = networkLogsEnabled && isNorlaVoEnabled()

    override fun setScreenshotsEnabled(enabled: Boolean) {
        screenshotsEnabled = enabled
    }

    override fun setNetworkLogsEnabled(enabled: Boolean) {
        networkLogsEnabled = enabled
    }

    fun parseLogLimits(obj: JSONObject) {
        // optInt falls back when the key is missing or not numeric; for example, with no
        // "network_log_char_limit" key, 10240 is stored.
        networkLogLimit = obj.optInt("network_log_char_limit", 10240)
        ibgLogsLimit = obj.optInt("instabug_log_char_limit", 500)
    }

    fun parseNorlaVo(obj: JSONObject): JSONObject? {
        // Null when the key is absent or not an object; then no preference is written and earlier
        // values stay.
        val norlaVoObj = obj.optJSONObject("session_replay")
        norlaVoObj?.let {
            // Replay stays off unless the object says "enabled", while the other flags default to
            // on.
            srAvailable = it.optBoolean("enabled", false)
            srSyncInterval = it.optInt("sync_interval_min", 360)
            networkLogsAvailable = it.optBoolean("network", true)
            userStepsAvailable = it.optBoolean("user_steps", true)
            screenshotsAvailable = it.optBoolean("screenshots", true)
            screenshotsCompressionQuality =
                it.optDouble("screenshots_compression", 0.25).toFloat()
            ibgLogsAvailable = it.optBoolean("instabug_log", true)
            maxSDKSize = it.optDouble("max_sdk_mb", 50.0).toFloat()
            maxLogs = it.optInt("max_logs", 500)
            samplingRate = it.optInt("sampling_rate", 30)
            maxSessionSize = it.optDouble("max_session_mb", 15.0).toFloat()
            maxScreenshotsSizePerSession =
                it.optDouble("max_session_screenshots_mb", 2.0).toFloat()
            dependOnSessionV3 = it.optBoolean("depend_sync_v3", true)
            isMonitoringAvailable = it.optBoolean("monitoring_metadata_enabled", true)
            // A missing "url" stores the literal "broken_link".
            internalSessionLinkPrefix = it.optString("url", "broken_link")


        }
        // The sub-object is returned so the caller can read more from it; null means nothing was
        // parsed.
        return norlaVoObj
    }


    override fun applyModes(modesMap: Map<Any?, Any?>) {
        // Key 4 is looked up as a boxed Int; a value that is not an Int throws ClassCastException,
        // and no value leaves every switch unchanged.
        val type = modesMap.get(4) as Int?

        type?.let {
            // The level is cumulative: 0 or less turns both off, 1 turns on network logs only, and
            // 2 or more turns on both.
            networkLogsMode = type > 0
            networkLogsEnabled = type > 0

            screenshotsMode = type > 1
            screenshotsEnabled = type > 1
        }
    }

    /** The runtime switches of the user steps and SDK logs kept in the replay (on until turned off). */
    var userStepsEnabled = true
    var ibgLogsEnabled = true

    /** Minutes between two offline syncs of the replay sessions. */
    val syncInterval: Int get() = srSyncInterval

    /** Replay sessions sync with the sessions' own (v3) sync, so they are ready for it whenever the user is online. */
    val isReadyForSync: Boolean get() = dependOnSessionV3

    /** The most a session's logs may take, in megabytes. */
    val maxLogsSizeMb: Float get() = maxSessionSize

    /** Logs are counted in windows of this many seconds; at most [maxLogsPerWindow] are stored in one. */
    val logsTimeWindowSeconds: Int get() = 60
    val maxLogsPerWindow: Int get() = maxLogs

    /** The most the replay may store for logs and screenshots together, in megabytes. */
    val aggregateLimit: Float get() = maxSDKSize

    /**
     * Because srAvailableDefault is the constant true, the result equals srAvailable.
     */
    fun isNorlaVoEnabled(): Boolean {
        return if (srAvailableDefault && srAvailable) true else false
    }
}
