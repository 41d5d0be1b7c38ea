package com.gallevo.sdk.core

import com.gallevo.sdk.data.AccidentMotion
import com.gallevo.sdk.data.AccidentRawAccelerometer
import com.gallevo.sdk.data.Barometer
import com.gallevo.sdk.data.DistractedDrivingPhoneState
import com.gallevo.sdk.data.HighFreqGps
import com.gallevo.sdk.data.Motion

/**
 * The high-rate sensor data of a data store (motion, accident motion and raw accelerometer,
 * barometer, phone state, and the high-frequency fixes), deleted by time.
 */
class SensorDataStore(private val dataStore: DataStore) {

    /** Deletes every sensor point older than the timestamp. */
    fun deleteBefore(timestamp: Long) {
        deleteBetween(0L, timestamp - 1, true)
    }

    /**
     * Deletes the sensor points from start to end (both included); the high-frequency fixes only
     * with includeGps.
     */
    fun deleteBetween(start: Long, end: Long, includeGps: Boolean) {
        for (cls in SENSOR_CLASSES) {
            dataStore.deleteDataPoints(cls, start, end, -1)
        }
        if (includeGps) {
            dataStore.deleteDataPoints(HighFreqGps::class.java, start, end, -1)
        }
    }

    private companion object {
        val SENSOR_CLASSES: List<Class<out DataPoint>> = listOf(
            Motion::class.java,
            AccidentMotion::class.java,
            AccidentRawAccelerometer::class.java,
            Barometer::class.java,
            DistractedDrivingPhoneState::class.java
        )
    }
}
