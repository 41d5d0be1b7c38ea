/*
 * Aggregates job completion broadcasts into per-job-type counts and average latencies, split into
 * Required, Preferred and Immediate categories, and writes the whole JSON object to a metric file
 * after every event. Each job type is the tag with its prefix removed, lowercased. Execution time
 * is kept as a sum and only turned into an average when toJson reports, after which the held
 * metrics and the file are reset to empty. start deletes the file but leaves the held metrics as
 * they are.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.content.Intent;

import app.widget.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class JobSchedulerMetricGenerator extends DetectorBase {

  private final static List<String> supportedEvents = Collections.singletonList("job_event");
  
  private static final String LOG_TAG = "JobSchedulerMetricGenerator";
  private static final String METRIC_FILE = "gallevo_job_scheduler_metric_file";
  public static final int version = 0;

  private final Context context;
  private JSONObject metrics;

  public JobSchedulerMetricGenerator(Context context) {
    this.context = context;

    SdkUtils2.migrateLegacyFile(context, METRIC_FILE);

    // When reading gives null, counting starts from an empty object.
    metrics = SdkUtils2.readJsonFile(context, METRIC_FILE);
    if (metrics == null) {
      metrics = new JSONObject();
    }
  }

  @Override
  public final void handleIntent(Intent intent) {
    if (!"job_event".equals(intent.getAction())) return;
    String jobTag = intent.getStringExtra("tag");

    // Remove TAG prefix from the job value.
    boolean requiredJob = jobTag.startsWith("gallevo_required_");
    // Tags without a known prefix keep the full tag and count as Required. Examples:
    // "gallevo_required_Upload" gives "Upload" as Required, and "gallevo_sync" gives "sync" as
    // Preferred.
    String Category = "Required";
    if (requiredJob) {
      // 17 and 8 are the lengths of "gallevo_required_" and "gallevo_".
      jobTag = jobTag.substring(17);
    } else if (jobTag.startsWith("gallevo_")) {
      jobTag = jobTag.substring(8);
      Category = "Preferred";
    }

    String jobType = jobTag.toLowerCase(Locale.US);
    // An upload job flagged isImmediate is counted as Immediate whatever its prefix, for example
    // "gallevo_required_Upload" or "gallevo_upload".
    if ("upload".equals(jobType) && intent.getBooleanExtra("isImmediate", false)) {
      Category = "Immediate";
    }

    // Missing extras count as 0 and still go into the averages.
    long latency = intent.getLongExtra("latency", 0);
    long executionDuration = intent.getLongExtra("executionDuration", 0);

    try {
      JSONObject metrics_ = metrics;
      JSONObject metrics__ = metrics_.optJSONObject(jobType);
      if (metrics__ == null) {
        metrics__ = new JSONObject();
        metrics_.put(jobType, metrics__);
      }

      final String numJobTypeKey = "num" + Category;
      final String averageJobLatencyKey = "averageLatency" + Category;

      // The count recorded so far for this category of the job type, or 0 when absent.
      int numRequiredJobTypes = metrics__.optInt(numJobTypeKey);
      int numTotalJobTypes = numRequiredJobTypes + 1;

      metrics__.put(numJobTypeKey, numTotalJobTypes);
      // A running mean in integer math, truncated: with 2 earlier jobs averaging 100 and a new
      // latency of 400, the result is (100 * 2 + 400) / 3 = 200.
      metrics__.put(averageJobLatencyKey,
          (metrics__.optLong(averageJobLatencyKey) * numRequiredJobTypes + latency) / numTotalJobTypes);

      // Keep track of the total execution time.
      metrics__.put("averageExecutionTime",
          executionDuration + metrics__.optLong("averageExecutionTime"));

      // The file is rewritten after each event; if the write fails, the event stays counted in
      // memory only.
      writeMetrics(context, metrics);
    } catch (JSONException e) {
      SdkUtils.logDebug(LOG_TAG, "recordJobComplete", CommonUtils.appendJsonMessage(e, NetworkUtils.createLogBuilder("Unable to process metrics for job scheduler: ")));
    }
  }

  @Override
  public final JSONObject toJson() {
    // metricsCopy is the same object as metrics; the reassignment below detaches it, so the caller
    // gets the accumulated data while new events go to a fresh object.
    JSONObject metricsCopy = metrics;
    // Turn the summed execution time of each job type into an average over all its jobs.
    Iterator<String> it = metricsCopy.keys();
    while (it.hasNext()) {
      String jobName = it.next();
      try {
        JSONObject job = metricsCopy.getJSONObject(jobName);
        int numRequiredJobs = job.optInt("numRequired", 0);
        int numPreferredJobs = job.optInt("numPreferred", 0);
        int numImmediateJobs = job.optInt("numImmediate", 0);
        int numTotalJobs = numRequiredJobs + numPreferredJobs + numImmediateJobs;
        // The sum is divided by the count across all three categories, so 900 ms over 2 Required
        // jobs and 1 Immediate job gives 300; a type with no counts keeps its raw sum.
        if (numTotalJobs > 0 && job.has("averageExecutionTime")) {
          long totalAverageExecutionTime = job.getLong("averageExecutionTime");
          job.put("averageExecutionTime", totalAverageExecutionTime / numTotalJobs);
        }
      } catch (JSONException e) {
        SdkUtils.logDebug(LOG_TAG, "calculateAverageExecutionTimeCounts", CommonUtils.appendJsonMessage(e, NetworkUtils.createLogBuilder("unable to extract json object for job type: ")));
      }
    }
    metrics = new JSONObject();
    writeMetrics(context, metrics);
    return metricsCopy;
  }

  @Override
  public final ResourceUsageType getDetectorState() {
    return ResourceUsageType.JobScheduler;
  }

  @Override
  public final void start() {
    File file = new File(SdkUtils.getSdkDirectory(context), METRIC_FILE);
    // Only the file is removed; the metrics in memory stay and are written out again on the next
    // event.
    boolean deleted = file.delete();

    if (!deleted) {
      SdkUtils.logMessage(LOG_TAG, "deleteMetricFile", 5, null, NetworkUtils.createLogBuilder("Unable to delete file: ").append(file.getName()).toString());
    }
  }

  private static void writeMetrics(Context context, JSONObject metrics) {
    try {
      SdkUtils2.writeToFile(context, METRIC_FILE, metrics.toString().getBytes());
    } catch (IOException e) {
      SdkUtils.logDebug(LOG_TAG, "flushMetricsToFile", "Failed to write job scheduler metrics");
    }
  }

  @Override public final List<String> getEvents() {
    return supportedEvents;
  }
}
