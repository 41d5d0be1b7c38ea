/*
 * Decides and persists the device performance class and turns it into the share of logs kept.
 * classifyDevice runs only when shared settings exist and the DEVICE_PERFORMANCE_CLASS flag is on;
 * otherwise clearStoredValues wipes the class, the override lists and the trimming percentages.
 * When the flag is on, a device found in a stored override list takes that list's class, else
 * DeviceInfoMeasurer measures one. logClassification then sets ThemeSettings.scale from the
 * matching percentage. Every class write goes through updateStoredDevicePerformanceClass, which
 * mirrors the value into ThemeSettings.orientation before persisting it.
 */
package app.performance

import android.app.ActivityManager
import android.content.Context
import app.inject.CommonUtils
import core.ContextProvider
import app.brilaro.Logger2
import org.json.JSONArray
import org.json.JSONException
import factories.FocusStateManager
import app.settings4.CacheManager
import app.settings4.SdkHelper
import app.settings4.ThemeSettings

class DevicePerformanceClassifier {

    fun classifyDevice() {
        if (CommonUtils.getSharedSettings() ==
            null ||
            !SdkHelper.getInstance()!!.getBooleanOr("DEVICE_PERFORMANCE_CLASS", false)
        ) {
            clearStoredValues()
            return
        }

        // Pushes the persisted class back into ThemeSettings.orientation, so the mirror matches
        // the stored value even when a missing context stops both the override and the
        // measurement.
        if (storedDevicePerformanceClass > -1) {
            updateStoredDevicePerformanceClass(storedDevicePerformanceClass)
        }

        val overridden = applyDeviceOverride()
        // Without a context neither step writes, and the class logged below is the one stored by
        // an earlier run, or -1.
        if (!overridden && ContextProvider.getContext() != null) {
            val deviceInfoMeasurer = DeviceInfoMeasurer(ContextProvider.getContext()!!)
            updateStoredDevicePerformanceClass(deviceInfoMeasurer.measurePerformanceClass())
        }

        val deviceClass = storedDevicePerformanceClass
        logClassification(
            lowDevicesTrimmingPercentage,
            averageDevicesTrimmingPercentage,
            deviceClass
        )
    }

    fun logClassification(
        lowDevicesTrimmingPercentage: Float,
        averageDevicesTrimmingPercentage: Float,
        storedDevicePerformanceClass: Int
    ) {
        // setting the share of logs that is kept for the device class
        val trimmingPercentage = when (storedDevicePerformanceClass) {
            // LOW and AVERAGE use their stored percentages; HIGH, -1 and any other value keep all
            // logs with 1F.
            LOW -> {
                ThemeSettings.getInstance().scale = lowDevicesTrimmingPercentage;
                lowDevicesTrimmingPercentage
            }
            AVERAGE -> {
                ThemeSettings.getInstance().scale = averageDevicesTrimmingPercentage;
                averageDevicesTrimmingPercentage
            }
            else -> {
                ThemeSettings.getInstance().scale = 1F;
                1F
            }
        }

        // The label is read from the stored property, not the parameter. It agrees with the
        // percentage only when the caller passes the stored class, as classifyDevice does.
        val performanceClass = when (this.storedDevicePerformanceClass) {
            LOW -> "LOW"
            AVERAGE -> "AVERAGE"
            HIGH -> "HIGH"
            else -> "UNDEFINED"
        }

        // toInt truncates, so a percentage of 0.333 logs as 33%.
        Logger2.logInfo(
            "IBG-Core",
            "Device has been classified as $performanceClass, ${(trimmingPercentage * 100).toInt()}% of logs are being saved."
        )
    }

    fun clearStoredValues() {
        // Resetting through the update method also sets ThemeSettings.orientation to -1 before the
        // keys are removed.
        updateStoredDevicePerformanceClass(-1)
        SdkHelper.getInstance()?.removeKey(
            STORED_DEVICE_PERFORMANCE_CLASS_KEY
        )
        SdkHelper.getInstance()?.removeKey(
            LOW_DEVICES_LIST_KEY
        )
        SdkHelper.getInstance()?.removeKey(
            AVERAGE_DEVICES_LIST_KEY
        )
        SdkHelper.getInstance()?.removeKey(
            HIGH_DEVICES_LIST_KEY
        )
        SdkHelper.getInstance()?.removeKey(
            LOW_DEVICES_TRIMMING_PERCENTAGE_KEY
        )
        SdkHelper.getInstance()?.removeKey(
            AVERAGE_DEVICES_TRIMMING_PERCENTAGE_KEY
        )
        ThemeSettings.getInstance().scale = 1F;
        SdkHelper.getInstance()?.removePercentage(
            "DEVICE_PERFORMANCE_CLASS"
        );
    }

    /**
     * -1 means unclassified. The setter is private, so only updateStoredDevicePerformanceClass
     * writes this value.
     */
    var storedDevicePerformanceClass: Int by performanceClassPref
        private set

    fun updateStoredDevicePerformanceClass(value: Int) {
        CacheManager.getInstance()
        ThemeSettings.getInstance()
        ThemeSettings.getInstance().orientation = value;
        storedDevicePerformanceClass = value
    }



    /**
     * Defaults to 1f, which keeps all logs until a percentage is stored.
     */
    private val lowDevicesTrimmingPercentage: Float  by lowTrimmingPref

    private val averageDevicesTrimmingPercentage: Float by averageTrimmingPref

    /**
     * Determine the device class based on its availability in the stored override devices lists
     */
    fun applyDeviceOverride(): Boolean {
        val deviceClass = if (ContextProvider.getContext() != null) {
            val activityManager = ContextProvider.getContext()!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            // Lists are checked LOW, then AVERAGE, then HIGH, so a hash present in several lists
            // takes the first match. Empty lists never match.
            when {
                DeviceInfoMeasurer.isDeviceInList(getOverrideDevices(LOW_DEVICES_LIST_KEY))-> LOW
                DeviceInfoMeasurer.isDeviceInList(getOverrideDevices(AVERAGE_DEVICES_LIST_KEY))-> AVERAGE
                DeviceInfoMeasurer.isDeviceInList(getOverrideDevices(HIGH_DEVICES_LIST_KEY))-> HIGH
                else -> -1
            }
        } else -1

        // Only a matched class is persisted. A miss returns false, so classifyDevice goes on to
        // measure.
        if (deviceClass >= 0) {
            updateStoredDevicePerformanceClass(deviceClass)
            val logClass = when (deviceClass) {
                LOW -> "LOW"
                AVERAGE -> "AVERAGE"
                HIGH -> "HIGH"
                else -> "UNDEFINED"
            }
            Logger2.logVerbose("IBG-Core", "Device class value has been overridden, Device class: $logClass")
            return true
        }

        return false
    }

    companion object {
        private const val LOW = DeviceInfoMeasurer.LOW
        private const val AVERAGE = DeviceInfoMeasurer.AVERAGE
        private const val HIGH = DeviceInfoMeasurer.HIGH

        private const val STORED_DEVICE_PERFORMANCE_CLASS_KEY = "ibg_device_performance_class_value"
        private const val LOW_DEVICES_LIST_KEY = "ibg_low_devices_performance_class"
        private const val AVERAGE_DEVICES_LIST_KEY = "ibg_average_devices_performance_class"
        private const val HIGH_DEVICES_LIST_KEY = "ibg_high_devices_performance_class"
        private const val LOW_DEVICES_TRIMMING_PERCENTAGE_KEY = "ibg_low_trimming_percentage"
        private const val AVERAGE_DEVICES_TRIMMING_PERCENTAGE_KEY = "ibg_average_trimming_percentage"

        private val performanceClassPref = FocusStateManager.preference(-1,STORED_DEVICE_PERFORMANCE_CLASS_KEY)
        private val lowTrimmingPref = FocusStateManager.preference(1f, LOW_DEVICES_TRIMMING_PERCENTAGE_KEY)
        private val averageTrimmingPref =
            FocusStateManager.preference(1f, AVERAGE_DEVICES_TRIMMING_PERCENTAGE_KEY)

        val instance = DevicePerformanceClassifier()

        fun getOverrideDevices(devicesClassKey: String): Set<Int> {
            // A new delegate is bound on each call, reading the set stored under the given key,
            // with an empty set as its default.
            val presidedDevices: Set<Int> by FocusStateManager.preference(emptySet<Int>(), devicesClassKey)
            return presidedDevices
        }

        fun setOverrideDevices(performanceClass: String, devicesOverrideList: Set<Int>) {
            // The value of performanceClass is the key written. The set is read back only when the
            // same string is later passed to getOverrideDevices.
            var presidedDevices: Set<Int> by FocusStateManager.preference(emptySet<Int>(), performanceClass)
            presidedDevices = devicesOverrideList
        }

        @Throws(JSONException::class)
        fun parseDeviceList(devices: JSONArray): LinkedHashSet<Int> {
            // LinkedHashSet keeps first-seen order and drops duplicates, so [5, 3, 5] becomes {5,
            // 3}. An empty array gives an empty set, and a non-integer entry makes getInt throw
            // JSONException.
            val parsedDevices = LinkedHashSet<Int>()
            for (i in 0 until devices.length()) {
                parsedDevices.add(devices.getInt(i))
            }
            return parsedDevices
        }

    }
}
