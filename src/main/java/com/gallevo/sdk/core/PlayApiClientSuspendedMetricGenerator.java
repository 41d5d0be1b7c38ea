/*
 * Records Play API client suspension events as JSON in a file in the SDK directory and hands them
 * out on request. handleIntent appends one details object per matching intent to the file, toJson
 * returns the file's contents and resets it to a single empty details entry, and start deletes the
 * file. The whole file is read and rewritten on every event.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayApiClientSuspendedMetricGenerator extends DetectorBase {
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "PlayApiClientSuspendedMetricGenerator";
    private static final String FILE_NAME = "gallevo_play_api_client_suspended_metrics";
    private static final List<String> metricEventNames = Collections.singletonList("playApiClientSuspensionEvent");

    private static final int DEFAULT_CAUSE = -1;
    private static final String CAUSE = "cause";
    private static final String SUSPENSION_TIMESTAMP = "suspensionTimestamp";
    private static final String CLIENT_TYPE = "clientType";
    private static final String KEY_DETAILS = "details";

    private Context context;

    /**
     * Calls SdkUtils2.migrateLegacyFile for FILE_NAME before any read or write.
     */
    public PlayApiClientSuspendedMetricGenerator(final Context context) {
        this.context = context;
        SdkUtils2.migrateLegacyFile(context, FILE_NAME);
    }

    @Override
    public final void handleIntent(final Intent intent) {
        if (intent == null) {
            return;
        }
        // Only the single event name listed in metricEventNames is handled; other actions are
        // ignored.
        if (intent.getAction().equals("playApiClientSuspensionEvent")) {
            final int cause = intent.getIntExtra(CAUSE, DEFAULT_CAUSE);
            // A missing timestamp extra falls back to -1, the same default as cause.
            final long suspensionTimestamp = intent.getLongExtra(SUSPENSION_TIMESTAMP, DEFAULT_CAUSE);
            final String clientType = intent.getStringExtra(CLIENT_TYPE);
            JSONObject object = SdkUtils2.readJsonFile(context, FILE_NAME);
            if (object == null) {
                object = new JSONObject();
            }
            JSONObject details = new JSONObject();
            try {
                details.put(CAUSE, cause);
                details.put(SUSPENSION_TIMESTAMP, suspensionTimestamp);
                details.put(CLIENT_TYPE, clientType);
                // accumulate stores a lone details object as is and turns the key into an array
                // once a second one arrives, so readers must accept both shapes; after toJson
                // resets the file to an empty object, the next event yields [{}, {cause, ...}].
                object.accumulate(KEY_DETAILS, details);
                SdkUtils2.writeToFile(context, FILE_NAME, object.toString().getBytes());
            } catch (final JSONException e) {
                SdkUtils.logDebug(TAG, "writeToFile",
                        new StringBuilder("Unable to add metric fields to the object: ")
                                .append(e.getMessage()).toString());
            } catch (final IOException e) {
                SdkUtils.logDebug(TAG, "writeToFile", new StringBuilder("Unable to write metric to file: ")
                        .append(e.getMessage()).toString());
            }
        }
    }

    @Override
    public final JSONObject toJson() {
        JSONObject object = SdkUtils2.readJsonFile(context, FILE_NAME);
        JSONObject allExpiredEntries = new JSONObject();
        try {
            // Returns the contents read before the reset, or null if none were read; if the write
            // fails, the old entries stay in the file and are returned again next time.
            allExpiredEntries.accumulate(KEY_DETAILS, new JSONObject());
            SdkUtils2.writeToFile(context, FILE_NAME, allExpiredEntries.toString().getBytes());
        } catch (final JSONException e) {
            // intentional no-op
        } catch (final IOException e) {
            // intentional no-op
        }
        return object;
    }

    @Override
    public final ResourceUsageType getDetectorState() {
        return ResourceUsageType.PlayApiClient;
    }

    @Override
    public final void start() {
        // Deleting a file that does not exist also returns false, so the warning is logged on a
        // first start too.
        File file = new File(SdkUtils.getSdkDirectory(context), FILE_NAME);
        if (!file.delete()) {
            SdkUtils.logMessage(TAG, "deleteMetricFile", Log.WARN, null,
                    new StringBuilder("Unable to delete file: ").append(file.getName()).toString());
        }
    }

    @Override
    public final List<String> getEvents() {
        return metricEventNames;
    }
}
