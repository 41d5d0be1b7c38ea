/*
 * Tracks wake lock events: each one adds its duration to a running count, a total and an integer
 * average, and these are written to the gallevo_cpu_metrics JSON file straight away. toJson
 * returns the file as it stood, then zeroes the counters and rewrites the file, so each call
 * reports only what arrived since the previous call. The constructor migrates a legacy file before
 * loading, so older data is picked up, and start deletes the file.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.widget.CommonUtils;

/**
 * Counts wake lock acquisitions and their durations, persisted to gallevo_cpu_metrics so counts
 * survive restarts.
 */
public final class CpuMetricGenerator extends DetectorBase {

  private Context context;

  private static final String TAG = "CPUMetricGenerator";

  private int numAcquisitions;

  private long averageDuration;

  private long totalDuration;

  public CpuMetricGenerator(Context context) {
    this.context = context;
    SdkUtils2.migrateLegacyFile(context, "gallevo_cpu_metrics");
    loadFields();
  }

  private void loadFields() {
    JSONObject json = SdkUtils2.readJsonFile(context, "gallevo_cpu_metrics");
    // No file leaves all three counters at zero.
    if (json == null) {
      return;
    }
    // Keys are read in order, so if a later key is missing the fields read before it keep their
    // loaded values and the rest keep their old ones.
    try {
      numAcquisitions = json.getInt("numAcquisitions");
      averageDuration = json.getLong("averageDuration");
      totalDuration = json.getLong("totalDuration");
    } catch (JSONException e) {
      SdkUtils
        .logDebug(TAG, "loadGeneratorFields",
          CommonUtils.appendJsonMessage(e, new StringBuilder("Couldn't retrieve CPU metrics from file ")));
    }
  }

  private void writeToFile() {
    JSONObject json = new JSONObject();
    try {
      json.put("numAcquisitions", numAcquisitions);
      json.put("averageDuration", averageDuration);
      json.put("totalDuration", totalDuration);
    } catch (JSONException e) {
      SdkUtils.logDebug(TAG, "writeToFile",
        CommonUtils.appendJsonMessage(e, new StringBuilder("Unable to add CPU metric fields to file: ")));
      return;
    }
    // A failed write is only logged, so the in-memory counters and the file can differ until the
    // next write.
    try {
      SdkUtils2.writeToFile(context, "gallevo_cpu_metrics", json.toString().getBytes());
    } catch (IOException e) {
      SdkUtils.logDebug(TAG, "writeToFile",
        "Unable to write cpu metric to file: " + e.getMessage());
    }
  }

  @Override
  public final void handleIntent(Intent intent) {
    if (intent.getAction().equals("wake_lock_event")) {
      // A missing extra counts as a zero-length wake lock but still raises the count.
      long wakeLockDuration = intent.getLongExtra("wake_lock_duration", 0);
      numAcquisitions += 1;
      totalDuration += wakeLockDuration;
      // Integer division after the count is raised, so the divisor is at least 1; e.g. a total of
      // 250 over 3 acquisitions gives 83.
      averageDuration = totalDuration / numAcquisitions;

      writeToFile();
    }
  }

  @Override
  public final JSONObject toJson() {
    // Read before the reset; null if the file is missing.
    JSONObject result = SdkUtils2.readJsonFile(context, "gallevo_cpu_metrics");
    numAcquisitions = 0;
    averageDuration = 0;
    totalDuration = 0;
    writeToFile();
    return result;
  }

  @Override
  public final ResourceUsageType getDetectorState() {
    return ResourceUsageType.CPU;
  }

  @Override
  public final void start() {
    File cpuMetricFile =  new File(SdkUtils.getSdkDirectory(context), "gallevo_cpu_metrics");
    if (!cpuMetricFile.delete()) {
      SdkUtils.logMessage(TAG, "deleteMetricFile", 5, null, "Unable to delete file: " + cpuMetricFile.getName());
    }
  }

  private static final List<String> EVENT_NAMES = Collections.singletonList("wake_lock_event");

  @Override
  public final List<String> getEvents() {
    return EVENT_NAMES;
  }
}
