/*
 * Builds JSON records of debugging data and queues them in a DebugDataStore. Static helpers create
 * either a base record or a fuller trip record. The base record carries the driver id, a
 * timestamp, the SDK build name and the application id parsed from the SDK key. The trip record
 * adds device and timezone fields. The instance methods copy extra fields onto a base record and
 * pass it, with a payload, to the store as a TimedJsonRecord. loadDebugData reads the store back
 * and groups one trip's record details by record name.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import com.gallevo.sdk.database.SdkPreferences;

/**
 * Helper class to create JSON blobs with debugging information.
 */
public final class DebugDataManager {

  /**
   * Receives every record built by enqueueDebugData; getDataStore hands out this same instance.
   */
  public final DebugDataStore queue;
  /**
   * Source of the driver id and SDK key read into each base record.
   */
  public final SdkPreferences database;

  public DebugDataManager(
      final DebugDataStore queue,
      final SdkPreferences database) {
    this.queue = queue;
    this.database = database;
  }

  /**
   * Reads the calling app's firstInstallTime, in epoch milliseconds. If the package manager does
   * not know the package name, it logs at debug level and returns null.
   */
  public static Date getAppInstallationDate(Context context) {
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
          context.getPackageName(), 0);
      long appInstallTimestamp = packageInfo.firstInstallTime;
      return new Date(appInstallTimestamp);
    } catch (PackageManager.NameNotFoundException e) {
      SdkUtils.logDebug("DebugDataManager", "getAppInstalltionDate",
          NetworkUtils.createLogBuilder("Could not retrieve the app installation date: ")
              .append(e.getMessage())
              .toString());
      return null;
    }
  }

  /**
   * Each put may throw JSONException, which is swallowed, so a failure leaves the remaining keys
   * out and still returns the object. Version 3 labels this layout, while createTripJson writes 1.
   */
  public static JSONObject createBaseJson(final SdkPreferences database, final long timestamp) {
    final JSONObject output = new JSONObject();
    try {
      output.put("driverId", database.getDriverId());
      output.put("timestamp", timestamp);
      output.put("buildNumber", SdkUtils2.getSdkVersionName());
      output.put("applicationId",
          SdkUtils.parseSdkKey(database.getSdkConfig().sdkKey).applicationId);
      output.put("version", 3);
    } catch (JSONException exception) {
      // ignore
    }
    return output;
  }

  /**
   * Has the same fields as createBaseJson plus an end timestamp, the API level, a
   * manufacturer-model string and the default timezone id. Errors are swallowed the same way.
   */
  public static JSONObject createTripJson(
      final SdkPreferences database,
      final long timestamp,
      final long timestampEnd) {
    final JSONObject output = new JSONObject();
    try {
      output.put("driverId", database.getDriverId());
      output.put("timestamp", timestamp);
      output.put("timestampEnd", timestampEnd);
      output.put("buildNumber", SdkUtils2.getSdkVersionName());
      output.put("applicationId",
          SdkUtils.parseSdkKey(database.getSdkConfig().sdkKey).applicationId);
      output.put("deviceVersion", AndroidApiHelper.apiLevel);
      output.put("deviceType", Build.MANUFACTURER + "-" + Build.MODEL);
      output.put("timezone", TimeZone.getDefault().getID());
      output.put("version", 1);
    } catch (JSONException exception) {
      // ignore
    }
    return output;
  }

  public static boolean shouldSaveSdkInstallationInfo(final String lastSdkInstallationInfo,
      final String currentSdkInstallationInfo) {

    // With no earlier snapshot the answer is always to save.
    if (lastSdkInstallationInfo == null) {
      return true;
    }

    // Save new sdk installation info if it changed or if at least 30 days have passed
    // since the last saved one.

    final long minTimeDiff = 2592000000L;
    // Each snapshot's timestamp is taken out before comparing, so only the content decides whether
    // it changed. The two timestamps are kept for the age check.
    try {
      final JSONObject lastSdkInfoObj = new JSONObject(lastSdkInstallationInfo);
      final long lastSdkInfoTimestamp = lastSdkInfoObj.getLong("timestamp");
      lastSdkInfoObj.remove("timestamp");

      final JSONObject currentSdkInfoObj = new JSONObject(currentSdkInstallationInfo);
      final long currentSdkInfoTimestamp = currentSdkInfoObj.getLong("timestamp");
      currentSdkInfoObj.remove("timestamp");

      if (!currentSdkInfoObj.toString().equals(lastSdkInfoObj.toString())) {
        return true;
      }

      // Example: equal content saved at t and checked at t + 10 days gives a gap of 864000000,
      // below 2592000000, so false. At t + 31 days the gap is 2678400000 and the method falls
      // through to true.
      if (currentSdkInfoTimestamp - lastSdkInfoTimestamp < minTimeDiff) {
        return false;
      }
    } catch (JSONException e) {
      SdkUtils.logMessage("DebugDataManager", "shouldSaveCurrentSdkInstallationInfo",
          Log.ERROR, e, "JSON exception while comparing last and current sdk installation info");
      // JSON that cannot be parsed, or that has no timestamp, counts as a reason to save.
      return true;
    }
    return true;
  }

  public final void enqueueDebugData(
      final String type,
      final JSONObject baseJson,
      final JSONObject payload) {
    // Wraps type, base and payload in one record; persisting it is left to the store.
    final TimedJsonRecord record = new TimedJsonRecord(type, baseJson, payload);
    queue.save(record);
  }

  public final void saveTripInternalData(
      final long timestamp,
      final long tripTimestamp,
      final String tripInternalLabel) {
    try {
      // The base record is stamped with the current clock, and tripTimestamp ties it to a trip.
      // The payload is a single key, the label, mapped to the given timestamp. Any JSONException
      // is logged and nothing is queued.
      final JSONObject baseJson = createBaseJson(database, SystemClockHolder.now());
      baseJson.put("tripTimestamp", tripTimestamp);
      final JSONObject obj = new JSONObject();
      obj.put(tripInternalLabel, timestamp);
      enqueueDebugData("TripInternalData", baseJson, obj);
    } catch (JSONException e) {
      SdkUtils.logMessage("DebugDataManager", "saveTripInternalData",
          Log.ERROR, e, "Error while saving trip internal data to debug data");
    }
  }

  /** The store the debug records are queued in. */
  public DebugDataStore getDataStore() {
    return queue;
  }

  /** The payloads of the debug records queued for the trip, gathered by record name. */
  public static JSONObject loadDebugData(final DebugDataStore store, final long tripTimestamp)
      throws JSONException {
    final JSONObject data = new JSONObject();
    // Keeps only records whose payload carries a tripTimestamp equal to the argument. A missing
    // key reads as -1, so a query for -1 also matches records without one.
    for (TimedJsonRecord record : store.getItems()) {
      if (record.payload != null && record.payload.optLong("tripTimestamp", -1L) == tripTimestamp) {
        // accumulate stores the first value for a name as is and turns repeats into a JSON array.
        // Two records with the same name therefore yield an array of two details objects.
        data.accumulate(record.name, record.details);
      }
    }
    return data;
  }

  /** Queues debug data of the type, with the given fields added to the base record. */
  public final void saveDebugData(final String type, final JSONObject data, final JSONObject fields)
      throws JSONException {
    // Caller fields are copied after the base ones, so a key such as timestamp in fields replaces
    // the base value. A JSONException from copying reaches the caller.
    final JSONObject baseJson = createBaseJson(database, SystemClockHolder.now());
    for (java.util.Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
      final String key = keys.next();
      baseJson.put(key, fields.get(key));
    }
    enqueueDebugData(type, baseJson, data);
  }
}
