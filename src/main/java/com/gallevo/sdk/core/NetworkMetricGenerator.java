/*
 * Keeps per-source network call statistics in a JSON object that is mirrored to the file
 * gallevo_network_metric_file in the SDK directory. handleIntent takes each network_event record
 * and adds it twice, once under the record's source key and once under "total", then rewrites the
 * file. Each entry splits into wifi, data and total buckets. Each bucket holds success, failure
 * and total summaries of numCalls, averageLatency and numBytes. toJson hands out what the file
 * holds and resets both memory and file, and start deletes the file.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.content.Intent;

import app.widget.CommonUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class NetworkMetricGenerator extends DetectorBase {
   private static final List<String> ACTIONS = Collections.singletonList("network_event");

   private Context context;
   private JSONObject metrics;

   public NetworkMetricGenerator(Context context) {
      this.context = context;
      // Called before loadOrCreate, which decides between reading and creating by whether the file
      // exists.
      SdkUtils2.migrateLegacyFile(context, "gallevo_network_metric_file");
      this.loadOrCreate();
   }

   /**
    * A missing file gives an empty object that is written at once. An existing file is read as
    * stored; if that yields null, handleIntent reinitializes the object.
    */
   private void loadOrCreate() {
      File file = new File(SdkUtils.getSdkDirectory(this.context), "gallevo_network_metric_file");
      if(!file.exists()) {
         this.metrics = new JSONObject();
         this.writeToFile();
      } else {
         this.metrics = SdkUtils2.readJsonFile(this.context, "gallevo_network_metric_file");
      }

   }

   /**
    * Write failures are only logged; the in-memory metrics stay as they are and are written again
    * on the next event.
    */
   private void writeToFile() {
      try {
         SdkUtils2.writeToFile(this.context, "gallevo_network_metric_file", this.metrics.toString().getBytes());
      } catch (FileNotFoundException e) {
         SdkUtils.logDebug("NetworkMetricGenerator", "writeToFile", NetworkUtils.createLogBuilder("Error opening network metric file: ").append(e.getMessage()).toString());
      } catch (IOException e) {
         SdkUtils.logDebug("NetworkMetricGenerator", "writeToFile", NetworkUtils.createLogBuilder("Unable to close network metric output stream: ").append(e.getMessage()).toString());
      }
   }

   @Override
   public final void handleIntent(Intent intent) {
      if(intent.getAction().equals("network_event")) {
         // The record's source field names the per-source entry, which is created empty the first
         // time that source is seen.
         TripRecord2 record = (TripRecord2)intent.getParcelableExtra("network_event");

         try {
            if(this.metrics == null) {
               SdkUtils.logDebug("NetworkMetricGenerator", "processIntent", "Network metrics Json is NULL. Initializing.");
               this.metrics = new JSONObject();
            }

            boolean hasSource = this.metrics.has(record.source);
            String source = record.source;
            if(!hasSource) {
               this.metrics.put(source, new JSONObject());
            }

            if(!this.metrics.has("total")) {
               this.metrics.put("total", new JSONObject());
            }

            // One record updates both its source entry and the shared "total" entry, so "total"
            // sums over all sources.
            this.updateMetric(record, source);
            this.updateMetric(record, "total");
            // The file is rewritten after every event.
            this.writeToFile();
         } catch (JSONException e) {
            // On a JSON error the event is only logged; any keys already added before the error
            // stay in memory.
            SdkUtils.logDebug("NetworkMetricGenerator", "processIntent", CommonUtils.appendJsonMessage(e, NetworkUtils.createLogBuilder("Unable to update network metrics Json object: ")));
         }
      }

   }

   @Override
   public final JSONObject toJson() {
      // Returns the file contents rather than the in-memory object, then empties both, so each
      // call reports only what arrived since the previous call.
      JSONObject stored = SdkUtils2.readJsonFile(this.context, "gallevo_network_metric_file");
      this.metrics = new JSONObject();
      this.writeToFile();
      return stored;
   }

   @Override
   public final ResourceUsageType getDetectorState() {
      // Reports this detector as the network usage kind.
      return ResourceUsageType.NetworkUsage;
   }

   /**
    * Updates four summaries per record inside the entry under key. For example, a record with
    * isFinal and isRealtime both true adds to wifi.success, wifi.total, total.success and
    * total.total.
    */
   private void updateMetric(TripRecord2 record, String key) throws JSONException {
      JSONObject entry = this.metrics.getJSONObject(key);
      if(!entry.has("wifi")) {
         entry.put("wifi", new JSONObject());
      }

      if(!entry.has("data")) {
         entry.put("data", new JSONObject());
      }

      if(!entry.has("total")) {
         entry.put("total", new JSONObject());
      }

      String connection;
      String totalKey;
      JSONObject entryTotal;
      // isFinal selects the wifi bucket; otherwise the record counts under data.
      if(record.isFinal) {
         connection = "wifi";
      } else {
         connection = "data";
      }

      JSONObject connectionMetrics = entry.getJSONObject(connection);
      this.ensureSummaryObjects(connectionMetrics);
      NetworkMetrics totalMetrics;
      String outcome;
      // isRealtime counts the record as a success, otherwise as a failure; either way the bucket's
      // own total is also updated.
      if(record.isRealtime) {
         NetworkMetrics successMetrics = new NetworkMetrics(connectionMetrics.getJSONObject("success"));
         this.accumulate(record, successMetrics);
         connectionMetrics.put("success", successMetrics.toJson());
         totalKey = "total";
         totalMetrics = new NetworkMetrics(connectionMetrics.getJSONObject("total"));
         this.accumulate(record, totalMetrics);
         connectionMetrics.put("total", totalMetrics.toJson());
         entryTotal = entry.getJSONObject("total");
         this.ensureSummaryObjects(entryTotal);
         outcome = "success";
      } else {
         NetworkMetrics failureMetrics = new NetworkMetrics(connectionMetrics.getJSONObject("failure"));
         this.accumulate(record, failureMetrics);
         connectionMetrics.put("failure", failureMetrics.toJson());
         totalKey = "total";
         totalMetrics = new NetworkMetrics(connectionMetrics.getJSONObject("total"));
         this.accumulate(record, totalMetrics);
         connectionMetrics.put("total", totalMetrics.toJson());
         entryTotal = entry.getJSONObject("total");
         this.ensureSummaryObjects(entryTotal);
         outcome = "failure";
      }

      // The entry-wide total bucket gets the same outcome and overall update, so it sums the wifi
      // and data buckets.
      NetworkMetrics outcomeMetrics = new NetworkMetrics(entryTotal.getJSONObject(outcome));
      this.accumulate(record, outcomeMetrics);
      entryTotal.put(outcome, outcomeMetrics.toJson());
      NetworkMetrics overallMetrics = new NetworkMetrics(entryTotal.getJSONObject(totalKey));
      this.accumulate(record, overallMetrics);
      entryTotal.put(totalKey, overallMetrics.toJson());
   }

   /**
    * Adds zeroed success, failure and total summaries only where they are missing, so existing
    * counts are never reset here.
    */
   private void ensureSummaryObjects(JSONObject summary) throws JSONException {
      if(!summary.has("success")) {
         JSONObject success = new JSONObject();

         try {
            success.put("numCalls", 0);
            success.put("averageLatency", 0L);
            success.put("numBytes", 0);
         } catch (JSONException e) {
            SdkUtils.logDebug("NetworkMetricGenerator$NetworkMetrics", "toJson", CommonUtils.appendJsonMessage(e, NetworkUtils.createLogBuilder("Error occurred when creating network metric JSON: ")));
            success = null;
         }

         summary.put("success", success);
      }

      if(!summary.has("failure")) {
         JSONObject failure = new JSONObject();

         try {
            failure.put("numCalls", 0);
            failure.put("averageLatency", 0L);
            failure.put("numBytes", 0);
         } catch (JSONException e) {
            SdkUtils.logDebug("NetworkMetricGenerator$NetworkMetrics", "toJson", CommonUtils.appendJsonMessage(e, NetworkUtils.createLogBuilder("Error occurred when creating network metric JSON: ")));
            failure = null;
         }

         summary.put("failure", failure);
      }

      if(!summary.has("total")) {
         JSONObject total = new JSONObject();

         try {
            total.put("numCalls", 0);
            total.put("averageLatency", 0L);
            total.put("numBytes", 0);
         } catch (JSONException e) {
            SdkUtils.logDebug("NetworkMetricGenerator$NetworkMetrics", "toJson", CommonUtils.appendJsonMessage(e, NetworkUtils.createLogBuilder("Error occurred when creating network metric JSON: ")));
            total = null;
         }

         summary.put("total", total);
      }

   }

   // Running average of latency and summed byte count
   private void accumulate(TripRecord2 record, NetworkMetrics metrics) {
      ++metrics.numCalls;
      // The record's endTime is used as the latency sample. For example, with 2 prior calls
      // averaging 100 and an endTime of 40, numCalls becomes 3 and the average becomes (40 + 200)
      // / 3 = 80, with integer division truncating.
      metrics.averageLatency = (record.endTime + metrics.averageLatency * (long)(metrics.numCalls - 1)) / (long)metrics.numCalls;
      // The record's startTime is added as the byte count, and the sum is cast back to int.
      metrics.numBytes = (int)((long)metrics.numBytes + record.startTime);
   }

   @Override
   public final void start() {
      // Deletes the stored file. A failure, including a file that does not exist, is logged at
      // level 5, and the in-memory metrics are left unchanged.
      File file = new File(SdkUtils.getSdkDirectory(this.context), "gallevo_network_metric_file");
      if(!file.delete()) {
         SdkUtils.logMessage("NetworkMetricGenerator", "deleteMetricFile", 5, null, NetworkUtils.createLogBuilder("Unable to delete file: ").append(file.getName()).toString());
      }

   }

   @Override
   public final List<String> getEvents() {
      // The only action this detector subscribes to.
      return ACTIONS;
   }
}
