/*
 * Sorts the running device into LOW, AVERAGE or HIGH from its core count, total RAM, per-app
 * memory class and summed maximum CPU frequency. measurePerformanceClass tests the cheap signals
 * first and returns as soon as one settles the class. It reads CPU frequencies through
 * getTotalCpuFrequency only after the core and RAM checks pass, and logs each outcome through
 * logDeviceInfo. An exception or OutOfMemoryError during measurement yields HIGH. The companion
 * also matches the device's name hash against stored sets.
 */
package app.performance

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import app.brilaro.Logger2
import app.util.AppUtils
import java.io.RandomAccessFile
import java.util.Locale

class DeviceInfoMeasurer(context: Context) {

    fun measurePerformanceClass(): Int {
        val nCPUCores = Runtime.getRuntime().availableProcessors()
        // These are nullable and declared outside the try so each catch branch can log whatever
        // was measured before the failure, with null for the rest.
        var maxFreq: Int? = null
        var memoryClass: Int? = null
        var ram: Long? = null

        return try {
            // Determine the ram
            ram = AppUtils.getTotalMemoryMb(context)
            // The value arrives in megabytes. A -1 is left unconverted and, being below the 2 GB
            // limit, makes the device LOW.
            if (ram > -1) ram *= 1024 * 1024 // convert to bytes

            // Few CPU cores or little ram means a low-end device
            if (nCPUCores <= 2 || ram <= 2048L * 1024 * 1024) return LOW.also {
                logDeviceInfo(
                    "LOW",
                    nCPUCores,
                    ram,
                    memoryClass,
                    maxFreq
                )
            }

            // Determine memory class
            memoryClass = activityManager.memoryClass

            // Determine the CPU frequency
            maxFreq = getTotalCpuFrequency()
            // maxFreq is the sum over all cores in MHz, so it is compared per core: 8 cores at
            // 1800 MHz give 14400, 1800 a core. If every read fails the sum is 0, so the device is
            // AVERAGE.
            val isAverageFreq = nCPUCores < 8 || maxFreq / nCPUCores <= 2055

            // HIGH needs every test passed: more than 2 cores, over 2 GB RAM, memory class above
            // 160, and at least 8 cores averaging over 2055 MHz. For example, over 2 GB RAM,
            // memory class 192 and 8 cores at 2400 MHz give HIGH.
            if (memoryClass <= 160 || isAverageFreq) return AVERAGE.also {
                logDeviceInfo(
                    "AVERAGE",
                    nCPUCores,
                    ram,
                    memoryClass,
                    maxFreq
                )
            }
            HIGH.also { logDeviceInfo("HIGH", nCPUCores, ram, memoryClass, maxFreq) }
        } catch (oom: OutOfMemoryError) {
            Logger2.logError("IBG-Core", "OOM error while measuring device performance class", oom)
            HIGH.also { logDeviceInfo("HIGH", nCPUCores, ram, memoryClass, maxFreq) }
        } catch (e: Exception) {
            Logger2.logError("IBG-Core", "Error while measuring device performance class", e)
            HIGH.also { logDeviceInfo("HIGH", nCPUCores, ram, memoryClass, maxFreq) }
        }
    }

    private fun getTotalCpuFrequency(
    ): Int {
        var maxCpuFreq = 0
        val nCPUCores = Runtime.getRuntime().availableProcessors()

        for (i in 0 until nCPUCores) {
            try {
                // cpuinfo_max_freq holds kHz, divided by 1000 below to add MHz. A core whose file
                // is missing or not a number is skipped, so the sum falls short.
                val reader = RandomAccessFile(
                    String.format(
                        Locale.ENGLISH, "/sys/devices/system/cpu/cpu%d/cpufreq/cpuinfo_max_freq",
                        i
                    ), "r"
                )
                val line = reader.readLine()
                if (line != null) {
                    maxCpuFreq += line.toInt() / 1000
                }
                reader.close()
            } catch (e: Throwable) { // catch all errors
                Logger2.logVerbose("IBG-Core", "Error while getting CPU frequency: $e")
            }
        }

        return maxCpuFreq
    }

    private val context = context
    private val activityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    companion object {
        const val LOW = 0
        const val AVERAGE = 1
        const val HIGH = 2

        /**
         * Turns ram bytes into GB to one decimal, so 3,221,225,472 bytes logs as 3.0GB, with the
         * decimal mark from the default locale.
         */
        private fun logDeviceInfo(
            deviceCLass: String,
            nCPUCores: Int?,
            ram: Long?,
            memoryClass: Int?,
            maxFreq: Int?
        ) {
            val ramGb = ram?.toDouble()?.div(1024 * 1024 * 1024)
            val osVersion = Build.VERSION.SDK_INT
            val ramString = String.format("%.1f", ramGb)
            Logger2.logVerbose(
                "IBG-Core",
                "OS-Version: $osVersion, RAM: ${ramString}GB, CPU-Count: $nCPUCores, MaxFreq: $maxFreq, MemoryClass: $memoryClass, DeviceClass: $deviceCLass"
            )
        }

        // The lists hold hash codes of the upper-cased manufacturer followed by the device name
        fun isDeviceInList(devicesList: Set<Number>): Boolean {
            val device = Build.DEVICE
            val manufacturer = Build.MANUFACTURER
            // If either build field is null the hash is -1, so only a list holding -1 would match.
            val deviceHash = if (device != null && manufacturer != null) {
                (manufacturer + device).uppercase(Locale.ROOT).hashCode()
            } else -1
            for (number in devicesList) {
                if (number.toInt() == deviceHash) {
                    return true
                }
            }
            return false
        }
    }
}
