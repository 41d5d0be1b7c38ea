/*
 * Sends debug records from a DebugDataStore to the SDK API. upload keeps only records whose name
 * is in the set built from the UploadSdkConfig and turns each into a type/key/value JSON object.
 * It posts the array through ApiClient.provider and, on HTTP 200, deletes stored records up to the
 * newest uploaded timestamp. The Job is checked for cancellation before posting, and cancelling
 * stops the upload without deleting anything. The nested Instrumentation posts a ready JSONArray
 * with its own OkHttp client and call timeout, and is reached through the static instance.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlinx.coroutines.Job;
import drive.data.GallevoConfiguration;
import app.widget.CommonUtils;
import com.gallevo.sdk.database.SdkPreferences;

public final class DebugDataUploader {

    public final DebugDataStore store;

    public final Context context;

    public DebugDataUploader(final Context context, final DebugDataStore store) {
        this.context = context;
        this.store = store;
    }

    public void upload(UploadSdkConfig config, Job job) {
        // Records whose name is not in this set are skipped and never sent.
        HashSet<String> allowedFields = SdkUtils.getVehicleIdSet(config);
        List<TimedJsonRecord> items = store.getItems();
        if (items.isEmpty()) {
            return;
        }

        final Context context = this.context;

        SdkPreferences sdkPreferences = SdkPreferences.getInstance(context);
        GallevoConfiguration configuration = sdkPreferences.getGallevoConfiguration();
        // Without a configuration there is no SDK key to authenticate with, so nothing is sent.
        if (configuration == null) {
            return;
        }

        JSONArray jsonItems = new JSONArray();
        // Tracks the newest timestamp among records actually added; records at 100, 250 and 180
        // leave it at 250, which later bounds the delete.
        long latestTimestamp = 0;
        for (TimedJsonRecord item : items) {
            if (allowedFields.contains(item.name)) {
                try {
                    JSONObject jsonItem = new JSONObject();
                    jsonItem.put("type", item.name);
                    jsonItem.put("key", item.payload);
                    jsonItem.put("value", item.details);
                    latestTimestamp = Math.max(latestTimestamp, item.timestamp);
                    jsonItems.put(jsonItem);

                    // Checked after each record so a cancelled job stops early; returning here
                    // posts nothing and deletes nothing.
                    if (job.isCancelled()) {
                        return;
                    }
                } catch (JSONException e) {
                    SdkUtils.logDebug(
                            "DebugDataUploader",
                            "upload",
                            CommonUtils.appendJsonMessage(e, NetworkUtils.createLogBuilder("UploadDebugData error:"))
                    );
                }
            }
        }

        // When every record was filtered out, no request is made.
        if (jsonItems.length() == 0) {
            return;
        }

        if (job.isCancelled()) {
            return;
        }

        String apiKey = configuration.sdkKey;
        int statusCode = ApiClient.provider.httpPost("debugData", context, "/v1/debug_data?encoding_format=json", jsonItems, apiKey, null, null).statusCode;
        if (statusCode == 200) {
            // Deletion happens only on status 200, so any other status leaves the store as it was
            // for a later attempt.
            store.deleteBefore(latestTimestamp);
            SdkUtils.logDebug(
                    "DebugDataUploader",
                    "upload",
                    "Uploaded debug data: %d points",
                    jsonItems.length()
            );
        } else {
            SdkUtils.logDebug(
                    "DebugDataUploader",
                    "upload",
                    "Debug data upload failed with status: %d",
                    statusCode
            );
        }
    }

    /** The upload of debug records the public API makes on its own (teardown metrics). */
    public static final Instrumentation instance = new Instrumentation();

    public static final class Instrumentation {
        /**
         * Posts the records as a JSON array to the SDK API's path for the configured region,
         * with the SDK's request headers (sdkKey as the auth token); the call is given up after
         * timeoutMillis. A failure is only logged.
         */
        public void upload(String type, Context context, String path, JSONArray records,
                           String sdkKey, String userId, int timeoutMillis) {
            GallevoConfiguration configuration = SdkPreferences.getInstance(context).getGallevoConfiguration();
            if (configuration == null) {
                return;
            }
            // Built per call so each upload gets its own timeout; callTimeout bounds the whole
            // call, from connecting to reading the response.
            OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .build();
            Request.Builder request = new Request.Builder()
                .url(SdkUtils2.getBaseUrl(configuration.region) + path)
                .post(RequestBody.create(records.toString(), MediaType.get("application/json")));
            SdkUtils.addRequestHeaders(context, request, sdkKey, userId, null);
            // try-with-resources closes the response, releasing the connection; only the status
            // code is logged and the body is not read.
            try (Response response = client.newCall(request.build()).execute()) {
                SdkUtils.logDebug("DebugDataUploader", "upload",
                    type + " upload finished with HTTP " + response.code());
            } catch (IOException e) {
                SdkUtils.logDebug("DebugDataUploader", "upload", type + " upload failed: " + e.getMessage());
            }
        }
    }
}
