/*
 * Keeps GPS usage metrics per detection category and per event tag, plus a summed duration, and
 * persists them as JSON in a metric file inside the SDK directory. The constructor migrates any
 * legacy file and then loads the saved state. handleIntent folds each gps_usage_event into the
 * maps and rewrites the whole file. toJson returns the file's contents and resets the state, so
 * each report covers the events since the previous one, while start deletes the file without
 * clearing what is held in memory.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.content.Intent;

import app.widget.CommonUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects GPS usage metrics and keeps them in a metric file.
 */
public final class GpsUsageMetricGenerator extends DetectorBase {

  private final static List<String> supportedEvents = Collections.singletonList("gps_usage_event");
  
  private static final String LOG_TAG = "GpsUsageMetricGenerator";
  private static final String METRIC_FILE = "gallevo_gpsUsageMetricFile";

  // Keyed by the TripDetectionState name, then by the event tag.
  private HashMap<String, Map<String,AverageMetric>> metricsByEvent;
  private long totalDuration = 0;
  private Context context;

  public GpsUsageMetricGenerator(Context context) {
    this.context = context;

    // Runs before loadMetrics so that the load sees the file as it is after migration.
    SdkUtils2.migrateLegacyFile(context, METRIC_FILE);

    loadMetrics();
  }

  /**
   * The String key represents the TripDetectionState
   */
  private void loadMetrics(){
    metricsByEvent = new HashMap<>();
    File file = new File(SdkUtils.getSdkDirectory(context), METRIC_FILE);
    if (file.exists()) {
      JSONObject generatorState = SdkUtils2.readJsonFile(context, METRIC_FILE);
      // An unreadable file leaves the maps empty and totalDuration at its current value, and
      // nothing is written back.
      if (generatorState == null) return;
      try {
        Iterator<String> permKeys = generatorState.keys();
        while (permKeys.hasNext()) {
          String key = permKeys.next();
          // "totalDuration" is the one top-level key that is not a category; every other key must
          // map to an object of tag-to-metric objects.
          if(key.equals("totalDuration")){
            totalDuration = generatorState.getLong("totalDuration");
            continue;
          }

          HashMap<String, AverageMetric> eventMetrics = new HashMap<>();
          JSONObject eventMetrics_ = generatorState.getJSONObject(key);
          Iterator<String> eventTags = eventMetrics_.keys();

          while(eventTags.hasNext()){
            String eventTag = eventTags.next();

            eventMetrics.put(eventTag, new AverageMetric(eventMetrics_.getJSONObject(eventTag)));
          }

          metricsByEvent.put(key, eventMetrics);
        }
      } catch (JSONException jsonException) {
        // Entries parsed before the failing key stay loaded; the rest of the file is skipped.
        SdkUtils.logDebug(LOG_TAG, "loadGeneratorFields", CommonUtils.appendJsonMessage(jsonException, NetworkUtils.createLogBuilder("Error occurred extracting gps usage metric field from JSON: ")));
      }
    } else {
      // With no file yet, an empty state is written at once so the file exists for later reads.
      metricsByEvent = new HashMap<>();
      totalDuration = 0;
      saveMetrics();
    }
  }

  /**
   * Store current GpsMetrics object to file.
   */
  private void saveMetrics() {
    JSONObject data = new JSONObject();
    for (String eventName : metricsByEvent.keySet()) {
      Map<String, AverageMetric> perms = metricsByEvent.get(eventName);
      JSONObject perms_ = new JSONObject();
      for (String key : perms.keySet()) {
        AverageMetric val = perms.get(key);
        JSONObject val_ = new JSONObject();
        try {
          val_.put("count", val.count);
          val_.put("averageDuration", val.averageDuration);
          val_.put("averageNumPoints", val.averageNumPoints);
        } catch (JSONException e) {
          SdkUtils.logDebug("GpsUsageMetricGenerator$GpsUsageMetrics", "toJson", CommonUtils.appendJsonMessage(e, NetworkUtils.createLogBuilder("Exception occurred when trying to convert gpsUsage metrics to JSON: ")));
          val_ = null;
        }
        // A metric that cannot be converted ends the save right away, so the file keeps its
        // previous contents for this call.
        if (val_ == null) return;
        try {
          perms_.put(key, val_);
        } catch (JSONException e) {
          SdkUtils.logDebug("GpsUsageMetricGenerator", "writeToFile", CommonUtils.appendJsonMessage(e, android.support.v4.media.StringHelpers.q("Couldn't store metrics for: ",key,": ")));
        }
      }
      try {
        data.put(eventName, perms_);
      } catch (JSONException e) {
        SdkUtils.logDebug("GpsUsageMetricGenerator", "writeToFile", CommonUtils.appendJsonMessage(e, android.support.v4.media.StringHelpers.q("Couldn't store metrics for: ",eventName,": ")));
      }
    }
    try{
      // totalDuration sits beside the category keys at the top level, the layout loadMetrics
      // expects.
      data.put("totalDuration", totalDuration);
      SdkUtils2.writeToFile(context, METRIC_FILE, data.toString().getBytes());
    } catch (FileNotFoundException e) {
      SdkUtils.logDebug("GpsUsageMetricGenerator", "writeToFile", NetworkUtils.createLogBuilder("Error opening gps usage metric file: ").append(e.getMessage()).toString());
    } catch (IOException e) {
      SdkUtils.logDebug("GpsUsageMetricGenerator", "writeToFile", NetworkUtils.createLogBuilder("Unable to close gps usage metric output stream: ").append(e.getMessage()).toString());
    } catch (JSONException e){
      SdkUtils.logDebug("GpsUsageMetricGenerator", "writeToFile", CommonUtils.appendJsonMessage(e, NetworkUtils.createLogBuilder("Couldn't store metrics for: totalDuration: ")));
    }
  }

  /**
   * Generate feature data for a new Intent
   */
  @Override
  public final void handleIntent(Intent intent) {
    if (intent.getAction().equals("gps_usage_event")) {
      GpsUsageEvent event = intent.getParcelableExtra("gps_usage_event");

      // A new category starts with both its tag entry and a "total" entry; an existing category
      // only gains the tag when it is missing.
      if(!metricsByEvent.containsKey(event.category.name())){
        HashMap<String, AverageMetric> metricMap = new HashMap<>();
        metricMap.put(event.tag, new AverageMetric());
        metricMap.put("total", new AverageMetric());
        metricsByEvent.put(event.category.name(),metricMap);
      }else{
        Map<String, AverageMetric> metricMap = metricsByEvent.get(event.category.name());
        if(!metricMap.containsKey(event.tag)){
          metricMap.put(event.tag, new AverageMetric());
        }
      }

      Map<String, AverageMetric> metricMap = metricsByEvent.get(event.category.name());

      // Each event is counted twice, once under its own tag and once under the category's "total",
      // while totalDuration sums across all categories. Example: events of 1000 ms and 3000 ms
      // with different tags in one category give each tag a count of one, "total" a count of two,
      // and add 4000 to totalDuration.
      metricMap.get(event.tag).update(event);
      metricMap.get("total").update(event);
      totalDuration += event.durationMillis;
      
      // Saving after every event keeps the file current, which matters because toJson reports from
      // the file.
      saveMetrics();
    }
  }


  @Override
  public final JSONObject toJson() {
    // The returned object is the last saved state, read before the reset below overwrites the
    // file.
    JSONObject returnPermMap = SdkUtils2.readJsonFile(context, METRIC_FILE);

    metricsByEvent = new HashMap<>();
    totalDuration = 0;

    // Writes an empty state with totalDuration 0, so the next report starts from zero.
    saveMetrics();

    return returnPermMap;
  }

  @Override
  public final ResourceUsageType getDetectorState() {
    return ResourceUsageType.GpsUsage;
  }

  @Override
  public final void start() {
    File file = new File(SdkUtils.getSdkDirectory(context), METRIC_FILE);
    // Only the file is removed; metricsByEvent and totalDuration keep their values and are written
    // out again on the next event.
    boolean deleted = file.delete();

    if (!deleted) {
      SdkUtils.logMessage("GpsUsageMetricGenerator", "deleteMetricFile", 5, null,
                          NetworkUtils.createLogBuilder("Unable to delete file: ").append(file.getName()).toString());
    }
  }

  @Override public final List<String> getEvents() {
    return supportedEvents;
  }
}
