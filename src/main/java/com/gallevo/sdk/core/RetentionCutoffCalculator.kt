/*
 * Turns a DatastoreConfig into millisecond cutoffs for pruning stored data. Age-based cutoffs
 * subtract a per-type number of hours from the current time. Trip-point cutoffs walk the points
 * backwards until a driving-duration limit is used up. Each hour value comes from the first
 * matching entry in customDataTypesCleanupAndroid that has the value set, and otherwise from the
 * config default. TripTimestampPoint is the exception for the driving limit and takes the largest
 * limit among the default and all entries.
 */
package com.gallevo.sdk.core

import android.content.Context
import com.gallevo.sdk.data.TripTimestampPoint
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * Calculates the retention cutoff or trip points cutoff for different data types based on the
 * provided DatastoreConfig
 */
class RetentionCutoffCalculator(val context: Context , val dataStore: DataStore) {

  companion object {

    val TEN_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(10)
    const val DEFAULT_COUNT = 0

    fun getRetentionCutoff(dataType: Class<*>?, currentTimeMillis: Long, datastoreConfig: DatastoreConfig): Long {
      val expirationHours = getExpirationHours(dataType, datastoreConfig)
      // The extra -1 puts the cutoff just before the window. With 24 expiration hours and now =
      // 100,000,000 ms, the result is 100,000,000 − 86,400,000 − 1 = 13,599,999.
      return currentTimeMillis - TimeUnit.HOURS.toMillis(expirationHours.toLong()) - 1
    }

    fun getCappedRetentionCutoff(dataType: Class<*>?, currentTimeMillis: Long, datastoreConfig: DatastoreConfig, minWatermarkAge: Long): Long {
      val minRetentionHours = getMinRetentionHours(dataType, datastoreConfig)
      // Taking the minimum keeps the cutoff from passing minWatermarkAge. With 2 hours and now =
      // 10,000,000, the age limit is 2,800,000, so min(2,800,000, 5,000,000) gives 2,800,000.
      return min(( currentTimeMillis - TimeUnit.HOURS.toMillis(minRetentionHours.toLong())), minWatermarkAge)
    }

    fun getTripPointsCutoff(dataType: Class<*>?, datastoreConfig: DatastoreConfig,
                            tripPoints: kotlin.collections.ArrayList<TripTimestampPoint>): Long {

      val isTripTimePoint = TripTimestampPoint::class.java == dataType
      val drivingDurationLimitSeconds =
        if (isTripTimePoint) {
          TimeUnit.HOURS.toSeconds(
            getDrivingDurationLimitHours(dataType, datastoreConfig)
                                   .toLong())
        } else {
          val drivingDurationLimitHours = getDrivingDurationLimitHours(dataType, datastoreConfig)
          TimeUnit.HOURS.toSeconds(drivingDurationLimitHours.toLong())
        }

      var totalPointTimeSeconds = 0

      // Walk the points from the newest backwards until the driving duration limit is exceeded
      for (point in tripPoints.reversed()) {
        // Each point adds its whole seconds, because the millisecond difference is integer-divided
        // by 1000 and the fraction is dropped.
        totalPointTimeSeconds += ((point.timestampEnd - point.timestamp).toInt() / 1000)
        if (totalPointTimeSeconds > drivingDurationLimitSeconds) {
          // Example: a 1-hour limit (3600 s) and newest-first durations of 2000 s and 2000 s. The
          // running total reaches 4000 s at the second point, which gives excessSeconds = 400.
          val excessSeconds = totalPointTimeSeconds - drivingDurationLimitSeconds
          return if (isTripTimePoint) {
            point.timestamp - 1
          } else {
            // Other types cut 400 s into the older point, so exactly the limit is kept.
            // TripTimestampPoint instead keeps that whole point.
            point.timestamp + excessSeconds * 1000 - 1
          }
        }
      }
      // 0 means the points never exceed the limit, so no cutoff applies.
      return 0
    }

    private fun getExpirationHours(dataType: Class<*>?, datastoreConfig: DatastoreConfig): Short {

      var expirationHours: Number? = datastoreConfig.defaultExpirationHours


      val customDataTypeCleanupConfig = datastoreConfig.customDataTypesCleanupAndroid
      // A null dataType or a missing custom list leaves the default in place.
      if (( customDataTypeCleanupConfig != null) && (dataType != null)) {
        for (dataTypeCleanupConfig in customDataTypeCleanupConfig) {
          if (dataTypeCleanupConfig.expirationHours != null) {
                val dataType1 = dataTypeCleanupConfig.dataType
            if (( dataType1 != null) && (dataType1 == DataTypes.toDataType(dataType))) {
              expirationHours = dataTypeCleanupConfig.expirationHours
              break
            }
          }
        }
      }
      // !! throws if the default is null and no custom entry matched.
      return expirationHours!!.toShort()
    }

    private fun getMinRetentionHours(dataType: Class<*>?, datastoreConfig: DatastoreConfig): Short {
      var minRetentionHours: Number? = datastoreConfig.defaultMinRetentionHours

      val customDataTypesCleanupAndroid = datastoreConfig.customDataTypesCleanupAndroid
      if (( customDataTypesCleanupAndroid != null) && (dataType != null)) {
        for (dataTypeCleanupConfig in customDataTypesCleanupAndroid) {
          if (dataTypeCleanupConfig.minRetentionHours != null) {
            val dataType1 = dataTypeCleanupConfig.dataType
            if (( dataType1 != null) && (dataType1 == DataTypes.toDataType(dataType))) {
              minRetentionHours = dataTypeCleanupConfig.minRetentionHours
              break
            }
          }
        }
      }
      return minRetentionHours!!.toShort()
    }

    private fun getDrivingDurationLimitHours(dataType: Class<*>?, datastoreConfig: DatastoreConfig): Short {
      val defaultDrivingDurationLimitHours: Number? =
        datastoreConfig.defaultDrivingDurationLimitHours
      val customDataTypesCleanupAndroid = datastoreConfig.customDataTypesCleanupAndroid

      if (dataType == TripTimestampPoint::class.java) {
        // Here every entry with a data type and a limit competes, whatever its type, and the
        // largest wins.
        var maxLimitHours = defaultDrivingDurationLimitHours!!.toShort().toInt()
        if (customDataTypesCleanupAndroid != null) {
          for (dataTypeCleanupConfig in customDataTypesCleanupAndroid) {
            if ((dataTypeCleanupConfig.drivingDurationLimitHours != null) &&
                (dataTypeCleanupConfig.dataType != null) &&
                (dataTypeCleanupConfig.drivingDurationLimitHours?.toShort()!! > maxLimitHours)) {
              maxLimitHours = dataTypeCleanupConfig.drivingDurationLimitHours?.toShort()!!.toInt()
            }
          }
        }
        return maxLimitHours.toShort()
      }

      var drivingDurationHours: Number? = defaultDrivingDurationLimitHours
      if (( customDataTypesCleanupAndroid != null) && (dataType != null)) {
        for (dataTypeCleanupConfig in customDataTypesCleanupAndroid) {
          if (dataTypeCleanupConfig.drivingDurationLimitHours != null) {
            val dataType1 = dataTypeCleanupConfig.dataType
            if ((dataType1 != null) && (dataType1 == DataTypes.toDataType(dataType))) {
              drivingDurationHours = dataTypeCleanupConfig.drivingDurationLimitHours
              break
            }
          }
        }
      }
      return drivingDurationHours!!.toShort()
    }
  }
}
