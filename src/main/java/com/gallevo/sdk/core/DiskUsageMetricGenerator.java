/*
 * Builds a storage-usage snapshot each time toJson is called: the size of the driver's data file
 * plus the size of each log file type, with their sum as the total. Sizes that
 * SdkUtils.getFileSize can't report, signalled by IllegalArgumentException, count as 0. start and
 * handleIntent do nothing and no events are listened for, so all work happens inside toJson.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.widget.CommonUtils;
import com.gallevo.sdk.database.SdkPreferences;

/**
 * Observes database sizes and total storage used at the time of call to {@link #toJson()}
 *
 */
public final class DiskUsageMetricGenerator extends DetectorBase {
    @Override
    public void start() {
        // no-op
    }

    private Context context;

    public DiskUsageMetricGenerator(Context context) {
        this.context = context;
    }

    @Override
    public JSONObject toJson() {
        // The driver id read from preferences picks which data file and log files are measured.
        String driverId = SdkPreferences.getInstance(context).getDriverId();
        File dataFile = DataStore.getDataFile(context, driverId);
        long sizeSensorDB;
        try {
            sizeSensorDB = SdkUtils.getFileSize(dataFile);
        } catch (IllegalArgumentException exception) {
            sizeSensorDB = 0;
        }

        long sizeDebugLogDBSum = 0;
        JSONObject logDBSizes = new JSONObject();
        // Each log type gets its own entry keyed by the enum name; for example two types sized 100
        // and 0 bytes add 100 to the sum.
        for (LogFileType logFileType : LogFileType.values()) {
            File logFile = SdkUtils.getLogFileForPriority(context, driverId, logFileType);
            long sizeDebugLogDB = 0;
            try {
                sizeDebugLogDB = SdkUtils.getFileSize(logFile);
            } catch (IllegalArgumentException exception) {
                // no-op
            }
            // A failed put only logs; the size is still added to the sum below, so the total can
            // exceed the listed parts.
            try {
                logDBSizes.put(logFileType.name(), sizeDebugLogDB);
            } catch (JSONException exception) {
                SdkUtils.e("DiskUsageMetricGenerator",
                        "finalizeMetric",
                        CommonUtils.appendJsonMessage(
                                exception,
                                new StringBuilder("JsonException: ")).toString());
            }

            sizeDebugLogDBSum += sizeDebugLogDB;
        }
        long totalSize = sizeDebugLogDBSum + sizeSensorDB;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(
                    "totalSizeBytes", totalSize);
            jsonObject.put(
                    "dbSizeBytes", sizeSensorDB);
            jsonObject.put(
                    "logSizeBytes", logDBSizes);
            return jsonObject;
        } catch (JSONException e) {
            SdkUtils.e("DiskUsageMetricGenerator", "finalizeMetric",
                    "Error occurred while obtaining the size of the DB on Phone: %s",
                    e.getMessage());
            // On failure the caller gets null instead of a partial object.
            return null;
        }
    }

    @Override
    public List<String> getEvents() {
        return Collections.emptyList();
    }

    @Override
    public ResourceUsageType getDetectorState() {
        return ResourceUsageType.StorageUsage;
    }

    @Override
    public void handleIntent(Intent intent) {
    }

}
